package com.dorrora.uhouse.model;

import java.util.Map;

/**
 * Result of the Alipay SDK's PayTask.payV2, read from its result map (keys resultStatus, result
 * and memo). resultStatus "9000" means the payment succeeded; the server's asynchronous notice
 * remains the authority.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult() {
    }

    /**
     * Copies the three known keys; a null map or a missing key leaves the field null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if ("resultStatus".equals(key)) {
                resultStatus = entry.getValue();
            } else if ("result".equals(key)) {
                result = entry.getValue();
            } else if ("memo".equals(key)) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
