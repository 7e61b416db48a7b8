/*
 * Serves a receiver's mirror ports on two loopback server sockets with free ports, using one
 * thread per socket, and each thread accepts a single connection. On the control connection, every
 * request is kept and answered with an RTSP status and Content-Length. SETUP gets the status
 * passed in, plus a binary plist that includes the data port so the client can open the stream.
 * The data thread reads fixed-size packet headers, takes the payload length from each header, and
 * queues header and payload pairs for nextPacket.
 */
package com.hpplay.sdk.source.mirror.connection;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSDictionary;
import com.hpplay.sdk.source.protocol.RequestClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A receiver's mirror port for the tests: it answers the session's requests (SETUP with its stream
 * plist and data port, or with the status it was given) and keeps the requests and the packets that
 * arrive on the data port.
 */
public class LoopbackMirrorReceiver implements AutoCloseable {
    private final ServerSocket control;
    private final ServerSocket data;
    private final String setupStatus;
    /**
     * Public so tests can read the raw request bytes and count them; copy-on-write because the
     * control thread appends while the test reads.
     */
    public final List<byte[]> requests = new CopyOnWriteArrayList<>();
    /**
     * Each entry is {header, payload}, queued by the data thread and taken by nextPacket.
     */
    private final BlockingQueue<byte[][]> packets = new LinkedBlockingQueue<>();

    public LoopbackMirrorReceiver(String setupStatus) throws IOException {
        this.setupStatus = setupStatus;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 picks a free port; the backlog is 1 and the socket is bound to loopback only.
        control = new ServerSocket(0, 1, loopback);
        data = new ServerSocket(0, 1, loopback);
        // Each serving thread accepts only one connection, so one client session per receiver
        // instance is served.
        new Thread(this::serveControl).start();
        new Thread(this::serveData).start();
    }

    public int getPort() {
        return control.getLocalPort();
    }

    /** {header, payload} of the next packet, or null. */
    public byte[][] nextPacket() throws InterruptedException {
        // Waits up to 10 seconds and returns null if no packet has arrived by then.
        return packets.poll(10, TimeUnit.SECONDS);
    }

    public String request(int index) {
        // ISO-8859-1 maps each byte to one char, so binary plist bodies cannot break the decoding
        // and text checks line up with the bytes.
        return new String(requests.get(index), StandardCharsets.ISO_8859_1);
    }

    private void serveControl() {
        try (Socket socket = control.accept()) {
            OutputStream out = socket.getOutputStream();
            while (true) {
                // Reads one whole incoming message, headers and body, with the SDK's own reader.
                byte[] request = RequestClient.readResponse(socket.getInputStream());
                requests.add(request);
                byte[] body = new byte[0];
                String status = "200 OK";
                // Only SETUP gets the status the receiver was made with; every other request gets
                // 200 OK.
                if (new String(request, StandardCharsets.ISO_8859_1).startsWith("SETUP")) {
                    status = setupStatus;
                    NSDictionary answer = new NSDictionary();
                    // These are the sink values the client reads back, for example a width of 1280
                    // and version "2"; dataPort tells it where to send the stream.
                    answer.put("width", 1280);
                    answer.put("height", 720);
                    answer.put("refreshRate", 25);
                    answer.put("vv", "2");
                    answer.put("dataPort", data.getLocalPort());
                    body = BinaryPropertyListWriter.writeToArray(answer);
                }
                // Content-Length lets the client read the plist body exactly; other answers carry
                // 0.
                out.write(("RTSP/1.0 " + status + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            }
        } catch (Exception e) {
            // the session ended
        }
    }

    private void serveData() {
        try (Socket socket = data.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] header = new byte[MirrorConnection.HEADER_SIZE];
                in.readFully(header);
                // The first field of the parsed header is the payload length, so the exact payload
                // is read before the next header.
                byte[] payload = new byte[MirrorConnection.parseHeader(header)[0]];
                in.readFully(payload);
                packets.add(new byte[][]{header, payload});
            }
        } catch (Exception e) {
            // the stream ended
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the listening sockets ends any accept still waiting; connections already
        // accepted end when the client closes them, and the serving threads then exit through
        // their catch.
        control.close();
        data.close();
    }
}
