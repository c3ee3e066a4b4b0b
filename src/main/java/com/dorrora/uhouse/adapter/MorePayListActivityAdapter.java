/*
 * Shows the available payment plans. Each row maps a plan code to its label, then prints the
 * monthly rent, a deposit of two months' rent and the service charge, all converted from
 * hundredths with two decimals.
 */
package com.dorrora.uhouse.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhousePayMethod;

import java.text.DecimalFormat;

public class MorePayListActivityAdapter extends BaseQuickAdapter<UhousePayMethod, BaseViewHolder> {

    public MorePayListActivityAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UhousePayMethod item) {
        bindPayMethod(helper, item);
    }

    /**
     * 绑定支付方式展示数据
     *
     * @param helper
     * @param item
     */
    protected void bindPayMethod(BaseViewHolder helper, UhousePayMethod item) {
        if (item != null) {
            String paymentMethod = item.getPaymentMethod();
            String payType = "";
            // Codes "1" to "4" map to monthly, quarterly, half-yearly and yearly payment. Any
            // other code leaves the label as the empty string set above.
            switch (paymentMethod) {
                case "1":
                    payType = "月付";
                    break;
                case "2":
                    payType = "季付";
                    break;
                case "3":
                    payType = "半年付";
                    break;
                case "4":
                    payType = "年付";
                    break;
            }
            helper.setText(R.id.pay_type, payType);

            DecimalFormat moneyFormat = new DecimalFormat("######0.00");

            Float monthlyRent = item.getMonthlyRent();
            // A rent of 150000 shows as "¥1500.00元/月".
            helper.setText(R.id.pay_monery, "¥" + moneyFormat.format(monthlyRent.floatValue() / 100.0f) + "元/月");

            Float serviceCharge = item.getServiceCharge();
            // The deposit is twice the monthly rent: 150000 gives "押金：¥3000.00元". The service
            // charge is converted separately, so 5000 gives "¥50.00".
            helper.setText(R.id.service_monery, "押金：¥" + moneyFormat.format(monthlyRent.floatValue() * 2 / 100.0f) + "元   服务费：¥" + moneyFormat.format(serviceCharge.floatValue() / 100.0f) + "元");
        }
    }
}
