package com.hpplay.sdk.source.zego.im;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the login token of a ZIM user on the phone: the claims (app id, user id, nonce, issue and
 * expiry time in seconds) as JSON, signed with HMAC-SHA256 under the server secret; the token is
 * "04" followed by the Base64 of the claims, a dot and the signature.
 */
public class TokenServerAssistant {

    public static class TokenInfo {
        public String data = "";
        public String error;
    }

    public static TokenInfo generateToken(long appId, String userId, String secret, int effectiveTimeInSeconds)
            throws Exception {
        TokenInfo info = new TokenInfo();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(secret) || effectiveTimeInSeconds <= 0) {
            info.error = "user id, secret and a positive lifetime are needed";
            return info;
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject()
                .put("app_id", appId)
                .put("user_id", userId)
                .put("nonce", new SecureRandom().nextInt())
                .put("ctime", now)
                .put("expire", now + effectiveTimeInSeconds);
        byte[] payload = claims.toString().getBytes(StandardCharsets.UTF_8);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal(payload);
        info.data = "04" + Base64.encodeToString(payload, Base64.NO_WRAP) + "."
                + Base64.encodeToString(signature, Base64.NO_WRAP);
        return info;
    }
}
