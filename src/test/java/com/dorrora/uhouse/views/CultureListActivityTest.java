/*
 * Opens the culture article list from the home tab's more link on a main screen started for 深圳市.
 * It checks that the list holds all six articles, newest first, and that tapping one starts
 * BannerWebActivity with that article's url, title and image in its extras.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseCulture;
import com.dorrora.uhouse.views.fragments.HomeChildIndexFragment;

import org.junit.Test;

/** The culture articles, opened from the home tab's "more". */
public class CultureListActivityTest extends RentalScreensTest {

    @Test
    public void listsAllArticlesNewestFirstAndOpensOneInTheWebScreen() throws Exception {
        MainActivity main = startMain("深圳市");
        fragment(main, HomeChildIndexFragment.class).getView().findViewById(R.id.culture_ll_more).performClick();
        CultureListActivity articles = start(CultureListActivity.class, nextStarted());
        BaseQuickAdapter<?, ?> list = adapter(articles.getWindow().getDecorView(), R.id.rl_content_layout);
        // The articles load asynchronously, so the counts are read only once data is present.
        waitFor(() -> list.getData().size() > 0);

        assertEquals(6, list.getData().size()); // the home tab shows the newest four
        assertEquals("周末社区读书会", ((UhouseCulture) list.getData().get(0)).getTitle());
        assertEquals("新租客入住指南", ((UhouseCulture) list.getData().get(5)).getTitle());

        // Position 4 is the fifth article, whose extras are checked below.
        tapRow((RecyclerView) articles.findViewById(R.id.rl_content_layout), 4);
        Intent web = nextStarted();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://rentals.example/culture/photo.html", web.getStringExtra("url"));
        assertEquals("春季租客摄影展", web.getStringExtra("title"));
        assertEquals("https://img.rentals.example/culture/photo.jpg", web.getStringExtra("img"));
    }
}
