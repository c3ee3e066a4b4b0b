/*
 * Shows AddressListBean entries as address rows: the receiver and the address carry labels, and
 * the phone number does not. Each row marks whether it is the default address and makes its
 * default, edit and delete areas clickable. convert casts the raw item to bindAddress.
 */
package com.dorrora.uhouse.adapter;

import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.AddressListBean;

public class GoodsInfoListFragmentAdapter extends BaseQuickAdapter {


    public GoodsInfoListFragmentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    protected void bindAddress(BaseViewHolder helper, AddressListBean.DataEntity item) {
        if (item != null) {

            // The Resources come from the default button's own context, for resolving colours.
            View infoTv = helper.getView(R.id.tv_default_btn);
            Resources resources = infoTv.getContext().getResources();

            helper.setText(R.id.tv_username, "收件人：" + item.getReceiver());
            helper.setText(R.id.tv_phone_num, item.getReceiverMobile());
            helper.setText(R.id.tv_content, "地址：" + item.getReceiverDetailedAddress());
            // A getSdefault() of 0 is shown as the default address, with blue text and a filled
            // icon. Any other value gets gray text and an empty icon.
            if (item.getSdefault() == 0) {
                helper.setTextColor(R.id.tv_default_btn, resources.getColor(R.color.btn_blue));
                helper.setImageResource(R.id.iv_default_btn, R.mipmap.ic_selecth);

            } else {
                helper.setTextColor(R.id.tv_default_btn, resources.getColor(R.color.colorTextG4));
                helper.setImageResource(R.id.iv_default_btn, R.mipmap.ic_selectn);
            }

            // All three areas report taps through the adapter's child-click listener, so the host
            // tells edit, delete and default apart by view id.
            helper.addOnClickListener(R.id.ll_default_btn);
            helper.addOnClickListener(R.id.ll_edit_btn);
            helper.addOnClickListener(R.id.ll_delete_btn);

        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindAddress(baseViewHolder, (AddressListBean.DataEntity) o);
    }
}
