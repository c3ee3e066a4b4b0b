package com.dorrora.uhouse.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseCollectionInfo;
import com.dorrora.uhouse.views.BookingListActivity;
import com.dorrora.uhouse.views.CollectListActivity;
import com.dorrora.uhouse.views.HaggleListActivity;
import com.dorrora.uhouse.views.HouseInfoActivity;
import com.dorrora.uhouse.views.LoginWecharActivity;
import com.dorrora.uhouse.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Favouriting a house from its detail screen; the favourites list of the "我的" tab (and the other lists' login). */
public class FavouritesTest extends HouseTest {

    /**
     * Waits until the list has at least one row, so callers must have saved a favourite first, or
     * waitFor fails after 15 seconds.
     */
    private CollectListActivity openFavourites() throws Exception {
        CollectListActivity list = start(CollectListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectListActivity.class));
        waitFor(() -> adapter(list.getWindow().getDecorView(), R.id.rl_content_layout).getData().size() > 0);
        return list;
    }

    /**
     * Turns the rows into room uuids so they can be compared with the server's list; any row that
     * is not a UhouseCollectionInfo throws ClassCastException.
     */
    private static List<Long> favourites(BaseQuickAdapter<?, ?> list) {
        List<Long> rooms = new ArrayList<>();
        for (Object favourite : list.getData()) {
            rooms.add(((UhouseCollectionInfo) favourite).getBedroomUuid());
        }
        return rooms;
    }

    @Test
    public void aLoggedInUserFavouritesAndUnfavouritesAHouseAndTheListShowsIt() throws Exception {
        loginAs(USER);
        HouseInfoActivity house = openHouse(1001, 2001, 3001);
        View star = house.findViewById(R.id.iv_collect_btn);

        click(house.findViewById(R.id.ll_collect_btn));
        // The star is waited on rather than checked at once, because the favourite request answers
        // on another thread.
        waitFor(() -> "yes".equals(star.getTag()));
        assertTrue(dialogShows("收藏成功"));
        assertEquals(Collections.singletonList(1001L), server.lettings.favourites(USER));
        CollectListActivity list = openFavourites();
        BaseQuickAdapter<?, ?> rows = adapter(list.getWindow().getDecorView(), R.id.rl_content_layout);
        assertEquals(Collections.singletonList(1001L), favourites(rows));

        // opened again, the house shows as favourited; a tap takes it off the list
        house = openHouse(1001, 2001, 3001);
        View star2 = house.findViewById(R.id.iv_collect_btn);
        waitFor(() -> "yes".equals(star2.getTag()));
        click(house.findViewById(R.id.ll_collect_btn));
        waitFor(() -> "no".equals(star2.getTag()));
        assertTrue(dialogShows("已取消"));
        assertTrue(server.lettings.favourites(USER).isEmpty());
    }

    @Test
    public void aVisitorSignsInFromTheFavouriteGateAndTheSameDetailSavesIt() throws Exception {
        // loginAs is not called, so the first tap on the favourite button opens
        // LoginWecharActivity instead of saving.
        WXAPIFactory.setSignedInAccount(USER);
        HouseInfoActivity house = openHouse(1001, 2001, 3001);
        click(house.findViewById(R.id.ll_collect_btn));
        LoginWecharActivity login = follow(LoginWecharActivity.class);
        click(login.findViewById(R.id.rl_wechar));
        follow(WXEntryActivity.class);
        // The login screen finishing marks the end of the sign-in.
        waitFor(login::isFinishing);

        // Replays pause, stop, restart, start and resume on the same house screen, as when the
        // login screen closes over it. The second tap then comes from that same screen, not from a
        // new one.
        comeBackTo(house);
        View star = house.findViewById(R.id.iv_collect_btn);
        click(house.findViewById(R.id.ll_collect_btn));
        waitFor(() -> "yes".equals(star.getTag()));
        assertEquals(Collections.singletonList(1001L), server.lettings.favourites(USER));
    }

    @Test
    public void theListPagesAndDeletesAFavouriteAfterTheConfirmation() throws Exception {
        loginAs(USER);
        // Twelve favourites, rooms 1001 to 1012, two more than the first page of ten.
        for (long room = 1001; room <= 1012; room++) {
            server.lettings.favourite(USER, room);
        }
        CollectListActivity list = openFavourites();
        RecyclerView view = list.findViewById(R.id.rl_content_layout);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) view.getAdapter();
        // The first page holds the ten newest, 1012 down to 1003.
        assertEquals(Arrays.asList(1012L, 1011L, 1010L, 1009L, 1008L, 1007L, 1006L, 1005L, 1004L, 1003L), favourites(rows));

        // Laying out the list reaches its end, which loads the next page; 1002 and 1001 are added
        // at positions 10 and 11.
        layOut(view); // scrolled to the end: the next page loads
        waitFor(() -> rows.getData().size() == 12);
        assertEquals(Arrays.asList(1002L, 1001L), favourites(rows).subList(10, 12));

        click(view.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del_iv));
        Dialog confirm = latestDialog();
        assertTrue(texts(confirm).contains("是否确定删除"));
        assertEquals(12, server.lettings.favourites(USER).size()); // nothing is deleted before the confirmation
        click(confirm.findViewById(R.id.btn_confirm));
        // After the delete the list shows ten rows again, headed by 1011, and the server has 12 -
        // 1 = 11 favourites.
        waitFor(() -> rows.getData().size() == 10 && favourites(rows).get(0) == 1011L);
        assertEquals(11, server.lettings.favourites(USER).size());
        assertTrue(dialogShows("删除成功"));

        // The row now at position 0, room 1011, opens the detail screen with that room's uuid and
        // the ucUuid listed with it.
        tapRow(view, 0);
        Intent house = next(HouseInfoActivity.class);
        assertEquals(1011L, house.getLongExtra("uuid", 0));
        assertEquals(2006L, house.getLongExtra("ucUuid", 0));
    }

    @Test
    public void aVisitorsListsShowTheServersRefusal() throws Exception {
        // Each of the three lists gets the same check without a login: "请先登录" appears as a toast
        // and in the screen's visible texts.
        for (Class<? extends Activity> list : Arrays.asList(CollectListActivity.class, BookingListActivity.class, HaggleListActivity.class)) {
            Activity screen = start(list, new Intent(RuntimeEnvironment.getApplication(), list));
            waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(texts(screen.getWindow().getDecorView()).contains("请先登录"));
            // Reset so that the next list's wait cannot pass on the previous list's toast.
            ShadowToast.reset();
        }
    }
}
