/*
 * Checks the four targets of the share sheet opened from the recommend row: WeChat chat, WeChat
 * timeline, QQ and copy link. WXAPIFactory is reset before each test, so the first request a test
 * sends is at index 0 of sentRequests and sentShare can read requests by their order of sending.
 * Every share reopens the sheet from the row and taps an item in the newest dialog. The copied
 * link is read back from the clipboard service and the tips from ShadowToast.
 */
package com.dorrora.uhouse.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The share sheet of the "我的" tab's "推荐给好友" row. */
public class ShareSheetTest extends MeTabTest {

    @Before
    public void forgetShares() {
        WXAPIFactory.reset();
    }

    /** Opens the share sheet from the recommend row and taps one of its items. */
    private static void share(MainActivity main, int item) {
        click(main.findViewById(R.id.set_recommend_rl));
        click(latestDialog().findViewById(item));
    }

    /**
     * The request is not there as soon as the tap returns, so this waits for the list to grow past
     * index before reading it. The cast fails if some other request type was sent at that
     * position.
     */
    private static SendMessageToWX.Req sentShare(int index) throws Exception {
        // the thumbnail is loaded first (here it falls back to the app's share logo)
        settle(() -> WXAPIFactory.sentRequests().size() > index);
        return (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(index);
    }

    private static String clipboard() {
        CharSequence text = ((ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        // Null means nothing has been copied, which the visitor test checks for.
        return text == null ? null : text.toString();
    }

    @Test
    public void theSheetHandsTheWebPageToWeChatAndCopiesTheLink() throws Exception {
        loginAs(USER);
        MainActivity main = openMeTab();

        share(main, R.id.share_wechar);
        SendMessageToWX.Req chat = sentShare(0);
        // The chat item sends with the Session scene. The timeline item below must send the same
        // page with the Timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("https://homely.example/describes.html", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertEquals("Homely品质租房", chat.message.title);
        assertNotNull(chat.message.thumbData);

        // Second request since the reset, hence index 1.
        share(main, R.id.share_firend);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentShare(1).scene);

        share(main, R.id.share_copylink);
        assertEquals("https://homely.example/describes.html", clipboard());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqGetsTheLinkWhenItIsInstalledAndATipOtherwise() throws Exception {
        loginAs(USER);
        MainActivity main = openMeTab();
        // as on a device, starting what no app takes fails
        shadowOf(main.getApplication()).checkActivities(true);

        share(main, R.id.share_qq);
        // With activity checks on and no QQ activity registered, the share must show the install
        // tip and start nothing.
        assertEquals("请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registering an activity of the QQ package with a SEND filter for text/plain lets the
        // same tap resolve. The share then starts an ACTION_SEND intent aimed at that package,
        // carrying the link as EXTRA_TEXT.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(qq, send);

        share(main, R.id.share_qq);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("com.tencent.mobileqq", started.getPackage());
        assertEquals("https://homely.example/describes.html", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aVisitorCannotCopyTheLink() {
        // No loginAs here, so the user is a visitor. Copying must fail with the share-failed toast
        // and leave the clipboard empty.
        MainActivity main = openMeTab();

        share(main, R.id.share_copylink);
        assertNull(clipboard());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
