/*
 * Shows a list of pay methods handed over in the launching Intent, using a quick adapter with a
 * fixed header and footer layout. onCreate binds views, reads the "payList" extra, wires the
 * title's back action to finish, builds the list in initView and then fills it through setData.
 * setData only takes effect after initView has created the adapter. Paging is switched off, so the
 * list holds just what the Intent carried.
 */
package com.dorrora.uhouse.views;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.adapter.MorePayListActivityAdapter;
import com.dorrora.uhouse.model.UhousePayMethod;
import com.dorrora.uhouse.views.customs.TemplateTitle;

import java.util.List;

public class MorePayListActivity extends BaseActivity {

    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    @BindView(R.id.rl_content_layout)
    RecyclerView rlContentLayout;

    MorePayListActivityAdapter adapter;
    private LinearLayout footerView;
    private LinearLayout headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_pay_list);
        ButterKnife.bind(this);

        // The extra is cast unchecked; a missing extra gives null, which setData hands straight to
        // the adapter.
        List<UhousePayMethod> payList= (List<UhousePayMethod>) getIntent().getSerializableExtra("payList");

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        setData(true,payList);

    }

    void initView() {
        rlContentLayout.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));

        //set adapter
        adapter = new MorePayListActivityAdapter(R.layout.item_more_pay_list);
        // bindToRecyclerView also sets the adapter on rlContentLayout, so no separate setAdapter
        // call is needed.
        adapter.bindToRecyclerView(rlContentLayout);

        // Load-more is turned off and any pending load-more state is marked complete, so no paging
        // footer appears below the list.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();

        addHeader();
        addFooter();
    }


    private void addHeader() {
        // Inflating against the list's parent with attachToRoot false gives the header layout
        // params from that parent without adding it there; the adapter places it.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_more_pay_header, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addHeaderView(headerView);
    }

    private void addFooter() {
        footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_more_pay_footer, (ViewGroup) rlContentLayout.getParent(), false);
        adapter.addFooterView(footerView);
    }


    /**
     * isRefresh true replaces the adapter's rows with data, and false appends data to what is
     * shown. A call before initView does nothing, since adapter is still null.
     */
    public void setData(boolean isRefresh, List<UhousePayMethod> data) {

        if (adapter != null) {
            if (isRefresh) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
