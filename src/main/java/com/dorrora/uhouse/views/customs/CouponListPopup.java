/*
 * Shows a bottom popup listing usable coupons and reports the chosen ones back to
 * ShoppingInfoActivity. show() must run first: it builds the PopupWindow once, and on every call
 * rebinds the views, creates a fresh adapter and wires the handlers. setCouponData then fills the
 * adapter through updateList and sets the count label, and showAtLocation displays the window. A
 * click on a pickable coupon toggles it, may lock or unlock coupons of the same group, and calls
 * collectSelected, which hands every selected coupon to onCouponsSelected; the cart button does
 * the same before dismissing.
 */
package com.dorrora.uhouse.views.customs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.CouponListPopupAdapter;
import com.dorrora.uhouse.model.CanCouponListBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.ShoppingInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponListPopup {
    protected ShoppingInfoActivity activity;
    protected PopupWindow popupWindow;
    /**
     * Screen size from the caller; the popup spans the width and 70% of the height, e.g. a height
     * of 1920 gives (int)(1920*0.7) = 1344.
     */
    private int width,height;
    private View contentView;
    private CouponListPopupAdapter couponAdapter;
    private RecyclerView recyclerView;
    private ProgressActivity progressLayout;
    private CanCouponListBean couponBean;
    private TextView countText;
    private String imageHost = "https://img.example";
    private SimpleDraweeView imageView;
    private TextView topTextView;
    private TextView bottomTextView;

    public CouponListPopup(ShoppingInfoActivity activity, int width,int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public void show()
    {
        // The window and content view are created only once, and the divider decoration is added
        // inside this check, so repeated show() calls do not stack decorations.
        if(popupWindow==null)
        {
            contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_coupon_list,null);
            ((RecyclerView)contentView.findViewById(R.id.rl_content_layout)).addItemDecoration(new ListDividerDecoration(activity,R.color.white, (float)0.02));


            popupWindow = new PopupWindow(contentView,width,(int)(height*0.7),true);

        }
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        progressLayout = (ProgressActivity)contentView.findViewById(R.id.progress);
        // The empty state shows until updateList receives a non-empty list.
        progressLayout.showEmpty("暂时没有优惠券！",activity.getResources().getDrawable(R.mipmap.ic_my_coupon_empty));
        recyclerView = (RecyclerView)contentView.findViewById(R.id.rl_content_layout);
        TextView btnShopping = (TextView)contentView.findViewById(R.id.btn_add_shopping);
        TextView btnPay = (TextView)contentView.findViewById(R.id.btn_pay);
        countText = (TextView)contentView.findViewById(R.id.tv_num);
        ImageView imageClose = (ImageView)contentView.findViewById(R.id.param_close);



        btnShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("购物车");
                collectSelected();
                popupWindow.dismiss();
            }
        });
       imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("关闭");
                popupWindow.dismiss();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));



        // 初始化Adapter数据
        couponAdapter = new CouponListPopupAdapter(R.layout.item_coupon_list_popup,activity);
        // A new adapter is built on every show(), so data set earlier is dropped and setCouponData
        // has to be called again after show().
        couponAdapter.bindToRecyclerView(recyclerView);
        // Load-more is off; the whole coupon list arrives in one setNewData call.
        couponAdapter.setEnableLoadMore(false);
        couponAdapter.loadMoreComplete();
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CanCouponListBean.DataEntity.CanUseCouponListEntity> list =  couponAdapter.getData();
                CanCouponListBean.DataEntity.CanUseCouponListEntity entity = list.get(position);
                // Here isEnable() true means the coupon cannot be picked: the click is only logged
                // and nothing changes.
                if(entity.isEnable()){
                    LogUtils.log("不可选择");
                }else{
                    // `wasSelected` holds the selection state from before this click. Same-group
                    // peers receive the new selection state through setEnable.
                    boolean wasSelected = entity.isSel();
                    entity.setSel(!wasSelected);
                    String uuid = entity.getUuid();
                    String groupUuid  = entity.getCouponGrupUuid();
                    // 如果不能叠加，不需要使用，需要把同种类型的券设置到不可使用
                    if(!entity.isSuperpositionInGroup()) {
                        // Example: selecting coupon A in non-stackable group G sets every other
                        // coupon of G to enabled=true, so their clicks are ignored; deselecting A
                        // sets them back to false and they can be picked again.
                        for (CanCouponListBean.DataEntity.CanUseCouponListEntity peer : list) {
                            String peerUuid = peer.getUuid();
                            if (peer.getCouponGrupUuid().equals(groupUuid) && peerUuid != uuid) {
                                peer.setEnable(!wasSelected);
                            }
                        }
                    }
                    LogUtils.log("结果："+wasSelected);
                    // The whole list is redrawn because peers anywhere in it may have changed
                    // state.
                    couponAdapter.notifyDataSetChanged();
                    collectSelected();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the activity's dimmed background however the popup was closed.
                activity.setBgPopupVisible(false);
            }
        });
    }

    /**
     * Rebuilds the selection from scratch, so the activity always receives the full current set,
     * possibly empty, rather than a single change.
     */
    private void collectSelected(){
        List<CanCouponListBean.DataEntity.CanUseCouponListEntity> selected = new ArrayList<>();
        List<CanCouponListBean.DataEntity.CanUseCouponListEntity> list =  couponAdapter.getData();
        for(CanCouponListBean.DataEntity.CanUseCouponListEntity entity : list){
            if(entity.isSel()){
                selected.add(entity);
            }
        }
        activity.onCouponsSelected(selected);
    }

    public void showAtLocation(View view)
    {
        // Needs the window created by show(); places it at the bottom centre of the anchor view's
        // window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }


    /**
     * A null bean is ignored. countText is only looked up in show(), so this must follow show(); a
     * null coupon list is shown as a count of 0.
     */
    public void setCouponData(CanCouponListBean couponBean)
    {
        if(couponBean!=null) {
            this.couponBean = couponBean;
            List<CanCouponListBean.DataEntity.CanUseCouponListEntity> list = couponBean.getData().getCanUseCouponList();
            updateList(true, list);

            if(list!=null) {
                countText.setText("可用优惠券（" + list.size() + "）");
            }else{
                countText.setText("可用优惠券（" + 0 + "）");
            }
        }
    }


    /**
     * 更新Adapter集合
     *
     * @param refresh 是否刷新Adapter，刷新状态为true，加载更多状态为false
     * @param list 优惠券列表
     */
    public void updateList(boolean refresh, List<CanCouponListBean.DataEntity.CanUseCouponListEntity> list) {
        // Data that arrives before show() has built the adapter is dropped.
        if (couponAdapter == null)
            return;

        // Refresh replaces the items and switches between empty and content views; otherwise items
        // are appended and the empty view is left as it is.
        if (refresh) {
            couponAdapter.setNewData(list);
            if (progressLayout != null)
                if (couponAdapter.getData().size() <= 0) {
                    progressLayout.showEmpty("暂时没有优惠券！",activity.getResources().getDrawable(R.mipmap.ic_my_coupon_empty));
                } else
                    progressLayout.showContent();
        } else {
            couponAdapter.addData(list);
        }
    }

    /**
     * Only clears the activity reference; the window and adapter stay as they are.
     */
    public void release(){
        activity = null;
    }
}
