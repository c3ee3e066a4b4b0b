/*
 * Lists the child regions of the region passed in the intent, and on a tap either opens another
 * copy of itself one level deeper or ends the pick. The level extra chooses the title and which
 * events are posted. A missing region, or one without children, gives an empty list. Listening
 * screens learn each choice only through EventBusHelper posts, and the final choice finishes this
 * screen.
 */
package com.dorrora.uhouse.views.customs.citythreelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrora.uhouse.event.AddressOperationEvent;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.RegisterThreeEvent;
import com.dorrora.uhouse.model.CityInfoBean;
import com.dorrora.uhouse.views.BaseActivity;

import java.util.ArrayList;

/**
 * 地区选择第二、三步：城市，然后区县。Started by ProvinceActivity with the chosen province
 * (level city), and by itself with the chosen city (level district). Choices are posted as in
 * ProvinceActivity; the district choice (RegisterThreeEvent TYPE_SELECT_DISTRICT /
 * AddressOperationEvent TYPE_CLOSE) closes every screen of the picker.
 */
public class CityActivity extends BaseActivity {

    /**
     * These are the values carried in EXTRA_LEVEL; a missing extra reads as LEVEL_CITY.
     */
    public static final int LEVEL_CITY = 2;
    public static final int LEVEL_DISTRICT = 3;

    private ArrayList<CityInfoBean> regions;
    private int level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CityInfoBean parent = (CityInfoBean) getIntent().getSerializableExtra(ProvinceActivity.EXTRA_REGION);
        level = getIntent().getIntExtra(ProvinceActivity.EXTRA_LEVEL, LEVEL_CITY);
        // Falling back to an empty list keeps both the adapter and regions.get(position) away from
        // null.
        regions = parent != null && parent.getCityList() != null ? parent.getCityList() : new ArrayList<CityInfoBean>();

        ListView listView = ProvinceActivity.setRegionList(this, level == LEVEL_CITY ? "选择城市" : "选择区县", regions);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityInfoBean region = regions.get(position);
                // An empty cityList counts the same as none, so such a city is treated as the last
                // level.
                boolean hasDistricts = region.getCityList() != null && !region.getCityList().isEmpty();
                // The city is posted before deciding whether to go deeper, so listeners learn it
                // even when the city has no districts.
                if (level == LEVEL_CITY) {
                    EventBusHelper.post(new RegisterThreeEvent(RegisterThreeEvent.TYPE_SELECT_CITY, region));
                    EventBusHelper.post(new AddressOperationEvent(AddressOperationEvent.TYPE_DELETE, region));
                }
                // Only a city with districts opens a district-level copy of this screen. For
                // example, at LEVEL_CITY a city whose cityList is empty posts TYPE_SELECT_CITY and
                // then TYPE_SELECT_DISTRICT with that same city, and this screen finishes.
                if (level == LEVEL_CITY && hasDistricts) {
                    Intent intent = new Intent(CityActivity.this, CityActivity.class);
                    intent.putExtra(ProvinceActivity.EXTRA_REGION, region);
                    intent.putExtra(ProvinceActivity.EXTRA_LEVEL, LEVEL_DISTRICT);
                    // The new screen gets the tapped city, with its cityList, as the region to
                    // list.
                    launchIntent(intent);
                } else {
                    // 最后一级（没有区县的城市就以城市本身结束）
                    EventBusHelper.post(new RegisterThreeEvent(RegisterThreeEvent.TYPE_SELECT_DISTRICT, region));
                    EventBusHelper.post(new AddressOperationEvent(AddressOperationEvent.TYPE_CLOSE, region));
                    // Only this screen is finished here; the TYPE_CLOSE event posted just before
                    // is what other listeners receive.
                    finish();
                }
            }
        });
    }
}
