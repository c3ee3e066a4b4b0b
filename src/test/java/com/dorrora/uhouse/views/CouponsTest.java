/*
 * Robolectric tests of the my-coupons screen, which lists the user's coupons from the test server
 * in tabs for unused, used and expired ones. titles reads coupon titles from the adapter's data,
 * and shown reads the texts of a laid-out row; tests wait on the data before checking rows.
 * validity builds the expected date range from the server's coupon record, so the check does not
 * depend on the day the test runs.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.CouponListBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** My coupons by state (CouponsListActivity, which only the manifest starts). */
@Config(qualifiers = "h1600dp")
public class CouponsTest extends OrderScreenTest {

    private static String titles(CouponsListActivity coupons) {
        // Casts each adapter item to RowsEntity and joins the titles in list format, for example
        // "[满100减10]".
        List<String> out = new ArrayList<>();
        for (Object row : coupons.adapter.getData()) {
            out.add(((CouponListBean.DataEntity.RowsEntity) row).getCouponTitle());
        }
        return out.toString();
    }

    private static List<String> shown(CouponsListActivity coupons, int position) throws Exception {
        return texts(row(coupons.getWindow().getDecorView(), R.id.rl_content_layout, position));
    }

    @Test
    public void theTabsShowUnusedUsedAndExpiredCoupons() throws Exception {
        CouponsListActivity coupons = start(CouponsListActivity.class, intent(CouponsListActivity.class));
        // The four unused coupons arrive in this order, and the first row's texts are then checked
        // in full.
        settle(() -> "[满300减30, 华建建材 10元券, 满5000减300, 新人50元券]".equals(titles(coupons)));
        assertEquals("[¥, 30, 满300.0可用, 摩配券, 满300减30, " + validity("cp-1001-01") + ", 使用说明, 立即使用]", shown(coupons, 0).toString());
        assertEquals("厂商券", shown(coupons, 1).get(3));
        // 使用说明 unfolds the coupon's description
        row(coupons.getWindow().getDecorView(), R.id.rl_content_layout, 0).findViewById(R.id.tv_info).performClick();
        // The description shows only after the tv_info tap, so waiting for it proves the fold
        // opens.
        settle(() -> shown(coupons, 0).contains("全场通用，与限时抢购、套装、满赠同享"));

        // tv_pay switches to the used tab, which holds one coupon whose last text is 已使用.
        coupons.findViewById(R.id.tv_pay).performClick();
        settle(() -> "[满100减10]".equals(titles(coupons)));
        assertEquals("已使用", shown(coupons, 0).get(shown(coupons, 0).size() - 1));
        // tv_receipt switches to the expired tab, whose one coupon ends with 已过期.
        coupons.findViewById(R.id.tv_receipt).performClick();
        settle(() -> "[满200减20]".equals(titles(coupons)));
        assertEquals("已过期", shown(coupons, 0).get(shown(coupons, 0).size() - 1));
    }

    @Test
    public void unusedCouponsEndingWeeksAheadShowNoExpiringMark() throws Exception {
        CouponsListActivity coupons = start(CouponsListActivity.class, intent(CouponsListActivity.class));
        // Waits for all four unused coupons, then checks that im_out_time is GONE on every row.
        settle(() -> coupons.adapter.getData().size() == 4);
        for (int position = 0; position < 4; position++) {
            View row = row(coupons.getWindow().getDecorView(), R.id.rl_content_layout, position);
            assertEquals("row " + position, View.GONE, row.findViewById(R.id.im_out_time).getVisibility());
        }
    }

    /** The validity the coupon's row shows, from the stand-in's dates. */
    private static String validity(String uuid) {
        // Formats the start and end millis with the pattern yyyy.MM.dd in the JVM's default time
        // zone, joined as 有效期:start-end; an unknown uuid fails the test.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy.MM.dd");
        for (com.google.gson.JsonObject c : server.orders.coupons(USER)) {
            if (uuid.equals(c.get("uuid").getAsString())) {
                return "有效期:" + day.format(new java.util.Date(c.get("start").getAsLong())) + "-"
                        + day.format(new java.util.Date(c.get("end").getAsLong()));
            }
        }
        throw new AssertionError(uuid);
    }
}
