/*
 * Binds shipping-address rows that show the receiver, the phone number, the address, and a default
 * marker whose colour and icon follow the default flag. The default, edit and delete controls are
 * registered as child click targets, so the hosting screen carries out those actions. The adapter
 * is typed, so convert needs no cast.
 */
package com.dorrora.uhouse.adapter;

import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.AddressListBean;

public class AddressListActivityAdapter extends BaseQuickAdapter<AddressListBean.DataEntity, BaseViewHolder> {

    public AddressListActivityAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListBean.DataEntity item) {
        bindAddress(helper, item);
    }

    protected void bindAddress(BaseViewHolder holder, AddressListBean.DataEntity addressBean) {
        if (addressBean != null) {
            View defaultButton = holder.getView(R.id.tv_default_btn);
            // Resources come from the row view's own context because the adapter keeps no context.
            Resources res = defaultButton.getContext().getResources();
            holder.setText(R.id.tv_username, "收件人：" + addressBean.getReceiver());
            holder.setText(R.id.tv_phone_num, addressBean.getReceiverMobile());
            holder.setText(R.id.tv_content, "地址：" + addressBean.getReceiverAddress());
            // A flag of 0 draws the blue highlight and the selected icon; any other value draws
            // the grey, unselected style. Both branches set the colour and the icon, so a recycled
            // row never keeps the previous address's marker.
            if (addressBean.getSdefault() == 0) {
                holder.setTextColor(R.id.tv_default_btn, res.getColor(R.color.btn_blue));
                holder.setImageResource(R.id.iv_default_btn, R.mipmap.ic_selecth);
            } else {
                holder.setTextColor(R.id.tv_default_btn, res.getColor(R.color.colorTextG4));
                holder.setImageResource(R.id.iv_default_btn, R.mipmap.ic_selectn);
            }
            holder.addOnClickListener(R.id.ll_default_btn);
            holder.addOnClickListener(R.id.ll_edit_btn);
            holder.addOnClickListener(R.id.ll_delete_btn);
        }
    }
}
