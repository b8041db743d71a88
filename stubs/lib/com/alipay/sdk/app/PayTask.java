// Stand-in for the Alipay SDK (com.alipay.sdk, not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Runs an Alipay payment. No Alipay is reached here, so every payment ends unpaid, as when the
 * user cancels (resultStatus 6001).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
