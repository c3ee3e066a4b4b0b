/*
 * Shows the detail screen for one rental bedroom. It reads the bedroom, condo and community ids
 * from the launching intent and builds one vertical list: its header views hold the photo banner,
 * summary, description, facilities, sibling rooms and map, and its data rows are nearby listings.
 * On creation it stacks all headers, then requests the bedroom record; the success callback fills
 * each header in turn and starts the nearby search from the condo's coordinates. The loaded
 * bedroom, phone number and image URLs stay in fields that the share, call, booking, haggle and
 * favourite handlers read later. The map view's lifecycle is forwarded from the activity's own
 * callbacks.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.ActivityHouseAdapter;
import com.dorrora.uhouse.adapter.ActivityHouseAncillaryAdapter;
import com.dorrora.uhouse.adapter.ActivityHouseRoomAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.auth.view.ResultCallback;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.HouseInfoEvent;
import com.dorrora.uhouse.event.MainEvent;
import com.dorrora.uhouse.model.BaseUhouseModel;
import com.dorrora.uhouse.model.HaggleResp;
import com.dorrora.uhouse.model.HouseInfo;
import com.dorrora.uhouse.model.InfoStrbean;
import com.dorrora.uhouse.model.LoginResponse;
import com.dorrora.uhouse.model.SearchHouseUtil;
import com.dorrora.uhouse.model.UhouseAncillary;
import com.dorrora.uhouse.model.UhouseBedroom;
import com.dorrora.uhouse.model.UhouseBedroomStatus;
import com.dorrora.uhouse.model.UhouseCollection;
import com.dorrora.uhouse.model.UhouseCondo;
import com.dorrora.uhouse.model.UhouseImages;
import com.dorrora.uhouse.model.UhousePayMethod;
import com.dorrora.uhouse.model.UhouseSearchBean;
import com.dorrora.uhouse.model.UhouseSearchEntity;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.BannerImageHolder;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.svpdialog.SVProgressHUD;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *房源信息
 */
public class HouseInfoActivity extends BaseActivity implements AMapLocationListener{

    /**
     * Switches between loading, empty, error and content states around the bedroom request in
     * loadBedroom.
     */
    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * Single list that hosts every header, the nearby-listing rows and the footer, so scrolling it
     * moves the whole page.
     */
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    /**
     * Fades in as the list scrolls, and its bottom edge also sets the fade distance used in the
     * scroll listener.
     */
    @BindView(R.id.header_bg)
    View header_bg;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * The black back and share icons share the header's alpha, so they appear only as the header
     * turns opaque.
     */
    @BindView(R.id.iv_back_black)
    ImageView iv_back_black;

    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_share_black)
    ImageView iv_share_black;

    /**
     * Its tag holds "yes" or "no" for the favourite state; a null tag, before any response, counts
     * as not favourited.
     */
    @BindView(R.id.iv_collect_btn)
    ImageView iv_collect_btn;

    //============info头============
    private TextView titleText;
    private TextView typeText;
    private TextView priceText;
    private TextView morePriceText;
    private TextView addressInfoText;
    private TextView infoLeftText;
    private TextView infoRightText;
    private TextView infoTagsText;
    private SimpleDraweeView drawingImage;

    //============描述===============
    private ExpandableTextView descriptionText;

    //============配套设施===============
    private RecyclerView ancillaryList;
    /**
     * Shows bedroom and condo facilities merged into one list, in a five-column grid.
     */
    ActivityHouseAncillaryAdapter ancillaryAdapter;

    //============房间===============
    private RecyclerView roomList;
    /**
     * Lists every bedroom of the same condo; it is built with the current bedroom uuid.
     */
    ActivityHouseRoomAdapter roomAdapter;

    //位置信息
    private MapView mapView;
    /**
     * Obtained once from mapView in addAddressHeader; fillMap later adds the marker, camera
     * position and click listener.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    private ExpandableTextView addressText;

    //============周围房源===============
    ActivityHouseAdapter houseAdapter;

    /**
     * Set from primitive long extras in initIntentData, so these hold 0 rather than null when an
     * extra is missing.
     */
    private Long bedroomUuid;
    private Long condoUuid;
    private Long communityUuid;
    private SVProgressHUD progressHud;
    /**
     * Re-read in onResume, so a login finished on another screen is seen when the user comes back
     * here.
     */
    private LoginResponse loginResponse;
    /**
     * Null until loadBedroom succeeds with data; the map, phone, haggle and more-price handlers
     * read it.
     */
    private UhouseBedroom bedroom;
    /**
     * Set from the bedroom's mobile number after load; while empty, the call button only shows a
     * toast.
     */
    private String phoneNumber;
    /**
     * Created lazily by whichever of share, call or haggle needs it first; onBackPressed and
     * onDestroy check it for null.
     */
    private ShareDialogManager shareHelper;
    /**
     * Null until fillImages receives a non-null list; the banner viewer and both share paths read
     * it, using the first entry as the cover.
     */
    private ArrayList<String> imageUrls;
    private String drawingUrl;

    @BindView(R.id.top_view_back)
    View top_view_back;

    /**
     * Running sum of every dy reported since creation, giving the absolute scroll position the
     * fade is computed from.
     */
    private int scrollOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info);
        // Binding must come before setupRecyclerViews, which reads the bound list, header and top
        // views.
        ButterKnife.bind(this);
        // initIntentData must run first because setupRecyclerViews builds the room adapter with
        // bedroomUuid and fires requests that use all three ids; setupRecyclerViews must in turn
        // precede mapView.onCreate, because mapView is only assigned when the address header is
        // inflated.
        initIntentData();
        //初始化房源信息列表
        setupRecyclerViews();
        //在 onCreate() 中调用 mapView.onCreate(savedInstanceState) 创建地图
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Missing extras read as 0, so the ids are 0, never null. openHouseDetail passes only "uuid",
     * so a screen opened from a list gets 0 for the condo and community ids.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        bedroomUuid = intent.getLongExtra("uuid", 0);
        condoUuid = intent.getLongExtra("ucUuid", 0);
        communityUuid = intent.getLongExtra("umUuid", 0);
        loginResponse = MyApplication.getInstance().getLoginResponse();
        // statusBarHelper is an inherited field; it starts with light status-bar text to match the
        // transparent header at scroll 0, and the scroll listener switches it.
        statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.init();
        statusBarHelper
                .statusBarView(R.id.rl_top_view)
                .statusBarColor(R.color.white).statusBarDarkFont(false)
                .addTag("qweqwe")
                .init();
    }

    /**
     * 初始化房源信息
     */
    private void setupRecyclerViews() {
        rlContentLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Data rows of this adapter are nearby listings; the section headers are prepended below,
        // and the footer follows the rows.
        houseAdapter = new ActivityHouseAdapter(this, R.layout.item_near_house_list);
        houseAdapter.bindToRecyclerView(rlContentLayout);
        // Load-more is off because the nearby search fetches a single page.
        houseAdapter.setEnableLoadMore(false);
        houseAdapter.loadMoreComplete();
        houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold nearby search results, so a tap opens a new detail screen for that
                // listing's ubUuid.
                List<UhouseSearchEntity> nearbyHouses = houseAdapter.getData();
                LogUtils.debug("点击：" + nearbyHouses);
                if (nearbyHouses != null) {
                    Long uuid = nearbyHouses.get(position).getUbUuid();
                    openHouseDetail(uuid);
                }
            }
        });
        rlContentLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so the sum falls back toward 0 and the header
                // fades out again.
                scrollOffset += dy;
                // The fade runs over three times the header's bottom edge; for example, a bottom
                // of 160 gives 480, so an offset of 300 yields alpha 0.625 and an offset of 240
                // yields 0.5.
                int headerHeight =  header_bg.getBottom()*3;
                if (scrollOffset <= headerHeight) {
                    float alpha = ((float)scrollOffset / (float) headerHeight);
                    float colorAlpha = 255 * alpha;
                    LogUtils.debug("编号：" + dy + "***" + scrollOffset + "***" + headerHeight + "***" + alpha);
                    top_view_back.setAlpha(alpha);
                    header_bg.setAlpha(alpha);
                    iv_back_black.setAlpha(alpha);
                    iv_share_black.setAlpha(alpha);
                    // Above 0.6 the header is mostly white, so the status bar switches to dark
                    // text; in the example, 0.625 gives dark text and 0.5 keeps it light.
                    if (alpha > 0.6) {
                        statusBarHelper.statusBarDarkFont(true,0.2f).
                                init();
                    } else {
                        statusBarHelper.statusBarDarkFont(false).init();
                    }
                } else {//滑过了头部区域
                    // Past the fade distance, every faded view is pinned fully opaque with dark
                    // status-bar text, whatever the exact offset.
                    top_view_back.setAlpha(1);
                    header_bg.setAlpha(1);
                    iv_back_black.setAlpha(1);
                    iv_share_black.setAlpha(1);
                    statusBarHelper.statusBarDarkFont(true,0.2f).
                            init();
                }
            }
        });

        //添加头--banner
        addBannerHeader();
        //添加头--信息
        addInfoHeader();
        //添加头--房源描述
        addDescriptionHeader();
        //添加头--配套设施
        addAncillaryHeader();
        //添加头--房间
        addRoomHeader();
        //添加头--位置
        addAddressHeader();
        //添加头--附近房源
        addNearHeader();
        //添加尾
        addFooter();
        // The bedroom request starts only after every header exists, because its fill methods
        // write into those header views.
        loadBedroom();
        // The favourite status is fetched alongside the bedroom, and only when a login response is
        // present.
        loadCollectionStatus(bedroomUuid);
    }

    /**
     * 打开房源信息
     * @param uuid
     */
    private void openHouseDetail(Long uuid) {
        //发送事件
        EventBusHelper.post(new HouseInfoEvent(HouseInfoEvent.TYPE_CLOSE));
        // Only the "uuid" extra is set, so the new screen sends 0 for the condo and community ids;
        // the close event is posted before it launches.
        Intent intent = new Intent(HouseInfoActivity.this, HouseInfoActivity.class);
        intent.putExtra("uuid", uuid);
        launchIntent(intent);
    }

    /**
     * 添加头--banner
     */
    private LinearLayout bannerHeader;
    ImageView bannerImage, bannerBgImage;
    private ConvenientBanner banner;

    private void addBannerHeader() {
        // Inflating against the list's parent with attachToRoot false gives the header proper
        // layout params without adding it there; the adapter then owns the view.
        bannerHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_house_banner_header, (ViewGroup) rlContentLayout.getParent(), false);
        // Headers appear in the order they are added, so the banner stays at the top of the page.
        houseAdapter.addHeaderView(bannerHeader);
        // These placeholder images are shown by fillImages only when the photo list is empty.
        bannerImage = (ImageView) bannerHeader.findViewById(R.id.home_viewpager_iv);
        bannerBgImage = (ImageView) bannerHeader.findViewById(R.id.home_viewpager_iv_bg);
        banner = (ConvenientBanner) bannerHeader.findViewById(R.id.vp_pager);
    }

    /**
     * 添加头--信息
     */
    private LinearLayout infoHeader;
    private void addInfoHeader() {
        infoHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_house_info_header, (ViewGroup) rlContentLayout.getParent(), false);
        houseAdapter.addHeaderView(infoHeader);

        titleText = (TextView)infoHeader.findViewById(R.id.info_title);
        typeText = (TextView)infoHeader.findViewById(R.id.info_type);
        priceText = (TextView)infoHeader.findViewById(R.id.info_price);
        morePriceText = (TextView)infoHeader.findViewById(R.id.info_more_price);
        addressInfoText = (TextView)infoHeader.findViewById(R.id.info_address);
        infoLeftText = (TextView)infoHeader.findViewById(R.id.info_left);
        infoRightText = (TextView)infoHeader.findViewById(R.id.info_right);
        infoTagsText = (TextView)infoHeader.findViewById(R.id.info_tags);
        drawingImage = (SimpleDraweeView)infoHeader.findViewById(R.id.info_drawings);

        drawingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until fillInfo has stored a non-empty floor-plan URL; the viewer
                // then opens on that single image at index 0.
                if (!TextUtils.isEmpty(drawingUrl)) {
                    ArrayList<String> drawingUrls = new ArrayList<>();
                    drawingUrls.add(drawingUrl);
                    openImageViewer(drawingUrls, 0);
                }
            }
        });

        morePriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseInfoActivity.this, MorePayListActivity.class);
                // Passes the bedroom's pay-method list under "payList", cast to Serializable for
                // the intent extra.
                intent.putExtra("payList", (Serializable)bedroom.getBedroomPayMethodList());
                launchIntent(intent);
                LogUtils.debug("更多付款方式");
            }
        });
        addressInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the address row opens the same map screen as tapping the map itself.
                openMap();
            }
        });
    }
    /**
     * 添加头--房源描述
     */
    private LinearLayout descriptionHeader;
    private void addDescriptionHeader() {
        descriptionHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_house_des_header, (ViewGroup) rlContentLayout.getParent(), false);
        houseAdapter.addHeaderView(descriptionHeader);
        // Its visibility is set to visible only after the description JSON parses in
        // fillDescription.
        descriptionText = (ExpandableTextView) descriptionHeader.findViewById(R.id.expand_text_view);
    }
    /**
     * 添加头--配套设施
     */
    private LinearLayout ancillaryHeader;
    private void addAncillaryHeader() {
        ancillaryHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_house_ancillary_header, (ViewGroup) rlContentLayout.getParent(), false);
        houseAdapter.addHeaderView(ancillaryHeader);
        ancillaryList = (RecyclerView) ancillaryHeader.findViewById(R.id.rl_ancillary_layout);
        // Five facility icons per row.
        ancillaryList.setLayoutManager(new GridLayoutManager(this, 5));//列数
        ancillaryAdapter = new ActivityHouseAncillaryAdapter(R.layout.item_ancillary_list);
        ancillaryAdapter.bindToRecyclerView(ancillaryList);
        ancillaryAdapter.setEnableLoadMore(false);
        ancillaryAdapter.loadMoreComplete();
    }

    /**
     * 添加头--房间
     */
    private LinearLayout roomHeader;
    private void addRoomHeader() {
        roomHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_house_room_header, (ViewGroup) rlContentLayout.getParent(), false);
        houseAdapter.addHeaderView(roomHeader);
        roomList = (RecyclerView) roomHeader.findViewById(R.id.rl_room_layout);
        roomList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The current bedroom uuid is handed to the adapter so it can tell the current room apart
        // from its siblings.
        roomAdapter = new ActivityHouseRoomAdapter(bedroomUuid, R.layout.item_room_list);
        roomAdapter.bindToRecyclerView(roomList);
        roomAdapter.setEnableLoadMore(false);
        roomAdapter.loadMoreComplete();
        roomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<UhouseBedroomStatus> rooms = roomAdapter.getData();
                switch (view.getId()) {
                    case R.id.other_status: {
                        // Only taps on the other_status child view act; other child clicks fall
                        // through the switch.
                        UhouseBedroomStatus bedroomStatus = rooms.get(position);
                        Long uuid = bedroomStatus.getUuid();
                        Integer checkedIn = bedroomStatus.getCheckedIn();
                        // The current room and rooms with checkedIn equal to 1 are ignored; any
                        // other sibling opens its own detail screen.
                        if (uuid.equals(bedroomUuid) || checkedIn == 1) {//当前房间或已入住的房间不进入房源详情
                            return;
                        }
                        openHouseDetail(uuid);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 添加头--位置
     */
    private LinearLayout addressHeader;
    private void addAddressHeader() {
        addressHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_house_address_header, (ViewGroup) rlContentLayout.getParent(), false);
        houseAdapter.addHeaderView(addressHeader);
        mapView = (MapView) addressHeader.findViewById(R.id.map);
        addressText = (ExpandableTextView) addressHeader.findViewById(R.id.expand_address_view);
        //初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();//实例化UiSettings类对象
            // Scroll, zoom and zoom controls are all disabled, so the map acts as a static preview
            // inside the scrolling list.
            uiSettings.setScrollGesturesEnabled(false);//设置不允许滑动
            uiSettings.setZoomGesturesEnabled(false);//设置不允许缩放
            uiSettings.setZoomControlsEnabled(false);//设置不显示缩放按钮
        }
    }


    /**
     * 添加头--附近房源
     */
    private LinearLayout nearHeader;
    private void addNearHeader() {
        nearHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_house_near_header, (ViewGroup) rlContentLayout.getParent(), false);
        // This header is only the section title; the nearby results are the adapter's data rows
        // placed after it.
        houseAdapter.addHeaderView(nearHeader);
    }

    /**
     * 添加尾
     */
    private LinearLayout footerLayout;
    private TextView moreHouseButton;
    private void addFooter() {
        footerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_house_more_footer, (ViewGroup) rlContentLayout.getParent(), false);
        // The footer sits after all nearby rows, so it is always the last item in the list.
        houseAdapter.addFooterView(footerLayout);
        moreHouseButton = (TextView)footerLayout.findViewById(R.id.more_house);
        moreHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.debug("前往搜索");
                //直接跳转至MainActivity中，再发送事件
                gotoMainActivity();
                // MainActivity is opened first and the events are posted afterward, so the main
                // screen switches to its classify tab and this screen is asked to close.
                EventBusHelper.post(new MainEvent(MainEvent.TYPE_CLASSIFY));
                EventBusHelper.post(new HouseInfoEvent(HouseInfoEvent.TYPE_CLOSE));
            }
        });
    }
    /**
     * 填充图片
     * @param imgList
     */
    public void fillImages(List<UhouseImages> imgList) {
        LogUtils.debug("pager 开始填充");
        // A null list returns before the placeholders are touched, leaving them as the layout
        // defines them.
        if (imgList == null) {//没有图片
            return;
        }
        imageUrls = new ArrayList<>();
        for (int i=0; i<imgList.size();i++) {
            UhouseImages image = imgList.get(i);
            String url = image.getUrl();
            imageUrls.add(url);
        }
        // An empty list shows both placeholder images and, by the check below, sets no pages; any
        // photos hide them.
        if (imageUrls.size() == 0) {//没有图片
            bannerImage.setVisibility(View.VISIBLE);
            bannerBgImage.setVisibility(View.VISIBLE);
        } else {
            bannerImage.setVisibility(View.GONE);
            bannerBgImage.setVisibility(View.GONE);
        }
        // The first drawable marks unselected pages and the second marks the current page.
        int[] point = {R.drawable.unselect_radius,R.drawable.select_radius};
        banner.setPageIndicator(point);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.debug("点击：" + position);
                onBannerItemClick(position);
            }
        });
        // Keeps four pages on each side of the current one alive, so swiping between photos does
        // not reload them.
        banner.getViewPager().setOffscreenPageLimit(4);
        CBViewHolderCreator<BannerImageHolder> holderCreator = new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        };
        // Pages are set only when at least one URL exists, so an empty banner keeps its
        // placeholders.
        if (imageUrls != null && imageUrls.size() > 0) {
            banner.setPages(holderCreator, imageUrls);
        }
    }

    /**
     * 轮播图条目点击
     * @param position
     */
    public void onBannerItemClick(int position) {
        // The position indexes imageUrls, so the viewer opens on the tapped photo; before any
        // photos load, a toast is shown instead.
        if (imageUrls != null) {
            try {
                openImageViewer(imageUrls, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToastAuto("信息丢失");
        }
    }

    private void openMap() {
        // Ignored until the bedroom has loaded, since the map screen needs the whole bedroom
        // object.
        if (bedroom != null) {
            Intent intent = new Intent(HouseInfoActivity.this, MapSupportingActivity.class);
            intent.putExtra("bedroom", bedroom);
            launchIntent(intent);
            LogUtils.debug("地址地图");
        }
    }

    /**
     * 打开图片浏览器
     * @param imageList
     * @param position
     */
    private void openImageViewer(ArrayList<String> imageList, int position) {
        // The viewer receives the whole URL list and a start index, so it can page through every
        // photo.
        Intent intent = new Intent(HouseInfoActivity.this, GoodsImgActivity.class);
        intent.putExtra("imgs", imageList);
        intent.putExtra("position", position);
        launchIntent(intent);
    }
    /**
     * 填充头信息
     * @param bedroom
     */
    public void fillInfo(UhouseBedroom bedroom) {
        // The condo is dereferenced without a check, so the bedroom record must carry one.
        UhouseCondo condo = bedroom.getCondo();

        //第一行标题
        String condoTitle = condo.getTitle();
        String condoRoomsString = condo.getRooms();//几室几厅几厨几卫
        String bedroomTitle = bedroom.getTitle();//房间号
        // The title joins the condo title, layout and room number with dots, for example
        // "T.2室1厅1卫.R" for condo T and room R.
        titleText.setText(condoTitle+"."+condoRoomsString+"."+bedroomTitle);

        //第二行类型
        Integer type = condo.getType();//类型为1是整租，其他是合租
        // Type 1 means whole rental; any other value, including null, is shown as shared.
        if (type !=null && 1 == type) {
            typeText.setText("整租");
        } else {
            typeText.setText("合租");
        }

        //第三行价格
        Float amount = bedroom.getMonthlyRent()/100;
        // The rent is divided by 100 as a float, so a stored 250000 displays as "2500.0元/月"; a
        // Float always prints with a decimal part.
        priceText.setText(amount+"元/月");

        //第四行地址
        String address = condo.getAddress();
        addressInfoText.setText(address);

        //详细的左右两栏
        String towards = "卧室朝向："+bedroom.getTowards();//卧室朝向
        String sq = "卧室面积："+bedroom.getSq()+"㎡";//卧室面积
        String roomTitle = "房间号："+bedroom.getTitle();//房间号
        String storey = "楼层："+condo.getStorey()+"楼";//楼层
        String leftTowards = "房屋朝向："+condo.getTowards();//房屋朝向
        String leftSq =  "房屋面积："+condo.getSq()+"㎡";//房屋面积
        String leftRoomTitle = "房号："+condo.getTitle();//房号
        String condoRooms = "户型："+condo.getRooms();//几室几厅几厨几卫

        // A whole rental lists the condo's orientation, area and floor; a shared rental lists the
        // bedroom's orientation, area and room number, then the floor, and ends with a trailing
        // newline.
        StringBuffer leftStringBuffer = new StringBuffer();
        if (type != null && 1 == type) {//整租
            leftStringBuffer.append(leftTowards);
            leftStringBuffer.append("\n");
            leftStringBuffer.append(leftSq);
            leftStringBuffer.append("\n");
            leftStringBuffer.append(storey);
        } else {
            leftStringBuffer.append(towards);
            leftStringBuffer.append("\n");
            leftStringBuffer.append(sq);
            leftStringBuffer.append("\n");
            leftStringBuffer.append(roomTitle);
            leftStringBuffer.append("\n");
            leftStringBuffer.append(storey);
            leftStringBuffer.append("\n");
        }
        infoLeftText.setText(leftStringBuffer.toString());

        // A whole rental lists the condo number and layout; a shared rental first adds the condo's
        // orientation and area.
        StringBuffer rightStringBuffer = new StringBuffer();
        if (type != null && 1 == type) {//整租
            rightStringBuffer.append(leftRoomTitle);
            rightStringBuffer.append("\n");
            rightStringBuffer.append(condoRooms);
        } else {
            rightStringBuffer.append(leftTowards);
            rightStringBuffer.append("\n");
            rightStringBuffer.append(leftSq);
            rightStringBuffer.append("\n");
            rightStringBuffer.append(leftRoomTitle);
            rightStringBuffer.append("\n");
            rightStringBuffer.append(condoRooms);
            rightStringBuffer.append("\n");
        }
        infoRightText.setText(rightStringBuffer.toString());

        //特色
        String tags = "房屋特色："+condo.getTags();
        infoTagsText.setText(tags);
        // Stored so the floor-plan click handler can open the same URL in the viewer.
        drawingUrl = condo.getDrawing();//户型图
        ImageUtils.loadImage(drawingImage, drawingUrl);
    }
    /**
     * 填充描述
     * @param bedroom
     */
    public void fillDescription(UhouseBedroom bedroom) {
        UhouseCondo condo = bedroom.getCondo();
        StringBuffer stringBuffer = null;
        try {
            //描述字段只是列表，所以在外面包了一层{"data":...}再解析
            String describes = "{\"data\":" + condo.getDescribes() + "}";
            InfoStrbean explain = JsonUtils.fromJson(describes, InfoStrbean.class);
            stringBuffer = new StringBuffer();
            List<List<String>> explains = explain.getData();
            for (int i=0; i < explains.size();i++) {
                List<String> para = explains.get(i);
                for (int j=0; j < para.size();j++) {
                    String paraString = para.get(j);
                    stringBuffer.append(paraString+"\n");
                }
            }
            // Reached only if parsing and the loops finish without throwing.
            descriptionText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing throws, the buffer stays null and the text is left unchanged; if a loop
        // throws partway, the lines collected so far are still shown.
        if (stringBuffer != null) {
            descriptionText.setText(stringBuffer.toString());
        }
    }

    /**
     * 填充配套设施
     * @param bedroom
     */
    public void fillAncillary(UhouseBedroom bedroom) {
        // Bedroom items come before condo items; duplicates are kept, and a null list is skipped,
        // so two nulls clear the grid.
        List<UhouseAncillary> bedroomList = bedroom.getBedroomAncillaryList();
        List<UhouseAncillary> condoList = bedroom.getCondoAncillaryList();
        List<UhouseAncillary> mergeList = new ArrayList<>();
        if (bedroomList != null) {
            mergeList.addAll(bedroomList);
        }
        if (condoList != null) {
            mergeList.addAll(condoList);
        }
        ancillaryAdapter.setNewData(mergeList);
    }

    /**
     * 填充房间
     * @param bedroom
     */
    public void fillRooms(UhouseBedroom bedroom) {
        Integer type = bedroom.getCondo().getType();//类型为1是整租，其他是合租
        // A whole rental has no sibling rooms, so the section is hidden; otherwise it lists every
        // bedroom of the condo.
        if (type != null && type == 1) {//整租
            roomHeader.setVisibility(View.GONE);
        } else {
            roomHeader.setVisibility(View.VISIBLE);
            List<UhouseBedroomStatus> bedroomStatuses = bedroom.getAllBedroomList();
            roomAdapter.setNewData(bedroomStatuses);
        }
    }
    /**
     * 填充地图
     */
    public void fillMap(UhouseBedroom bedroom) {
        UhouseCondo condo = bedroom.getCondo();
        // The advantage field is wrapped and flattened the same way as the description, one line
        // per string.
        String describes = "{\"data\":" + condo.getAdvantage() + "}";
        InfoStrbean explain = JsonUtils.fromJson(describes, InfoStrbean.class);
        StringBuffer stringBuffer = new StringBuffer();
        List<List<String>> explains = explain.getData();
        for (int i=0; i < explains.size();i++) {
            List<String> para = explains.get(i);
            for (int j=0; j < para.size();j++) {
                String paraString = para.get(j);
                stringBuffer.append(paraString+"\n");
            }
        }
        addressText.setText(stringBuffer.toString());
        // Set on each successful load; a tap anywhere on the map opens the same screen as the
        // address row.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                openMap();
            }
        });
        String latitude = condo.getLatitude();//纬度
        String longitude = condo.getLongitude();//经度
        // Both coordinates must be numeric strings, since Double.valueOf throws on anything else.
        Double latitudeValue = Double.valueOf(latitude);
        Double longitudeValue = Double.valueOf(longitude);
        LatLonPoint latLonPoint = new LatLonPoint(latitudeValue,longitudeValue);
        // Anchoring at 0.5, 0.5 centres the icon on the point rather than placing its bottom edge
        // there.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon)))
                .position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
        // The camera jumps, without animation, to the marker at zoom 14.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()),14));
    }

    @OnClick({R.id.iv_back, R.id.iv_back_black})
    void iv_back() {
        finish();
    }

    @OnClick({R.id.iv_share, R.id.iv_share_black})
    void iv_share() {
        // Created here if neither the call nor the haggle path has made it yet.
        if (shareHelper == null) {
            shareHelper = new ShareDialogManager(this);
        }
        String url = null;
        // The first banner photo is the share cover, or null when no photos were loaded.
        if (imageUrls != null && imageUrls.size() > 0) {
            url = imageUrls.get(0);
        }
        // The ids are sent as decimal strings, so missing extras arrive as "0".
        shareHelper.prepareShare(ShareDialogManager.MODE_HOUSE_DETAIL, url, bedroomUuid+"", condoUuid+"", communityUuid+"");
    }

    /**
     * 添加收藏与删除收藏
     */
    @OnClick(R.id.ll_collect_btn)
    void ll_collect_btn() {
        if (bedroomUuid == null) {
            showToastAuto("没有找到房源信息");
            return;
        }
        // Without a login response the user is sent to log in; the response's data is then read
        // without a null check.
        if (loginResponse == null) {
            gotoLoginActivity();
            return;
        }
        // A bind status of 0 is treated like having no login at all.
        if (loginResponse.getData().getBindStatus() == 0) {//未绑定时跳转到登录界面
            gotoLoginActivity();
            return;
        }

        // The tag is set only from server responses, so a tap acts on the last state the server
        // confirmed.
        String tag = (String) iv_collect_btn.getTag();
        if (tag == null || tag.equals("no")) {//如果没有收藏，就添加收藏
            saveCollection(bedroomUuid);
        } else {//如果已经收藏，则取消收藏
            cancelCollection(bedroomUuid);
        }
    }

    /**
     * 底部预约
     */
    @OnClick(R.id.ll_look_btn)
    void ll_look_btn() {
        if (bedroomUuid == null) {
            showToastAuto("没有找到房源信息");
            return;
        }
        if (loginResponse == null) {
            gotoLoginActivity();
            return;
        }
        if (loginResponse.getData().getBindStatus() == 0) {//未绑定时跳转到登录界面
            gotoLoginActivity();
            return;
        }
        // The booking screen gets the bedroom id under the key "bedRoomUuid".
        Intent intent = new Intent(HouseInfoActivity.this, BookingActivity.class);
        intent.putExtra("bedRoomUuid", bedroomUuid);
        launchIntent(intent);
    }

    /**
     * 打电话
     */
    @OnClick(R.id.btn_phone)
    void btn_phone() {
        // phoneNumber becomes non-empty only after the bedroom has loaded, so bedroom is set when
        // its portrait is read below.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastAuto("没有找到联系方式");
        } else {
            if (shareHelper == null) {
                shareHelper = new ShareDialogManager(this);
            }
            String portraitUrl = bedroom.getPortrait();
            // Dialling happens in the onCancel callback and onComplete does nothing; ACTION_DIAL
            // only opens the dialer with the number filled in.
            shareHelper.showPhoneDialog(phoneNumber, portraitUrl, new LoginCallback() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onCancel() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
            }, "取消", "呼叫");
        }
    }

    /**
     * 砍价
     */
    @OnClick(R.id.btn_haggle)
    void btn_haggle() {
        // Checks the loaded bedroom rather than the id, since the pay methods come from it.
        if (bedroom == null) {
            showToastAuto("未知房源");
            return;
        }
        if (loginResponse == null) {
            gotoLoginActivity();
            return;
        }
        if (loginResponse.getData().getBindStatus() == 0) {//未绑定时跳转到登录界面
            gotoLoginActivity();
            return;
        }
        List<UhousePayMethod> payMethods = bedroom.getBedroomPayMethodList();
        // Exactly one method is requested at once and a null list shows a toast; an empty or
        // longer list goes to the chooser dialog.
        if (payMethods != null && payMethods.size() == 1) {
            UhousePayMethod uhousePayMethod = payMethods.get(0);
            requestHaggle(uhousePayMethod.getBedroomUuid(), uhousePayMethod.getPaymentMethod(), uhousePayMethod.getMonthlyRent());
        } else if (payMethods == null) {
            showToastAuto("没有支付信息");
        } else {
            if (shareHelper == null) {
                shareHelper = new ShareDialogManager(this);
            }
            shareHelper.showPaymentMethods(payMethods, new ResultCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String errMsg, int code) {
                        // The code argument is used as the index of the chosen entry in
                        // payMethods; errMsg is only logged.
                        UhousePayMethod uhousePayMethod = payMethods.get(code);
                        LogUtils.debug("选择：" + errMsg);
                        requestHaggle(uhousePayMethod.getBedroomUuid(), uhousePayMethod.getPaymentMethod(), uhousePayMethod.getMonthlyRent());
                    }
            });
        }
    }

    /**
     * 请求发起砍价
     * @param bedroomUuid 房源id
     * @param paymentType 支付方式
     * @param money       当前支付方式下的价格
     */
    public void requestHaggle(Long bedroomUuid, String paymentType, Float money) {
        // The request body carries the bedroom id, payment type and that method's monthly rent.
        Map<String, Object> map = new HashMap<>();
        map.put("bedroomUuid", bedroomUuid);
        map.put("payType", paymentType);
        map.put("price", money);
        netServer.saveHaggle(map, new BaseCallBackListener() {

            String errorMessage = "发起砍价失败";

            /**
             * 网络请求之前
             */
            @Override
            public void onBefore(Disposable disposable) {
                super.onBefore(disposable);
                // The HUD is created on first use and shared by the haggle and favourite requests.
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(HouseInfoActivity.this);
                }
                progressHud.showWithStatus("发起砍价中");
            }
            /**
             * 请求成功
             */
            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("获取成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                HaggleResp haggleResp = JsonUtils.fromJson(json, HaggleResp.class);
                // Only code 0 dismisses the HUD and opens the share sheet; a null or non-zero
                // response shows the error text.
                if (haggleResp != null && haggleResp.getCode() == 0) {
                    progressHud.dismiss();
                    shareHaggleResult(haggleResp);
                } else {
                    progressHud.showErrorWithStatus(errorMessage);
                }
            }

            /**
             * 网络错误
             */
            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // Assumes onBefore has already created the HUD.
                progressHud.showErrorWithStatus(errorMessage);
            }
        });
    }

    /**
     * 砍价，分享发起砍价成功的信息
     * @param haggleResp
     */
    private void shareHaggleResult(HaggleResp haggleResp) {
        if (shareHelper == null) {
            shareHelper = new ShareDialogManager(this);
        }
        String url = null;
        if (imageUrls != null && imageUrls.size() > 0) {
            url = imageUrls.get(0);
        }
        // The share carries the new haggle record's uuid in the place where the detail share puts
        // the bedroom id.
        shareHelper.prepareShare(ShareDialogManager.MODE_MINI_PROGRAM, url, haggleResp.getData().getUuid()+"", condoUuid+"", communityUuid +"");
    }

//==============所有接口================

    /**
     * 房间详情页面房源信息
     */
    public void loadBedroom() {
        // All three ids are sent; a screen opened from a list or a room tap sends 0 for condo and
        // community.
        Map<String, Object> map = new HashMap<>();
        map.put("bedroomUuid", bedroomUuid);
        map.put("condoUuid", condoUuid);
        map.put("communityUuid", communityUuid);
        LogUtils.debug("uuid:" + bedroomUuid);
        netServer.queryBedroomByUuid(map, new BaseCallBackListener() {

            String errorMessage = "获取失败";

            /**
             * 网络请求之前
             */
            @Override
            public void onBefore(Disposable disposable) {
                super.onBefore(disposable);
                // The loading state covers the whole page until showContent or an error state
                // replaces it.
                progress.showLoading();
            }
            /**
             * 请求成功
             */
            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("获取成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                HouseInfo houseInfo = JsonUtils.fromJson(json, HouseInfo.class);
                // A response that does not parse shows the error state; one that parses with no
                // data shows the empty state, with no retry listener.
                if (houseInfo != null) {
                    bedroom = houseInfo.getData();
                    if (bedroom ==null) {
                        progress.showEmpty(errorMessage, (View.OnClickListener) null);
                        return;
                    }
                    //填充banner
                    fillImages(bedroom.getImgList());
                    //填充信息
                    fillInfo(bedroom);
                    //填充描述
                    fillDescription(bedroom);
                    //填充配套设施
                    fillAncillary(bedroom);
                    //填充房间
                    fillRooms(bedroom);
                    //填充地图
                    fillMap(bedroom);

                    // Stored for the call button, which stays inactive while this is empty.
                    phoneNumber = bedroom.getMobile();
                    //加载附近房源
                    UhouseCondo condo = bedroom.getCondo();
                    String latitude = condo.getLatitude();//纬度
                    String longitude = condo.getLongitude();//经度
                    // The nearby search starts only once the condo's coordinates are known, and it
                    // runs after every header is filled.
                    searchNearbyHouses(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    // Content is shown as soon as the nearby request is sent, without waiting for
                    // its result.
                    progress.showContent();
                } else {
                    progress.showError(errorMessage);
                }
            }

            /**
             * 网络错误
             */
            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                // The failure text is the fixed message followed directly by the exception
                // message.
                progress.showError(errorMessage+e.getMessage());
            }

            /**
             * 请求完成
             */
            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 检索附近房源
     */
    void searchNearbyHouses(double latitude, double longitude) {
        SearchHouseUtil searchHouseUtil = new SearchHouseUtil();
        // Requests the first page with at most five listings around the condo's point.
        searchHouseUtil.setLimit(5);
        searchHouseUtil.setPage(1);
        searchHouseUtil.setRange(3000.0);
        searchHouseUtil.setLatitude(latitude);
        searchHouseUtil.setLongitude(longitude);

        netServer.search_house(searchHouseUtil, new BaseCallBackListener<Object>() {

            String errorMessage = "附近房源获取失败";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                UhouseSearchBean uhouseSearchBean = JsonUtils.fromJson(json, UhouseSearchBean.class);
                // Only code 0 updates the rows; other codes and failures are just logged, leaving
                // the list as it was.
                if (uhouseSearchBean != null && uhouseSearchBean.getCode() == 0) {
                    showNearbyHouses(uhouseSearchBean.getData().getRecords());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
            }
        });
    }

    /**
     * 显示附近房源信息
     * @param list
     */
    public void showNearbyHouses(List<UhouseSearchEntity> list){
        if(houseAdapter != null){
            // setNewData replaces only the data rows; the adapter holds the header and footer
            // views separately.
            houseAdapter.setNewData(list);
        }
    }

    /**
     * 获取收藏状态
     */
    public void loadCollectionStatus(Long bedroomUuid) {
        // Skipped when no login response existed at creation, leaving the default icon and a null
        // tag.
        if (loginResponse != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", bedroomUuid);
            netServer.queryCollectionStatus(map, new BaseCallBackListener() {

                String errorMessage = "获取失败";

                @Override
                public void onSuccess(Object data) {
                    String json = JsonUtils.toJson(data);
                    LogUtils.info("获取成功 onSuccess ,data = \n" + json);
                    super.onSuccess(json);
                    BaseUhouseModel baseUhouseModel = JsonUtils.fromJson(json, BaseUhouseModel.class);
                    // Code 0 means the bedroom is already favourited; any other code leaves the
                    // icon and tag unchanged.
                    if (baseUhouseModel != null && baseUhouseModel.getCode() == 0) {//已经收藏
                        iv_collect_btn.setImageResource(R.mipmap.collect_icon);
                        iv_collect_btn.setTag("yes");
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtils.error(e.getMessage());
                }

                /**
                 * 请求完成
                 */
                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
    }

    /**
     * 添加收藏
     * @param bedroomUuid 房源Uuid
     */
    public void saveCollection(Long bedroomUuid) {
        UhouseCollection uhouseCollection = new UhouseCollection();
        // The request body carries only the bedroom id.
        uhouseCollection.setBedroomUuid(bedroomUuid);
        netServer.saveCollections(uhouseCollection, new BaseCallBackListener() {

            String errorMessage = "收藏失败";

            @Override
            public void onBefore(Disposable disposable) {
                super.onBefore(disposable);
                if (progressHud == null) {
                    progressHud = new SVProgressHUD(HouseInfoActivity.this);
                }
                progressHud.showWithStatus("正在收藏");
            }

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.info("收藏成功 onSuccess ,data = \n" + json);
                super.onSuccess(json);
                BaseUhouseModel baseUhouseModel = JsonUtils.fromJson(json, BaseUhouseModel.class);
                if (baseUhouseModel != null) {
                    // Only code 0 flips the icon and tag to "yes"; other codes keep the old state
                    // and show the server's message.
                    if (baseUhouseModel.getCode() == 0) {//成功
                        showHudMessage(true, "收藏成功");
                        iv_collect_btn.setImageResource(R.mipmap.collect_icon);
                        iv_collect_btn.setTag("yes");
                    } else {
                        showHudMessage(false, errorMessage + "：" + baseUhouseModel.getMsg());
                    }
                } else {//错误的
                    showHudMessage(false, errorMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.error(e.getMessage());
                showHudMessage(false, errorMessage);
            }

            /**
             * 请求完成
             */
            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 取消收藏
     * @param uuid 房源Uuid
     */
    public void cancelCollection(Long uuid) {
        // The server takes a list of ids, so the single uuid is wrapped in a one-element list.
        List<Long> uuids = new ArrayList<Long>();
        uuids.add(uuid);
        LogUtils.debug("uuids " + uuid);
        Map<String, Object> map = new HashMap<>();
        map.put("ids", uuids);
        netServer.cancelCollection(map, new BaseCallBackListener() {

                    String errorMessage = "取消收藏失败";

                    @Override
                    public void onBefore(Disposable disposable) {
                        super.onBefore(disposable);
                        if (progressHud == null) {
                            progressHud = new SVProgressHUD(HouseInfoActivity.this);
                        }
                        progressHud.showWithStatus("取消收藏");
                    }
                    /**
                     * 请求成功
                     */
                    @Override
                    public void onSuccess(Object data) {
                        String json = JsonUtils.toJson(data);
                        LogUtils.info("成功 onSuccess ,data = \n" + json);
                        super.onSuccess(json);
                        BaseUhouseModel baseUhouseModel = JsonUtils.fromJson(json, BaseUhouseModel.class);
                        if (baseUhouseModel != null) {
                            if (baseUhouseModel.getCode() == 0) {//成功
                                showHudMessage(true, "已取消");
                                // Restores the unfavourited icon and the "no" tag, so the next tap
                                // adds the favourite again.
                                iv_collect_btn.setImageResource(R.mipmap.details_collection);
                                iv_collect_btn.setTag("no");
                            } else {
                                showHudMessage(false, errorMessage + "：" + baseUhouseModel.getMsg());
                            }
                        } else {//错误的
                            showHudMessage(false, errorMessage);
                        }
                    }

                    /**
                     * 网络错误
                     */
                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.error(e.getMessage());
                        showHudMessage(false, errorMessage);
                    }
                });
    }
    /**
     * 显示提示信息
     * @param success true是成功，false是错误
     * @param message 提示信息
     */
    private void showHudMessage(boolean success, String message) {
        // Does nothing when no request has created the HUD yet.
        if (success) {
            if (progressHud != null) {
                progressHud.showSuccessWithStatus(message);
            }
        } else {
            if (progressHud != null) {
                progressHud.showErrorWithStatus(message);
            }
        }
    }

    /**
     * Location updates are ignored here; the map position comes only from the condo's coordinates.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    public void onResume() {
        // Refreshing here lets the login checks in the collect, booking and haggle handlers see a
        // login made on another screen.
        super.onResume();
        //回到本页时（如从登录页返回）重新读取登录信息
        loginResponse = MyApplication.getInstance().getLoginResponse();
        //在 onResume() 中调用 mapView.onResume()
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pausing the map with the activity stops drawing while the screen is not visible.
        super.onPause();
        //在 onPause() 中调用 mapView.onPause()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the map save its own state into the same bundle that onCreate passes back to
        // mapView.onCreate.
        super.onSaveInstanceState(outState);
        //保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // While the share dialog is open, back closes only the dialog and the screen stays.
        if (shareHelper != null && shareHelper.isShowing()) {//分享时，back不会销毁当前界面
            shareHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The HUD is dismissed at once and the share helper released before the map view is
        // destroyed.
        super.onDestroy();
        if (progressHud != null) {
            progressHud.dismissImmediately();
        }
        if (shareHelper != null) {
            shareHelper.release();
        }
        //销毁地图
        mapView.onDestroy();
    }

}
