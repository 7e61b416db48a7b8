/*
 * Reads card bytes as trimmed UTF-8 text and parses it as a URI. Its encoded query is split on
 * "&", and each pair is split at its first "=", with both halves URI-decoded. The whole text is
 * returned as uri next to the map.
 */
package com.hpplay.sdk.source.browse.nfc;

import android.net.Uri;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the text of a receiver card into its link and the link's query parameters.
 */
public class NfcDataDecoder {

    public static class NfcData {
        public final String uri;
        public final Map<String, String> params;

        NfcData(String uri, Map<String, String> params) {
            this.uri = uri;
            this.params = params;
        }
    }

    /**
     * Throws IllegalArgumentException for a card with no text.
     */
    public static NfcData decode(byte[] data) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("nfc data is empty");
        }
        String text = new String(data, Charset.forName("UTF-8")).trim();
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(text);
        String query = uri.getEncodedQuery();
        if (query == null && !text.contains("://") && text.contains("=")) {
            // a bare "key=value&..." card
            query = text;
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                int index = pair.indexOf('=');
                // A pair with no "=" or with an empty key is skipped; "a=b=c" gives key "a" and
                // value "b=c".
                if (index <= 0) {
                    continue;
                }
                // When a key appears twice, the later value replaces the earlier one.
                params.put(Uri.decode(pair.substring(0, index)), Uri.decode(pair.substring(index + 1)));
            }
        }
        return new NfcData(text, params);
    }
}
