/* Stand-in for Alibaba DashScope, the speech and language cloud of the voice assistant (not the vendor's code): a
 * server on 127.0.0.1 for the three services the app calls, each needing a bearer key. Speech recognition (websocket,
 * run-task / audio frames / finish-task): takes the PCM frames and counts their bytes; no speech recognizer is here, so
 * a task that got audio answers as its one sentence the words a test said that audio holds ({@link #hear}), else none. Speech synthesis (websocket, run-task / continue-task /
 * finish-task): keeps the texts and answers silence as long as the text at the asked sample rate, then task-finished.
 * The language model (POST .../chat/completions, OpenAI-compatible): keeps the requests; no model is here, so each
 * answer is an empty reply. The app's server stand-in starts it and hands its address out in the AI config. */
package com.alibaba.dashscope;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DashScopeServer {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket socket;
    private final List<JsonObject> asrTasks = new ArrayList<>();
    private final List<String> spoken = new ArrayList<>();
    private final List<JsonObject> chats = new ArrayList<>();
    private final ArrayDeque<String> heard = new ArrayDeque<>();

    /** The port of the server started last: the app keeps the addresses of the first AI config, so a later server takes it again. */
    private static int lastPort;

    public static DashScopeServer start() throws IOException {
        return new DashScopeServer();
    }

    private DashScopeServer() throws IOException {
        ServerSocket server;
        try {
            server = new ServerSocket(lastPort, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        }
        socket = server;
        lastPort = socket.getLocalPort();
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client), "DashScope-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "DashScope");
        accept.setDaemon(true);
        accept.start();
    }

    /** "127.0.0.1:port", for the ws:// and http:// addresses of the AI config. */
    public String host() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** The recognition tasks run, oldest first: their run-task payload, with "audioBytes" taken and "finished". */
    public synchronized List<JsonObject> asrTasks() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject task : asrTasks) copy.add(task.deepCopy());
        return copy;
    }

    /** The words that the next recognition's audio holds, answered when that task finishes. */
    public synchronized void hear(String sentence) {
        heard.add(sentence);
    }

    /** The texts given to speech synthesis, oldest first. */
    public synchronized List<String> spoken() {
        return new ArrayList<>(spoken);
    }

    /** The chat/completions request bodies, oldest first. */
    public synchronized List<JsonObject> chats() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject chat : chats) copy.add(chat.deepCopy());
        return copy;
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            String auth = headers.getOrDefault("authorization", "");
            boolean keyed = auth.toLowerCase(Locale.ROOT).startsWith("bearer ") && !auth.substring(7).trim().isEmpty();
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                if (!keyed) {
                    respond(out, 401, "{\"code\":\"InvalidApiKey\",\"message\":\"no api key\"}");
                    return;
                }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((headers.get("sec-websocket-key") + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                webSocket(in, out);
            } else if (line.length > 1 && line[0].equals("POST") && line[1].endsWith("/chat/completions")) {
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                in.readFully(body);
                if (!keyed) {
                    respond(out, 401, "{\"error\":{\"code\":\"invalid_api_key\",\"message\":\"no api key\"}}");
                    return;
                }
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (this) {
                    chats.add(request);
                }
                String model = request.has("model") ? request.get("model").getAsString() : "";
                respond(out, 200, "{\"object\":\"chat.completion\",\"model\":\"" + model + "\",\"choices\":[{\"index\":0,"
                        + "\"message\":{\"role\":\"assistant\",\"content\":\"\"},\"finish_reason\":\"stop\"}]}");
            } else {
                respond(out, 404, "{\"code\":\"NotFound\",\"message\":\"no such service\"}");
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /** One websocket: the duplex task protocol of recognition ("asr") and synthesis ("tts"). */
    private void webSocket(DataInputStream in, OutputStream out) throws IOException {
        JsonObject task = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int b0 = in.read();
            if (b0 < 0) return;
            int b1 = in.readUnsignedByte();
            long length = b1 & 0x7F;
            if (length == 126) length = in.readUnsignedShort();
            else if (length == 127) length = in.readLong();
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) in.readFully(mask);
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            int opcode = b0 & 0x0F;
            if (opcode == 8) {
                send(out, 8, payload);
                return;
            }
            if (opcode == 9) send(out, 10, payload);
            if (opcode == 2 && task != null) {
                synchronized (this) {
                    task.addProperty("audioBytes", task.get("audioBytes").getAsLong() + payload.length);
                }
            }
            if (opcode != 1) continue;
            JsonObject message = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject header = message.getAsJsonObject("header");
            String taskId = header.get("task_id").getAsString();
            JsonObject body = message.getAsJsonObject("payload");
            switch (header.get("action").getAsString()) {
                case "run-task":
                    task = body.deepCopy();
                    task.addProperty("audioBytes", 0L);
                    task.addProperty("finished", false);
                    if ("asr".equals(task.get("task").getAsString())) {
                        synchronized (this) {
                            asrTasks.add(task);
                        }
                    }
                    event(out, taskId, "task-started");
                    break;
                case "continue-task":
                    JsonObject input = body.getAsJsonObject("input");
                    if (input != null && input.has("text")) text.append(input.get("text").getAsString());
                    break;
                case "finish-task":
                    if (task == null) return;
                    if ("tts".equals(task.get("task").getAsString())) {
                        synchronized (this) {
                            spoken.add(text.toString());
                        }
                        int rate = task.getAsJsonObject("parameters").get("sample_rate").getAsInt();
                        // a fifth of a second of 16-bit mono silence per character
                        byte[] silence = new byte[rate * 2 / 5 * text.codePointCount(0, text.length())];
                        for (int off = 0; off < silence.length; off += 8192) {
                            send(out, 2, java.util.Arrays.copyOfRange(silence, off, Math.min(silence.length, off + 8192)));
                        }
                    }
                    String sentence = null;
                    synchronized (this) {
                        if ("asr".equals(task.get("task").getAsString()) && task.get("audioBytes").getAsLong() > 0) {
                            sentence = heard.poll();
                        }
                    }
                    if (sentence != null) {
                        JsonObject result = new JsonObject();
                        result.addProperty("text", sentence);
                        result.addProperty("sentence_end", true);
                        send(out, 1, ("{\"header\":{\"task_id\":\"" + taskId + "\",\"event\":\"result-generated\",\"attributes\":{}},"
                                + "\"payload\":{\"output\":{\"sentence\":" + result + "}}}").getBytes(StandardCharsets.UTF_8));
                    }
                    synchronized (this) {
                        task.addProperty("finished", true);
                    }
                    event(out, taskId, "task-finished");
                    break;
                default:
                    break;
            }
        }
    }

    private void event(OutputStream out, String taskId, String event) throws IOException {
        String json = "{\"header\":{\"task_id\":\"" + taskId + "\",\"event\":\"" + event + "\",\"attributes\":{}},"
                + "\"payload\":{\"output\":{}}}";
        send(out, 1, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xFF);
            } else {
                frame.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) frame.write((int) ((long) payload.length >> shift) & 0xFF);
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static void respond(OutputStream out, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + code + " " + (code == 200 ? "OK" : "Error") + "\r\nContent-Type: application/json\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return line.toString("UTF-8");
    }
}
