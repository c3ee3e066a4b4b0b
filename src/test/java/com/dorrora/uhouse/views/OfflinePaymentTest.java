/*
 * Tests paying by bank transfer: PayDesActivity uploads a voucher picture and then commits it. One
 * test starts from an unpaid order, the other from an order whose voucher was refused. Before each
 * test a small file is written to a temporary folder and listed by a MediaStore provider, so the
 * image picker has that one picture to offer. The tests then read the server's sale records and
 * uploads to check the order's status, the newest voucher's fields, and that the uploaded bytes
 * equal the file's.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dorrora.uhouse.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** An offline bank transfer, its voucher uploaded and handed in with the order. */
@Config(qualifiers = "h1600dp")
public class OfflinePaymentTest extends OrderScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The provider answering MediaStore queries; its paths list is what the image picker can show.
     */
    private final DistributorRegistrationTest.Pictures pictures = new DistributorRegistrationTest.Pictures();
    private File voucher;

    @Before
    public void aTransferVoucherOnTheDevice() throws Exception {
        // Registering before each test sends MediaStore queries to pictures, which then lists the
        // voucher file added below.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, pictures);
        voucher = folder.newFile("transfer.jpg");
        // Known bytes are written so the upload stored by the server can be compared byte for byte
        // later.
        Files.write(voucher.toPath(), "bank transfer receipt".getBytes(StandardCharsets.UTF_8));
        pictures.paths.add(voucher.getPath());
    }

    /** Taps 上传凭证, picks the picture and waits for the upload to be answered. */
    private void uploadVoucher(PayDesActivity screen) throws Exception {
        click(screen, R.id.btn_upload);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The picker's start also sits in the plain started-activity queue. Popping it here lets a
        // later read of the next started activity return the success or order screen, not the
        // picker.
        shadowOf(screen).getNextStartedActivity();
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick.intent);
        // find searches depth first, so this takes the first ListView and, below, the first Button
        // under the picker's window.
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        // Position 0 is the only picture the provider lists.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        // The picker's result is handed back by hand; the upload then starts, and upload_img
        // showing marks it answered.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(() -> screen.findViewById(R.id.upload_img).getVisibility() == View.VISIBLE);
    }

    /** 提交 and 继续提交 in the confirmation. */
    private static void commit(PayDesActivity screen) {
        click(screen, R.id.btn_commit);
        // The confirmation's first text must be the question before confirm() accepts it.
        assertEquals("确认提交？", allTexts(dialog().findViewById(R.id.alert_tv)).get(0));
        confirm();
    }

    private static JsonObject lastVoucher(String saleUuid) {
        JsonArray vouchers = sale(saleUuid).getAsJsonArray("vouchers");
        // Takes the last voucher because a resubmission appends one; the refused order ends with
        // two.
        return vouchers.get(vouchers.size() - 1).getAsJsonObject();
    }

    @Test
    public void theUploadedVoucherIsHandedInWithTheOrder() throws Exception {
        // the unpaid order's pay screen, offline transfer
        OrderListActivity orders = orders(1, 1);
        row(orders.getWindow().getDecorView(), R.id.rl_content_layout, 0).findViewById(R.id.tv_pay_btn).performClick();
        PayListActivity pay = follow(orders, PayListActivity.class);
        settle(() -> text(pay, R.id.pay_time).startsWith("支付剩余时间"));
        // Row 3 is tapped to choose the payment method, and the pay button sits in row 4.
        row(pay.getWindow().getDecorView(), R.id.rl_content_layout, 3).performClick();
        row(pay.getWindow().getDecorView(), R.id.rl_content_layout, 4).findViewById(R.id.btn_pay).performClick();
        PayDesActivity screen = follow(pay, PayDesActivity.class);
        // ¥1426.98 reappears below as totalMoney 142698.0, the amount in hundredths.
        assertEquals("¥1426.98", text(screen, R.id.pay_price));
        assertEquals("SO202612160005", text(screen, R.id.order_id));

        commit(screen);
        // Committing before any upload only raises this toast; the upload comes next.
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());

        uploadVoucher(screen);
        commit(screen);
        // The success screen is started after the server answers, so its start is awaited before
        // following it.
        settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PayDesSuccessActivity success = follow(screen, PayDesSuccessActivity.class);
        assertEquals("提交成功", text(success, R.id.tv_status));
        assertEquals("付款凭证已提交，请等待审核", text(success, R.id.tv_des));

        // After a commit the order's status is 2400; in the list that status reads 等待审核.
        assertEquals("2400", status("sale-1001-05"));
        JsonObject handedIn = lastVoucher("sale-1001-05");
        // The voucher's transfervouch value is the key the upload was stored under, so the bytes
        // can be looked up by it.
        assertTrue(server.accounts.uploads.containsKey(handedIn.get("transfervouch").getAsString()));
        assertEquals("bank transfer receipt",
                new String(server.accounts.uploads.get(handedIn.get("transfervouch").getAsString()), StandardCharsets.UTF_8));
        assertEquals("142698.0", handedIn.get("totalMoney").getAsString());
        assertEquals("8300", handedIn.get("payMethod").getAsString());

        // 查看订单: my orders, where it waits for review
        click(success, R.id.btn_order);
        OrderListActivity mine = follow(success, OrderListActivity.class);
        // The list of six orders is awaited before row 0 is read.
        settle(() -> mine.orderAdapter.getData().size() == 6);
        assertEquals("等待审核", allTexts(row(mine.getWindow().getDecorView(), R.id.rl_content_layout, 0).findViewById(R.id.sale_status)).get(0));
    }

    @Test
    public void aRefusedVoucherIsUploadedAgainFromTheOrderList() throws Exception {
        OrderListActivity orders = orders(3, 1);
        View row = row(orders.getWindow().getDecorView(), R.id.rl_content_layout, 0);
        // The refused order comes first in this list and offers the upload button instead of pay.
        assertEquals("审核失败", allTexts(row.findViewById(R.id.sale_status)).get(0));
        row.findViewById(R.id.tv_upload_btn).performClick();
        PayDesActivity screen = follow(orders, PayDesActivity.class);

        uploadVoucher(screen);
        commit(screen);
        settle(() -> "2400".equals(status("sale-1001-04")));
        // Two vouchers now: the refused one and the one just handed in.
        assertEquals(2, sale("sale-1001-04").getAsJsonArray("vouchers").size());
        assertTrue(server.accounts.uploads.containsKey(lastVoucher("sale-1001-04").get("transfervouch").getAsString()));
        // the list reloads: waiting for review again
        settle(() -> "2400".equals(orders.orderAdapter.getData().get(0).getStatus()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Checks the view itself first, so a match at the root is returned without looking at
        // children.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            // Depth first over children in index order; the first match found is returned.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the tree is of the type, which a caller that uses the result
        // straight away turns into a NullPointerException.
        return null;
    }
}
