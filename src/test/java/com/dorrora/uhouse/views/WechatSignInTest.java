/*
 * Drives WeChat sign-in from LoginWecharActivity. Tapping the WeChat button records an intent for
 * WXEntryActivity, and follow starts it, which is where the WXAPIFactory result comes back. The
 * outcome depends on what WXAPIFactory was set to: an unbound account is cached with bind status 0
 * and sent to RegisterActivity, a bound one is cached with status 1 and a token, and a cancel
 * keeps the login screen open. newUserOnRegisterScreen takes the unbound path to RegisterActivity,
 * where the SMS code from server.accounts binds PHONE.
 */
package com.dorrora.uhouse.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.junit.Test;

/** WeChat sign-in and binding a phone (RegisterActivity). */
public class WechatSignInTest extends ScreenTest {
    /**
     * Used both to request the code and to look it up again through server.accounts.smsCode.
     */
    private static final String PHONE = "13912345678";

    /** Taps the WeChat button; the WeChat stand-in answers through WXEntryActivity. */
    private void signInWithWechat(LoginWecharActivity login) {
        // The click only records an intent. follow asserts that it names WXEntryActivity and then
        // starts that screen.
        click(login, R.id.rl_wechar);
        follow(login, WXEntryActivity.class);
    }

    private RegisterActivity newUserOnRegisterScreen() throws Exception {
        LoginWecharActivity login = start(LoginWecharActivity.class, intent(LoginWecharActivity.class));
        signInWithWechat(login);
        // The login screen finishes once the result is handled; by then it has recorded the
        // RegisterActivity intent that follow reads.
        waitFor(login::isFinishing);
        return follow(login, RegisterActivity.class);
    }

    @Test
    public void newWechatUserIsSentToBindAPhone() throws Exception {
        // The Me tab opens with a city stored, and tapping the avatar there starts the login
        // screen.
        MainActivity main = openMePage();
        click(main, R.id.profile_avatar);
        LoginWecharActivity login = follow(main, LoginWecharActivity.class);

        signInWithWechat(login);
        waitFor(login::isFinishing);

        follow(login, RegisterActivity.class);
        // With no account set, WXAPIFactory.DEVICE_ACCOUNT is the one signed in, and bind status 0
        // means no phone is tied to it yet.
        assertEquals(WXAPIFactory.DEVICE_ACCOUNT, cachedLogin().getUnionId());
        assertEquals(0, cachedLogin().getBindStatus());
    }

    @Test
    public void boundWechatUserIsLoggedInAndTheMePageReloads() throws Exception {
        // Set before the Me tab opens, so the sign-in returns union-1001, an account cached with
        // bind status 1.
        WXAPIFactory.setSignedInAccount("union-1001");
        MainActivity main = openMePage();
        click(main, R.id.profile_avatar);
        LoginWecharActivity login = follow(main, LoginWecharActivity.class);

        signInWithWechat(login);
        waitFor(login::isFinishing);

        // No further screen is started: a bound user goes back to the Me tab rather than to
        // RegisterActivity.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(dialogShows("登录成功"));
        assertEquals("union-1001", cachedLogin().getUnionId());
        assertEquals(1, cachedLogin().getBindStatus());
        assertNotNull(TokenStore.getInstance().loadToken(MyApplication.getContext()));
        // The Me page shows the name loaded for union-1001, so it reloaded after the login.
        assertEquals("张三", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());
    }

    @Test
    public void cancelledWechatSignInStaysOnTheLoginScreen() throws Exception {
        // The next auth result is the user-cancel code, so the sign-in ends with 用户取消 and nothing
        // is cached.
        WXAPIFactory.setNextAuthResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        LoginWecharActivity login = start(LoginWecharActivity.class, intent(LoginWecharActivity.class));

        signInWithWechat(login);

        assertTrue(dialogShows("用户取消"));
        assertFalse(login.isFinishing());
        assertNull(cachedLogin());
    }

    @Test
    public void bindingWithTheSmsCodeLogsIn() throws Exception {
        RegisterActivity register = newUserOnRegisterScreen();
        type(register, R.id.phoneNumber_hostLogin, PHONE);
        click(register, R.id.btn_requireCheckCode_hostLogin);
        Button getCode = register.findViewById(R.id.btn_requireCheckCode_hostLogin);
        // Right after the tap the button is disabled and counts down from 60 seconds.
        assertFalse(getCode.isEnabled());
        assertEquals("60秒后重新获取", getCode.getText().toString());
        // The code is produced on request and read back from server.accounts rather than guessed.
        waitFor(() -> server.accounts.smsCode(PHONE) != null);

        type(register, R.id.checkCode_hostLogin, server.accounts.smsCode(PHONE));
        type(register, R.id.reg_phone_pass, "secret88");
        click(register, R.id.btn_hostLogin);
        // The screen finishes once binding succeeds; the cached login then keeps the device
        // account and shows bind status 1.
        waitFor(register::isFinishing);

        assertTrue(dialogShows("注册成功"));
        assertEquals(WXAPIFactory.DEVICE_ACCOUNT, cachedLogin().getUnionId());
        assertEquals(1, cachedLogin().getBindStatus());
        assertNotNull(TokenStore.getInstance().loadToken(MyApplication.getContext()));
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws Exception {
        RegisterActivity register = newUserOnRegisterScreen();
        type(register, R.id.phoneNumber_hostLogin, PHONE);
        click(register, R.id.btn_requireCheckCode_hostLogin);
        waitFor(() -> server.accounts.smsCode(PHONE) != null);
        // Picks a six-digit code that cannot match the real one: 200000 when the real code starts
        // with 1, otherwise 100000.
        String wrong = server.accounts.smsCode(PHONE).startsWith("1") ? "200000" : "100000";

        type(register, R.id.checkCode_hostLogin, wrong);
        type(register, R.id.reg_phone_pass, "secret88");
        click(register, R.id.btn_hostLogin);
        waitFor(() -> dialogShows("验证码错误"));

        assertFalse(register.isFinishing());
        // A failed bind leaves the cached login at status 0.
        assertEquals(0, cachedLogin().getBindStatus());
        // the code button counts down 60 s, then can be pressed again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After 60 s of looper time the countdown is over: the button is enabled and reads 获取验证码.
        Button getCode = register.findViewById(R.id.btn_requireCheckCode_hostLogin);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }
}
