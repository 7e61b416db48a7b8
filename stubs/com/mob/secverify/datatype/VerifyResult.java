/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the tokens of a completed verification. */
package com.mob.secverify.datatype;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResult {
    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }

    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            json.put("opToken", opToken);
            json.put("token", token);
            json.put("operator", operator);
        } catch (JSONException e) {
            // put only throws for non-finite numbers
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
