package com.hpplay.sdk.source.utils;

import java.util.UUID;

/**
 * New ids for mirror and connect sessions.
 */
public class CreateUtil {

    /** A new session id: 32 hex digits. */
    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A new mirror stream path, unique per mirror. */
    public static String createMirrorUri() {
        return "/mirror/" + createSessionId();
    }
}
