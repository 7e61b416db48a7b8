package com.hpplay.happycast.localmusicplayer.utils;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * The music player's log: the pieces of a message (texts, states, queues) joined into one line.
 */
public class LogHelper {

    public static void d(String tag, Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object message : messages) {
            sb.append(message);
        }
        LePlayLog.d(tag, sb.toString());
    }
}
