/*
 * Hosts the main screen's bottom tab bar and switches fragments inside one container. onCreate
 * binds the six tab views, finds any restored fragments or creates them through showTab, and
 * starts the AMap location request. showTab is the one place that changes the visible fragment,
 * the fragments array, currentTab and the tab highlight. Other screens switch tabs through
 * classLinear, cart and home. onLocationChanged fills latitude and longitude and then asks the
 * home fragment to reload nearby houses.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SettingInfo;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.fragments.HomeChildIndexFragment;
import com.dorrora.uhouse.views.fragments.HomeFragment;
import com.dorrora.uhouse.views.fragments.MeFragment;
import com.dorrora.uhouse.views.fragments.MyClassFragment;
import com.dorrora.uhouse.views.fragments.SearchFragment;
import com.dorrora.uhouse.views.fragments.ShoppingFragment;

/**
 * 主界面：底部六个标签（首页 / 找房 / 商城 / 分类 / 购物车 / 我的），在同一个容器里切换对应的 Fragment。
 * A tab's fragment is created the first time the tab is shown and afterwards only shown or hidden, so each
 * keeps its state. The screen also keeps the chosen city and the device position (one location fix) for the
 * rental home and the house search.
 */
public class MainActivity extends BaseActivity implements AMapLocationListener {

    /**
     * The tab constants are also indexes into TAB_IDS, fragments and tabViews, so their order must
     * match the order of the ids in TAB_IDS.
     */
    private static final int TAB_HOME = 0;//首页（租房）
    private static final int TAB_SEARCH = 1;//找房
    private static final int TAB_MALL = 2;//商城
    private static final int TAB_CLASS = 3;//分类
    private static final int TAB_CART = 4;//购物车
    private static final int TAB_ME = 5;//我的

    private static final String STATE_TAB = "main.current_tab";
    /**
     * Each fragment is added under the tag TAG_PREFIX plus its index, for example main_tab_2 for
     * the mall. That tag is what lets onCreate find the fragment again after the activity is
     * recreated.
     */
    private static final String TAG_PREFIX = "main_tab_";

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_search, R.id.tab_mall,
            R.id.tab_class, R.id.tab_cart, R.id.tab_me};

    /**
     * 当前城市：启动时的 "city" 参数，没有则取本地保存的城市
     */
    public String city;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;

    /**
     * Slot i holds the fragment of tab i once it has been created, and is null before that.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private final TextView[] tabViews = new TextView[TAB_IDS.length];
    /**
     * Stays -1 until the first showTab. onSaveInstanceState stores this value so that a recreated
     * activity reopens the same tab.
     */
    private int currentTab = -1;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // city is set before any tab fragment is created below.
        readCity(getIntent());

        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }

        int tab = TAB_HOME;
        if (savedInstanceState != null) {
            // 重建时找回 FragmentManager 已恢复的 Fragment，不再重复创建
            FragmentManager manager = getSupportFragmentManager();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = manager.findFragmentByTag(TAG_PREFIX + i);
            }
            // Falls back to the home tab when the bundle holds no saved tab.
            tab = savedInstanceState.getInt(STATE_TAB, TAB_HOME);
        }
        showTab(tab);

        startLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later calls to getIntent() return this newest intent.
        setIntent(intent);
        // Only a non-empty city in the new intent replaces city. Otherwise the current city stays
        // as it is, rather than being reset to the stored one.
        if (!TextUtils.isEmpty(intent.getStringExtra("city"))) {
            readCity(intent);
        }
    }

    /**
     * 城市：来自 "city" 参数，没有则取本地保存的城市
     */
    private void readCity(Intent intent) {
        String extra = intent != null ? intent.getStringExtra("city") : null;
        if (!TextUtils.isEmpty(extra)) {
            city = extra;
        } else {
            city = SettingInfo.getInstance().getLocal(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
    }

    /**
     * 显示第 tab 个标签的页面，隐藏其它页面。
     */
    private void showTab(int tab) {
        // Indexes outside 0 to 5 leave the screen unchanged.
        if (tab < 0 || tab >= fragments.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only fragments that are created and still visible get hidden, so fragments that are
            // already hidden stay out of the transaction.
            if (i != tab && fragments[i] != null && !fragments[i].isHidden()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            // The fragment is added, not replaced, so the other tabs' fragments stay attached
            // behind the hidden ones.
            transaction.add(R.id.main_container, fragments[tab], TAG_PREFIX + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        // Runs at once, so a fragment created here already receives the events posted right after
        // (HomeChildIndexFragment calls classLinear() and then posts SearchEvent). It may run while
        // another screen is on top (MainEvent), so state loss is allowed.
        transaction.commitNowAllowingStateLoss();
        // currentTab changes only after the commit, so it always names a fragment that exists in
        // the container.
        currentTab = tab;

        for (int i = 0; i < tabViews.length; i++) {
            // Every tab is updated, so exactly one is selected: the chosen tab gets btn_blue and
            // all the others get colorTextG3.
            tabViews[i].setSelected(i == tab);
            tabViews[i].setTextColor(getResources().getColor(i == tab ? R.color.btn_blue : R.color.colorTextG3));
        }
    }

    private Fragment createFragment(int tab) {
        // The mall tab uses HomeFragment, while the rental home tab uses HomeChildIndexFragment;
        // any other index also gets the home page.
        switch (tab) {
            case TAB_SEARCH:
                return new SearchFragment();
            case TAB_MALL:
                return new HomeFragment();
            case TAB_CLASS:
                return new MyClassFragment();
            case TAB_CART:
                return new ShoppingFragment();
            case TAB_ME:
                return new MeFragment();
            case TAB_HOME:
            default:
                return HomeChildIndexFragment.newInstance("首页");
        }
    }

    /**
     * 跳转到找房页
     */
    public void classLinear() {
        // Because the commit is synchronous, SearchFragment is already added by the time this
        // returns.
        showTab(TAB_SEARCH);
    }

    /**
     * 跳转到购物车
     */
    public void cart() {
        showTab(TAB_CART);
    }

    /**
     * 回到首页
     */
    public void home() {
        showTab(TAB_HOME);
    }

    /**
     * 点击"我的"页头像：未登录时去登录
     */
    public void onProfileAvatarClick() {
        // A null login response means the user is not logged in. A tap by a logged-in user does
        // nothing here.
        if (MyApplication.getInstance().getLoginResponse() == null) {
            gotoLoginActivity();
        }
    }

    /**
     * 开始定位，取到一次位置后停止。
     */
    private void startLocation() {
        // Client and option are each created once and reused if startLocation runs again.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
        }
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        locationClient.setLocationListener(this);
        // High-accuracy mode with a 2000 ms interval requests a fix every two seconds until a
        // successful one stops the client.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 定位监听：errCode 等于 0 代表定位成功，记下经纬度、停止定位并刷新首页附近房源；失败时继续等待位置。
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        if (location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LogUtils.info("主页定位：" + latitude + "---" + longitude + "---" + location.getCity());
            // Stopping after the first good fix keeps later fixes from overwriting latitude and
            // longitude.
            locationClient.stopLocation();
            //首页的附近房源按位置重新加载
            if (fragments[TAB_HOME] != null) {
                ((HomeChildIndexFragment) fragments[TAB_HOME]).loadNearHouses();
            }
        } else {
            LogUtils.info("主页定位失败, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
        }
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // Destroying the client releases the location service, and the field is then nulled.
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
