/*
 * Tests the delivery screen of a shipped order, reached from the order list's logistics button or
 * started directly with a saleId extra. Each delivery row shows its bill number and goods and
 * holds a nested photo list. A photo starts LogisticsImgActivity with all of that bill's pictures
 * and the tapped index. The empty case routes the logistics endpoint to an empty list, so the
 * screen shows its no-data text.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorrora.uhouse.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.ApiServer;

/** The delivery of a shipped order: its delivery bills with their goods and photos. */
@Config(qualifiers = "h1600dp")
public class LogisticsTest extends OrderScreenTest {

    @Test
    public void aShippedOrderShowsItsDeliveriesAndTheirPhotos() throws Exception {
        OrderListActivity orders = orders(2, 2);
        row(orders.getWindow().getDecorView(), R.id.rl_content_layout, 1).findViewById(R.id.tv_logistics_btn).performClick();
        LogisticsListActivity logistics = follow(orders, LogisticsListActivity.class);
        // The order row passes its sale id to the delivery screen.
        assertEquals("sale-1001-01", logistics.getIntent().getStringExtra("saleId"));
        // The screen's adapter is read directly; this sale has two delivery bills.
        settle(() -> logistics.adapter.getData().size() == 2);

        View first = row(logistics.getWindow().getDecorView(), R.id.rl_content_layout, 0);
        View second = row(logistics.getWindow().getDecorView(), R.id.rl_content_layout, 1);
        settle(() -> texts(first).size() > 1 && texts(second).size() > 1);
        assertEquals("[发货单号：, DB202612020001, 真皮单人沙发 棕色, ¥2199.00, x1]", texts(first).toString());
        assertEquals("[发货单号：, DB202612020002, LED 筒灯 5W 单只, ¥19.90, x4]", texts(second).toString());
        // The first bill carries two photos, the second one.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.rl_logistics_layout)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) second.findViewById(R.id.rl_logistics_layout)).getAdapter().getItemCount());

        // a photo opens the viewer on it
        row(first, R.id.rl_logistics_layout, 1).performClick();
        Intent viewer = next(logistics, LogisticsImgActivity.class);
        @SuppressWarnings("unchecked")
        List<String> images = (List<String>) viewer.getSerializableExtra("imgs");
        // The expected URL, the first bill's second picture, is read from the server's sale data
        // rather than written out.
        assertEquals(sale("sale-1001-01").getAsJsonArray("bills").get(0).getAsJsonObject().getAsJsonArray("pictures").get(1).getAsString(),
                images.get(1));
        assertEquals(1, viewer.getIntExtra("position", -1));
        LogisticsImgActivity photos = start(LogisticsImgActivity.class, viewer);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // a single tap on the photo shown closes the viewer
        View photo = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // A single tap counts only once the double-tap timeout passes without a second tap, so the
        // clock is moved past it before checking that the viewer finishes.
        idleFor(ViewConfiguration.getDoubleTapTimeout() + 100);
        assertTrue(photos.isFinishing());
    }

    @Test
    public void anOrderWithNoDeliveriesSaysSo() throws Exception {
        // The wildcard matches any sale id, and each such call gets a successful reply with an
        // empty list.
        server.route("uhouse-server-ext/v1/deliverBill/getLogisticsData/*", call -> ApiServer.mallOk(new ArrayList<>()));
        LogisticsListActivity logistics = start(LogisticsListActivity.class,
                intent(LogisticsListActivity.class).putExtra("saleId", "sale-1001-01"));
        settle(() -> texts(logistics.findViewById(R.id.progress)).contains("暂无数据"));
    }
}
