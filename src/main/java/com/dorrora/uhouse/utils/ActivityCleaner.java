package com.dorrora.uhouse.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;

import java.util.regex.Pattern;

/**
 * 账号页面的小工具：手机号校验，以及"获取验证码"按钮的倒计时。
 * The countdown is static and holds its button (and so the screen); screens release it when they
 * close (cancelCountDown, or finishAll / clear / clearAll / release from onDestroy).
 */
public class ActivityCleaner {

    /** 中国大陆手机号：1 开头的 11 位数字，第二位 3-9 */
    private static final Pattern MAINLAND_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 其他国家/地区：5 到 15 位数字 */
    private static final Pattern OTHER_PHONE = Pattern.compile("^\\d{5,15}$");

    private static CountDownTimer timer;
    private static Button countButton;
    private static String countGetText;

    private ActivityCleaner() {
    }

    /**
     * countryCode is "+86" (or "86", or empty) for mainland numbers: 11 digits starting with 13-19.
     */
    public static boolean isPhoneNumber(String countryCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String code = countryCode == null ? "" : countryCode.replace("+", "").trim();
        if (code.length() == 0 || "86".equals(code)) {
            return MAINLAND_MOBILE.matcher(phone).matches();
        }
        return OTHER_PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneValid(String countryCode, String phone) {
        return isPhoneNumber(countryCode, phone);
    }

    public static boolean isValidPhone(String countryCode, String phone) {
        return isPhoneNumber(countryCode, phone);
    }

    /**
     * Disables the button and shows "N" + regetText (e.g. "59秒后重新获取") every intervalSeconds
     * for totalSeconds; then the button is enabled again with getText. Starting a new countdown
     * ends the one before.
     */
    public static void startCountDown(final Button button, final String getText, final String regetText,
                                      int totalSeconds, int intervalSeconds) {
        cancelCountDown();
        countButton = button;
        countGetText = getText;
        button.setEnabled(false);
        button.setText(totalSeconds + regetText);
        timer = new CountDownTimer(totalSeconds * 1000L, Math.max(1, intervalSeconds) * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + regetText);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(getText);
                if (countButton == button) {
                    timer = null;
                    countButton = null;
                    countGetText = null;
                }
            }
        };
        timer.start();
    }

    public static void startCountdown(Button button, String getText, String regetText,
                                      int totalSeconds, int intervalSeconds) {
        startCountDown(button, getText, regetText, totalSeconds, intervalSeconds);
    }

    /**
     * Stops the countdown and gives the button back its first text, so the code can be asked for
     * again at once.
     */
    public static void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        if (countButton != null) {
            countButton.setEnabled(true);
            countButton.setText(countGetText);
        }
        timer = null;
        countButton = null;
        countGetText = null;
    }

    public static void cancelCountdown() {
        cancelCountDown();
    }

    /**
     * Called from a screen's onDestroy: stops a countdown whose screen is closing, so the static
     * timer no longer holds it. A countdown on a screen still open keeps running.
     */
    public static void release() {
        if (countButton == null) {
            timer = null;
            return;
        }
        Activity owner = findActivity(countButton.getContext());
        if (owner == null || owner.isFinishing() || owner.isDestroyed()) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            countButton = null;
            countGetText = null;
        }
    }

    public static void finishAll() {
        release();
    }

    public static void clear() {
        release();
    }

    public static void clearAll() {
        release();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
