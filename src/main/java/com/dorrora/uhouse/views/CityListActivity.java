/*
 * Shows the list of open cities loaded from the server, with a header row that shows the device's
 * current city from AMap location, and records the city the user picks. onCreate asks for location
 * permissions on Android 6.0 and later and reads the "flag" extra to decide how the screen was
 * opened. It then starts location and builds the list, whose load result moves the
 * ProgressActivity view to its empty, content or error state. Each location fix writes its city
 * into the header. Picking a city from the list, or the header city if it is in the loaded list,
 * saves it to the SettingInfo cache. It then either posts a HomeIndexEvent or opens MainActivity,
 * and closes this screen.
 */
package com.dorrora.uhouse.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.CityListActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.HomeIndexEvent;
import com.dorrora.uhouse.model.CityListBean;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitle;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 城市列表
 */
public class CityListActivity extends BaseActivity implements AMapLocationListener {


    /**
     * Filled by ButterKnife.bind in onCreate, through the generated CityListActivity_ViewBinding,
     * and cleared again by its unbind.
     */
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.tt_head)
    TemplateTitle ttHead;


    /**
     * Its data is a list of city name Strings, which is why the click handlers cast items to
     * String and compare them with equals.
     */
    CityListActivityAdapter adapter;
    private ShareDialogManager dialog;
    private TextView myCityView;
    private LinearLayout headerView;
    private String currentCity;
    /**
     * Names of the location permissions not yet granted. It is filled only in onCreate, and the
     * header click uses its size to choose between restarting location and asking for permission
     * again.
     */
    private ArrayList<Object> permissionList;
    /**
     * Used both as the permission request code (the switch case in onRequestPermissionsResult) and
     * as the server's success code in loadCityList. It must be a compile-time constant to serve as
     * a case label.
     */
    private final int defaultCode = 0;
    int zeroCount = 0;

    //定位初始化

    public AMapLocationClient locationClient = null;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 定位参数
     */
    public AMapLocationClientOption locationOption = null;
    /**
     * True when the Intent carries a non-empty "flag" extra. It decides whether selectCity posts
     * an event or opens MainActivity, and whether the back key works.
     */
    private boolean fromOuterFlag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // Must run after setContentView, because the bindings look up the views in the inflated
        // layout.
        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Below Android 6.0 nothing is added, so the list stays empty and a header click goes
        // straight to startLocation.
        permissionList = new ArrayList<>();
        // Android 6.0 及以上动态申请定位权限
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            LogUtils.info("在过渡页，需要申请权限");
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissionList.size() != 0) {
                // Request code 0 matches defaultCode, so the result is handled by the first case
                // of onRequestPermissionsResult.
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0);
            }
        }

        String flag = getIntent().getStringExtra("flag");
        if (!TextUtils.isEmpty(flag)) {
            fromOuterFlag = true;
        } else {
            fromOuterFlag = false;
            // Opened without the flag, there is no way back: the return control is hidden here and
            // onBackPressed ignores the back key.
            ttHead.setReturnVisible(false);
        }
        // Runs right away, without waiting for the asynchronous permission answer. If permission
        // comes later, the header's refresh button or a tap on the header starts location again.
        startLocation();

        initList();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. If grantResults is empty, the index throws and the
        // catch block opens the settings page as well.
        switch (requestCode) {
            case defaultCode:
                try {
                    //如果权限被拒绝了
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        //打开应用程序详细配置
                        openAppSettings();
                    }

                } catch (Exception e) {
                    openAppSettings();
                    e.printStackTrace();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }


    /**
     * 打开应用程序详细配置
     */
    private void openAppSettings() {
        // Shows a toast, opens the system details page for this package through a "package:" URI,
        // and finishes this activity. The user comes back only by opening the screen again.
        showToastAuto(getString(R.string.permissions_tip));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
        finish();
    }


    /**
     * 初始化列表
     */
    void initList() {
        // Vertical, not reversed: cities appear in the order the server returns them.
        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CityListActivityAdapter(this, R.layout.item_city_list);
        adapter.bindToRecyclerView(rlContentLayout);
        // The city list comes in a single request, so paging is turned off.
        adapter.setEnableLoadMore(false);

        adapter.loadMoreComplete();


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) CityListActivity.this.adapter.getData().get(position);
                selectCity(item);
            }
        });


        // Needs the adapter created and bound first, because the header is added to it.
        initHeaderView();
        progress.showLoading();
        // With true, the response replaces the adapter data rather than adding to it.
        loadCityList(true);

    }

    /**
     * 初始化头部view
     */
    private void initHeaderView() {
        // The RecyclerView's parent is passed only so the header gets layout params. attachToRoot
        // is false because the adapter adds the view itself.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_city_list_header, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(headerView);
        myCityView = headerView.findViewById(R.id.my_city);

        headerView.findViewById(R.id.my_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.info("查找");
                String city = myCityView.getText().toString();
                // Any text other than this literal counts as a located city. That city can be
                // selected only if it matches one of the loaded names exactly; if the list has not
                // loaded yet, data is empty and the "not open" toast shows.
                if (!"请授权定位".equals(city)) {

                    List<String> data = CityListActivity.this.adapter.getData();
                    boolean contains = false;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).equals(city)) {
                            contains = true;
                            break;
                        }
                    }
                    if (contains) {
                        selectCity(city);
                    } else {
                        showToastAuto("当前定位城市未开通，请选择已开通的城市");
                    }

                } else {
                    // An empty list means nothing was missing at onCreate, so location is simply
                    // restarted. Otherwise permission is requested again with code 0.
                    if (permissionList.size() == 0) {//有权限，直接获取定位
                        startLocation();
                    } else {
                        //动态申请定位权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0);
                        }
                    }
                }
            }
        });

        headerView.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.info("定位");
                // Calls startLocation again; the client and option objects are reused, not
                // rebuilt.
                startLocation();
            }
        });


    }


    /**
     * The city is cached before either branch. Both branches end in finish, so this screen closes
     * after any choice.
     */
    private void selectCity(String city) {
        //存城市信息
        SettingInfo.getInstance().writeLocalToCache(this, city);

        if (fromOuterFlag) {

            // Opened from another screen: that screen learns the city through the event bus
            // instead of through a new MainActivity.
            EventBusHelper.post(new HomeIndexEvent(HomeIndexEvent.TYPE_LOCATE, city));

        } else {
            //跳回主页
            Intent intent = new Intent(CityListActivity.this, MainActivity.class);
            // MainActivity receives the chosen city in the "city" extra.
            intent.putExtra("city", city);
            launchIntent(intent);
        }
        finish();

    }


    /**
     * 获取列表数据
     *
     * @param refresh 是否刷新
     */
    public void loadCityList(final boolean refresh) {

        // The callback serializes the response to JSON again and parses it into CityListBean. A
        // null parse result or a non-zero code ends in the error state.
        netServer.open_city_list(new BaseCallBackListener() {
            String failText = "获取失败";

            @Override
            public void onSuccess(Object response) {
                String data = JsonUtils.toJson(response);
                LogUtils.debug("成功 onSuccess ,data = \n" + data);
                super.onSuccess(data);

                CityListBean entity = JsonUtils.fromJson(data, CityListBean.class);
                if (entity != null) {
                    if (entity.getCode() == defaultCode) {
                        updateData(refresh, entity.getData());
                        // Runs after updateData, so that showLoadState's empty check sees the new
                        // list.
                        showLoadState(true, "获取成功");
                    } else {
                        showLoadState(false, entity.getMsg());
                    }
                } else {
                    showLoadState(false, failText);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showLoadState(false, failText);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * On success it shows the empty view when the adapter holds no cities, and the content
     * otherwise. On failure it shows the error view with msg plus a toast. Both the empty and the
     * error view use retryClickListener.
     */
    private void showLoadState(boolean success, String msg) {
        if (success) {
            if (progress != null) {
                if (adapter.getData().size() <= 0)
                    progress.showEmpty(MyApplication.getAppContext().getResources().getString(R.string.content_empty), retryClickListener);
                else
                    progress.showContent();
            }

        } else {
            if (progress != null) {
                progress.showError(msg, retryClickListener);
            }
            showToastAuto(msg);
        }
    }

    /**
     * 更新数据
     *
     * @param refresh 是否刷新
     */
    public void updateData(boolean refresh, List<String> list) {

        // The adapter is null until initList has run, so a response arriving earlier is dropped.
        if (!(adapter != null)) {
            return;
        }
        // true replaces the whole list; false appends to it. loadCityList always passes true.
        if (refresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // With no network it only toasts, and the view keeps its error or empty state.
            if (NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                progress.showLoading();
                loadCityList(true);
            } else {
                ToastUtils.show(R.string.watchinfo_network_error);
            }
        }
    };

    @Override
    public void onBackPressed() {

        // An open dialog takes the back key first and is dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            // When the screen was not launched from outside, the back key is ignored so a city
            // must be chosen; the title's return word is hidden too (onCreate).
            if (fromOuterFlag) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog and stops the location client. The client is destroyed only here, so
        // location keeps running while the screen is alive.
        if (dialog != null) {
            dialog.release();
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }

    }


    /**
     * 开始定位。
     */
    public void startLocation() {
        // The listener and the options are set again on every call, so the refresh button and the
        // header tap both restart the same client with the high-accuracy mode and a 2000 ms
        // interval.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(this);
        }

        //设置定位参数
        if (null == locationOption) {
            locationOption = new AMapLocationClientOption();
        }
        locationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

    }

    /**
     * 定位监听。
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null fix is ignored. Any non-zero error code is only logged, and the header keeps its
        // old text.
        if (null != location) {

            //errCode等于0代表定位成功，其他的为定位失败
            if (location.getErrorCode() == 0) {
                int locationType = location.getLocationType();
                latitude = location.getLatitude();//获取纬度
                longitude = location.getLongitude();//获取经度
                float accuracy = location.getAccuracy();
                // The city also becomes the header text, which the header click later matches
                // against the loaded list.
                currentCity = location.getCity();//城市信息
                myCityView.setText(currentCity);
                String cityCode = location.getCityCode();//城市编码
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                String date = df.format(new Date(location.getTime()));

                LogUtils.info("内容：" + locationType + "----" + latitude + "---" + longitude + "---" + currentCity + "----" + cityCode);

            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }


}
