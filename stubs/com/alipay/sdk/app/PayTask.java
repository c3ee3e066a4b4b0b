package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android), which hands an order
 * string to the Alipay payment service and blocks until the user leaves it. There is no Alipay
 * service here: every payment answers "6001" (user cancelled, nothing paid) unless a test has set
 * another outcome with {@link #setNextResult(String)}, which applies to the next payment only.
 * The answer map has the SDK's keys: resultStatus, result and memo.
 */
public class PayTask {

    /** Status the SDK reports when the user backs out of the payment. */
    public static final String STATUS_CANCELLED = "6001";

    private static String nextResult;
    private static String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook: the resultStatus the next payV2 call answers (e.g. "9000" for paid, "4000" for
     * failed). It is used once; later calls answer "6001" again.
     */
    public static synchronized void setNextResult(String resultStatus) {
        nextResult = resultStatus;
    }

    /** Test hook: the order string handed to the last payV2 call, or null before any. */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    private static synchronized String takeResult(String orderInfo) {
        lastOrderInfo = orderInfo;
        String status = nextResult != null ? nextResult : STATUS_CANCELLED;
        nextResult = null;
        return status;
    }

    /**
     * Pays the order described by orderInfo. Like the SDK it is meant to run off the main thread;
     * showLoading has no effect here.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeResult(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        // no payment service answers here, so there is no signed payment answer to hand back
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户中途取消" : "");
        return result;
    }
}
