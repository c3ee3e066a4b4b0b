package com.dorrora.uhouse.views.customs.citythreelist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrora.uhouse.event.AddressOperationEvent;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.RegisterThreeEvent;
import com.dorrora.uhouse.model.CityInfoBean;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.BaseActivity;
import com.dorrora.uhouse.views.customs.TemplateTitle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择第一步：省份。The regions come from assets/region_list.json (a CityInfoBean tree:
 * provinces, their cities, the cities' districts). Each choice is posted at once, as
 * RegisterThreeEvent (for RegisterThreeFragment) and AddressOperationEvent (for
 * AddressOperationActivity), since either screen may have opened the picker; the district
 * choice also closes the picker's screens.
 */
public class ProvinceActivity extends BaseActivity {

    static final String REGION_FILE = "region_list.json";
    /** The chosen region (with its cityList) handed to CityActivity */
    static final String EXTRA_REGION = "region";
    /** CityActivity.LEVEL_CITY or LEVEL_DISTRICT */
    static final String EXTRA_LEVEL = "level";

    private ArrayList<CityInfoBean> provinces;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provinces = loadProvinces(this);
        ListView listView = setRegionList(this, "选择省份", provinces);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityInfoBean province = provinces.get(position);
                EventBusHelper.post(new RegisterThreeEvent(RegisterThreeEvent.TYPE_SELECT_PROVINCE, province));
                EventBusHelper.post(new AddressOperationEvent(AddressOperationEvent.TYPE_EDIT, province));
                Intent intent = new Intent(ProvinceActivity.this, CityActivity.class);
                intent.putExtra(EXTRA_REGION, province);
                intent.putExtra(EXTRA_LEVEL, CityActivity.LEVEL_CITY);
                launchIntent(intent);
            }
        });
    }

    /**
     * The provinces of the shipped region file; an empty list if it cannot be read.
     */
    static ArrayList<CityInfoBean> loadProvinces(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(REGION_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            CityInfoBean root = JsonUtils.fromJson(out.toString("UTF-8"), CityInfoBean.class);
            if (root != null && root.getCityList() != null) {
                return root.getCityList();
            }
        } catch (IOException e) {
            LogUtils.error("读取地区列表失败：" + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Sets the activity's content to a title bar (return closes the screen) over a list of the
     * regions' names, and returns the list.
     */
    static ListView setRegionList(final BaseActivity activity, String title, List<CityInfoBean> regions) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TemplateTitle titleBar = new TemplateTitle(activity);
        titleBar.setTitle(title);
        titleBar.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, activity.getResources().getDisplayMetrics());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        List<String> names = new ArrayList<>();
        for (CityInfoBean region : regions) {
            names.add(region.getRegionPname());
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        activity.setContentView(root);
        return listView;
    }
}
