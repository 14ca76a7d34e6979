// Stand-in for the Alipay SDK's PayTask (billing): the members the app calls. There is no Alipay
// cashier here, so every payment answers unpaid (resultStatus 6001, no money taken). Test code
// alone may switch it to paid with setPaidForTests(true).
package com.alipay.sdk.app;

import android.app.Activity;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer paid (9000) for the order it is given. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public String getVersion() {
        return "stand-in";
    }

    /** Answers the way the cashier would: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        if (!paidForTests) {
            answer.put("resultStatus", "6001");
            answer.put("memo", "no Alipay cashier (stand-in): not paid");
            answer.put("result", "");
            return answer;
        }
        String order = orderInfo == null ? "" : URLDecoder.decode(orderInfo, StandardCharsets.UTF_8);
        String outTradeNo = field(order, "out_trade_no");
        answer.put("resultStatus", "9000");
        answer.put("memo", "");
        answer.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\","
                + "\"out_trade_no\":\"" + outTradeNo + "\",\"trade_no\":\"T" + outTradeNo + "\","
                + "\"total_amount\":\"" + field(order, "total_amount") + "\"}}");
        return answer;
    }

    /** A value of the order string, as key=value or "key":"value". */
    private static String field(String order, String key) {
        Matcher m = Pattern.compile("(?:^|[&{,\"])" + key + "\"?\\s*[=:]\\s*\"?([^\"&,}]*)").matcher(order);
        return m.find() ? m.group(1) : "";
    }
}
