// Stands in for the Alipay SDK's PayTask: takes no payment; answers every order unpaid (resultStatus 6001) and a
// malformed one 4001, unless a test set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    // Only tests call this, e.g. with "9000" for a paid answer.
    public static void setAnswerForTest(String resultStatus) {
        answer = resultStatus;
    }

    public String pay(String orderInfo) {
        String status = orderInfo == null || !orderInfo.contains("out_trade_no=") ? "4001" : answer;
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
