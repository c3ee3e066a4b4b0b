/*
 * Event that forwards a province, city or district choice to RegisterThreeFragment, with the type
 * picking the matching setter. TYPE_SELECT_DISTRICT also finishes the province or city picker
 * passed in as the activity.
 */
package com.dorrora.uhouse.event;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorrora.uhouse.model.CityInfoBean;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.customs.citythreelist.CityActivity;
import com.dorrora.uhouse.views.customs.citythreelist.ProvinceActivity;
import com.dorrora.uhouse.views.fragments.RegisterThreeFragment;

public class RegisterThreeEvent extends UiEvent {
    private int type;
    public final static int TYPE_SELECT_PROVINCE = 1;
    public final static int TYPE_SELECT_CITY = 2;
    public final static int TYPE_SELECT_DISTRICT = 3;
    /**
     * Null when the one-argument constructor is used. The chosen setter then receives null.
     */
    private CityInfoBean cityInfo;

    @Override
    public void onFragment(Context activity, Fragment fragment) {
        LogUtils.log("进入事件 mefragment");
        // Only one setter runs, because type equals at most one of the values 1, 2 and 3.
        if (fragment instanceof RegisterThreeFragment) {
            if (type == TYPE_SELECT_PROVINCE) {
                ((RegisterThreeFragment) fragment).setProvince(cityInfo);
            }
            if (type == TYPE_SELECT_CITY) {
                ((RegisterThreeFragment) fragment).setCity(cityInfo);
            }
            if (type == TYPE_SELECT_DISTRICT) {
                ((RegisterThreeFragment) fragment).setDistrict(cityInfo);
            }
        }
        // These checks run outside the fragment check. For example, with type 3, a CityActivity
        // and a fragment that is not a RegisterThreeFragment, no setter runs, but the CityActivity
        // still finishes.
        if(activity instanceof ProvinceActivity && type == TYPE_SELECT_DISTRICT){
            ((ProvinceActivity) activity).finish();
        }
        if(activity instanceof CityActivity && type == TYPE_SELECT_DISTRICT){
            ((CityActivity) activity).finish();
        }

    }

    public RegisterThreeEvent(int type, CityInfoBean cityInfo) {
        this.type = type;
        this.cityInfo = cityInfo;
    }

    public RegisterThreeEvent(int type) {
        this.type = type;
    }
}
