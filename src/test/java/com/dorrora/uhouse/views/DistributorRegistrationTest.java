/*
 * Robolectric test of the three-step distributor registration: identity details, then the business
 * licence, then the shop and its region, ending with one account on the test server. Pictures is a
 * MediaStore provider registered for the test, and picture writes a small file to a temporary
 * folder and adds its path, so the image picker lists those files. pickPhoto runs the picker for
 * one photo slot, hands its result back to the registration screen, and waits for that upload's
 * HUD. The final asserts compare each uploaded body with its file's bytes and check that a doubled
 * last tap sends one registration.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.customs.citythreelist.CityActivity;
import com.dorrora.uhouse.views.customs.citythreelist.ProvinceActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Distributor (shop) registration in three steps, with photos picked from the device's pictures. */
public class DistributorRegistrationTest extends ScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's pictures, as MediaStore lists them (newest first). */
    public static class Pictures extends ContentProvider {
        /**
         * Paths in the order they were added; query returns them in that order.
         */
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets all paths, whatever the uri, projection, selection or sort. DATE_ADDED
         * counts down from the size, so with four pictures front.jpg gets 4 and shop.jpg gets 1,
         * which keeps the cursor newest first.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[]{paths.get(i), paths.size() - i});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Each file's content includes its name, so the upload checks can tell the four files apart.
     */
    private File picture(Pictures pictures, String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        pictures.paths.add(file.getPath());
        return file;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a photo slot, picks the picture in the picker, and waits for the upload to be answered. */
    private void pickPhoto(Pictures pictures, RegisterInfoActivity screen, View slot, File picture, int uploadsBefore) throws Exception {
        // The slot's click starts the picker for a result, and idle lets the click handler run
        // before that intent is read.
        slot.performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick.intent);
        ListView list = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        // The picker's row is taken as the picture's index in paths, which matches the order the
        // cursor gives.
        int row = pictures.paths.indexOf(picture.getPath());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The first Button found in the picker confirms the choice.
        find(picker.getWindow().getDecorView(), Button.class).performClick();

        // Delivers the picker's result code and data to the screen as a returned activity result,
        // which starts the upload.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Shown HUDs stay in the shadow's list, so the count rises by one per answered upload;
        // uploadsBefore is the number of photos picked before this one.
        waitFor(() -> uploadsAnswered() == uploadsBefore + 1);
    }

    /** HUDs that showed an upload's "成功". */
    private static int uploadsAnswered() {
        int n = 0;
        // Counts every dialog shown so far in the test whose texts include 成功.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (allTexts(dialog.getWindow().getDecorView()).contains("成功")) {
                n++;
            }
        }
        return n;
    }

    private static View find(View view, Class<? extends View> type) {
        // Depth-first in child order: returns the view itself if it matches, else the first match
        // among its descendants, or null.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the first row of a region list. */
    private static void chooseFirst(Activity regionList) {
        ListView list = (ListView) find(regionList.getWindow().getDecorView(), ListView.class);
        // Clicks row 0 through its adapter view; idle lets the click start the next region list or
        // return the choice.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
    }

    @Test
    public void threeStepsWithPhotosSendOneDistributorAccount() throws Exception {
        Pictures pictures = new Pictures();
        // Registers Pictures under the MediaStore authority so that the picker's queries reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, pictures);
        File front = picture(pictures, "front.jpg");
        File back = picture(pictures, "back.jpg");
        File licence = picture(pictures, "licence.jpg");
        File shop = picture(pictures, "shop.jpg");
        // The phone number passed here is what the server's account record later holds as mobile.
        RegisterInfoActivity screen = start(RegisterInfoActivity.class, intent(RegisterInfoActivity.class)
                .putExtra("inviteCodeUuid", "invite-7").putExtra("phoneNum", "13700000007").putExtra("phonePass", "shop1234"));

        View one = screen.fragmentOne.getView();
        type(one, R.id.user_name, "李四");
        type(one, R.id.my_card, "110101199001011234");
        pickPhoto(pictures, screen, one.findViewById(R.id.upload_zheng), front, 0);
        pickPhoto(pictures, screen, one.findViewById(R.id.upload_fan), back, 1);
        click(screen, R.id.btn_next);

        View two = screen.fragmentTwo.getView();
        type(two, R.id.zhizhao_name, "李四");
        type(two, R.id.zhizhao_num, "91110101MA0000000X");
        pickPhoto(pictures, screen, two.findViewById(R.id.upload_img), licence, 2);
        click(screen, R.id.btn_next);

        View three = screen.fragmentThree.getView();
        type(three, R.id.shop_name, "李四便利店");
        type(three, R.id.shop_user, "李四");
        type(three, R.id.shop_phone, "13700000007");
        type(three, R.id.shop_info, "东华门大街1号");
        three.findViewById(R.id.address_sel).performClick();
        idle();
        // Each region list is started by the one before it; the three first rows give 北京市, 北京市 and
        // 东城区, whose codes 110000/110100/110101 the server record shows.
        ProvinceActivity provinces = follow(screen, ProvinceActivity.class);
        chooseFirst(provinces);
        CityActivity cities = follow(provinces, CityActivity.class);
        chooseFirst(cities);
        chooseFirst(follow(cities, CityActivity.class));
        assertEquals("北京市北京市东城区", ((TextView) three.findViewById(R.id.address)).getText().toString());
        pickPhoto(pictures, screen, three.findViewById(R.id.upload_img), shop, 3);
        // a second tap while the first is pending sends nothing more
        click(screen, R.id.btn_next);
        // This tap comes before the first registration is answered; the single account and the
        // absent duplicate toast show it sent nothing.
        click(screen, R.id.btn_next);
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        follow(screen, LoginActivity.class);
        assertEquals(1, server.accounts.distributorAccounts.size());
        JsonObject account = server.accounts.distributorAccounts.get(0).getAsJsonObject("userAccount");
        JsonObject org = server.accounts.distributorAccounts.get(0).getAsJsonObject("orgExtendDto");
        assertEquals("13700000007", account.get("mobile").getAsString());
        assertEquals("李四便利店", account.get("orgNname").getAsString());
        assertEquals("110101199001011234", org.get("idcard").getAsString());
        assertEquals("110000/110100/110101", org.get("province").getAsString() + "/" + org.get("city").getAsString()
                + "/" + org.get("county").getAsString());
        // Each upload body on the server matches its file's bytes, found by the path that the
        // account record holds.
        assertArrayEquals(Files.readAllBytes(front.toPath()), server.accounts.uploads.get(org.get("idcardFrontPath").getAsString()));
        assertArrayEquals(Files.readAllBytes(back.toPath()), server.accounts.uploads.get(org.get("idcardBackPath").getAsString()));
        assertArrayEquals(Files.readAllBytes(licence.toPath()), server.accounts.uploads.get(org.get("businessLincenseParh").getAsString()));
        assertArrayEquals(Files.readAllBytes(shop.toPath()), server.accounts.uploads.get(account.get("picturepath").getAsString()));
        // Waits half a second of real time and then runs the main looper, so an answer to a second
        // registration would have arrived and shown its toast before the check.
        Thread.sleep(500);
        idle();
        assertFalse(ShadowToast.showedToast("注册失败：该手机号已注册"));
    }
}
