/*
 * Parses a payment result string into its status: the string is split on semicolons, and the
 * braced value of the part that starts with resultStatus= is kept.
 */
package com.pelratec.customer.pay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果串：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    /**
     * Starts as "", so an empty or unmatched string still yields a non-null status.
     */
    private String resultStatus = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Parts other than resultStatus= are ignored, and if several parts match, the last one
        // wins.
        for (String part : rawResult.split(";")) {
            int start = part.indexOf('{');
            // Taking the last closing brace keeps braces inside the value, e.g.
            // resultStatus={a{b}} gives a{b}.
            int end = part.lastIndexOf('}');
            // The status is the text inside the braces of its resultStatus={...} part.
            if (part.startsWith("resultStatus=") && start >= 0 && end > start) {
                resultStatus = part.substring(start + 1, end);
            }
        }
    }

    /**
     * Never null: "" when the result string has no status.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
