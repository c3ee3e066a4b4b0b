/*
 * Gives the adapter library's LoadMoreView the layout to inflate for the list footer. It also
 * gives the ids of the views in that layout that stand for the loading, failed and no-more states;
 * the base class works with those ids.
 */
package com.dorrora.uhouse.views.customs;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dorrora.uhouse.R;

/**
 * 列表底部的加载更多视图：加载中、加载失败、没有更多，三者一次只显示一个。
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
