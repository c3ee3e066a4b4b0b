/*
 * Shows a product's detail page as a RecyclerView whose adapter carries only header views and one
 * footer: an image banner with title, price, sales and stock, a promotion list, the selected-spec
 * row, a parameter preview, a vendor row, and a WebView that renders the HTML description.
 * setupViews inflates these sections and calls loadDetail. On success it fills the banner and
 * calls bindDetail, which starts loadPromotions and fills the header through bindSkuHeader.
 * Promotion results are kept in promotionsMap and pushed to the hosting GoodsInfoActivity. An
 * active limited-time offer runs a one-second countdown on a single-thread scheduler that posts
 * each tick to the UI thread until it reaches zero or onDestroy stops it.
 */
package com.dorrora.uhouse.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.GoodsInfoListFragmentAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.GoodsBean;
import com.dorrora.uhouse.model.ProductDto;
import com.dorrora.uhouse.model.ProductMediaDto;
import com.dorrora.uhouse.model.ProductParamDto;
import com.dorrora.uhouse.model.ProductSkuDto;
import com.dorrora.uhouse.model.ProductSkuInventoryDto;
import com.dorrora.uhouse.model.ProductSkuPriceDto;
import com.dorrora.uhouse.model.ProductSkuSaleValumeDto;
import com.dorrora.uhouse.model.PromotionsExtDto;
import com.dorrora.uhouse.model.PromotionsList;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.views.CompanyInfoActivity;
import com.dorrora.uhouse.views.GoodsImgActivity;
import com.dorrora.uhouse.views.GoodsInfoActivity;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.BannerImageHolder;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The host must be a GoodsInfoActivity, because onAttach casts the context to it and every section
 * is inflated through that activity.
 */
public class GoodsInfoFragment extends BaseFragment {

    /**
     * Holds only the header and footer views added in setupViews; this class never sets any list
     * data on it.
     */
    GoodsInfoListFragmentAdapter adapter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;

    private GoodsInfoActivity goodsInfoActivity;

    /**
     * These three keys are written by newInstance and read back in onCreate; UUID_KEY is also the
     * extra name for the vendor id sent to CompanyInfoActivity.
     */
    private static final String UUID_KEY = "uuid";
    private static final String SKU_UUID_KEY = "skuUUID";
    private static final String ORG_UUID_KEY = "orgUuid";

    /**
     * Bundled page loaded into the footer WebView; htmlLoaded becomes true only when
     * onPageFinished reports exactly this URL, ignoring case.
     */
    private static final String CUSTOM_HTML_URL = "file:///android_asset/my.html";
    private String uuid;
    /**
     * Selected SKU id; bindSkuHeader and the promotion callback call equals on it, so it must be
     * non-null before detail data arrives.
     */
    private String skuUuid;
    /**
     * May be empty, in which case the vendor click fills it from the product's source uuid.
     */
    private String orgUuid;

    private LinearLayout bannerHeaderLayout;
    private ConvenientBanner banner;

    private TextView titleText;
    private TextView priceText;
    private TextView salesText;
    private TextView inventoryText;
    private TextView notesText;
    private List<ProductMediaDto> mediaList;
    /**
     * Full image URLs built in showBannerImages; the same list is handed to the banner pages and
     * to the image viewer.
     */
    private ArrayList<Object> imageUrls;

    //promotion header
    private LinearLayout promotionHeaderLayout;
    private LinearLayout promotionInfoLayout;
    private LinearLayout promotionContainer;
    private LinearLayout promotionGotoLayout;

    //param header
    private LinearLayout paramContainer;

    //footer
    private LinearLayout footerLayout;

    //select header
    private TextView selectContentText;

    //footer
    private WebView webView;

    /**
     * Gate for renderDetailHtml: the description can only be injected after the asset page has
     * finished loading.
     */
    private boolean htmlLoaded;

    //限时购
    private LinearLayout limitLayout;
    private TextView limitPriceNowText;
    private TextView limitPriceText;
    private TextView limitTimeDayText;
    private TextView limitTimeHourText;
    private TextView limitTimeMinuteText;
    private TextView limitTimeSecondText;

    private Date limitStartDate;
    private Date limitEndDate;
    /**
     * Time left in the limit offer; updateCountdown lowers it by 1000 per tick and clamps it at 0.
     */
    private long limitRemainingMillis;
    /**
     * At most one countdown runs; bindLimitPrice shuts down the previous executor before creating
     * a new one.
     */
    private ScheduledThreadPoolExecutor countdownExecutor;
    private GoodsBean goodsBean;
    /**
     * Parsed product from the last successful detail request; null until then, and read by the
     * promotion callback and the vendor click.
     */
    private ProductDto goodsDetail;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached before onCreateView so that every header inflation and callback can reach the
        // activity; a host of another type throws ClassCastException here.
        goodsInfoActivity = (GoodsInfoActivity) context;
    }

    /**
     * The ids are stored with putSerializable, so onCreate reads them back with getSerializable
     * and casts them to String.
     */
    public static GoodsInfoFragment newInstance(String uuid, String skuUuid, String orgUuid) {

        GoodsInfoFragment fragment = new GoodsInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(UUID_KEY, uuid);
        args.putSerializable(SKU_UUID_KEY, skuUuid);
        args.putSerializable(ORG_UUID_KEY, orgUuid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three ids stay null.
        if (getArguments() != null) {
            uuid = (String) getArguments().getSerializable(UUID_KEY);
            skuUuid = (String) getArguments().getSerializable(SKU_UUID_KEY);
            orgUuid = (String) getArguments().getSerializable(ORG_UUID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_info_list, container, false);
        // Must bind before setupViews, which uses the bound refreshLayout, rlContentLayout and
        // progress views.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    void setupViews() {
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        // Pull-to-refresh is switched off, so the empty listener above never fires.
        refreshLayout.setEnabled(false);
        rlContentLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new GoodsInfoListFragmentAdapter(R.layout.item_address_list);
        adapter.bindToRecyclerView(rlContentLayout);
        // Load-more is disabled because the page is a single fixed detail view rather than a paged
        // list.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    default:
                        break;
                }
            }
        });

        // Headers are added in this order: banner, promotion, select, param, vendors; the footer
        // is added between them but always sits after the headers.
        addBannerHeader();

        addFooter();

        addPromotionHeader();

        addSelectHeader();

        addParamHeader();

        addVendorsHeader();

        // Shows the loading state before the first request; showLoadResult later swaps in either
        // the content or the error view.
        progress.showLoading();

        loadDetail(true);
    }

    private void addBannerHeader() {
        bannerHeaderLayout = (LinearLayout) goodsInfoActivity.getLayoutInflater()
                .inflate(R.layout.fragment_goods_info_header, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(bannerHeaderLayout);
        banner = bannerHeaderLayout.findViewById(R.id.vp_pager);

        titleText = bannerHeaderLayout.findViewById(R.id.goods_title);
        priceText = bannerHeaderLayout.findViewById(R.id.goods_price);

        salesText = bannerHeaderLayout.findViewById(R.id.goods_sales);
        inventoryText = bannerHeaderLayout.findViewById(R.id.goods_inventory);

        notesText = bannerHeaderLayout.findViewById(R.id.goods_notes);

        // The limit-offer views live in the banner header; showPromotions and bindLimitPrice
        // toggle their visibility.
        limitLayout = bannerHeaderLayout.findViewById(R.id.ll_limit);
        limitPriceNowText = bannerHeaderLayout.findViewById(R.id.limit_price_now);
        limitPriceText = bannerHeaderLayout.findViewById(R.id.limit_price);
        limitTimeDayText = bannerHeaderLayout.findViewById(R.id.limit_time_d);
        limitTimeHourText = bannerHeaderLayout.findViewById(R.id.limit_time_h);
        limitTimeMinuteText = bannerHeaderLayout.findViewById(R.id.limit_time_m);
        limitTimeSecondText = bannerHeaderLayout.findViewById(R.id.limit_time_s);
    }

    private void addPromotionHeader() {
        promotionHeaderLayout = (LinearLayout) goodsInfoActivity.getLayoutInflater()
                .inflate(R.layout.fragment_goods_info_promotion, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(promotionHeaderLayout);
        promotionInfoLayout = promotionHeaderLayout.findViewById(R.id.ll_info_pro);

        promotionContainer = promotionHeaderLayout.findViewById(R.id.ll_pro_parent);

        promotionGotoLayout = promotionHeaderLayout.findViewById(R.id.ll_pro_goto);
        promotionGotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("查看促销");
                goodsInfoActivity.showPromotionPopup();
            }
        });
        // Hidden until showPromotions has added at least one promotion row.
        promotionInfoLayout.setVisibility(View.GONE);
    }

    private void addParamHeader() {
        LinearLayout paramHeaderLayout = (LinearLayout) goodsInfoActivity.getLayoutInflater()
                .inflate(R.layout.fragment_goods_info_param, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(paramHeaderLayout);

        LinearLayout paramGoMoreLayout = paramHeaderLayout.findViewById(R.id.ll_param_more);
        paramGoMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("点击");
                goodsInfoActivity.showSpecPopup();
            }
        });
        // Parameter rows are added here by bindDetail, three at most.
        paramContainer = paramHeaderLayout.findViewById(R.id.ll_param_parent);
    }

    private void addSelectHeader() {
        LinearLayout selectHeaderLayout = (LinearLayout) goodsInfoActivity.getLayoutInflater()
                .inflate(R.layout.fragment_goods_info_select, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(selectHeaderLayout);

        LinearLayout selectGoMoreLayout = selectHeaderLayout.findViewById(R.id.ll_select_more);
        selectGoMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("点击");
                goodsInfoActivity.showProductPopup();
            }
        });

        selectContentText = selectHeaderLayout.findViewById(R.id.tv_select_content);
    }

    //商家
    private void addVendorsHeader() {
        LinearLayout vendorsHeaderLayout = (LinearLayout) goodsInfoActivity.getLayoutInflater()
                .inflate(R.layout.fragment_goods_info_vendors, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(vendorsHeaderLayout);

        LinearLayout vendorsLayout = vendorsHeaderLayout.findViewById(R.id.ll_vendors_more);

        vendorsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CompanyInfoActivity.class);
                // Falls back to the product's source uuid only when no org id was given; if the
                // detail has not loaded yet, the extra is sent as whatever orgUuid holds.
                if (TextUtils.isEmpty(orgUuid) && goodsDetail != null) {
                    orgUuid = goodsDetail.getSourceUuid();
                }
                LogUtils.i("orgUuid：" + orgUuid);
                intent.putExtra(UUID_KEY, orgUuid);
                activity.launchIntent(intent);
            }
        });
    }

    private void addFooter() {
        footerLayout = (LinearLayout) goodsInfoActivity.getLayoutInflater()
                .inflate(R.layout.fragment_goods_info_footer, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addFooterView(footerLayout);

        webView = footerLayout.findViewById(R.id.webView);

        initWebView();

    }

    private void initWebView() {
        LogUtils.i("devlog", "Current SDK_INT:" + Build.VERSION.SDK_INT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                LogUtils.i("页面加载加载完毕：" + url + "  customHtmlaa+");
                // Any page other than the asset one finishing resets the flag to false, which
                // sends renderDetailHtml back into its retry loop.
                htmlLoaded = url.equalsIgnoreCase(CUSTOM_HTML_URL);
            }
        });
        WebSettings settings = webView.getSettings();
        // JavaScript must be on because renderDetailHtml calls RE.setHtmls inside the asset page.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes the WebView skip its HTTP cache when loading, even though the app
        // cache is enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setFocusable(false);


        // Loading starts here, before the detail request returns; onPageFinished then sets
        // htmlLoaded.
        webView.loadUrl(CUSTOM_HTML_URL);

        // Creates the legacy cookie sync singleton for this context and flushes cookies once.
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Injects the description into the asset page by calling RE.setHtmls. Gson's toJson turns the
     * HTML into a quoted, escaped JavaScript string literal, so quotes and newlines in the content
     * cannot break the script; for example a"b becomes "a\"b".
     */
    public void renderDetailHtml(final String html) {
        if (htmlLoaded){
            // 使用渲染方法
            LogUtils.i("cover:" + html);
            if (webView != null) {
                String script = "RE.setHtmls(" + new Gson().toJson(html) + ")";
                // evaluateJavascript exists from KitKat on; older versions run the script as a
                // javascript: URL, where each % must become %25 so it is not decoded as a percent
                // escape.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script.replace("%", "%25"));
                }
            }
        } else if (webView != null) {
            // page not ready yet, retry shortly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("循环");
                    renderDetailHtml(html);
                }
            }, 100);
        }
    }

    /**
     * Builds the banner from the product media. Each media path is appended to a fixed image host,
     * so a path that starts with a slash yields a full URL.
     */
    public void showBannerImages(List<ProductMediaDto> mediaList) {

        LogUtils.i("pager 开始填充");
        this.mediaList = mediaList;

        imageUrls = new ArrayList<>();
        if (mediaList != null) {
            for (ProductMediaDto media : mediaList) {
                String mediapathapp = media.getMediapathapp();
                imageUrls.add("https://img.shop.example" + mediapathapp);
            }
        }

        // The two drawables are the unselected and selected page-indicator dots.
        banner.setPageIndicator(new int[]{
                R.drawable.goods_info_unselect_radius,
                R.drawable.goods_info_select_radius
        });
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.i("点击：" + position);
                onBannerClick(position);
            }
        });
        // Keeps up to four neighbouring pages alive so swiping does not re-create image holders.
        banner.getViewPager().setOffscreenPageLimit(4);
        CBViewHolderCreator<BannerImageHolder> creationHolder = new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        };

        // Pages are set only when there is at least one URL, but auto-turning starts either way.
        if (imageUrls != null && imageUrls.size() > 0) {
            banner.setPages(creationHolder, imageUrls);
        }
        // Auto-advances every 5000 ms.
        banner.startTurning(5000);
    }

    /**
     * Opens the full-screen image viewer with every URL and the tapped index; when no media was
     * loaded, a toast is shown instead.
     */
    public void onBannerClick(int position) {
        if (mediaList != null) {
            try {
                Intent intent = new Intent(goodsInfoActivity, GoodsImgActivity.class);
                intent.putExtra("imgs", imageUrls);
                intent.putExtra("position", position);
                goodsInfoActivity.launchIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (null != activity) {
            activity.showToastAuto("广告栏信息丢失");
        }
    }

    /**
     * The refresh flag is only passed on to bindDetail.
     */
    public void loadDetail(final boolean refresh) {
        netServer.detail(this.uuid, new BaseCallBackListener() {

            String loadFailMessage = "产品详情获取失败";

            @Override
            public void onSuccess(Object data) {
                // The response object is turned back into JSON and parsed as GoodsBean, so its
                // shape must match GoodsBean's fields.
                String json = JsonUtils.toJson(data);
                LogUtils.d("获取成功 "
                        + "onSuccess" + " ,data = \n" + json);
                super.onSuccess(json);
                goodsBean = JsonUtils.fromJson(json, GoodsBean.class);
                if (goodsBean != null) {
                    // The status code is compared as the string "200", so a numeric code in any
                    // other form counts as failure.
                    if ("200".equals(goodsBean.getCode())) {
                        goodsDetail = goodsBean.getData();
                        // The content view is shown first, then the banner and header are filled.
                        showLoadResult(true, null);
                        showBannerImages(goodsDetail.getProductMediaList());
                        bindDetail(refresh);
                    } else {
                        showLoadResult(false, loadFailMessage + "：" + goodsBean.getMessage());
                    }
                } else {
                    showLoadResult(false, loadFailMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showLoadResult(false, loadFailMessage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * On failure, shows the error view with the retry listener and a toast with the same message;
     * success passes a null message, which is not used.
     */
    private void showLoadResult(boolean isSuccess, String message) {
        if (isSuccess) {
            if (progress != null) {
                progress.showContent();
            }
        } else {
            if (null != progress) {
                progress.showError(message,retryClickListener);
            }
            goodsInfoActivity.showToastAuto(message);
        }
    }

    /**
     * Fills the page from goodsDetail, which must already be set. It joins the SKU ids with
     * commas, for example a and b giving "a,b," and then "a,b" once the last character is deleted.
     * It then requests promotions, fills the header, memo, parameter preview and description, and
     * pushes data to the activity.
     */
    public void bindDetail(boolean refresh) {
        LogUtils.i("uuid:" + uuid);
        List<ProductSkuDto> productSkuList = goodsDetail.getProductSkuList();
        Iterator<ProductSkuDto> iterator = productSkuList.iterator();
        StringBuffer buffer = new StringBuffer();
        List<String> skuList = new ArrayList<>();
        while (iterator.hasNext()) {
            ProductSkuDto next = iterator.next();
            String skuUuid = next.getUuid();
            buffer.append(skuUuid + ",");
            skuList.add(skuUuid);
        }
        buffer.deleteCharAt(buffer.length() - 1);
        // The promotion request is asynchronous, so bindSkuHeader below runs first and sees the
        // promotionsMap of an earlier query, or null on first load.
        loadPromotions(buffer.toString(), skuList);
        bindSkuHeader();

        // Sent now without promotions; the promotion callback sends the same object again after
        // attaching a PromotionsExtDto to each SKU.
        goodsInfoActivity.setProductData(goodsDetail);

        String memo = goodsDetail.getMemo();
        if (TextUtils.isEmpty(memo)) {
            notesText.setVisibility(View.GONE);
        } else {
            notesText.setVisibility(View.VISIBLE);
            notesText.setText(memo);
        }

        List<ProductParamDto> paramList = goodsDetail.getProductParamList();

        for (ProductParamDto p : paramList) {
            String keyPname = p.getKeyPname();
            String value = p.getValue();
            View view = goodsInfoActivity.getLayoutInflater().inflate(R.layout.item_param, null);
            TextView key = view.findViewById(R.id.param_key);
            key.setText(keyPname);
            TextView valueText = view.findViewById(R.id.param_value);
            valueText.setText(value);
            // The count is checked before adding, so at most three rows are shown: with five
            // params, rows 1 to 3 are added and the fourth pass breaks.
            if (paramContainer.getChildCount() == 3) {
                break;
            }
            paramContainer.addView(view);
        }

        // The activity gets the full list for its spec popup, not just the three preview rows.
        goodsInfoActivity.setSpecData(paramList);

        renderDetailHtml(goodsDetail.getProductDetails().getContent());
        if (adapter != null && refresh && progress != null) {
        }
    }

    /**
     * Finds the SKU whose uuid equals skuUuid, marks it selected and fills title, stock, sales,
     * price, spec summary and promotions from it, then stops at the first match. If no SKU
     * matches, no view changes. The full SKU list is returned either way.
     */
    public List<ProductSkuDto> bindSkuHeader() {
        LogUtils.i("设置头部数据");
        List<ProductSkuDto> productSkuList = goodsDetail.getProductSkuList();
        for (ProductSkuDto p : productSkuList) {
            String uuid = p.getUuid();
            if (!skuUuid.equals(uuid)) {
                continue;
            }
            // Only the match is set; other SKUs keep whatever sel flag they already had.
            p.setSel(true);
            titleText.setText(p.getSkuName());

            List<ProductSkuInventoryDto> productSkuInventoryList = p.getProductSkuInventoryList();

            for (ProductSkuInventoryDto pInvent : productSkuInventoryList) {
                String inventorySkuUuid = pInvent.getSkuUuid();
                if (skuUuid.equals(inventorySkuUuid)) {
                    // If several inventory entries match, the last one's stock is the one shown.
                    inventoryText.setText("库存 " + pInvent.getVendibilityStock());
                }
            }

            List<ProductSkuSaleValumeDto> productSkuSaleValumeList = p.getProductSkuSaleValumeList();
            for (ProductSkuSaleValumeDto psv : productSkuSaleValumeList) {
                String saleSkuUuid = psv.getSkuUuid();
                if (skuUuid.equals(saleSkuUuid)) {
                    salesText.setText("销量" + psv.getSalevalume());
                }
            }

            //设置价格
            List<ProductSkuPriceDto> productSkuPriceList = p.getProductSkuPriceList();
            for (ProductSkuPriceDto pr : productSkuPriceList) {
                String priceSkuUuid = pr.getSkuUuid();

                if (skuUuid.equals(priceSkuUuid)) {

                    DecimalFormat format = new DecimalFormat("######0.00");
                    // Prices are in cents: 12345 gives 123.45 and 5 gives 0.05, because the
                    // pattern forces two decimals and one integer digit; longValue drops any
                    // fraction of a cent first.
                    String prices = format.format(pr.getPrice().longValue() / 100.0);
                    String unitName = goodsDetail.getUnitInfo().getPname();
                    priceText.setText("¥" + prices + "/" + unitName);
                }
            }

            String keyvalue = p.getKeyvalue();
            Type typeOfT = new TypeToken<Map<String, String>>() {
            }.getType();
            // keyvalue holds a JSON object of spec name to value, and only the values are shown,
            // each followed by two spaces: {"color":"red","size":"L"} gives "red  L  ".
            Map<String, String> map = new Gson().fromJson(keyvalue, typeOfT);
            if (map != null) {
                Set<Map.Entry<String, String>> entries = map.entrySet();
                StringBuffer buffer = new StringBuffer();
                for (Map.Entry<String, String> entry : entries) {
                    String skuKey = entry.getKey();
                    String skuValue = entry.getValue();

                    buffer.append(skuValue + "  ");
                }
                selectContentText.setText(buffer.toString());

            } else {
                selectContentText.setText("");
            }

            // Uses results from an earlier promotion query; a SKU with no entry passes null, which
            // hides the promotion and limit sections.
            if (promotionsMap != null) {
                showPromotions(true,promotionsMap.get(skuUuid));
            }

            break;

        }
        return productSkuList;
    }

    /**
     * SKU uuid to promotion, replaced as a whole on each successful query; stays null until the
     * first success.
     */
    Map<String, PromotionsExtDto.DataEntity> promotionsMap = null;

    public void loadPromotions(String id, List<String> skuList) {
        LogUtils.i("sku活动信息");
        LogUtils.i("s:" + id);

        // Only the list is sent; the joined id string is used just for logging.
        netServer.selectNoFinishPromotionInfoBySkuUuidList(skuList, new BaseCallBackListener() {

            String queryFailMessage = "查询失败";

            @Override
            public void onSuccess(Object data) {
                String json = JsonUtils.toJson(data);
                LogUtils.d("成功 "
                        + "onSuccess" + " ,data = \n" + json);
                super.onSuccess(json);
                PromotionsList promotionsList = JsonUtils.fromJson(json, PromotionsList.class);
                if (promotionsList != null) {
                    if ("200".equals(promotionsList.getCode())) {
                        promotionsMap = new HashMap<String, PromotionsExtDto.DataEntity>();
                        List<PromotionsExtDto.DataEntity> promotionsListData = promotionsList.getData();
                        PromotionsExtDto.DataEntity currentPromotions = null;
                        for (int i = 0; i < promotionsListData.size(); i++) {
                            PromotionsExtDto.DataEntity promotions = promotionsListData.get(i);
                            // If two entries share a SKU uuid, the later one wins in the map and
                            // as currentPromotions.
                            promotionsMap.put(promotions.getSkuUuid(), promotions);
                            if (promotions.getSkuUuid().equals(skuUuid)) {
                                currentPromotions = promotions;
                            }
                        }
                        List<ProductSkuDto> productSkuList = goodsDetail.getProductSkuList();
                        //赋值
                        for (int i = 0; i < productSkuList.size(); i++) {
                            ProductSkuDto skuDto = productSkuList.get(i);
                            PromotionsExtDto.DataEntity promotionsInfo = promotionsMap.get(skuDto.getUuid());
                            PromotionsExtDto promotionsExtDto = new PromotionsExtDto();
                            promotionsExtDto.setData(promotionsInfo);
                            LogUtils.i("赋值活动信息");
                            skuDto.setPromotionsExtDto(promotionsExtDto);
                        }

                        goodsInfoActivity.setProductData(goodsDetail);

                        int size = promotionsMap.size();
                        goodsInfoActivity.setPromotionData(promotionsMap);


                        LogUtils.i( "最终长度：" + size);
                        showPromotions(true, currentPromotions);
                    } else {
                        // On failure data is a String message, which showPromotions casts back to
                        // String for the toast.
                        showPromotions(false, queryFailMessage + "：" + promotionsList.getMessage());
                    }
                } else {
                    showPromotions(false, queryFailMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showPromotions(false, queryFailMessage);
            }
        });
    }

    /**
     * data is a promotion entry when success is true and an error message when it is false. The
     * container is cleared first, so repeated calls replace the rows instead of stacking them.
     */
    private void showPromotions(boolean success, Object data) {
        promotionContainer.removeAllViews();
        if (success) {
            if (data != null) {
                LogUtils.i("jinru ");
                PromotionsExtDto.DataEntity promotionsData = (PromotionsExtDto.DataEntity) data;

                if (promotionsData == null) {
                    promotionInfoLayout.setVisibility(View.GONE);
                    limitLayout.setVisibility(View.GONE);
                } else {
                    // Rows are added in a fixed order: cuts, gives, cut-gives, discounts,
                    // discount-gives, the first suit, then the limit offer; null lists and null
                    // entries are skipped.
                    List<PromotionsExtDto.DataEntity.Cut> cutList = promotionsData.getCutList();
                    if (cutList != null) {
                        for (PromotionsExtDto.DataEntity.Cut cut : cutList) {
                            if (cut != null) {
                                String typeName = cut.getTypeName();
                                String label = cut.getLabel();
                                addPromotionItem(typeName, label);
                            }
                        }
                    }

                    List<PromotionsExtDto.DataEntity.Give> giveList = promotionsData.getGiveList();
                    if (giveList != null) {
                        for (PromotionsExtDto.DataEntity.Give give : giveList) {
                            if (give != null) {
                                String typeName = give.getTypeName();
                                String label = give.getLabel();
                                addPromotionItem(typeName, label);
                            }
                        }
                    }
                    List<PromotionsExtDto.DataEntity.CutGive> cutGiveList = promotionsData.getCutGiveList();
                    if (cutGiveList != null) {
                        for (PromotionsExtDto.DataEntity.CutGive cutGive : cutGiveList) {
                            if (cutGive != null) {
                                String typeName = cutGive.getTypeName();
                                String label = cutGive.getLabel();
                                addPromotionItem(typeName, label);
                            }
                        }
                    }
                    List<PromotionsExtDto.DataEntity.Discount> discountList = promotionsData.getDiscountList();
                    if (discountList != null) {
                        LogUtils.i("进来discountList");
                        for (PromotionsExtDto.DataEntity.Discount discount : discountList) {
                            if (discount != null) {
                                LogUtils.i("进来");
                                String typeName = discount.getTypeName();
                                String label = discount.getLabel();
                                addPromotionItem(typeName, label);
                            }
                        }
                    }
                    List<PromotionsExtDto.DataEntity.DiscountGive> discountGiveList = promotionsData.getDiscountGiveList();
                    if (discountGiveList != null) {
                        for (PromotionsExtDto.DataEntity.DiscountGive discountGive : discountGiveList) {
                            if (discountGive != null) {
                                String typeName = discountGive.getTypeName();
                                String label = discountGive.getLabel();
                                addPromotionItem(typeName, label);
                            }
                        }
                    }
                    List<PromotionsExtDto.DataEntity.Suit> suitList = promotionsData.getSuitList();
                    if (suitList != null) {
                        LogUtils.i("套装数组为：" + suitList.size());
                        // only the first suit is shown
                        Iterator<PromotionsExtDto.DataEntity.Suit> suitIterator = suitList.iterator();
                        if (suitIterator.hasNext()) {
                            PromotionsExtDto.DataEntity.Suit suit = suitIterator.next();
                            if (suit != null) {
                                // Suits use a fixed label text instead of the suit's own label.
                                addPromotionItem(suit.getTypeName(), "套装优惠");
                            }
                        }
                    }
                    PromotionsExtDto.DataEntity.Limit limit = promotionsData.getLimit();
                    if (limit != null) {
                        // The limit row is added even when bindLimitPrice hides the limit banner
                        // because the offer is not running now.
                        bindLimitPrice(limit);
                        addPromotionItem(limit.getTypeName(), limit.getLabel());
                    } else {
                        limitLayout.setVisibility(View.GONE);
                    }
                    // The activity is told about each SKU whose uuid equals the promotion's SKU
                    // uuid.
                    String promotionSkuUuid = promotionsData.getSkuUuid();
                    List<ProductSkuDto> productSkuList = goodsDetail.getProductSkuList();
                    for (int i = 0; i < productSkuList.size(); i++) {
                        ProductSkuDto skuDto = productSkuList.get(i);
                        if (skuDto != null) {
                            String dtoSkuUuid = skuDto.getUuid();
                            if (promotionSkuUuid.equals(dtoSkuUuid)) {
                                goodsInfoActivity.setPromotionSku(promotionsData,skuDto);
                            }
                        }
                    }
                    // The section is shown only if at least one row was added.
                    if (promotionContainer.getChildCount() > 0) {
                        promotionInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        promotionInfoLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                promotionInfoLayout.setVisibility(View.GONE);
                limitLayout.setVisibility(View.GONE);
            }
        } else {
            // A failed query hides both sections and shows the message as a toast.
            promotionInfoLayout.setVisibility(View.GONE);
            limitLayout.setVisibility(View.GONE);
            goodsInfoActivity.showToastAuto((String) data);
        }

    }

    /**
     * Inflating with a null parent drops the item's root layout attributes, so the LinearLayout
     * gives the row default params when it is added.
     */
    private void addPromotionItem(String type, String content) {
        LogUtils.i("type：" + type + "--" + content);
        View view = goodsInfoActivity.getLayoutInflater().inflate(R.layout.item_pro_info, null);
        TextView key = view.findViewById(R.id.pro_key);
        key.setText(type);

        TextView valueText = view.findViewById(R.id.pro_value);
        valueText.setText(content);

        promotionContainer.addView(view);
    }

    /**
     * Fills the limit banner with the current price and the struck-through earlier price (both in
     * cents, formatted like the header price) and starts the countdown. OR-ing the strike-through
     * flag into the existing paint flags keeps flags already set.
     */
    private void bindLimitPrice(PromotionsExtDto.DataEntity.Limit limit) {

        DecimalFormat format = new DecimalFormat("######0.00");
        limitLayout.setVisibility(View.VISIBLE);
        String currPrice = format.format(limit.getCurrPrice().longValue() / 100.0);
        limitPriceNowText.setText("¥" + currPrice);

        String prePrice = format.format(limit.getPrePrice().longValue() / 100.0);
        limitPriceText.setText("¥" + prePrice);
        limitPriceText.getPaint().setFlags(limitPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Times are parsed in the device's default time zone; if either fails to parse, the banner
        // is hidden and no countdown starts.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        limitStartDate = null;
        limitEndDate = null;
        try {
            limitStartDate = simpleDateFormat.parse(limit.getStartTime());
            limitEndDate = simpleDateFormat.parse(limit.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (limitStartDate == null || limitEndDate == null) {
            limitLayout.setVisibility(View.GONE);
            return;
        }
        long nowTime = System.currentTimeMillis();

        // Open means start <= now < end; only then does the header price show the limit price.
        boolean isOpen = nowTime >= limitStartDate.getTime() && nowTime < limitEndDate.getTime();
        if (isOpen) {
            LogUtils.i("活动开始了...");
            limitLayout.setVisibility(View.VISIBLE);
            priceText.setText("¥" + currPrice);
        } else {
            limitLayout.setVisibility(View.GONE);
        }
        // Computed even when the offer is not open: before it starts this counts down to the end
        // time, and after it ends the value is negative, so the first tick clamps it to 0 and
        // stops.
        limitRemainingMillis = limitEndDate.getTime() - System.currentTimeMillis();

        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
        }
        countdownExecutor = new ScheduledThreadPoolExecutor(1);
        // The initial delay is 0, so the first tick runs at once and takes a second off straight
        // away; each tick is posted to the UI thread because it updates TextViews.
        countdownExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                goodsInfoActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown();
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);

    }

    /**
     * Splits the remaining time into day, hour, minute and second by whole division minus the
     * larger units. For 90061000 ms: day 1, hour 25-24=1, minute 1501-1440-60=1, second
     * 90061-86400-3600-60=1. Each part is zero-padded to two digits, so 01:01:01:01; days of 100
     * or more keep all their digits.
     */
    private void updateCountdown() {
        limitRemainingMillis -= 1000;
        if (limitRemainingMillis <= 0) {
            limitRemainingMillis = 0;
            // Stops further ticks once the offer reaches zero; the display then shows all zeros.
            countdownExecutor.shutdownNow();
        }
        long day = limitRemainingMillis / DateUtils.DAY_IN_MILLIS;
        long hour = limitRemainingMillis / DateUtils.HOUR_IN_MILLIS - day * 24;
        long minute = limitRemainingMillis / DateUtils.MINUTE_IN_MILLIS - day * 24 * 60 - hour * 60;
        long second = limitRemainingMillis / DateUtils.SECOND_IN_MILLIS - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;

        String d = day + "";
        String h = hour + "";
        String m = minute + "";
        String s = second + "";

        limitTimeDayText.setText(d.length() == 1 ? "0" + d : d);
        limitTimeHourText.setText(h.length() == 1 ? "0" + h : h);
        limitTimeMinuteText.setText(m.length() == 1 ? "0" + m : m);
        limitTimeSecondText.setText(s.length() == 1 ? "0" + s : s);
    }

    /**
     * Stops the countdown, then detaches and destroys the WebView; setting the field to null in
     * finally also ends the retry loop in renderDetailHtml.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
        }
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                webView = null;
            }
        }

    }

    public String getSkuUuid() {
        return skuUuid;
    }

    /**
     * Only stores the id; views refresh when bindSkuHeader next reads it.
     */
    public void setSkuUuid(String skuUuid) {
        this.skuUuid = skuUuid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Used by the error view: with no network it only shows a toast, otherwise it shows loading
     * and repeats the detail request with refresh true.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkAvailable( getContext())) {
                ToastUtils.show(R.string.watchinfo_network_error);
                return;
            }
            progress.showLoading();
            loadDetail(true);
        }
    };

}
