/*
 * Exercises MainActivity's house-search tab and the filter popups in its header. openSearchTab
 * switches to the tab and waits for the first page, and openPopup opens a popup from its header
 * button. searchAfter runs a choice and waits until the adapter holds a new data list, then reads
 * its room ids. openSearchTab fills the fields main, tab and list, and the other helpers read
 * them, so each test calls it first.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseSearchEntity;
import com.dorrora.uhouse.views.fragments.SearchFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The house-search tab of MainActivity and its four filter popups. */
public class SearchFragmentTest extends RentalScreensTest {
    private MainActivity main;
    private View tab;
    private BaseQuickAdapter<?, ?> list;

    /** MainActivity's search tab for the stored city, with its first page loaded. */
    private void openSearchTab() throws Exception {
        main = startMain("深圳市");
        main.findViewById(R.id.tab_search).performClick();
        tab = fragment(main, SearchFragment.class).getView();
        list = adapter(tab, R.id.rl_content_layout);
        // Returns only once the first page has rows, so later comparisons never run against an
        // empty list.
        waitFor(() -> list.getData().size() > 0);
    }

    /** Opens a filter popup from its header button; its content view. */
    private View openPopup(int button) {
        tab.findViewById(button).performClick();
        // Popups are not in the activity's view tree, so the content comes from the latest
        // PopupWindow the application recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Runs a choice that re-searches, and waits for the new first page. */
    private List<Long> searchAfter(Runnable choice) throws Exception {
        // Compared by reference. The wait ends when the adapter's data is replaced by another list
        // object, even one holding the same rooms, and an in-place change to the same list would
        // not end it.
        List<?> before = list.getData();
        choice.run();
        waitFor(() -> list.getData() != before);
        return rooms(list);
    }

    /**
     * Looks up the popup's RecyclerView by id, then taps the row at that position.
     */
    private static void tapRow(View popup, int recyclerId, int position) {
        tapRow((RecyclerView) popup.findViewById(recyclerId), position);
    }

    @Test
    public void listsTheCitysRoomsAndLoadsTheNextPage() throws Exception {
        openSearchTab();
        // Ten rows on the first page, newest id first; 1001 is not among them.
        assertEquals(Arrays.asList(1012L, 1011L, 1010L, 1009L, 1008L, 1007L, 1006L, 1005L, 1004L, 1002L), rooms(list));

        layOut((RecyclerView) tab.findViewById(R.id.rl_content_layout)); // scrolled to the end: the load-more row shows
        // The next page adds exactly one row, making eleven, and index 10 is that row: room 1001.
        waitFor(() -> list.getData().size() == 11);
        assertEquals(Long.valueOf(1001L), ((UhouseSearchEntity) list.getData().get(10)).getUbUuid());
    }

    @Test
    public void typeAndPriceNarrowTheList() throws Exception {
        openSearchTab();

        View type = openPopup(R.id.ll_type);
        assertEquals(Arrays.asList(1012L, 1011L, 1008L, 1004L), searchAfter(() -> tapRow(type, R.id.rl_content_layout, 2))); // 整租
        // The header label takes the text of the chosen row.
        assertEquals("整租", ((TextView) tab.findViewById(R.id.type_tv)).getText().toString());
        // Row 0 undoes the type filter, so the price search below runs over the whole city.
        searchAfter(() -> tapRow(openPopup(R.id.ll_type), R.id.rl_content_layout, 0)); // 不限

        View price = openPopup(R.id.ll_price);
        // 1500-2000 yuan, sent as 150000-200000
        assertEquals(Arrays.asList(1010L, 1005L), searchAfter(() -> tapRow(price, R.id.rl_content_layout, 2)));
        // The label keeps the yuan range as the row shows it, not the value the request carries.
        assertEquals("1500-2000", ((TextView) tab.findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void areaNarrowsToTheDevicesSurroundingsOrASubwayStation() throws Exception {
        // The device position is set before the tab opens. The wait below holds until
        // main.latitude is positive, so the location has reached MainActivity before 附近 is chosen.
        deviceAt(22.5400, 114.0550);
        openSearchTab();
        waitFor(() -> main.latitude > 0);

        View area = openPopup(R.id.ll_area);
        // Choosing 附近 only fills the range list; no search runs until a range is tapped, so this
        // tap is outside searchAfter.
        tapRow(area, R.id.rl_content_layout, 1); // 附近
        assertEquals(Arrays.asList(1012L, 1002L, 1001L), searchAfter(() -> tapRow(area, R.id.rl_content_layout_range, 0))); // 1K 米
        assertEquals("1000米", ((TextView) tab.findViewById(R.id.area_tv)).getText().toString());

        View subway = openPopup(R.id.ll_area);
        tapRow(subway, R.id.rl_content_layout, 2); // 地铁
        tapRow(subway, R.id.rl_content_layout_one, 1); // 2号线: its stations show
        RecyclerView stations = subway.findViewById(R.id.rl_content_layout_two);
        // Row 0 of the station list is 不限 for the whole line, giving five rooms; station row 15
        // then narrows them to three.
        assertEquals(Arrays.asList(1010L, 1009L, 1007L, 1006L, 1005L), searchAfter(() -> tapRow(stations, 0))); // 不限
        assertEquals(Arrays.asList(1007L, 1006L, 1005L),
                searchAfter(() -> tapRow(openPopup(R.id.ll_area), R.id.rl_content_layout_two, 15))); // 华强北
        assertEquals("华强北", ((TextView) tab.findViewById(R.id.area_tv)).getText().toString());
    }

    @Test
    public void moreFiltersByTagAndCheckInAndSortsByRent() throws Exception {
        openSearchTab();
        // Choices in this popup take effect together only when brand_sure is pressed, so the three
        // taps that follow are outside searchAfter.
        View more = openPopup(R.id.ll_more);
        // The chips of this flow layout appear only after the popup opens, so tapping waits until
        // it has children.
        waitFor(() -> ((ViewGroup) more.findViewById(R.id.id_flowlayout)).getChildCount() > 0);

        ((ViewGroup) more.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick(); // 近地铁
        ((ViewGroup) more.findViewById(R.id.status_flowlayout)).getChildAt(1).performClick(); // 可预定
        ((ViewGroup) more.findViewById(R.id.order_flowlayout)).getChildAt(0).performClick(); // 价格从低到高
        // near the subway and bookable, cheapest first
        assertEquals(Arrays.asList(1007L, 1002L, 1008L), searchAfter(() -> more.findViewById(R.id.brand_sure).performClick()));

        // 重置: the whole city again, newest first
        assertEquals(Long.valueOf(1012L), searchAfter(() -> openPopup(R.id.ll_more).findViewById(R.id.brand_clean).performClick()).get(0));
    }
}
