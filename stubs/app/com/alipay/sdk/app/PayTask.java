// Stand-in for the Alipay SDK (com.alipay.sdk, not served by the registry): a billing stand-in that never pays.
// payV2 answers as when the user leaves the Alipay cashier: resultStatus "6001" (user cancelled), so the order
// stays unpaid on the server.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
