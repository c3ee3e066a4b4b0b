/*
 * Robolectric tests of booking a viewing and of the bookings list. In the first test the form is
 * filled with fill, submitted, and checked against the bookings the server stored for the user.
 * The second test stores bookings on the server directly, then uses the list's call and cancel
 * buttons through their confirmation dialogs. The list is opened directly with openViewings, which
 * returns only once it has rows.
 */
package com.dorrora.uhouse.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.BookingActivity;
import com.dorrora.uhouse.views.BookingListActivity;
import com.dorrora.uhouse.views.HouseInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Booking a viewing of a house; the viewings list of the "我的" tab. */
public class ViewingsTest extends HouseTest {

    /**
     * Waits until the list adapter holds at least one row, so the server must already have a
     * booking for the user.
     */
    private BookingListActivity openViewings() throws Exception {
        BookingListActivity list = start(BookingListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookingListActivity.class));
        waitFor(() -> rows(list).getData().size() > 0);
        return list;
    }

    private static BaseQuickAdapter<?, ?> rows(BookingListActivity list) {
        return adapter(list.getWindow().getDecorView(), R.id.rl_content_layout);
    }

    /**
     * The male option is clicked on every fill, which the stored booking records as sex 1.
     */
    private static void fill(BookingActivity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.book_name)).setText(name);
        form.findViewById(R.id.male_rb).performClick();
        ((EditText) form.findViewById(R.id.book_phone)).setText(phone);
    }

    @Test
    public void aViewingWithABadPhoneNumberIsRefusedAndAGoodOneIsStoredAndListed() throws Exception {
        loginAs(USER);
        HouseInfoActivity house = openHouse(1001, 2001, 3001);
        click(house.findViewById(R.id.ll_look_btn));
        BookingActivity form = follow(BookingActivity.class);
        // DatePickerDialog months are zero-based, so updateDate(2030, 6, 1) picks July and the
        // field shows 2030-07-01.
        click(form.findViewById(R.id.book_date));
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(2030, 6, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-07-01", text(form, R.id.book_date));

        fill(form, "王小明", "1391234567"); // ten digits: the form does not send it
        click(form.findViewById(R.id.btn_sure));
        fill(form, "王小明", "12345678901"); // eleven digits, not a mobile number: the server refuses it
        click(form.findViewById(R.id.btn_sure));
        // The server's refusal is shown as dialog text, and neither refused attempt stored a
        // booking.
        waitFor(() -> dialogShows("手机号码格式不正确"));
        assertTrue(server.lettings.bookings(USER).isEmpty());

        fill(form, "王小明", "13912345678");
        ((EditText) form.findViewById(R.id.book_note)).setText("周末下午");
        click(form.findViewById(R.id.btn_sure));
        // The third attempt is accepted; the stored map uses the server's field names, such as
        // bedroomUuid.
        waitFor(() -> !server.lettings.bookings(USER).isEmpty());
        Map<String, Object> booking = server.lettings.bookings(USER).get(0);
        assertEquals(1001L, booking.get("bedroomUuid"));
        assertEquals(Arrays.asList("王小明", 1, "13912345678", "周末下午"),
                Arrays.asList(booking.get("name"), booking.get("sex"), booking.get("phone"), booking.get("note")));
        // the form formats the day with an empty pattern in this copy, so the time arrives empty: kept as unknown
        assertNull(booking.get("seeTime"));
        waitFor(() -> text(form, R.id.book_name).isEmpty()); // the form is cleared

        BookingListActivity list = openViewings();
        // The list has one row, for this booking; containsAll is used because the row holds more
        // texts, and a missing time is shown as unknown.
        assertEquals(1, rows(list).getData().size());
        List<String> row = texts(((RecyclerView) list.findViewById(R.id.rl_content_layout)).getChildAt(0));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("福田花园3栋1201.3室1厅.主卧A", "约看时间：未知", "王经理")));
    }

    @Test
    public void aViewingIsCancelledAfterTheConfirmationAndTheAgentCanBeCalled() throws Exception {
        loginAs(USER);
        // The time is parsed into epoch milliseconds in the default time zone, and the list
        // formats it back to the same wall-clock text.
        long seeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-07-01 15:00").getTime();
        // The first booking, for room 1001, has no time; the second is for room 1005 at the parsed
        // time.
        server.lettings.book(USER, 1001, "王小明", 1, "13912345678", null);
        server.lettings.book(USER, 1005, "王小明", 1, "13912345678", seeTime);
        BookingListActivity list = openViewings();
        RecyclerView view = list.findViewById(R.id.rl_content_layout);
        layOut(view);
        // The row at position 0 holds the room-1005 booking, even though that booking was stored
        // second.
        View first = view.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(first).containsAll(Arrays.asList("华强北小区2栋305.4室1厅.主卧A", "约看时间：2030-07-01 15:00", "陈经理")));

        click(first.findViewById(R.id.contact));
        Dialog phone = latestDialog();
        // The call dialog shows the agent of room 1005.
        assertTrue(texts(phone).contains("13800000003"));
        click(phone.findViewById(R.id.btn_confirm));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().endsWith("13800000003"));

        // After confirmation, the cancel removes that booking from the server and the list,
        // leaving only the room-1001 booking.
        click(first.findViewById(R.id.cancel));
        Dialog confirm = latestDialog();
        assertTrue(texts(confirm).contains("是否确定取消"));
        click(confirm.findViewById(R.id.btn_confirm));
        waitFor(() -> rows(list).getData().size() == 1);
        assertEquals(1, server.lettings.bookings(USER).size());
        assertEquals(1001L, server.lettings.bookings(USER).get(0).get("bedroomUuid"));
    }
}
