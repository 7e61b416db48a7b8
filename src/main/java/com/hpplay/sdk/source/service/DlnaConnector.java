/*
 * Connects to a DLNA renderer by fetching its device description over HTTP from the browsed
 * "location" extra. doConnect hands the response stream to parseControlUrls, which walks the XML
 * once and turns each control URL into an absolute one through resolve. An AVTransport URL is
 * required; the RenderingControl URL may be null and is passed to DlnaPlayer as it is.
 */
package com.hpplay.sdk.source.service;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.data.BrowseDevice;
import com.hpplay.sdk.source.player.DlnaPlayer;
import com.hpplay.sdk.source.util.Logger;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connects to a DLNA renderer: reads its description document (the browsed "location") for the
 * control URLs of its AVTransport and RenderingControl services.
 */
public class DlnaConnector extends CastDevice {
    private static final String TAG = "DlnaConnector";
    private static final int TIMEOUT_MS = 5000;

    @Override
    public int getLinkType() {
        return 3;
    }

    @Override
    protected int doConnect() throws Exception {
        BrowseDevice device = browseDevice(3);
        // A missing type-3 browse entry, missing extras and an empty location all count as
        // offline.
        String location = device == null || device.getExtras() == null ? null : device.getExtras().get("location");
        if (TextUtils.isEmpty(location)) {
            return IConnectListener.EXTRA_CONNECT_DEVICE_OFFLINE;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        String[] urls;
        // The stream is closed and the connection released even when parsing throws; the exception
        // then leaves doConnect.
        try (InputStream in = connection.getInputStream()) {
            urls = parseControlUrls(location, in);
        } finally {
            connection.disconnect();
        }
        if (urls[0] == null) {
            Logger.warn(TAG, "no AVTransport at " + location);
            return IConnectListener.EXTRA_CONNECT_DEVICE_OFFLINE;
        }
        DlnaPlayer dlnaPlayer = new DlnaPlayer(urls[0], urls[1]);
        dlnaPlayer.browseDevice = device;
        player = dlnaPlayer;
        return 0;
    }

    /**
     * {AVTransport control URL, RenderingControl control URL}, made absolute against URLBase or the
     * description's own address; an entry is null when the renderer lacks that service.
     */
    public static String[] parseControlUrls(String location, InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        String base = null;
        String serviceType = null;
        String controlUrl = null;
        // Slot 0 holds AVTransport and slot 1 holds RenderingControl; only the first matching
        // service of each kind is kept.
        String[] urls = new String[2];
        // Holds the most recently opened element. It is cleared at every end tag, so whitespace
        // text between elements is not assigned to the element that just closed.
        String tag = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
                if ("service".equals(tag)) {
                    // Each service block starts fresh, so a serviceType or controlURL from an
                    // earlier service cannot carry into this one.
                    serviceType = null;
                    controlUrl = null;
                }
            } else if (event == XmlPullParser.TEXT && tag != null) {
                String text = parser.getText().trim();
                if ("URLBase".equals(tag)) {
                    base = text;
                } else if ("serviceType".equals(tag)) {
                    serviceType = text;
                } else if ("controlURL".equals(tag)) {
                    controlUrl = text;
                }
            } else if (event == XmlPullParser.END_TAG) {
                // A service counts only when both its type and its control URL were read. For
                // example, "urn:schemas-upnp-org:service:AVTransport:1" matches ":AVTransport:".
                if ("service".equals(parser.getName()) && serviceType != null && controlUrl != null) {
                    if (serviceType.contains(":AVTransport:") && urls[0] == null) {
                        // Uses the URLBase text seen so far, else the description's own address.
                        // For example, a relative "ctl" against ".../dev/desc.xml" resolves to
                        // ".../dev/ctl".
                        urls[0] = resolve(TextUtils.isEmpty(base) ? location : base, controlUrl);
                    } else if (serviceType.contains(":RenderingControl:") && urls[1] == null) {
                        urls[1] = resolve(TextUtils.isEmpty(base) ? location : base, controlUrl);
                    }
                }
                tag = null;
            }
        }
        return urls;
    }

    private static String resolve(String base, String path) throws Exception {
        // A control URL that already has a scheme is kept as given; anything else is resolved with
        // java.net.URL's relative rules.
        if (Uri.parse(path).getScheme() != null) {
            return path;
        }
        return new URL(new URL(base), path).toString();
    }
}
