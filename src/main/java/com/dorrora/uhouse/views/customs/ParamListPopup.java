/*
 * Shows a product's parameter list as a bottom popup over a GoodsInfoActivity. The caller builds
 * the popup with show, places it with showAtLocation and fills it with setParams, which needs the
 * adapter that show creates. The sure button and the close image both dismiss it, and on dismissal
 * the activity is told to hide its mask. Tapping a row only logs that parameter's name.
 */
package com.dorrora.uhouse.views.customs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.GoodsInfoPramaAdapter;
import com.dorrora.uhouse.model.ProductParamDto;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.GoodsInfoActivity;

import java.util.List;

public class ParamListPopup {
    protected GoodsInfoActivity activity;
    protected PopupWindow popupWindow;
    private int width;
    private int height;
    private View popupView;
    private ProgressActivity loadingView;

    private RecyclerView recyclerView;
    private List<ProductParamDto> params;
    private GoodsInfoPramaAdapter adapter;


    public ParamListPopup(GoodsInfoActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public void show() {
        // The window and its inflated view are built once and reused. The height is 55% of the
        // height passed in, so 1000 gives 550.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.popup_param_list, null);
            popupWindow = new PopupWindow(popupView, width, (int) (height * 0.55), true);
        }
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Views, listeners and a new adapter are set up on every call, so each show replaces the
        // adapter that setParams fills.
        loadingView = (ProgressActivity) popupView.findViewById(R.id.progress);
        recyclerView = (RecyclerView) popupView.findViewById(R.id.rl_content_layout);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.brand_cancel);
        TextView tvSure = (TextView) popupView.findViewById(R.id.brand_sure);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.param_close);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("关闭");
                popupWindow.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("关闭");
                popupWindow.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));

        adapter = new GoodsInfoPramaAdapter(R.layout.item_goods_info_param);
        adapter.bindToRecyclerView(recyclerView);
        // Paging is off, so the whole parameter list arrives in one setParams call.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                ProductParamDto data = ParamListPopup.this.adapter.getData().get(i);
                // A null entry is skipped rather than logged.
                if (data != null) {
                    LogUtils.log("点击：" + data.getKeyPname());
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The sure button, the close image and an outside touch all end here, so the
                // activity mask is cleared in every case.
                activity.toggleMask(false);
            }
        });

    }

    /**
     * Needs show to have run first, because popupWindow is created there. The popup sits at the
     * bottom centre of the parent's window.
     */
    public void showAtLocation(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }



    public List<ProductParamDto> getParams() {
        return params;
    }

    /**
     * Call only after show, because adapter is null until then. params must be non-null, since its
     * size is logged before anything else. The list becomes the adapter's new data.
     */
    public void setParams(List<ProductParamDto> params) {
        LogUtils.log("设置值："+params.size());
        this.params = params;
        this.adapter.setNewData(this.params);
    }


    /**
     * Drops the activity reference. show and the dismiss listener both use activity, so call this
     * only when the popup won't be shown or dismissed again.
     */
    public void releaseActivity() {
        activity = null;
    }


}
