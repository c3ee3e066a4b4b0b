/*
 * Exercises the categories tab, whose fragment is tagged "main_tab_3": groups on the left, the
 * chosen group's sub-groups on the right, and the goods list a sub-group opens. The second test
 * removes a field from the server's record of one group so that group's right pane fails and shows
 * a retry text. It then puts the field back on the same object and taps retry, checking that the
 * reload is for the group last tapped and not the first one.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.openMain;
import static com.dorrora.uhouse.views.MallScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.SolrBeanDto;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The "分类" tab: groups on the left, the chosen group's sub-groups on the right, a sub-group's goods. */
@Config(qualifiers = "h1600dp")
public class MallCategoriesTest extends AppTest {

    @Test
    public void categoryOpensItsGoodsList() throws Exception {
        MainActivity main = openMain(R.id.tab_class);
        View page = main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView();
        View right = page.findViewById(R.id.rl_content_layout_right);
        settle(() -> texts(right).contains("涂料"));
        // Before any tap, the right pane holds the first group's children, in the server's order.
        assertEquals(Arrays.asList("瓷砖", "涂料"), texts(right));

        click(page.findViewById(R.id.rl_content_layout), "家电");
        settle(() -> texts(right).contains("厨卫电器"));
        assertEquals("家电", ((TextView) page.findViewById(R.id.tv_class_right_title)).getText().toString());
        assertEquals(Arrays.asList("灯具", "厨卫电器"), texts(right));

        page.findViewById(R.id.rl_class_serach).performClick();
        // Reading the search screen's intent here takes it off the started-activity queue, so the
        // next read returns the goods list that the sub-group tap starts.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(right, "灯具");
        Intent list = shadowOf(main).getNextStartedActivity();
        // The goods list is built from this same intent, so the titles below are what it shows for
        // that categorysId.
        assertEquals("c-light", list.getStringExtra("categorysId"));
        SearchListActivity goods = Robolectric.buildActivity(SearchListActivity.class, list).setup().get();
        View screen = goods.getWindow().getDecorView();
        settle(() -> rows(screen, R.id.rl_content_layout).size() > 0);
        List<String> names = new ArrayList<>();
        for (Object row : rows(screen, R.id.rl_content_layout)) {
            // rows() gives the adapter's model objects, so titles come from SolrBeanDto rather
            // than from rendered views.
            names.add(((SolrBeanDto) row).getProdTitle());
        }
        assertEquals(Arrays.asList("LED 吸顶灯 24W", "LED 筒灯 5W"), names);
    }

    @Test
    public void theRightPanesRetryReloadsTheTappedGroup() throws Exception {
        MainActivity main = openMain(R.id.tab_class);
        View page = main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView();
        // progress_right is watched instead of the inner list because the loading and retry texts
        // it shows sit outside rl_content_layout_right.
        View right = page.findViewById(R.id.progress_right);
        settle(() -> texts(right).contains("涂料"));
        JsonObject light = server.mall.group("c-light");
        JsonElement picture = light.remove("picturepath"); // the 家电 group's children fail to load
        click(page.findViewById(R.id.rl_content_layout), "家电");
        settle(() -> texts(right).contains("点击重试"));
        // The field is restored on the very JsonObject the server holds, so the retried load
        // succeeds.
        light.add("picturepath", picture);
        click(right, "点击重试");
        // The loading text going away marks the retried load as done; the last assertion then
        // reads the inner list directly.
        settle(() -> !texts(right).contains("加载中…"));
        assertEquals("家电", ((TextView) page.findViewById(R.id.tv_class_right_title)).getText().toString());
        assertEquals(Arrays.asList("灯具", "厨卫电器"), texts(page.findViewById(R.id.rl_content_layout_right)));
    }
}
