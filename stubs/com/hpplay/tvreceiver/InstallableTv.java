/*
 * Stand-in for a LeTV television without the casting receiver (not the vendor's code), on which the app's TV
 * installer puts the receiver. On 127.0.0.1 it answers SSDP searches sent to its discovery port (what a TV does on
 * the multicast group; the installer's setting tvinstaller.ssdp.address points it here), serves its UPnP device
 * description on port 4004 and the vendor's remote install on port 7788: POST /remoteInstall with pkg and
 * downloadUrl fetches the APK from the phone and installs it when it is a zip package; it answers -104 for a
 * package already installed and -103 when there is nothing to fetch. It keeps the packages installed with the
 * size of their APK.
 */
package com.hpplay.tvreceiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipInputStream;

public class InstallableTv implements Closeable {
    public static final int DESCRIPTION_PORT = 4004;
    public static final int INSTALL_PORT = 7788;

    private final DatagramSocket ssdp;
    private final HttpServer description;
    private final HttpServer install;
    private final Map<String, Integer> installed = new ConcurrentHashMap<>();

    private InstallableTv(int ssdpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ssdp = new DatagramSocket(ssdpPort, loopback);
        description = HttpServer.create(new InetSocketAddress(loopback, DESCRIPTION_PORT), 0);
        description.createContext("/description.xml", exchange -> send(exchange, 200, "text/xml",
                "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                        + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
                        + "<friendlyName>LeTV Super TV</friendlyName><manufacturer>LeTV</manufacturer>"
                        + "<UDN>uuid:letv-tv-standin</UDN></device></root>"));
        install = HttpServer.create(new InetSocketAddress(loopback, INSTALL_PORT), 0);
        install.createContext("/remoteInstall", this::remoteInstall);
    }

    /** Starts the TV with its discovery port at {@code ssdpPort} of 127.0.0.1. */
    public static InstallableTv start(int ssdpPort) throws IOException {
        InstallableTv tv = new InstallableTv(ssdpPort);
        tv.description.start();
        tv.install.start();
        Thread answers = new Thread(tv::answerSearches, "tv-ssdp");
        answers.setDaemon(true);
        answers.start();
        return tv;
    }

    /** The size of the APK that {@code pkg} was installed from, or null when it is not installed. */
    public Integer installedApkSize(String pkg) {
        return installed.get(pkg);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(search);
                if (!new String(search.getData(), 0, search.getLength(), StandardCharsets.UTF_8).startsWith("M-SEARCH")) continue;
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                        + "USN: uuid:letv-tv-standin::urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                        + "LOCATION: http://127.0.0.1:" + DESCRIPTION_PORT + "/description.xml\r\n"
                        + "SERVER: Linux/3.10 UPnP/1.0 LetvUIEngine/1.0\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void remoteInstall(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String pkg = form.getOrDefault("pkg", "");
        String url = form.getOrDefault("downloadUrl", "");
        if (installed.containsKey(pkg)) {
            send(exchange, 200, "application/json", "{\"code\":-104,\"msg\":\"already installed\"}");
        } else if (url.isEmpty()) {
            send(exchange, 200, "application/json", "{\"code\":-103,\"msg\":\"not installed, no download url\"}");
        } else {
            send(exchange, 200, "application/json", "{\"code\":0,\"msg\":\"downloading\"}");
            Thread fetch = new Thread(() -> fetchAndInstall(pkg, url), "tv-install");
            fetch.setDaemon(true);
            fetch.start();
        }
    }

    private void fetchAndInstall(String pkg, String url) {
        try (InputStream in = new URL(url).openStream()) {
            byte[] apk = in.readAllBytes();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(apk))) {
                if (zip.getNextEntry() != null) installed.put(pkg, apk.length);
            }
        } catch (IOException e) {
            // the download failed: nothing is installed
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        ssdp.close();
        description.stop(0);
        install.stop(0);
    }
}
