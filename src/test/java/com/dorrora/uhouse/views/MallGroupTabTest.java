/*
 * Checks a group's tab on the mall home, here the tab at pager position 2. Its header list shows
 * the group's sub-categories and its main list shows the brands of the chosen one. A tap on a
 * brand starts SearchListActivity carrying both the brand id and the chosen sub-category id.
 * page() finds the tab's fragment by its FragmentPagerAdapter tag, and brands() reads brand names
 * from the adapter's model rows.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.MallScreens.click;
import static com.dorrora.uhouse.views.MallScreens.openMain;
import static com.dorrora.uhouse.views.MallScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.BrandBean;
import com.dorrora.uhouse.model.OrganizationChildBean;
import com.dorrora.uhouse.views.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A group's tab of the mall home: its sub-categories, the brands of the one chosen, a brand's goods. */
@Config(qualifiers = "h1600dp")
public class MallGroupTabTest extends AppTest {

    @Test
    public void groupTabListsItsSubCategoriesAndTheirBrands() throws Exception {
        MainActivity main = openMain(R.id.tab_mall);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        View tabs = home.getView().findViewById(R.id.sliding_tab_layout);
        settle(() -> texts(tabs).contains("家具"));
        click(tabs, "家具");
        // The tab's fragment is created only after the tap, and its brands load after that, so
        // both are awaited.
        settle(() -> page(home) != null && brands(page(home).getView()).size() > 0);
        View tab = page(home).getView();

        List<String> subCategories = new ArrayList<>();
        // The header list rl_content_layout_header holds sub-categories, while rl_content_layout
        // holds brands.
        for (Object row : rows(tab, R.id.rl_content_layout_header)) {
            subCategories.add(((OrganizationChildBean.DataEntity.ListEntity) row).getPname());
        }
        assertEquals(Arrays.asList("沙发", "床具"), subCategories);
        // the first sub-category is chosen: its brands, each once
        assertEquals(Arrays.asList("栖木家居"), brands(tab));
        click(tab, "床具");
        settle(() -> brands(tab).size() == 2);
        // After choosing 床具 the list holds two brands, one of them also listed for 沙发.
        assertEquals(Arrays.asList("栖木家居", "眠舒"), brands(tab));

        click(tab, "眠舒");
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("b-mianshu", goods.getStringExtra("brandId"));
        // Both ids go to the goods list: the tapped brand and the sub-category chosen when it was
        // tapped.
        assertEquals("c-bed", goods.getStringExtra("categorysId"));
    }

    private static Fragment page(HomeFragment home) {
        // Position 2 is the third tab, after 首页 and 建材.
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
    }

    private static List<String> brands(View tab) {
        List<String> names = new ArrayList<>();
        for (Object row : rows(tab, R.id.rl_content_layout)) {
            // Names come from the adapter's BrandBean rows, not from rendered text.
            names.add(((BrandBean.DataEntity.RowsEntity) row).getBrandName());
        }
        return names;
    }
}
