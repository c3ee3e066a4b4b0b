/*
 * Drives keyword search as a user would. MainActivity is started for a stored city, and the home
 * tab's search box opens SearchActivity. A submitted keyword closes that screen and is searched on
 * MainActivity's search tab. History lives in SearchKeyManager's table, which is emptied before
 * each test so the expected word lists start from nothing. openFromHomeSearchBox and searchUntil
 * both read the field main, so a test must assign it with startMain before calling either.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.db.DatabaseManager;
import com.dorrora.uhouse.db.SearchKeyManager;
import com.dorrora.uhouse.model.SearchKeyBean;
import com.dorrora.uhouse.views.fragments.HomeChildIndexFragment;
import com.dorrora.uhouse.views.fragments.SearchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Keyword search with its history, opened from the home tab's search box. */
public class SearchActivityTest extends RentalScreensTest {
    /**
     * Null until a test assigns it with startMain; both helpers below dereference it.
     */
    private MainActivity main;

    @Before
    public void emptyHistory() {
        // Clears the table so words from an earlier test show up neither in historyWords nor in
        // the tag list.
        history().deleteAll2();
    }

    private static SearchKeyManager history() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getSearchKeyManager();
    }

    private static List<String> historyWords() {
        List<String> words = new ArrayList<>();
        // Keeps the order loadAll returns; the first test expects that order to be newest first.
        for (SearchKeyBean key : history().loadAll()) {
            words.add(key.getValue());
        }
        return words;
    }

    /** The keyword screen as the home tab's search box opens it. */
    private SearchActivity openFromHomeSearchBox() {
        // The click only asks Android to start SearchActivity, and start then builds the screen
        // from that recorded intent, so the test opens exactly what the app asked for.
        fragment(main, HomeChildIndexFragment.class).getView().findViewById(R.id.home_rl_search).performClick();
        return start(SearchActivity.class, nextStarted());
    }

    private BaseQuickAdapter<?, ?> searchUntil(List<Long> rooms) throws Exception {
        // Results sit in the search tab's RecyclerView. The call returns once its room ids equal
        // the expected list in order, e.g. [1007, 1006, 1005] for 华强.
        BaseQuickAdapter<?, ?> list = adapter(fragment(main, SearchFragment.class).getView(), R.id.rl_content_layout);
        waitFor(() -> rooms(list).equals(rooms));
        return list;
    }

    @Test
    public void aKeywordIsKeptInHistoryNewestFirstAndSearchedOnTheSearchTab() throws Exception {
        main = startMain("深圳市");
        SearchActivity search = openFromHomeSearchBox();
        ((TextView) search.findViewById(R.id.search_key)).setText("华强");
        // Submitting both records the word in history and hands it to the search tab, as the
        // checks below show.
        search.findViewById(R.id.search_btn).performClick();

        assertTrue(search.isFinishing());
        searchUntil(Arrays.asList(1007L, 1006L, 1005L)); // 华强北小区
        SearchFragment tab = fragment(main, SearchFragment.class);
        assertTrue(tab.isVisible());
        assertEquals("华强", ((TextView) tab.getView().findViewById(R.id.search_key)).getText().toString());

        // A second word is searched so history holds two, which lets the order check tell newest
        // from oldest.
        search = openFromHomeSearchBox();
        ((TextView) search.findViewById(R.id.search_key)).setText("香蜜湖");
        search.findViewById(R.id.search_btn).performClick();
        searchUntil(Arrays.asList(1004L));

        // 香蜜湖 was searched after 华强 and comes first, so history is read newest first.
        assertEquals(Arrays.asList("香蜜湖", "华强"), historyWords());
        search = openFromHomeSearchBox();
        // The reopened screen shows each history word as one tag in the flow layout, in the same
        // order as the table.
        ViewGroup tags = search.findViewById(R.id.id_flowlayout);
        assertEquals(2, tags.getChildCount());
        assertNotNull(withText(tags.getChildAt(0), "香蜜湖"));
        assertNotNull(withText(tags.getChildAt(1), "华强"));
    }

    @Test
    public void aHistoryWordSearchesAgainAndClearingEmptiesHistory() throws Exception {
        // Seeded straight into the table before MainActivity starts, so the screen opens with two
        // tags already present.
        history().insert2(new SearchKeyBean(null, "华强", 1L));
        history().insert2(new SearchKeyBean(null, "香蜜湖", 2L));
        main = startMain("深圳市");

        SearchActivity search = openFromHomeSearchBox();
        ((View) withText(search.findViewById(R.id.id_flowlayout), "华强").getParent()).performClick(); // the tag
        searchUntil(Arrays.asList(1007L, 1006L, 1005L));

        search = openFromHomeSearchBox();
        // Nothing is cleared yet: key_delete only asks for confirmation in a dialog.
        search.findViewById(R.id.key_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks (for every later test) in a posted task
        // The newest dialog is that confirmation; confirming empties both the table and the shown
        // tags.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(historyWords().isEmpty());
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.id_flowlayout)).getChildCount());
    }
}
