/*
 * Walks the address screens reached from the checkout. It covers the list with setting a default,
 * deleting and picking, and the add/edit form with its province, city and district pickers.
 * saved() reads the user's addresses on the server and listed() reads the list adapter, in the
 * same label format, so each change can be checked on both sides. Each screen started by a tap is
 * brought up from the intent the screen before it recorded. The picked address is handed back to
 * the checkout by hand with receiveResult.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.model.AddressListBean;
import com.dorrora.uhouse.views.customs.citythreelist.CityActivity;
import com.dorrora.uhouse.views.customs.citythreelist.ProvinceActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The delivery addresses, from the checkout. */
@Config(qualifiers = "h1600dp")
public class AddressTest extends OrderScreenTest {

    /**
     * One unit of s-tile-02 is enough for the checkout to open and show its address row.
     */
    private ShoppingInfoActivity checkout() throws Exception {
        put("s-tile-02", 1);
        return checkOut(1);
    }

    /** The stand-in's addresses of the user, as "receiver default?". */
    private static List<String> saved() {
        List<String> out = new ArrayList<>();
        for (JsonObject a : server.orders.addresses(USER)) {
            // An sdefault of 0 marks the default address, which gets the suffix; any other value
            // gets none.
            out.add(a.get("receiver").getAsString() + (a.get("sdefault").getAsInt() == 0 ? " 默认" : ""));
        }
        return out;
    }

    private static List<String> listed(AddressListActivity list) {
        List<String> out = new ArrayList<>();
        for (AddressListBean.DataEntity a : list.adapter.getData()) {
            out.add(a.getReceiver() + (a.getSdefault() == 0 ? " 默认" : ""));
        }
        return out;
    }

    @Test
    public void theCheckoutsAddressesAreListedSetDefaultDeletedAndOnePicked() throws Exception {
        ShoppingInfoActivity checkout = checkout();
        checkout.findViewById(R.id.ll_add_address).performClick();
        // The list is started for a result, so the picked address reaches the checkout only
        // through the result passed back at the end.
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        AddressListActivity list = start(AddressListActivity.class, pick.intent);
        settle(() -> list.adapter.getData().size() == 2);
        assertEquals("[张三 默认, 李四]", listed(list).toString());
        assertEquals("[收件人：李四, 13900000002, 地址：广东省广州市天河区, 设为默认, 编辑, 删除]",
                allTexts(row(list.getWindow().getDecorView(), R.id.rl_content_layout, 1)).toString());

        // Setting the second address as default must move the mark both in the list and on the
        // server, leaving a single default.
        row(list.getWindow().getDecorView(), R.id.rl_content_layout, 1).findViewById(R.id.ll_default_btn).performClick();
        settle(() -> listed(list).toString().equals("[张三, 李四 默认]"));
        assertEquals("[张三, 李四 默认]", saved().toString());

        // Deleting asks first. The list drops to one only after confirm, and the remaining address
        // keeps the default mark.
        row(list.getWindow().getDecorView(), R.id.rl_content_layout, 0).findViewById(R.id.ll_delete_btn).performClick();
        assertEquals("是否确定删除", allTexts(dialog().findViewById(R.id.alert_tv)).get(0));
        confirm();
        settle(() -> list.adapter.getData().size() == 1);
        assertEquals("[李四 默认]", saved().toString());

        // the address picked goes back to the checkout
        row(list.getWindow().getDecorView(), R.id.rl_content_layout, 0).performClick();
        assertEquals(true, list.isFinishing());
        // The list's result code and intent are fed to the checkout, matched to its request by
        // pick.intent; the checkout then shows the picked receiver and region.
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("收件人：李四", text(checkout, R.id.tv_username));
        assertEquals("地址：广东省广州市天河区", text(checkout, R.id.tv_content));
    }

    @Test
    public void theFormRefusesAnEmptyReceiverAndTheHiddenPhonePatternRefusesEveryPhone() throws Exception {
        AddressListActivity list = start(AddressListActivity.class, intent(AddressListActivity.class));
        settle(() -> list.adapter.getData().size() == 2);

        // editing fills the form with the address
        row(list.getWindow().getDecorView(), R.id.rl_content_layout, 1).findViewById(R.id.ll_edit_btn).performClick();
        // Editing prefills name, phone, detail and region from the chosen address.
        AddressOperationActivity edit = follow(list, AddressOperationActivity.class);
        assertEquals("李四", text(edit, R.id.address_name));
        assertEquals("13900000002", text(edit, R.id.address_phone));
        assertEquals("天河路 385 号 12 楼", text(edit, R.id.address_des));
        assertEquals("广东省广州市天河区", text(edit, R.id.tv_region));

        list.findViewById(R.id.btn_add_address).performClick();
        AddressOperationActivity form = follow(list, AddressOperationActivity.class);
        type(form, R.id.address_phone, "13900000003");
        type(form, R.id.address_des, "深南大道 1 号");
        // Phone and detail are filled but the receiver is empty, so save stops at the receiver
        // check with its toast.
        click(form, R.id.btn_save);
        assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());

        // the region picker fills the region
        click(form, R.id.address_region);
        ProvinceActivity provinces = follow(form, ProvinceActivity.class);
        // Each choice starts the next level: provinces lead to cities, and a city leads to a
        // second CityActivity that lists its districts.
        choose(provinces, "广东省");
        CityActivity cities = follow(provinces, CityActivity.class);
        choose(cities, "深圳市");
        CityActivity districts = follow(cities, CityActivity.class);
        choose(districts, "福田区");
        assertEquals("广东省深圳市福田区", text(form, R.id.tv_region));

        // this copy's phone pattern is hidden ("0"): a real mobile number is refused with an empty message, nothing is sent
        type(form, R.id.address_name, "王五");
        click(form, R.id.btn_save);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // Lets any pending work run, so that the unchanged count of 2 shows nothing was saved.
        idle();
        assertEquals(2, server.orders.addresses(USER).size());
        assertEquals(false, form.isFinishing());
    }

    /**
     * Finds the adapter item equal to name, so the items must be equal strings. performItemClick
     * gets a freshly made row view, since the row may not be laid out. An absent name fails the
     * test.
     */
    private static void choose(Activity regionList, String name) {
        ListView list = find(regionList.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Depth-first search of the view tree. Returns the first ListView found, or null when there is
     * none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
