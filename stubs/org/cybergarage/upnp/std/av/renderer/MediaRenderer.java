/* Stand-in for the CyberLink UPnP media renderer (not the vendor's code): a plain DLNA renderer on 127.0.0.1 that
 * announces nothing on the network (getLocation() is the description URL a search would answer). Its AVTransport
 * control hands a control point's SetAVTransportURI, Play, Pause, Stop and Seek to the app's UpnpStateChangeListener,
 * on the server's thread as the library does, and answers GetTransportInfo and GetPositionInfo with the play state
 * and progress that the app reports. */
package org.cybergarage.upnp.std.av.renderer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class MediaRenderer {
    private static final MediaRenderer INSTANCE = new MediaRenderer();

    private String friendlyName = "";
    private String playState = "STOPPED";
    private int durationMs;
    private int positionMs;
    private UpnpStateChangeListener stateChangeListener;
    private HttpServer server;

    public static MediaRenderer getInstance() {
        return INSTANCE;
    }

    public synchronized void setFriendlyName(String name) {
        friendlyName = name;
    }

    public synchronized String getFriendlyName() {
        return friendlyName;
    }

    public synchronized void setDlnaStateChangeListener(UpnpStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /** Transport state as UPnP names it: PLAYING, PAUSED_PLAYBACK, STOPPED. */
    public synchronized void updatePlayState(String state) {
        playState = state;
    }

    public synchronized void updatepProgress(int durationMs, int positionMs) {
        this.durationMs = durationMs;
        this.positionMs = positionMs;
    }

    public synchronized boolean start() {
        if (server != null) return true;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            return false;
        }
        server.createContext("/description.xml", exchange -> answer(exchange, 200, description()));
        server.createContext("/control", this::control);
        server.start();
        return true;
    }

    public boolean stop() {
        HttpServer running;
        synchronized (this) { // the server's stop waits for a request in hand, which takes this lock
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
        return true;
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    /** The device description's URL, or null while the renderer is stopped. */
    public synchronized String getLocation() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/description.xml";
    }

    private synchronized String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + friendlyName
                + "</friendlyName><serviceList><service><serviceType>urn:schemas-upnp-org:service:AVTransport:1"
                + "</serviceType><controlURL>/control</controlURL></service></serviceList></device></root>";
    }

    /** Runs one AVTransport action; the listener is called outside this renderer's lock. */
    private void control(HttpExchange exchange) throws IOException {
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPACTION")).replace("\"", "");
        action = action.substring(action.indexOf('#') + 1);
        String xml = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        UpnpStateChangeListener listener;
        synchronized (this) {
            listener = stateChangeListener;
        }
        String out = "";
        switch (action) {
            case "SetAVTransportURI": {
                String meta = element(xml, "CurrentURIMetaData");
                int type = meta.contains("audioItem") ? 101 : meta.contains("imageItem") ? 103 : 102;
                if (listener != null) listener.onPlayInfoCallback(type, element(xml, "CurrentURI").replace("&amp;", "&"));
                break;
            }
            case "Play":
                if (listener != null) listener.onstart();
                break;
            case "Pause":
                if (listener != null) listener.onPause();
                break;
            case "Stop":
                if (listener != null) listener.onStop();
                break;
            case "Seek": {
                String[] time = element(xml, "Target").split(":");
                int seconds = 0;
                for (String part : time) seconds = seconds * 60 + (int) Float.parseFloat(part.isEmpty() ? "0" : part);
                if (listener != null) listener.onSeek(seconds);
                break;
            }
            case "GetTransportInfo":
                synchronized (this) {
                    out = "<CurrentTransportState>" + playState + "</CurrentTransportState>"
                            + "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
                }
                break;
            case "GetPositionInfo":
                synchronized (this) {
                    // The reply holds only Track, TrackDuration and RelTime, fewer output
                    // arguments than the AVTransport service defines for GetPositionInfo, so a
                    // control point that reads TrackURI, AbsTime or the counters finds them
                    // missing.
                    out = "<Track>1</Track><TrackDuration>" + time(durationMs) + "</TrackDuration><RelTime>" + time(positionMs) + "</RelTime>";
                }
                break;
            default:
                // An action this renderer does not handle gets status 500 with an empty body,
                // whereas the CyberLink library answers a failed action with a SOAP fault that
                // carries a UPnP error code.
                answer(exchange, 500, "");
                return;
        }
        answer(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + "Response "
                + "xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">" + out + "</u:" + action + "Response></s:Body></s:Envelope>");
    }

    private static String time(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static String element(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end).trim();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
