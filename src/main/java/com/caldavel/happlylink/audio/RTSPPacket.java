package com.caldavel.happlylink.audio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of one RTSP message as the receiver sent it, names matched without regard to case.
 */
public class RTSPPacket {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    /** Parses the first length characters of text: a start line, then "Name: value" lines up to a blank line. */
    public void parseRTSPPacket(String text, byte[] content, int length) {
        headers.clear();
        String[] lines = text.substring(0, Math.min(length, text.length())).split("\r\n");
        for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
        }
    }

    /** The value of the named header, or null when the message has none. */
    public String valueOfHeader(String name) {
        return headers.get(name.toLowerCase());
    }
}
