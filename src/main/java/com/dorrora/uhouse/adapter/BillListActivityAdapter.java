/*
 * Binds bill rows that show the sum of four optional charges, a title, the payment date, and a pay
 * button whose state follows the payment status. convert casts each untyped item to UhouseBill.
 * Taps on the button go out through the adapter's child click listener.
 */
package com.dorrora.uhouse.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseBill;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BillListActivityAdapter extends BaseQuickAdapter {

    private String filterKey;

    public BillListActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindBill(holder, (UhouseBill) o);
    }

    protected void bindBill(BaseViewHolder holder, UhouseBill item) {
        if (item != null) {
            // Any charge may be null, and only the non-null ones are added. Rent 50000 and service
            // 2000, with the other two null, give 52000.
            float total = 0;
            Float rentCharge = item.getRentCharge();
            Float serviceCharge = item.getServiceCharge();
            Float wPGPaymentCharges = item.getwPGPaymentCharges();
            Float otherCharge = item.getOtherCharge();

            if (rentCharge != null) {
                total = total + rentCharge;
            }
            if (serviceCharge != null)
                total = total + serviceCharge;
            if (wPGPaymentCharges != null)
                total = total + wPGPaymentCharges;
            if (otherCharge != null)
                total = total + otherCharge;
            // Float division keeps the fraction, and the default float-to-string conversion prints
            // 52000 as "¥520.0", not "¥520.00".
            holder.setText(R.id.tv_price, "¥" + total / 100f);
            holder.setText(R.id.tv_title, item.getTitle());
            // A new formatter is made on every bind. The payment date is read as epoch
            // milliseconds and formatted in the device's default time zone.
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
            holder.setText(R.id.tv_date, ft.format(new Date(item.getPaymentDate())));
            Button button = holder.getView(R.id.haggle_btn);
            Integer paymentStatus = item.getPaymentStatus();
            // Only a status of exactly 1 counts as paid; null or any other value leaves the button
            // enabled with the pay label and background.
            if (paymentStatus != null && paymentStatus == 1) {
                button.setEnabled(false);
                button.setText("已缴清");
                button.setBackgroundResource(R.drawable.bg_haggle_item_btn_end_bg);
            } else {
                button.setEnabled(true);
                button.setText("立即缴费");
                button.setBackgroundResource(R.drawable.bg_haggle_item_btn_bg);
            }
            holder.addOnClickListener(R.id.haggle_btn);
        }
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }
}
