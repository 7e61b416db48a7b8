/*
 * Runs an SSDP search on a thread of its own. It sends an M-SEARCH for media renderers up to three
 * times and listens after each send until a three-second deadline or the first receive timeout.
 * For each new LOCATION it fetches the description over HTTP and reports the parsed device.
 * startBrowse, stopBrowse and release share the browsing and released flags and the socket field.
 * stopBrowse ends a search by clearing browsing and closing the socket, which unblocks a waiting
 * receive. A Wi-Fi multicast lock is held while the search runs.
 */
package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Xml;

import com.hpplay.sdk.source.browse.callback.ServiceCallback;
import com.hpplay.sdk.source.browse.model.BrowseDevice;
import com.hpplay.sdk.source.util.Logger;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The DLNA channel: media renderers found by an SSDP search on the LAN. Each answer names the
 * renderer's description document, which gives its name and maker; a renderer is reported once
 * per browse.
 */
public class DlnaBrowseAdapter extends BaseBrowseAdapter {
    private static final String TAG = "DlnaBrowseAdapter";
    /**
     * The standard SSDP multicast group and port that UPnP devices listen on.
     */
    private static final String SSDP_HOST = "239.255.255.250";
    private static final int SSDP_PORT = 1900;
    private static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";
    /**
     * With three rounds of up to three seconds each, a browse listens for roughly nine seconds,
     * plus any time spent fetching descriptions.
     */
    private static final int SEARCH_COUNT = 3;
    private static final int SEARCH_INTERVAL_MS = 3000;
    private static final int HTTP_TIMEOUT_MS = 3000;
    /**
     * How the entry was made: by browsing the LAN.
     */
    private static final int SOURCE_BROWSE = 1;

    /**
     * These fields are volatile because the search thread reads them while other threads write
     * them through stopBrowse and release.
     */
    private volatile Thread searchThread;
    private volatile MulticastSocket socket;
    private volatile boolean released;

    public DlnaBrowseAdapter(Context context, ServiceCallback callback, boolean disableSync) {
        super(context, callback, disableSync);
    }

    @Override
    public synchronized void startBrowse() {
        // A released adapter never restarts, and a second start while browsing is ignored.
        if (released || browsing) {
            return;
        }
        browsing = true;
        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                search();
            }
        }, TAG);
        searchThread.start();
    }

    @Override
    public synchronized void stopBrowse() {
        // Clearing browsing stops the loops and the callback guard. Closing the socket makes a
        // blocked receive throw, so the thread exits without waiting out its timeout.
        browsing = false;
        MulticastSocket s = socket;
        if (s != null) {
            s.close();
        }
        // The thread is not joined; it ends on its own, and its finally block frees the socket and
        // the lock.
        searchThread = null;
    }

    @Override
    public void release() {
        // released is set before stopping, so any startBrowse that runs after this line returns at
        // once.
        released = true;
        stopBrowse();
    }

    private void search() {
        WifiManager.MulticastLock lock = null;
        MulticastSocket own = null;
        // reported is local to one search, so a renderer that answers in several rounds is fetched
        // and reported once, keyed by its LOCATION URL.
        Set<String> reported = new HashSet<>();
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                lock = wifiManager.createMulticastLock(TAG);
                // The lock is not reference counted, so the single release in finally frees it.
                lock.setReferenceCounted(false);
                lock.acquire();
            }
            MulticastSocket s = new MulticastSocket();
            // own remembers this thread's socket, so finally closes it and clears the shared field
            // only if that field still holds it.
            own = s;
            socket = s;
            // The timeout makes receive give up when no answer arrives, which ends the round
            // early.
            s.setSoTimeout(SEARCH_INTERVAL_MS);
            // MX: 3 lets renderers spread their answers over up to three seconds, matching the
            // listening window.
            byte[] request = ("M-SEARCH * HTTP/1.1\r\n"
                    + "HOST: " + SSDP_HOST + ":" + SSDP_PORT + "\r\n"
                    + "MAN: \"ssdp:discover\"\r\n"
                    + "MX: 3\r\n"
                    + "ST: " + SEARCH_TARGET + "\r\n\r\n").getBytes("UTF-8");
            DatagramPacket requestPacket = new DatagramPacket(request, request.length, InetAddress.getByName(SSDP_HOST), SSDP_PORT);
            // One buffer is reused across receives. Each answer is decoded into a String before
            // the next receive, and a datagram longer than 2048 bytes is truncated.
            byte[] buffer = new byte[2048];
            for (int i = 0; i < SEARCH_COUNT && browsing; i++) {
                s.send(requestPacket);
                // A round that sends at t=0 stops receiving once a check finds the time at or past
                // t=3000 ms. A receive or fetch that is already running can push the round past
                // that.
                long end = System.currentTimeMillis() + SEARCH_INTERVAL_MS;
                while (browsing && System.currentTimeMillis() < end) {
                    DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                    try {
                        s.receive(response);
                    } catch (SocketTimeoutException e) {
                        // No answer for a whole timeout ends the round, so the next M-SEARCH goes
                        // out.
                        break;
                    }
                    String location = parseHeaders(new String(response.getData(), 0, response.getLength(), "UTF-8")).get("location");
                    // add returns false for a LOCATION already seen, which skips a repeat fetch.
                    // Because the LOCATION is recorded before the fetch, a failed fetch is not
                    // retried.
                    if (!TextUtils.isEmpty(location) && reported.add(location)) {
                        BrowseDevice device = readDescription(location);
                        // browsing is checked again because stopBrowse may have run during the
                        // HTTP fetch.
                        if (device != null && browsing && callback != null) {
                            callback.serviceAdded(device);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // a closed socket ends the search
            if (browsing) {
                Logger.exception(TAG, e);
            }
        } finally {
            if (own != null) {
                own.close();
            }
            // The shared field is cleared only if it still points to this search's socket.
            if (socket == own) {
                socket = null;
            }
            if (lock != null && lock.isHeld()) {
                lock.release();
            }
        }
    }

    /**
     * The headers of an SSDP answer, names in lower case.
     */
    static Map<String, String> parseHeaders(String message) {
        Map<String, String> headers = new HashMap<>();
        for (String line : message.split("\r?\n")) {
            int index = line.indexOf(':');
            // index > 0 also skips a line whose name is empty. When a header repeats, the later
            // line overwrites the earlier one.
            if (index > 0) {
                headers.put(line.substring(0, index).trim().toLowerCase(Locale.US), line.substring(index + 1).trim());
            }
        }
        return headers;
    }

    /**
     * The renderer that the description document at location describes; null when it can't be
     * read.
     */
    private BrowseDevice readDescription(String location) {
        HttpURLConnection connection = null;
        try {
            // Both the connect and each read are bounded by three seconds.
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            try {
                return parseDescription(location, in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A failed fetch is logged at debug level and skipped, so one bad renderer does not
            // end the search.
            Logger.debug(TAG, "readDescription " + location + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads friendlyName, manufacturer, modelName and UDN of the first device of the document.
     */
    static BrowseDevice parseDescription(String location, InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the document itself.
        parser.setInput(in, null);
        Map<String, String> extras = new HashMap<>();
        String tag = null;
        // tag holds the element last opened and is cleared on any end tag, so text that follows a
        // closed nested element is ignored until the next start tag.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
            } else if (event == XmlPullParser.TEXT && tag != null) {
                String text = parser.getText().trim();
                // Only the first non-empty text for each name is kept, so values found earlier in
                // the document win over later ones with the same name.
                if (!text.isEmpty() && !extras.containsKey(tag)
                        && ("friendlyName".equals(tag) || "manufacturer".equals(tag) || "modelName".equals(tag) || "UDN".equals(tag))) {
                    extras.put(tag, text);
                }
            }
        }
        // A description without a friendlyName yields no device.
        if (TextUtils.isEmpty(extras.get("friendlyName"))) {
            return null;
        }
        Uri uri = Uri.parse(location);
        BrowseDevice device = new BrowseDevice(BrowseDevice.TYPE_DLNA, SOURCE_BROWSE);
        device.setName(extras.get("friendlyName"));
        device.setIp(uri.getHost());
        // Uri.getPort returns -1 when the URL has no port, in which case 80, the HTTP default, is
        // used.
        device.setPort(uri.getPort() > 0 ? uri.getPort() : 80);
        // The location is added to the extras, so they hold up to five entries.
        extras.put("location", location);
        device.setExtras(extras);
        return device;
    }
}
