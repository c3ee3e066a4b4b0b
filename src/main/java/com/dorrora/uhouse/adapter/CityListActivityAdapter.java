/*
 * Binds plain city names and highlights the row that matches the local city read from SettingInfo.
 * The matching row gets blue text and a visible check icon. Every other row gets grey text and a
 * hidden icon. convert casts each item to String.
 */
package com.dorrora.uhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.views.CityListActivity;

public class CityListActivityAdapter extends BaseQuickAdapter {

    private String localCity;
    private String selectedCity;

    public CityListActivityAdapter(CityListActivity activity, int layoutResId) {
        super(layoutResId);

        // The local city is read only once, here. A later change to the stored setting does not
        // show until a new adapter is built.
        localCity = SettingInfo.getInstance().getLocal(activity);

    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindCity(holder, (String) o);
    }

    protected void bindCity(BaseViewHolder holder, String item) {
        if (item != null) {
            TextView city = holder.getView(R.id.tv_city);
            Context context = city.getContext();
            ImageView selIv = holder.getView(R.id.sel_iv);

            city.setText(item);
            // When no local city is stored, every row is drawn plain with the check icon hidden.
            if (TextUtils.isEmpty(localCity)) {
                selIv.setVisibility(View.GONE);
                city.setTextColor(context.getResources().getColor(R.color.colorTextG4));
            } else {
                // The match is exact string equality, so any difference in case or spacing counts
                // as a different city.
                if (item.equals(localCity)) {
                    city.setTextColor(context.getResources().getColor(R.color.btn_blue));
                    selIv.setVisibility(View.VISIBLE);
                } else {
                    selIv.setVisibility(View.GONE);
                    city.setTextColor(context.getResources().getColor(R.color.colorTextG4));
                }
            }

        }
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }
}
