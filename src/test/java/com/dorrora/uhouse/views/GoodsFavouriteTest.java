/*
 * Checks the detail's favourite toggle through the tag the detail puts on iv_default_btn: null
 * before any toggle, "yes" once favourited, "no" after removal. The server's favourites list for
 * the user confirms each change. The texts of the last dialog carry the outcome message.
 */
package com.dorrora.uhouse.views;

import static com.dorrora.uhouse.views.GoodsDetailTest.openGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The favourite button of a good's detail. */
@Config(qualifiers = "h1600dp")
public class GoodsFavouriteTest extends AppTest {
    private static Object mark(GoodsInfoActivity detail) {
        return detail.findViewById(R.id.iv_default_btn).getTag();
    }

    /** The texts of the progress HUD shown last. */
    private static String hud() {
        // ShadowDialog records the dialogs shown; with none, "" is returned, so a contains() check
        // on the result just fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void favouritingAGoodTogglesAndIsKept() throws Exception {
        loginAs("union-1001");
        GoodsInfoActivity detail = openGoods("p-sofa-01", "s-sofa-01", "v-anju");
        assertNull(mark(detail));

        detail.findViewById(R.id.ll_default_btn).performClick();
        settle(() -> "yes".equals(mark(detail)));
        assertEquals(Arrays.asList("p-sofa-01"), server.cart.favourites("union-1001"));
        assertTrue(hud().contains("收藏成功"));

        // kept: the detail opened again shows it
        GoodsInfoActivity again = openGoods("p-sofa-01", "s-sofa-01", "v-anju");
        settle(() -> "yes".equals(mark(again)));

        again.findViewById(R.id.ll_default_btn).performClick();
        settle(() -> "no".equals(mark(again)));
        assertEquals(Collections.emptyList(), server.cart.favourites("union-1001"));
    }

    @Test
    public void favouritingWithoutALoginIsRefused() throws Exception {
        GoodsInfoActivity detail = openGoods("p-sofa-01", "s-sofa-01", "v-anju");

        detail.findViewById(R.id.ll_default_btn).performClick();
        // Without a login the refusal message is shown instead of a server change.
        settle(() -> hud().contains("收藏失败：请先登录"));
        // A refused toggle writes neither "yes" nor "no", so the tag stays null.
        assertNull(mark(detail));
    }
}
