package com.torvalia.adsdk.lib.utils.ot;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests of the SDK, and its hidden strings. The key of the hidden strings is not at hand, so
 * {@link #decrypt} refuses (callers keep their own fallback).
 */
public class SeUtil {

    public static String decrypt(String hidden) throws Exception {
        throw new IllegalStateException("no key for the SDK's hidden strings");
    }

    /**
     * SHA-256 of the UTF-8 text, lower-case hex.
     */
    public static String sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
