package com.hpplay.pay;

import java.util.Map;

/**
 * The result map an Alipay payment hands back: resultStatus ("9000" paid, "8000" being
 * confirmed, "6001" cancelled, ...), result and memo.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            resultStatus = result = memo = null;
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
