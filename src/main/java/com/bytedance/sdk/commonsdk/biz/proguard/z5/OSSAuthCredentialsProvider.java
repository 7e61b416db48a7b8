/*
 * Holds one temporary storage credential and fetches a new one over HTTP when none is held or it
 * is near expiry. getFederationToken is the only public entry: it checks the cached token under
 * the object's lock and calls fetch when needed. fetch accepts only HTTP 200 and takes the fields
 * from either a "data" object or the JSON root. Failures of the request, its status or its JSON
 * come out as IOException, and the cached token then stays as it was.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.z5;

import com.hpplay.common.manager.ServerAddress;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Credential provider that fetches temporary upload credentials from the app's server at the given
 * URL, and keeps them until shortly before they expire.
 */
public class OSSAuthCredentialsProvider {
    /** Fetches anew this long before the credential expires. */
    private static final long REFRESH_MARGIN_MS = 5 * 60 * 1000;

    private final String tokenUrl;
    private Token token;

    public OSSAuthCredentialsProvider(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }

    /** Temporary credential: key id, key secret, security token, expiry (epoch ms). */
    public static final class Token {
        public final String accessKeyId;
        public final String accessKeySecret;
        public final String securityToken;
        public final long expiration;

        Token(String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.expiration = expiration;
        }
    }

    /** The current credential, fetched from the token URL when there is none or it is about to expire. */
    public synchronized Token getFederationToken() throws IOException {
        // With an expiration of 1,000,000 ms, a new fetch starts once the clock passes 700,000. An
        // expiration of 0, from a missing field, makes every call fetch again.
        if (token == null || System.currentTimeMillis() > token.expiration - REFRESH_MARGIN_MS) {
            // The method is synchronized, so concurrent callers wait here and a single fetch
            // serves them.
            token = fetch();
        }
        return token;
    }

    private Token fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.of(tokenUrl)).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            // Only 200 counts as success, so even 201 fails. The response body goes into the
            // message.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("credential request failed: HTTP " + status + " " + body);
            }
            JSONObject root = new JSONObject(body);
            // Accepts the fields either wrapped in "data" or at the top level.
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                data = root;
            }
            String keyId = data.optString("accessKeyId");
            String securityToken = data.optString("securityToken");
            // The key id and the security token are required, but a missing secret just becomes an
            // empty string.
            if (keyId.isEmpty() || securityToken.isEmpty()) {
                throw new IOException("credential answer without key or token: " + body);
            }
            // The server's expiration is in seconds and is stored in milliseconds, so 1700 becomes
            // 1,700,000.
            return new Token(keyId, data.optString("accessKeySecret"), securityToken,
                    data.optLong("expiration") * 1000);
        } catch (JSONException e) {
            // Converted so that callers need to handle only IOException.
            throw new IOException("credential answer is not JSON", e);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
