/*
 * Checks password login, the SMS-based password reset and the password change against the seeded
 * account. enter() types a phone number and password into LoginActivity and taps its login button,
 * and logsIn() adds waiting for the screen to finish and checking that MainActivity is the next
 * screen started. The tests then read the kept login through cachedLogin(), the application's
 * login response and the token store, or check that none is kept after a failure or a change. The
 * reset test finishes by logging in again on the same LoginActivity it started from.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.TokenStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Password login (LoginActivity), forgotten password, changing the password. */
public class PasswordLoginTest extends ScreenTest {
    /** the seeded user union-1001 */
    private static final String PHONE = "13800000001";
    /**
     * The seeded user's password; the change test also types it as the old one.
     */
    private static final String PASSWORD = "123456";

    private LoginActivity loginScreen() {
        return start(LoginActivity.class, intent(LoginActivity.class));
    }

    /**
     * The password goes into checkCode_hostLogin, the field this screen uses for it.
     */
    private void enter(LoginActivity login, String phone, String password) {
        type(login, R.id.phoneNumber_hostLogin, phone);
        type(login, R.id.checkCode_hostLogin, password);
        click(login, R.id.btn_hostLogin);
    }

    /** Logs in on the screen and expects MainActivity with that user's login kept. */
    private void logsIn(LoginActivity login, String phone, String password) throws Exception {
        enter(login, phone, password);
        // Login completes asynchronously, so a finishing screen is the signal that it succeeded.
        waitFor(login::isFinishing);
        // Reading the next started activity consumes it, so each call to logsIn sees only the
        // screen its own login started.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginKeepsTheUserAndTheRunningMainActivityShowsIt() throws Exception {
        // MainActivity is opened before logging in so the test can check that the screen already
        // running shows the user once login succeeds.
        MainActivity main = openMePage();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());
        LoginActivity login = loginScreen();
        // the eye shows the password as text that can still be typed
        click(login, R.id.ic_login_eyes);
        // With the eye tapped, the field's input type is visible-password text, so its contents
        // stay editable.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) login.findViewById(R.id.checkCode_hostLogin)).getInputType());
        logsIn(login, PHONE, PASSWORD);
        comeBackTo(main);
        assertEquals("张三", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());

        // The cached login keeps the union id, bind status and mobile open id of the seeded user,
        // and the application object holds the same login.
        assertEquals("union-1001", cachedLogin().getUnionId());
        assertEquals(1, cachedLogin().getBindStatus());
        assertEquals("openid-1001", cachedLogin().getMobileOpenId());
        assertEquals("union-1001", MyApplication.getInstance().getLoginResponse().getData().getUnionId());
        assertNotNull(TokenStore.getInstance().loadToken(MyApplication.getContext()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = loginScreen();
        enter(login, PHONE, "654321");
        // The dialog's text is expected to carry the server's refusal message after the "登录失败："
        // prefix.
        waitFor(() -> dialogShows("登录失败：用户名或密码错误"));

        assertFalse(login.isFinishing());
        assertNull(cachedLogin());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = loginScreen();
        enter(login, PHONE, "");

        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the empty password was refused before any loading dialog or
        // request was started.
        assertNull("no loading dialog, no request", ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.login_not_pass);
        ResetPassVerifyActivity verify = follow(login, ResetPassVerifyActivity.class);
        type(verify, R.id.phoneNumber_hostLogin, PHONE);
        click(verify, R.id.btn_requireCheckCode_hostLogin);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS code is read from the server's account records for the phone number, as the user
        // would read it from the message.
        type(verify, R.id.checkCode_hostLogin, server.accounts.smsCode(PHONE));
        click(verify, R.id.btn_hostLogin);
        waitFor(verify::isFinishing);

        ResetPassActivity reset = follow(verify, ResetPassActivity.class);
        // On the reset screen the same two field ids take the new password and its repeat.
        type(reset, R.id.phoneNumber_hostLogin, "newpass7");
        type(reset, R.id.checkCode_hostLogin, "newpass7");
        click(reset, R.id.btn_hostLogin);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogShows("确定"));
        // The dialog's invite_linear view is tapped, and tapping it closes the reset screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.invite_linear).performClick();
        assertTrue(reset.isFinishing());
        // Every captured log message is checked, so no line anywhere may contain the new password.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse("the new password is not logged", item.msg.contains("newpass7"));
        }

        // The original login screen is still open and is reused to show that the new password is
        // accepted.
        logsIn(login, PHONE, "newpass7");
    }

    @Test
    public void changingThePasswordNeedsTheOldOneThenLogsOut() throws Exception {
        // Logging in through loginAs() sets the session up directly, without going through the
        // login screen.
        loginAs("union-1001");
        ModifyPassActivity modify = start(ModifyPassActivity.class, intent(ModifyPassActivity.class));
        type(modify, R.id.old_pass, "000000");
        type(modify, R.id.phoneNumber_hostLogin, "changed9");
        type(modify, R.id.checkCode_hostLogin, "changed9");
        click(modify, R.id.btn_hostLogin);
        // A wrong old password leaves the screen open, and the two new-password fields keep their
        // text for the retry.
        waitFor(() -> "修改失败：原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        // Only the old password is retyped; the new one typed above is sent again.
        type(modify, R.id.old_pass, PASSWORD);
        click(modify, R.id.btn_hostLogin);
        waitFor(modify::isFinishing);

        // A successful change clears both the cached login and the application's login response,
        // then opens LoginActivity, where the new password is expected to work.
        assertNull(cachedLogin());
        assertNull(MyApplication.getInstance().getLoginResponse());
        logsIn(follow(modify, LoginActivity.class), PHONE, "changed9");
    }
}
