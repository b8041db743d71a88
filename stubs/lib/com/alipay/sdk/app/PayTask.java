// Stand-in for the Alipay SDK (com.alipay.sdk, not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Runs an Alipay payment. No Alipay is reached here, so a payment ends unpaid, as when the user
 * cancels (resultStatus 6001); only a test may set it to answer paid (9000).
 */
public class PayTask {

    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** Makes later payments answer paid or, the default, unpaid. For tests only. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public String pay(String orderInfo) {
        return sPaid
                ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
