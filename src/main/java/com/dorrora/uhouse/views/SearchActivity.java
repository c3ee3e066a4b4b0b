/*
 * Search screen where the user types a keyword or taps a saved one. initHistory loads the saved
 * keywords from the database into searchHistory and fills the box from the SearchHouseBean
 * singleton. initListeners backs the tag layout with that same list. search_btn records a
 * non-empty keyword in both the list and the database. performSearch then either returns the
 * keyword as an activity result or stores it in the singleton and posts events, and finishes
 * either way. Because the list and the tag adapter share one object, each change to searchHistory
 * is followed by id_flowlayout.onChanged.
 */
package com.dorrora.uhouse.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.auth.view.LoginCallback;
import com.dorrora.uhouse.db.DatabaseManager;
import com.dorrora.uhouse.db.SearchKeyManager;
import com.dorrora.uhouse.event.EventBusHelper;
import com.dorrora.uhouse.event.MainEvent;
import com.dorrora.uhouse.event.SearchEvent;
import com.dorrora.uhouse.model.SearchHouseBean;
import com.dorrora.uhouse.model.SearchKeyBean;
import com.dorrora.uhouse.utils.ShareDialogManager;
import com.dorrora.uhouse.views.customs.TemplateTitle;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * * 搜索
 */

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tt_head)
    TemplateTitle ttHead;
    @BindView(R.id.search_key)
    EditText search_key;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;

    private ShareDialogManager dialog;

    /**
     * The same list object backs the tag adapter, and a tag's position indexes into it.
     */
    List<SearchKeyBean> searchHistory;    //搜索历史记录
    private SearchKeyManager historyDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        ttHead.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化搜索历史
        initHistory();
        //设置标签与搜索监听
        initListeners();
    }

    //初始化搜索历史
    private void initHistory() {
        historyDao = DatabaseManager.getInstance(this).getSearchKeyManager();
        //选取数据库查找数据
        searchHistory = historyDao.loadAll();

        // The box is filled with the keyword kept in the singleton; a null or empty keyword leaves
        // it empty.
        String keyword = SearchHouseBean.getInstance().getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            search_key.setText(keyword);
        } else {
            search_key.setText("");
        }
    }

    //设置标签与搜索监听
    private void initListeners() {
        // The adapter is given searchHistory itself, so adding to it or clearing it and then
        // calling onChanged redraws the tags.
        id_flowlayout.setAdapter(new TagAdapter<SearchKeyBean>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, SearchKeyBean entity) {
                // Inflated against id_flowlayout without attaching, so the item layout's
                // parameters apply while TagFlowLayout adds the view itself.
                TextView tv = (TextView) getLayoutInflater().inflate(
                        R.layout.item_search_key, id_flowlayout, false);
                tv.setText(entity.getValue());
                return tv;
            }
        });

        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped tag is searched directly and is not added to the history a second time.
                String value = searchHistory.get(position).getValue();
                performSearch(value);
                return true;
            }
        });

        search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the IME send or done action, or on an Enter key-down. Returning
                // false lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search_btn();
                }
                return false;
            }
        });
    }

    //删除历史
    @OnClick(R.id.key_delete)
    void key_delete() {
        dialog = new ShareDialogManager(this);
        // Deletion happens in onCancel, while onComplete does nothing; which dialog button leads
        // to which callback is decided inside ShareDialogManager.
        dialog.showTwoButtonTip("", new LoginCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
                if (historyDao == null) {
                    historyDao = DatabaseManager.getInstance(SearchActivity.this).getSearchKeyManager();
                }
                historyDao.deleteAll2();

                // The list in memory is cleared as well, because the tag adapter does not read the
                // database again.
                searchHistory.clear();
                id_flowlayout.onChanged();
            }
        });
    }

    //搜索    确认按钮
    @OnClick(R.id.search_btn)
    void search_btn() {
        String keyword = search_key.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            //设置界面
            SearchKeyBean bean = new SearchKeyBean();
            bean.setValue(keyword);
            // The new keyword goes to the front of the list. Duplicates are not checked, so the
            // same word can appear more than once.
            searchHistory.add(0, bean);
            id_flowlayout.onChanged();

            //添加key到数据库
            if (historyDao == null) {
                historyDao = DatabaseManager.getInstance(this).getSearchKeyManager();
            }
            SearchKeyBean key = new SearchKeyBean();
            // The record is stamped with the current time in milliseconds before insert2 stores
            // it.
            key.setTime(System.currentTimeMillis());
            key.setValue(keyword);
            historyDao.insert2(key);
        }
        // performSearch runs even for an empty keyword, so an empty search still ends the screen
        // without saving anything.
        performSearch(keyword);
    }

    //设置结果
    private void performSearch(String keyword) {
        //为结果启动时（商品列表的搜索栏）把关键字交回
        if (getCallingActivity() != null) {
            // The keyword is returned under "key" with RESULT_OK, and the screen ends before the
            // singleton or any event is touched.
            setResult(RESULT_OK, new Intent().putExtra("key", keyword));
            finish();
            return;
        }
        //单例全局记录
        SearchHouseBean.getInstance().selectKeyword(keyword);

        // Three events are posted in this order: MainEvent TYPE_CLASSIFY, then SearchEvent
        // TYPE_SEARCH, then SearchEvent TYPE_CANCEL.
        EventBusHelper.post(new MainEvent(MainEvent.TYPE_CLASSIFY));
        EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_SEARCH));
        EventBusHelper.post(new SearchEvent(SearchEvent.TYPE_CANCEL));

        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog only exists after the delete action was used, so it may be null here.
        if (dialog != null) {
            dialog.release();
        }
    }
}
