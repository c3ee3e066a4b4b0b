/*
 * Lists the payment methods in the haggle dialog, showing each period's monthly rent and how much
 * can be haggled off.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhousePayMethod;

public class HaggleDialogAdapter extends BaseQuickAdapter<UhousePayMethod, BaseViewHolder> {

    public HaggleDialogAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UhousePayMethod item) {
        bindPayMethod(helper, item);
    }

    protected void bindPayMethod(BaseViewHolder helper, UhousePayMethod item) {
        int price = 0;
        if(item != null) {
            // The rent is stored in hundredths, so 150000 shows as "1500.0".
            Float monthlyRent = item.getMonthlyRent() / 100.0F;
            String paymentMethod = item.getPaymentMethod();
            String payWay = "";
            // Each payment period allows a different haggle amount
            switch (paymentMethod) {
                case "1":
                    payWay = "月付";
                    price = 200;
                    break;
                case "2":
                    payWay = "季付";
                    price = 220;
                    break;
                case "3":
                    payWay = "半年付";
                    price = 250;
                    break;
                case "4":
                    payWay = "年付";
                    price = 300;
                    break;
            }
            helper.setText(R.id.tv_pay, payWay + monthlyRent + "元");
            helper.setText(R.id.tv_haggle,"(可砍" + price + "元)");
        }
    }

}
