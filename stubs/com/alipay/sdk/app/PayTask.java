// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): only the members the app calls. Every
// payment answers "not paid" (resultStatus 4000); only a test's own call to setResultForTest gives
// another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String NOT_PAID = "resultStatus={4000};memo={};result={}";
    private static String result = NOT_PAID;

    public PayTask(Activity activity) {
    }

    /** Blocks in the real SDK; answers at once here. */
    public String pay(String orderInfo) {
        return result;
    }

    /** For tests only: the answer of later pay calls; null restores "not paid". */
    public static void setResultForTest(String answer) {
        result = answer != null ? answer : NOT_PAID;
    }
}
