/*
 * Robolectric tests of the house detail screen, built on HouseTest's helpers. A house is opened
 * either through the home tab's recommended list or directly with openHouse, and the test waits
 * until its details load. It then taps views with click and checks what the screen shows, or which
 * screen, dialog or WeChat share request the tap started. Screens the app starts are checked with
 * next or run with follow. The last helper finds the pager page on screen, so a tap lands on the
 * photo being shown.
 */
package com.dorrora.uhouse.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.UhouseAncillary;
import com.dorrora.uhouse.model.UhouseBedroomStatus;
import com.dorrora.uhouse.model.UhousePayMethod;
import com.dorrora.uhouse.views.GoodsImgActivity;
import com.dorrora.uhouse.views.HouseInfoActivity;
import com.dorrora.uhouse.views.LoginWecharActivity;
import com.dorrora.uhouse.views.MainActivity;
import com.dorrora.uhouse.views.MorePayListActivity;
import com.dorrora.uhouse.views.fragments.HomeChildIndexFragment;
import com.dorrora.uhouse.views.fragments.SearchFragment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A house's detail screen (opened from the rental home tab), its login gate, calling the agent, sharing, its photos. */
public class HouseDetailTest extends HouseTest {

    @Test
    public void aHouseFromTheHomeTabShowsItsDetailsRoomsAndNearbyHousesAndLeadsBackToTheSearchTab() throws Exception {
        MainActivity main = startMain("深圳市");
        View home = fragment(main, HomeChildIndexFragment.class).getView();
        BaseQuickAdapter<?, ?> recommended = adapter(home, R.id.rl_content_layout);
        // The recommended list loads asynchronously, so waitFor polls until its adapter has rows;
        // tapping earlier would find no row.
        waitFor(() -> recommended.getData().size() > 0);
        tapRow((RecyclerView) home.findViewById(R.id.rl_content_layout), 1); // the first recommended house, after the header row
        // follow checks that the app asked for HouseInfoActivity and starts it with that intent;
        // loaded then blocks until the title header has text.
        HouseInfoActivity house = loaded(follow(HouseInfoActivity.class));
        View screen = house.getWindow().getDecorView();

        assertEquals("福田花园3栋1201.3室1厅.主卧A", text(house, R.id.info_title));
        assertEquals("合租", text(house, R.id.info_type));
        assertEquals("2600.0元/月", text(house, R.id.info_price));
        // Each room is reduced to its title and checked-in value, so the whole list can be
        // compared as one list of strings.
        List<String> rooms = new ArrayList<>();
        for (Object room : adapter(screen, R.id.rl_room_layout).getData()) {
            rooms.add(((UhouseBedroomStatus) room).getTitle() + " " + ((UhouseBedroomStatus) room).getCheckedIn());
        }
        assertEquals(Arrays.asList("主卧A 0", "次卧B 2", "次卧C 1"), rooms);
        List<String> facilities = new ArrayList<>();
        for (Object facility : adapter(screen, R.id.rl_ancillary_layout).getData()) {
            facilities.add(((UhouseAncillary) facility).getName());
        }
        assertEquals(Arrays.asList("床", "衣柜", "书桌", "空调", "洗衣机", "冰箱", "热水器", "宽带", "燃气灶"), facilities);
        // This list uses the same view id as the home list but is looked up in this screen's decor
        // view, and it loads separately, hence its own wait.
        BaseQuickAdapter<?, ?> nearby = adapter(screen, R.id.rl_content_layout);
        waitFor(() -> nearby.getData().size() > 0);
        assertEquals(Arrays.asList(1012L, 1002L, 1001L), rooms(nearby)); // the rooms to let within 3 km of the flat

        layOut((RecyclerView) house.findViewById(R.id.rl_content_layout)); // scrolled down to the footer
        // The tap returns to the same MainActivity instance with its search fragment visible, and
        // the detail screen finishes.
        click(house.findViewById(R.id.more_house));
        next(MainActivity.class);
        assertTrue(fragment(main, SearchFragment.class).isVisible());
        assertTrue(house.isFinishing());
    }

    @Test
    public void morePayMethodsAndTheFlatsOtherRoomsOpenFromTheDetails() throws Exception {
        // openHouse takes room, condo and community ids and sends them as the extras the home and
        // search lists send.
        HouseInfoActivity house = openHouse(1001, 2001, 3001);

        click(house.findViewById(R.id.info_more_price));
        MorePayListActivity payMethods = follow(MorePayListActivity.class);
        List<String> rows = new ArrayList<>();
        // Each pay-method row becomes its method number and monthly rent, in adapter order.
        for (Object method : adapter(payMethods.getWindow().getDecorView(), R.id.rl_content_layout).getData()) {
            rows.add(((UhousePayMethod) method).getPaymentMethod() + " " + ((UhousePayMethod) method).getMonthlyRent());
        }
        assertEquals(Arrays.asList("1 260000.0", "2 252200.0", "4 239200.0"), rows);

        RecyclerView rooms = house.findViewById(R.id.rl_room_layout);
        // The room list must be laid out before getChildAt returns any row views.
        layOut(rooms);
        // Row 0 is the room already open, so its status view shows a fixed label instead of acting
        // as a link.
        assertEquals("当前房源", ((TextView) rooms.getChildAt(0).findViewById(R.id.other_status)).getText().toString());
        click(rooms.getChildAt(2).findViewById(R.id.other_status)); // 次卧C is let: nothing opens
        click(rooms.getChildAt(1).findViewById(R.id.other_status)); // 次卧B
        assertTrue(house.isFinishing()); // the new copy replaces this one
        HouseInfoActivity other = loaded(follow(HouseInfoActivity.class)); // opened by the room's uuid alone
        assertEquals("福田花园3栋1201.3室1厅.次卧B", text(other, R.id.info_title));
    }

    @Test
    public void aWholeFlatShowsNoRoomList() throws Exception {
        // Room 1004 in condo 2002 is let as a whole flat in the server's data.
        HouseInfoActivity house = openHouse(1004, 2002, 3002);

        assertEquals("整租", text(house, R.id.info_type));
        // The left info text is three labelled lines joined by newlines, in this order.
        assertEquals("房屋朝向：南\n房屋面积：68㎡\n楼层：6楼", text(house, R.id.info_left));
        // The room list is hidden through its parent container, not through the RecyclerView
        // itself, so the parent's visibility is checked.
        assertEquals(View.GONE, ((View) house.findViewById(R.id.rl_room_layout).getParent()).getVisibility());
    }

    @Test
    public void aVisitorOrAUserWithoutABoundPhoneIsSentToTheWeChatLoginToFavouriteBookOrHaggle() throws Exception {
        // The favourite, book and haggle buttons, each of which needs a logged-in user with a
        // bound phone.
        int[] gated = {R.id.ll_collect_btn, R.id.ll_look_btn, R.id.btn_haggle};
        HouseInfoActivity house = openHouse(1001, 2001, 3001);
        // As a visitor, each tap must start the WeChat login screen; next fails the test if any
        // other screen starts.
        for (int button : gated) {
            click(house.findViewById(button));
            next(LoginWecharActivity.class);
        }

        loginAs(USER);
        MyApplication.getInstance().getLoginResponse().getData().setBindStatus(0); // signed in with WeChat, no phone bound yet
        // A fresh detail screen is opened after the login state has changed.
        house = openHouse(1001, 2001, 3001);
        for (int button : gated) {
            click(house.findViewById(button));
            next(LoginWecharActivity.class);
        }
        // Neither round may have stored a favourite for the user on the server.
        assertTrue(server.lettings.favourites(USER).isEmpty());
    }

    @Test
    public void tappingAPhotoOpensTheViewerAtThatPhoto() throws Exception {
        HouseInfoActivity house = openHouse(1001, 2001, 3001);
        ConvenientBanner<?> banner = house.findViewById(R.id.vp_pager);
        ViewPager pages = banner.getViewPager();
        pages.setCurrentItem(1, false); // swiped to the second photo
        // Laying out the screen's list places the banner header, so shownPage can match a page's
        // left edge to the pager's scroll.
        layOut((RecyclerView) house.findViewById(R.id.rl_content_layout));
        click(shownPage(pages));

        GoodsImgActivity viewer = follow(GoodsImgActivity.class);
        ViewPager photos = viewer.findViewById(R.id.pager);
        // The viewer gets all three photos and opens at index 1, the page that was tapped; its
        // imgs extra holds the URLs in banner order.
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        assertEquals("https://img.rentals.example/rooms/1001-2.jpg", ((List<?>) viewer.getIntent().getSerializableExtra("imgs")).get(1));
        // Tapping the shown photo closes the viewer.
        click(shownPage(photos));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theCallButtonOpensTheDialerWithTheAgentsNumber() throws Exception {
        HouseInfoActivity house = openHouse(1001, 2001, 3001);

        click(house.findViewById(R.id.btn_phone));
        Dialog dialog = latestDialog();
        // The dialog's texts appear in view order: the agent's number, then the two buttons.
        assertEquals(Arrays.asList("13800000001", "取消", "呼叫"), texts(dialog));
        // Confirming starts ACTION_DIAL with a tel: URI, which opens the dialer with the number
        // filled in and places no call.
        click(dialog.findViewById(R.id.btn_confirm));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void shareSendsTheHouseAsAMiniProgramCardToAWeChatChat() throws Exception {
        HouseInfoActivity house = openHouse(1001, 2001, 3001);

        click(house.findViewById(R.id.iv_share));
        // The card is sent only after its thumbnail load ends, so sharedCard waits until request 0
        // has reached WeChat.
        SendMessageToWX.Req card = sharedCard(0);
        // WXSceneSession sends the card to a single chat rather than to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, card.scene);
        WXMiniProgramObject program = (WXMiniProgramObject) card.message.mediaObject;
        // The path carries the room, community and condo ids; ucCommunityId takes openHouse's
        // third argument and ubCondoUuid its second.
        assertEquals("pages/details/details?uuid=1001&ucCommunityId=3001&ubCondoUuid=2001", program.path);
        assertEquals("这家的房子真不错，你看看", card.message.title);
        // Only the presence of thumbnail bytes is checked, whatever the image load did.
        assertNotNull(card.message.thumbData);
    }

    /** The page of a pager that is on screen. */
    private static View shownPage(ViewPager pager) {
        // A pager lays its pages side by side, and the page on screen has its left edge at the
        // pager's scroll offset; for example, with 480 px pages and item 1 current, scrollX is 480
        // and the child whose left edge is 480 is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A PagerTitleStrip child is decoration rather than a page, so it is skipped even at
            // that offset.
            if (page.getLeft() == pager.getScrollX() && !(page instanceof android.support.v4.view.PagerTitleStrip)) {
                return page;
            }
        }
        // No child at the scroll offset means the pager has not been laid out, or no page is
        // current.
        throw new AssertionError("no page shown");
    }
}
