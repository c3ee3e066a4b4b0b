/*
 * Carries a picked CityInfoBean to AddressOperationActivity, where the type chooses which one of
 * three selection callbacks receives it. TYPE_CLOSE also finishes a ProvinceActivity or
 * CityActivity that receives the event.
 */
package com.dorrora.uhouse.event;

import android.content.Context;

import com.dorrora.uhouse.model.CityInfoBean;
import com.dorrora.uhouse.views.AddressOperationActivity;
import com.dorrora.uhouse.views.customs.citythreelist.CityActivity;
import com.dorrora.uhouse.views.customs.citythreelist.ProvinceActivity;

public class AddressOperationEvent extends UiEvent {
    public final static int TYPE_EDIT = 1;
    public final static int TYPE_DELETE = 2;
    public final static int TYPE_CLOSE = 3;
    private int type = 0;
    /**
     * Stays null when the one-argument constructor is used, and is then passed as null to
     * whichever callback the type selects.
     */
    private CityInfoBean cityInfo;

    public AddressOperationEvent(int type) {
        this.type = type;
    }

    public AddressOperationEvent(int type, CityInfoBean cityInfo) {
        this.type = type;
        this.cityInfo = cityInfo;
    }

    @Override
    public void onActivity(Context activity) {
        // The three checks are separate ifs, but type holds a single value, so at most one
        // callback runs per call.
        if (activity instanceof AddressOperationActivity) {
            if(type==TYPE_EDIT){
                ((AddressOperationActivity) activity).onProvinceSelected(cityInfo);
            }
            if(type==TYPE_DELETE){
                ((AddressOperationActivity) activity).onCitySelected(cityInfo);
            }
            if(type==TYPE_CLOSE){
                ((AddressOperationActivity) activity).onDistrictSelected(cityInfo);
            }
        }
        // These checks sit outside the first block and test only their own class. The same
        // TYPE_CLOSE event therefore delivers the district to AddressOperationActivity and closes
        // a province or city picker when handed one of those.
        if(activity instanceof ProvinceActivity && type == TYPE_CLOSE){
            ((ProvinceActivity) activity).finish();
        }
        if(activity instanceof CityActivity && type == TYPE_CLOSE){
            ((CityActivity) activity).finish();
        }

    }
}
