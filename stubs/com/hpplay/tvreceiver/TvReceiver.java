/*
 * Stand-in for a TV (or box) running the casting receiver (not the vendor's code). It plays nothing and renders
 * nothing: it listens on 127.0.0.1, answers the casting SDK's HTTP/RTSP cast messages as a receiver does, keeps
 * what it got (the pushed media's URL, type, start position and photo bytes; mirroring session start and stop;
 * play/pause/seek/volume/stop; pass-through messages, POST /passthrough; the legacy remote's keys, POST /app_yaokong, whose link it
 * says it takes) and reports its state back (GET /scrub, /server-info, the status of each answer).
 * As a dongle it also serves the remote-control link on the same port (binary frames: a 4-byte length of the whole
 * frame, a type byte, the body): it keeps its name, resolution and screen trim, answers their queries, its device info
 * and an upgrade check (the firmware offered by offerFirmware, as its upgrade server would, else none newer), installs the
 * offered firmware on the upgrade command, and records every command as a request of method "CONTROL" and route "/<type>";
 * it shows its QR code (dongleCode()).
 * As a plain DLNA renderer (DMR) it describes itself and takes AVTransport actions, reading a pushed live stream (see below).
 * On a network it can announce itself over mDNS (Bonjour) as an AirPlay-style receiver (advertise()).
 * A sender's reverse connection (POST /reverse, Upgrade: PTTH/1.0) is switched (101) and kept as its session's event
 * channel: first its connect message (POST /passthrough?type=4: a TV, plat 100, and in "sm" the optional features it
 * has, "69,1" the mirror's video mode where setVideoMode gave it), then each change of the play state that a request of
 * that session makes, as a POST /event.
 * Outside the phone's network it is reached through the cast cloud stand-in (goOnline), whose relayed commands it keeps;
 * told to play a mirror (type 2) there, it enters the RTC room of its uid (the ZEGO stand-in) until told to stop, and
 * each stream published there starts (RECORD /<stream>, protocol ZEGO) and ends (TEARDOWN) its mirroring.
 * Its app service (/www.hpplay.com.cn/tv/app/) lists the TV's apps, launches them, installs an APK from a URL, uninstalls.
 */
package com.hpplay.tvreceiver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TvReceiver implements Closeable {
    public static final String STATE_IDLE = "idle";
    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSED = "paused";
    public static final String STATE_STOPPED = "stopped";
    private static final int VOLUME_STEP = 10;

    /** One request as the receiver got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String protocol;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        Request(String method, String path, String protocol) {
            this.method = method;
            this.path = path;
            this.protocol = protocol;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        /** The value of a query parameter of the path, or null. */
        public String query(String name) {
            int q = path.indexOf('?');
            if (q < 0) return null;
            for (String pair : path.substring(q + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) return kv.length > 1 ? kv[1] : "";
            }
            return null;
        }

        public String route() {
            int q = path.indexOf('?');
            return q < 0 ? path : path.substring(0, q);
        }

        @Override
        public String toString() {
            return method + " " + path;
        }
    }

    private final ServerSocket server;
    private final String name;
    private final List<Request> requests = new ArrayList<>();
    private String state = STATE_IDLE;
    private String mediaType;
    private String mediaUrl;
    private byte[] photo;
    private float startPosition;
    private float position;
    private float duration;
    private long playingSince;
    private int volume = 50;
    private boolean mirroring;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private volatile boolean closed;
    private String dongleName;
    private int resolution;
    private byte[] bounds = new byte[4];
    private int language;
    private String firmware = "1.0.0";
    private String offeredFirmware;
    private boolean videoMode;
    private String firmwareNotes = "";
    private javax.jmdns.JmDNS mdns;
    /** The event channels of the sessions that opened one (POST /reverse), by session id. */
    private final Map<String, OutputStream> eventChannels = new LinkedHashMap<>();
    /** The uid it is online under at the cast cloud (goOnline), or null. */
    private String cloudUid;

    private TvReceiver(ServerSocket server, String name) {
        this.server = server;
        this.name = name;
        this.dongleName = name;
    }

    /** Starts a receiver of this name on a free port of 127.0.0.1. */
    public static TvReceiver start(String name) throws IOException {
        TvReceiver receiver = new TvReceiver(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")), name);
        Thread accept = new Thread(receiver::acceptLoop, "tv-receiver-" + receiver.getPort());
        accept.setDaemon(true);
        accept.start();
        return receiver;
    }

    /** Starts a dongle on its fixed link port of 127.0.0.1 (the port that its app's socket link names). */
    public static TvReceiver start(String name, int port) throws IOException {
        TvReceiver receiver = new TvReceiver(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")), name);
        Thread accept = new Thread(receiver::acceptLoop, "tv-receiver-" + port);
        accept.setDaemon(true);
        accept.start();
        return receiver;
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * The QR code it shows as a dongle: a receiver link with its uid and name, its address, its cast and remote-control
     * port (both this port) and the dongle's package.
     */
    public String dongleCode() throws IOException {
        String n = java.net.URLEncoder.encode(name, "UTF-8");
        return "https://cast-link.example/qr?u=dongle-" + getPort() + "&n=" + n + "&cname=" + n + "&ip=" + getHost()
                + "&lelinkport=" + getPort() + "&remotePort=" + getPort() + "&packagename=lb_dongle_linux";
    }

    public String getName() {
        return name;
    }

    public synchronized String getState() {
        return state;
    }

    /** "photo", "video" or "audio" of the last push, or null. */
    public synchronized String getMediaType() {
        return mediaType;
    }

    public synchronized String getMediaUrl() {
        return mediaUrl;
    }

    public synchronized byte[] getPhoto() {
        return photo;
    }

    public synchronized float getStartPosition() {
        return startPosition;
    }

    public synchronized float getPosition() {
        return position + (STATE_PLAYING.equals(state) && playingSince > 0
                ? (System.currentTimeMillis() - playingSince) / 1000f : 0f);
    }

    /** In percent. */
    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isMirroring() {
        return mirroring;
    }

    /** The RTSP SET_PARAMETER values of the mirroring session. */
    public synchronized Map<String, String> getParameters() {
        return new LinkedHashMap<>(parameters);
    }

    /** The name the dongle's remote link last set (at first the receiver's name). */
    public synchronized String getDongleName() {
        return dongleName;
    }

    public synchronized String getFirmware() {
        return firmware;
    }

    /** Makes the dongle's upgrade check find this newer firmware, with its release notes. */
    public synchronized void offerFirmware(String version, String notes) {
        offeredFirmware = version;
        firmwareNotes = notes;
    }

    /** Gives this TV the mirror's video mode (a buffered mirror), which its connect message then names. */
    public synchronized void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    /** The index of the output resolution the remote link last set. */
    public synchronized int getResolution() {
        return resolution;
    }

    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Waits until a request of this method and route (the path less its query) has come. */
    public synchronized Request await(String method, String route, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (Request r : requests) {
                if (r.method.equals(method) && r.route().equals(route)) return r;
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
    }

    /**
     * Announces this receiver over mDNS on this machine's first LAN address (IPv4, not loopback), as a receiver on a
     * network does: service "_airplay._tcp" of its name, whose TXT gives its link port, its version (the second entry),
     * its AirPlay and mirror port. close() withdraws it.
     */
    public synchronized void advertise() throws IOException {
        InetAddress lan = null;
        for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress a : java.util.Collections.list(ni.getInetAddresses())) {
                if (lan == null && ni.isUp() && a instanceof java.net.Inet4Address && !a.isLoopbackAddress()) {
                    lan = a;
                }
            }
        }
        if (lan == null) {
            throw new IOException("no LAN address to announce on");
        }
        Map<String, String> txt = new LinkedHashMap<>();
        txt.put("lelinkport", String.valueOf(getPort()));
        txt.put("ver", "3.1");
        txt.put("airplay", String.valueOf(getPort()));
        txt.put("mirror", String.valueOf(getPort()));
        mdns = javax.jmdns.JmDNS.create(lan, "tv-" + getPort());
        mdns.registerService(javax.jmdns.ServiceInfo.create("_airplay._tcp.local.", name, getPort(), 0, 0, txt));
    }

    /**
     * Goes online at the cast cloud under this uid, as a TV outside the phone's network is: each command relayed to it
     * is kept as a request of method "CLOUD", route "/<cmd>" and the message as its body.
     */
    public synchronized void goOnline(String uid) {
        cloudUid = uid;
        com.hpplay.castcloud.CastCloud.online(uid, message -> {
            String cmd;
            try {
                cmd = new org.json.JSONObject(message).optString("cmd");
            } catch (org.json.JSONException e) {
                cmd = "";
            }
            Request r = new Request("CLOUD", "/" + cmd, "CLOUD");
            r.body = message.getBytes(StandardCharsets.UTF_8);
            synchronized (this) {
                requests.add(r);
                notifyAll();
            }
            if (com.hpplay.castcloud.CastCloud.isMirrorStart(message)) {
                im.zego.zegoexpress.ZegoExpressEngine.enterAsPeer(uid, (stream, published) -> {
                    synchronized (this) {
                        mirroring = published;
                        requests.add(new Request(published ? "RECORD" : "TEARDOWN", "/" + stream, "ZEGO"));
                        notifyAll();
                    }
                });
            } else if (cmd.equals("stop")) {
                im.zego.zegoexpress.ZegoExpressEngine.leaveAsPeer(uid);
            }
        });
    }

    @Override
    public void close() throws IOException {
        closed = true;
        if (cloudUid != null) {
            com.hpplay.castcloud.CastCloud.offline(cloudUid);
            im.zego.zegoexpress.ZegoExpressEngine.leaveAsPeer(cloudUid);
        }
        server.close();
        synchronized (this) {
            if (mdns != null) {
                mdns.close();
                mdns = null;
            }
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "tv-receiver-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!closed) System.err.println("TvReceiver: " + e);
            }
        }
    }

    /** One connection: requests one after another (HTTP keep-alive, RTSP sessions). */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first == 0) {
                // a remote-control frame: its length's first byte, where a text request starts with a letter
                remote(new DataInputStream(in), new DataOutputStream(out));
                return;
            }
            Request request;
            while ((request = read(in)) != null) {
                byte[][] answer = handle(request);
                String status = new String(answer[0], StandardCharsets.ISO_8859_1);
                byte[] body = answer[1];
                StringBuilder head = new StringBuilder();
                head.append(request.protocol.startsWith("RTSP") ? "RTSP/1.0 " : "HTTP/1.1 ").append(status).append("\r\n");
                if (request.header("CSeq") != null) head.append("CSeq: ").append(request.header("CSeq")).append("\r\n");
                boolean reverse = status.startsWith("101");
                if (reverse) head.append("Upgrade: PTTH/1.0\r\nConnection: Upgrade\r\n");
                if (body.length > 0) head.append("Content-Type: ").append(contentType(request)).append("\r\n");
                head.append("Content-Length: ").append(body.length).append("\r\n\r\n");
                // head and body in one write, as a receiver answers: the legacy link reads each answer with one read()
                byte[] h = head.toString().getBytes(StandardCharsets.ISO_8859_1);
                byte[] whole = new byte[h.length + body.length];
                System.arraycopy(h, 0, whole, 0, h.length);
                System.arraycopy(body, 0, whole, h.length, body.length);
                if (reverse) {
                    events(session(request), whole, in, out);
                    return;
                }
                out.write(whole);
                out.flush();
            }
        } catch (IOException e) {
            // the sender closed the connection
        }
    }

    /** The switched connection: the session's event channel from its 101 on, until the sender closes it. */
    private void events(String session, byte[] switched, InputStream in, OutputStream out) throws IOException {
        synchronized (this) {
            // under the lock, so no state change of the session comes between the 101 and the channel
            eventChannels.put(session, out);
            out.write(switched);
            byte[] connect = ("{\"plat\":100,\"sm\":\"" + (videoMode ? "69,1" : "") + "\"}").getBytes(StandardCharsets.UTF_8);
            out.write(("POST /passthrough?type=4 HTTP/1.1\r\nContent-Type: application/json\r\nContent-Length: "
                    + connect.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(connect);
            out.flush();
        }
        try {
            // the sender's answers to the events (200 OK), read and dropped
            while (read(in) != null) {
            }
        } finally {
            synchronized (this) {
                eventChannels.remove(session, out);
            }
        }
    }

    /** Pushes the play state to the event channel of the request's session, if it opened one. */
    private void event(Request r) {
        OutputStream channel = eventChannels.get(session(r));
        if (channel == null) return;
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<dict>\n"
                + "<key>state</key><string>" + state + "</string>\n"
                + "</dict>\n</plist>\n";
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // head and body in one write: the sender reads each event with one read()
        String head = "POST /event HTTP/1.1\r\nContent-Type: text/x-apple-plist+xml\r\nContent-Length: " + b.length
                + "\r\nX-Apple-Session-ID: " + session(r) + "\r\n\r\n";
        try {
            channel.write((head + body).getBytes(StandardCharsets.UTF_8));
            channel.flush();
        } catch (IOException e) {
            eventChannels.remove(session(r));
        }
    }

    /** The session id of a request (the older senders name it X-LeLink-Session-ID). */
    private static String session(Request r) {
        String id = r.header("X-Apple-Session-ID");
        return id != null ? id : r.header("X-LeLink-Session-ID");
    }

    private static String contentType(Request request) {
        if (request.route().startsWith("/dmr/")) return "text/xml; charset=\"utf-8\"";
        return request.route().equals("/server-info") ? "text/x-apple-plist+xml" : "text/parameters";
    }

    private static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in);
        if (line == null) return null;
        String[] parts = line.split(" ");
        if (parts.length < 3) throw new IOException("bad request line " + line);
        Request request = new Request(parts[0], parts[1], parts[2]);
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) request.headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        String length = request.header("Content-Length");
        if (length != null) {
            int n = Integer.parseInt(length.trim());
            byte[] body = new byte[n];
            int off = 0;
            while (off < n) {
                int r = in.read(body, off, n - off);
                if (r < 0) throw new IOException("body cut short");
                off += r;
            }
            request.body = body;
        }
        return request;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        if (c < 0 && line.size() == 0) return null;
        return line.toString("ISO-8859-1");
    }

    /** Keeps what the request carries; answers {status, body}. */
    private synchronized byte[][] handle(Request r) {
        requests.add(r);
        notifyAll();
        String before = state;
        String status = "200 OK";
        String body = "";
        switch (r.method + " " + r.route()) {
            case "GET /server-info":
                body = serverInfo();
                break;
            case "POST /reverse":
                if ("PTTH/1.0".equalsIgnoreCase(r.header("Upgrade")) && session(r) != null) {
                    status = "101 Switching Protocols";
                } else {
                    status = "400 Bad Request";
                }
                break;
            case "POST /connect":
                break;
            case "PUT /photo":
                push("photo", r.header("Content-Location"), 0f);
                photo = r.body;
                break;
            case "POST /play":
            case "POST /music_play": {
                Map<String, String> params = parameters(r.body);
                String url = params.get("Content-Location");
                if (url == null || url.isEmpty()) {
                    status = "400 Bad Request";
                    break;
                }
                String start = params.containsKey("Start-Position-Seconds")
                        ? params.get("Start-Position-Seconds") : params.get("Start-Position");
                push(r.route().equals("/music_play") ? "audio" : "video", url, parseFloat(start, 0f));
                duration = durationOf(url);
                break;
            }
            case "POST /rate": {
                float rate = parseFloat(r.query("value"), 1f);
                if (mediaType == null || STATE_STOPPED.equals(state)) {
                    status = "404 Not Found";
                } else if (rate == 0f && STATE_PLAYING.equals(state)) {
                    position = getPosition();
                    state = STATE_PAUSED;
                } else if (rate != 0f && STATE_PAUSED.equals(state)) {
                    state = STATE_PLAYING;
                    playingSince = System.currentTimeMillis();
                }
                break;
            }
            case "POST /scrub":
                if (mediaType == null || STATE_STOPPED.equals(state)) {
                    status = "404 Not Found";
                } else {
                    position = Math.max(0f, parseFloat(r.query("position"), position));
                    playingSince = System.currentTimeMillis();
                }
                break;
            case "GET /scrub":
                // nothing is decoded: the duration is the one an MP4's movie header gives, else 0 (not known)
                body = String.format(Locale.US, "duration: %.6f\nposition: %.6f\n", duration, getPosition());
                break;
            case "POST /volume":
                volume = Math.round(Math.max(0f, Math.min(1f, parseFloat(r.query("volume"), volume / 100f))) * 100);
                break;
            case "POST /add_volume":
                volume = Math.min(100, volume + VOLUME_STEP);
                break;
            case "POST /sub_volume":
                volume = Math.max(0, volume - VOLUME_STEP);
                break;
            case "POST /stop":
                position = getPosition();
                state = STATE_STOPPED;
                break;
            case "GET /dmr/description.xml":
                body = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                        + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + name
                        + "</friendlyName><manufacturer>receiver stand-in</manufacturer><modelName>DMR</modelName><UDN>uuid:tv-"
                        + getPort() + "</UDN><serviceList><service><serviceType>urn:schemas-upnp-org:service:AVTransport:1"
                        + "</serviceType><controlURL>/dmr/control</controlURL></service></serviceList></device></root>";
                break;
            case "POST /dmr/control":
                body = dmr(r);
                if (body == null) {
                    status = "500 Internal Server Error";
                    body = "";
                }
                break;
            case "POST /app_yaokong_info":
                // the legacy remote asks whether the TV takes its keys over the link: it does
                body = "value=yes";
                break;
            case "POST /app_yaokong":
            case "POST /feedback":
            case "POST /passthrough":
                // a key of the legacy remote ({"keycode":n} in the body) or a pass-through message of the app (its type
                // in the query, its JSON in the body), kept in getRequests()
                break;
            default:
                if (r.route().startsWith(TV_APP)) {
                    body = tvApp(r);
                } else if (r.protocol.startsWith("RTSP")) {
                    mirror(r);
                } else {
                    status = "404 Not Found";
                }
        }
        // each new item is announced, though the state was playing already
        if (!state.equals(before) || r.route().equals("/play") || r.route().equals("/music_play")) event(r);
        return new byte[][]{status.getBytes(StandardCharsets.ISO_8859_1), body.getBytes(StandardCharsets.UTF_8)};
    }

    /** The dongle's remote-control link: one answer frame for each query, none for a command. */
    private void remote(DataInputStream in, DataOutputStream out) throws IOException {
        while (true) {
            int length = in.readInt();
            int type = in.readByte();
            byte[] body = new byte[Math.max(0, length - 5)];
            in.readFully(body);
            byte[] answer = control(type, body);
            if (answer != null) {
                out.writeInt(answer.length + 4);
                out.write(answer);
                out.flush();
            }
        }
    }

    /** Keeps what a command sets; answers a query with its type and body, or null. */
    private synchronized byte[] control(int type, byte[] body) {
        Request r = new Request("CONTROL", "/" + type, "DONGLE");
        r.body = body;
        requests.add(r);
        notifyAll();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        switch (type) {
            case 27:
                dongleName = new String(body, StandardCharsets.UTF_8);
                return null;
            case 28:
                answer.write(79);
                answer.write(dongleName.getBytes(StandardCharsets.UTF_8), 0, dongleName.getBytes(StandardCharsets.UTF_8).length);
                break;
            case 29:
                resolution = body[0];
                return null;
            case 30:
                answer.write(80);
                answer.write(resolution);
                break;
            case 31:
                bounds = body.clone();
                return null;
            case 32:
                answer.write(81);
                answer.write(bounds, 0, 4);
                break;
            case 33:
                answer.write(82);
                // sn, uuid, mac, ip, model, firmware version, memory, flash: each a length byte and its text
                for (String field : new String[]{"SN" + getPort(), dongleName, "", getHost(), "receiver stand-in",
                        firmware, "", ""}) {
                    byte[] b = field.getBytes(StandardCharsets.UTF_8);
                    answer.write(b.length);
                    answer.write(b, 0, b.length);
                }
                break;
            case 34: {
                // the upgrade flag, the version (the offered one, else the current one) and the notes (2-byte length)
                String version = offeredFirmware != null ? offeredFirmware : firmware;
                byte[] notes = (offeredFirmware != null ? firmwareNotes : "").getBytes(StandardCharsets.UTF_8);
                answer.write(83);
                answer.write(1);
                answer.write(offeredFirmware != null ? 1 : 0);
                answer.write(version.length());
                answer.write(version.getBytes(StandardCharsets.UTF_8), 0, version.length());
                answer.write(notes.length >> 8);
                answer.write(notes.length);
                answer.write(notes, 0, notes.length);
                break;
            }
            case 35:
                if (offeredFirmware != null) {
                    firmware = offeredFirmware;
                    offeredFirmware = null;
                }
                return null;
            case 40:
                language = body.length > 1 ? body[1] : 0;
                return null;
            case 41:
                answer.write(86);
                answer.write(1);
                answer.write(language);
                break;
            default:
                // reboot, factory reset, upgrade, network, key and pass-through commands: recorded only
                return null;
        }
        return answer.toByteArray();
    }

    /** The mirroring session (RTSP): RECORD starts the stream, TEARDOWN ends it; SETUP and the rest are accepted. */
    private void mirror(Request r) {
        switch (r.method) {
            case "RECORD":
                mirroring = true;
                mediaType = null;
                state = STATE_PLAYING;
                break;
            case "SET_PARAMETER":
                parameters.putAll(parameters(r.body));
                break;
            case "TEARDOWN":
                mirroring = false;
                state = STATE_STOPPED;
                break;
            default:
                break;
        }
    }

    private void push(String type, String url, float start) {
        mediaType = type;
        mediaUrl = url;
        photo = null;
        duration = 0f;
        startPosition = start;
        position = start;
        playingSince = System.currentTimeMillis();
        state = STATE_PLAYING;
    }

    /** The length in seconds that the movie header (mvhd) of an MP4 at this URL gives; 0 when it has none. */
    private static float durationOf(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            byte[] head;
            try (InputStream in = connection.getInputStream()) {
                head = in.readNBytes(1 << 20);
            }
            ByteBuffer box = ByteBuffer.wrap(head);
            for (int i = 0; i + 36 <= head.length; i++) {
                if (head[i] == 'm' && head[i + 1] == 'v' && head[i + 2] == 'h' && head[i + 3] == 'd') {
                    boolean wide = head[i + 4] == 1;
                    long scale = box.getInt(i + (wide ? 24 : 16)) & 0xFFFFFFFFL;
                    long length = wide ? box.getLong(i + 28) : box.getInt(i + 20) & 0xFFFFFFFFL;
                    return scale > 0 ? (float) length / scale : 0f;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // not reachable, or not a URL
        }
        return 0f;
    }

    private String serverInfo() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<dict>\n"
                + "<key>name</key><string>" + name + "</string>\n"
                + "<key>state</key><string>" + state + "</string>\n"
                + "<key>mirroring</key><" + mirroring + "/>\n"
                + "</dict>\n</plist>\n";
    }

    /** A text/parameters body: "Name: value" lines. */
    private static Map<String, String> parameters(byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String line : new String(body, StandardCharsets.UTF_8).split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) params.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        return params;
    }

    private static float parseFloat(String value, float fallback) {
        try {
            return value == null ? fallback : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- As a plain DLNA renderer (DMR) ----
    // Its device description (GET /dmr/description.xml, the "location" a search would answer) names one AVTransport
    // service; a control point's AVTransport SOAP actions come to POST /dmr/control: SetAVTransportURI keeps the URI (the
    // pushed media, type "video"), Play opens it and reads it as a renderer reads a live stream, without decoding:
    // the answer's status and Content-Type, then by its first bytes an FLV stream (its header, then tags: video tags
    // of AVC NAL units are counted as frames) or an MPEG-TS stream (188-byte packets: a PES start of a video stream
    // is counted as a frame); Stop closes it; GetTransportInfo and GetPositionInfo answer the state.

    private volatile String streamAnswer;
    private volatile String streamContainer;
    private volatile int streamVideoFrames;
    private HttpURLConnection stream;

    /** The status and Content-Type the pushed stream answered the renderer with ("200 video/MP2T"), or null. */
    public String getStreamAnswer() {
        return streamAnswer;
    }

    /** "flv" or "ts" as the stream's first bytes showed, "unknown" for other bytes, null before any came. */
    public String getStreamContainer() {
        return streamContainer;
    }

    public int getStreamVideoFrames() {
        return streamVideoFrames;
    }

    /** The SOAP answer to an AVTransport action, or null (a fault) for an action the renderer can't take now. */
    private String dmr(Request r) {
        String action = r.header("SOAPACTION") == null ? "" : r.header("SOAPACTION").replace("\"", "");
        action = action.substring(action.indexOf('#') + 1);
        String xml = new String(r.body, StandardCharsets.UTF_8);
        String out = "";
        switch (action) {
            case "SetAVTransportURI":
                closeStream();
                push("video", element(xml, "CurrentURI").replace("&amp;", "&"), 0f);
                state = STATE_STOPPED;
                break;
            case "Play":
                if (mediaUrl == null) return null;
                if (!STATE_PLAYING.equals(state)) playingSince = System.currentTimeMillis();
                state = STATE_PLAYING;
                if (stream == null) openStream(mediaUrl);
                break;
            case "Stop":
                position = getPosition();
                state = STATE_STOPPED;
                closeStream();
                break;
            case "GetTransportInfo":
                out = "<CurrentTransportState>" + (STATE_PLAYING.equals(state) ? "PLAYING" : "STOPPED")
                        + "</CurrentTransportState><CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
                break;
            case "GetPositionInfo": {
                int at = (int) getPosition();
                out = "<Track>1</Track><TrackDuration>0:00:00</TrackDuration><TrackURI>" + (mediaUrl == null ? "" : mediaUrl.replace("&", "&amp;"))
                        + "</TrackURI><RelTime>" + String.format(Locale.US, "%d:%02d:%02d", at / 3600, at / 60 % 60, at % 60) + "</RelTime>";
                break;
            }
            default:
                return null;
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + "Response "
                + "xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">" + out + "</u:" + action + "Response></s:Body></s:Envelope>";
    }

    private static String element(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end).trim();
    }

    private void openStream(String url) {
        streamAnswer = null;
        streamContainer = null;
        streamVideoFrames = 0;
        try {
            stream = (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException | IllegalArgumentException e) {
            streamAnswer = "unreachable " + e;
            return;
        }
        HttpURLConnection connection = stream;
        Thread reader = new Thread(() -> readStream(connection), "tv-receiver-dmr");
        reader.setDaemon(true);
        reader.start();
    }

    private void closeStream() {
        if (stream != null) {
            stream.disconnect();
            stream = null;
        }
    }

    /** Reads the stream until it ends or Stop closes it. */
    private void readStream(HttpURLConnection connection) {
        try {
            connection.setConnectTimeout(3000);
            streamAnswer = connection.getResponseCode() + " " + connection.getContentType();
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            byte[] head = new byte[3];
            in.readFully(head);
            if (head[0] == 'F' && head[1] == 'L' && head[2] == 'V') {
                streamContainer = "flv";
                in.readByte();
                in.readByte();
                in.skipNBytes(in.readInt() - 9 + 4); // the rest of the header, then PreviousTagSize0
                while (true) {
                    int type = in.readUnsignedByte() & 0x1F;
                    int size = in.readUnsignedShort() << 8 | in.readUnsignedByte();
                    in.skipNBytes(7); // timestamp, its extension, stream id
                    byte[] data = new byte[size];
                    in.readFully(data);
                    in.readInt(); // PreviousTagSize
                    // a video tag of codec 7 (AVC) whose AVCPacketType is 1 carries NAL units; 0 is the sequence header
                    if (type == 9 && size > 1 && (data[0] & 0x0F) == 7 && data[1] == 1) streamVideoFrames++;
                }
            } else if (head[0] == 0x47) {
                streamContainer = "ts";
                byte[] packet = new byte[188];
                System.arraycopy(head, 0, packet, 0, 3);
                in.readFully(packet, 3, 185);
                while (packet[0] == 0x47) {
                    int adaptation = packet[3] >> 4 & 3;
                    int payload = adaptation >= 2 ? 5 + (packet[4] & 0xFF) : 4;
                    // payload_unit_start with a PES start code of a video stream (0xE0-0xEF)
                    if ((packet[1] & 0x40) != 0 && (adaptation & 1) != 0 && payload + 3 < 188 && packet[payload] == 0
                            && packet[payload + 1] == 0 && packet[payload + 2] == 1 && (packet[payload + 3] & 0xF0) == 0xE0) {
                        streamVideoFrames++;
                    }
                    in.readFully(packet);
                }
            } else {
                streamContainer = "unknown";
            }
        } catch (IOException e) {
            // the stream ended, or Stop closed it
        }
    }

    // ---- the TV's app service on the link's remote port (the older TV-app pages): its apps, launch, install, uninstall

    private static final String TV_APP = "/www.hpplay.com.cn/tv/app/";
    /** The TV's apps, package name to {label, flag}; the TV comes with its settings app (a system app). */
    private final Map<String, String[]> tvApps = new LinkedHashMap<>(Map.of("com.android.settings", new String[]{"Settings", "system"}));

    /** The packages installed on the TV. */
    public synchronized List<String> getTvApps() {
        return new ArrayList<>(tvApps.keySet());
    }

    /**
     * SearchInst?callback=c answers c({"apps":[...]}); Launch= and Uninstall= name the app by apkname, Download= (the APK's
     * URL) installs the package that its zip names; each answers callback(TRUE) or callback(FALSE).
     */
    private String tvApp(Request r) {
        String command = r.route().substring(TV_APP.length());
        if (command.equals("SearchInst")) {
            StringBuilder apps = new StringBuilder();
            for (Map.Entry<String, String[]> e : tvApps.entrySet()) {
                if (apps.length() > 0) apps.append(',');
                apps.append("{\"package\":\"").append(e.getKey()).append("\",\"ver\":1,\"usr\":\"").append(e.getValue()[0])
                        .append("\",\"flag\":\"").append(e.getValue()[1]).append("\",\"icon\":\"\"}");
            }
            return r.query("callback") + "({\"apps\":[" + apps + "]})";
        }
        Map<String, String> args = new LinkedHashMap<>();
        String action = command.substring(0, Math.max(0, command.indexOf('=')));
        int callback = command.lastIndexOf("&callback=");
        if (action.isEmpty() || callback < 0) return "";
        args.put(action, command.substring(action.length() + 1, callback));
        for (String pair : command.substring(callback + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            args.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String pkg = args.get("apkname");
        boolean done = false;
        if (action.equals("Launch")) {
            done = tvApps.containsKey(pkg);
        } else if (action.equals("Uninstall")) {
            done = tvApps.remove(pkg) != null;
        } else if (action.equals("Download")) {
            pkg = null; // the package the fetched zip names
            try (java.util.zip.ZipInputStream apk = new java.util.zip.ZipInputStream(new URL(args.get(action)).openStream())) {
                for (java.util.zip.ZipEntry entry; pkg == null && (entry = apk.getNextEntry()) != null; ) {
                    if (entry.getName().equals("package")) pkg = new String(apk.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                pkg = null;
            }
            done = pkg != null;
            if (done) tvApps.put(pkg, new String[]{pkg, "user"});
        }
        return args.get("callback") + (done ? "(TRUE)" : "(FALSE)");
    }
}
