/*
 * Shows one company's details. The id from the launching intent is sent to the server, and the
 * JSON reply fills a header that sits above an otherwise empty list. onCreate binds the views and
 * then calls initViews, which sets up the list, builds the header through initHeaderViews and
 * starts loadCompanyInfo. The callback parses the reply and hands the data to fillCompanyInfo,
 * while showLoadState switches the progress view between content and an error screen. That error
 * screen's retry listener runs the same request again, so the header views must exist before any
 * load starts.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.CompanyInfoActivityAdapter;
import com.dorrora.uhouse.api.BaseCallBackListener;
import com.dorrora.uhouse.model.CompanyInfoBean;
import com.dorrora.uhouse.utils.ImageUtils;
import com.dorrora.uhouse.utils.JsonUtils;
import com.dorrora.uhouse.utils.LogUtils;
import com.dorrora.uhouse.utils.NetworkUtils;
import com.dorrora.uhouse.utils.ToastUtils;
import com.dorrora.uhouse.views.customs.ProgressActivity;
import com.dorrora.uhouse.views.customs.TemplateTitleNext;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class CompanyInfoActivity extends BaseActivity {
    /**
     * Organization id read from the intent extra "uuid" in initViews and sent unchanged on every
     * request, retries included.
     */
    private String orgUuid;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    private LinearLayout headerView;
    private TextView companyInfoText;
    CompanyInfoActivityAdapter adapter;
    private TextView adminText;
    private LinearLayout logoLayout;
    @BindView(R.id.tt_head)
    TemplateTitleNext ttHead;
    private SimpleDraweeView imageOne;
    private SimpleDraweeView imageTwo;
    private SimpleDraweeView imageThree;
    private SimpleDraweeView imageFour;
    private TextView afterSalesText;
    private LinearLayout imgLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        // Binding must come before initViews, which reads the bound refresh layout, list, progress
        // view and title bar.
        ButterKnife.bind(this);
        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
    }

    void initViews() {
        orgUuid = getIntent().getStringExtra("uuid");
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // Pull-to-refresh is switched off, so the only way to reload is the retry listener on the
        // error screen.
        refreshLayout.setEnabled(  false);
        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CompanyInfoActivityAdapter(R.layout.item_reported_list);
        adapter.bindToRecyclerView(rlContentLayout);
        // Paging is off and any load-more state is closed, because the details arrive in one reply
        // and the list body holds no pages.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        // The header is built before the first request so that fillCompanyInfo finds its text and
        // image views already looked up.
        initHeaderViews();
        progress.showLoading();
        loadCompanyInfo(true);
    }

    private void initHeaderViews() {
        // The list's parent is passed only so the header gets matching layout parameters;
        // attachToRoot is false because the adapter places the header itself.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.header_company_info, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(headerView);
        companyInfoText = (TextView) headerView.findViewById(R.id.company_info);
        afterSalesText = (TextView) headerView.findViewById(R.id.company_after);
        adminText = (TextView) headerView.findViewById(R.id.company_admin);
        logoLayout = (LinearLayout) headerView.findViewById(R.id.ll_logo);
        imgLayout = (LinearLayout) headerView.findViewById(R.id.ll_img);
        imageOne = (SimpleDraweeView) headerView.findViewById(R.id.img_one);
        imageTwo = (SimpleDraweeView) headerView.findViewById(R.id.img_two);
        imageThree = (SimpleDraweeView) headerView.findViewById(R.id.img_three);
        imageFour = (SimpleDraweeView) headerView.findViewById(R.id.img_four);
    }

    void loadCompanyInfo(final boolean refresh) {
        netServer.selectByOrgUuid(orgUuid, new BaseCallBackListener() {
            final String failMessage = "厂商详情获取失败";

            @Override
            public void onSuccess(Object o) {

                String jsonString = JsonUtils.toJson(o);
                LogUtils.i("获取厂商详情成功 onSuccess ,data = \n" + jsonString);
                super.onSuccess(jsonString);
                // The parsed code chooses the outcome. "200" fills the header, the other
                // recognized code shows a fixed empty-state message, any other code shows the
                // failure text plus the server message, and an unparsable reply shows the failure
                // text alone.
                CompanyInfoBean bean = JsonUtils.fromJson(jsonString, CompanyInfoBean.class);
                if (bean != null) {
                    if ("200".equals(bean.getCode())) {
                        fillCompanyInfo(refresh, bean.getData());
                        // With code "200" but no data, fillCompanyInfo has already shown the empty
                        // view, so content is revealed only when data exists.
                        if (bean.getData() != null) showLoadState(true, null);
                    } else if ("2000002".equals(bean.getCode())) {
                        showLoadState(false, "厂商很懒，什么都没留下~");
                    } else {
                        showLoadState(false, failMessage + "：" + bean.getMessage());
                    }
                } else {
                    showLoadState(false, failMessage);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e(e.getMessage());
                showLoadState(false, failMessage);
            }
        });
    }

    /**
     * Success reveals the content; failure shows the error screen with the given message and a
     * retry action. When the progress field is null the call does nothing.
     */
    private void showLoadState(boolean success, String message) {
        if (success) {
            if (progress != null) progress.showContent();
        } else if (progress != null) progress.showError(message, retryListener);
    }


    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Offline, only a toast appears and the error screen stays. Otherwise the loading view
            // returns and the same company is fetched again.
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                ToastUtils.showShort(R.string.watchinfo_network_error);
            } else {
                progress.showLoading();
                loadCompanyInfo(true);
            }
        }
    };
    /**
     * Fills the header from one data entry, or shows the empty view with retry when the entry is
     * null.
     */
    public void fillCompanyInfo(boolean needClear, CompanyInfoBean.DataEntity data) {
        if (data != null) {
            companyInfoText.setText(Html.fromHtml(data.getCompanyPresentation()));
            String logo = data.getLogo();
            // Logo holds comma-separated paths, and each path gets its own inflated image item
            // loaded from the fixed image host prefix. For example, "a.png,b.png" adds two items,
            // while a null logo adds none.
            String[] logos = logo == null ? new String[0] : logo.split(",");
            for (int i = 0; i < logos.length; i++) {
                String logoPath = logos[i];
                final View view = getLayoutInflater().inflate(R.layout.item_company_info_img, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                Picasso.with(this).load("https://img.example" + logoPath).into(img);
                // Each item is appended after whatever the logo row already holds.
                logoLayout.addView(view);
            }
            List<String> awardsPicture = data.getAwardsPicture();
            if (awardsPicture != null) {
                for (int i = 0; i < awardsPicture.size(); i++) {
                    String picturePath = awardsPicture.get(i);
                    // Only the first four award paths have a view, and each is made visible and
                    // loaded. A fifth or later path matches no case and is dropped.
                    switch (i) {
                        case 0:
                            imageOne.setVisibility(View.VISIBLE);
                            ImageUtils.load(imageOne, "https://img.example" + picturePath);
                            break;
                        case 1:
                            imageTwo.setVisibility(View.VISIBLE);
                            ImageUtils.load(imageTwo, "https://img.example" + picturePath);
                            break;
                        case 2:
                            imageThree.setVisibility(View.VISIBLE);
                            ImageUtils.load(imageThree, "https://img.example" + picturePath);
                            break;
                        case 3:
                            imageFour.setVisibility(View.VISIBLE);
                            ImageUtils.load(imageFour, "https://img.example" + picturePath);
                            break;
                    }
                }
            }else {
                // A null list hides the whole award row, while an empty list leaves the row shown
                // but makes no image visible.
                imgLayout.setVisibility(View.GONE);
            }
            String businessManagement = data.getBusinessManagement();
            // Empty or null text falls back to fixed placeholder text; otherwise the HTML is
            // rendered. The after-sales text below follows the same rule.
            if (TextUtils.isEmpty(businessManagement)) {
                adminText.setText("暂无管理");
            } else {
                adminText.setText(Html.fromHtml(businessManagement));
            }
            String afterSalesService = data.getAfterSalesService();
            if (TextUtils.isEmpty(afterSalesService)) {
                afterSalesText.setText("暂无售后");
            } else {
                afterSalesText.setText(Html.fromHtml(afterSalesService));
            }
        } else {
            // The empty view carries the retry listener so the user can request again.
            progress.showEmpty("空空如也", retryListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
