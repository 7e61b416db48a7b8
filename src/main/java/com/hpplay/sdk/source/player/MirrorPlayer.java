/*
 * Pushes media to a receiver's HTTP cast port at ip:port and controls it with short POST requests,
 * or starts a screen mirror by one of two routes. Every request runs on one single-thread
 * scheduled executor. Once a video or audio push succeeds, that executor also polls GET /scrub
 * each second for position and completion. Pause and resume go first to a running mirror, either
 * the protocol bridge held by the base player or the projection mirror started here, and stop
 * checks both kinds of mirror too; only without a mirror are the HTTP controls used. release()
 * shuts the executor, after which command() sends nothing.
 */
package com.hpplay.sdk.source.player;

import android.preference.PreferenceManager;
import android.provider.Settings;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.mirror.LelinkMirrorPlayer;
import com.hpplay.sdk.source.protocol.AirplayMirrorBridge;
import com.hpplay.sdk.source.protocol.LelinkMirrorBridge;
import com.hpplay.sdk.source.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The player of a Lelink connection: it pushes to the receiver's HTTP cast port. A photo is sent as
 * PUT /photo with the image's bytes (and its URL as Content-Location), video as POST /play and audio
 * as POST /music_play with the media URL; /rate pauses
 * and resumes, /scrub seeks and reports the position, /volume and /stop do what they say. A mirror
 * goes through the mirror stack instead (see startMirror).
 */
public class MirrorPlayer extends BasePlayer {
    private static final String TAG = "MirrorPlayer";
    private static final int TIMEOUT_MS = 5000;
    private static final long POSITION_INTERVAL_S = 1;
    /**
     * Receiver address; open() builds every URL from it, and a path may carry a query string.
     */
    protected final String ip;
    protected final int port;
    protected final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * One random id per player instance, sent on every request as X-Apple-Session-ID.
     */
    private final String appleSessionId = UUID.randomUUID().toString();
    private ScheduledFuture<?> positionTask;
    /**
     * Set only while a mirror started with the app's projection grant runs; stop() releases and
     * clears it.
     */
    private LelinkMirrorPlayer projectionMirror;
    /**
     * URL of the last photo pushed; written on the executor just before the PUT so that open() can
     * add it as Content-Location.
     */
    private volatile String photoLocation;

    public MirrorPlayer(String ip, int port) {
        this.ip = ip;
        this.port = port;
        mirrorState = new MirrorState(true);
    }

    @Override
    public void start() {
        final LelinkPlayerInfo info = playerInfo;
        if (info == null) {
            Logger.warn(TAG, "start without data source");
            return;
        }
        newSession();
        // A mirror starts on the caller's thread; every other type is pushed from the executor.
        if (info.getType() == LelinkPlayerInfo.TYPE_MIRROR) {
            startMirror(info);
            return;
        }
        executor.execute(() -> {
            try {
                if (playerListener != null) {
                    playerListener.onLoading();
                }
                int status;
                if (info.getType() == LelinkPlayerInfo.TYPE_IMAGE) {
                    photoLocation = info.getUrl();
                    // The image is downloaded here and its bytes sent as the PUT body, labelled
                    // image/jpeg whatever their actual format.
                    status = request("PUT", "/photo", "image/jpeg", download(info.getUrl()));
                } else {
                    // Lines end with CRLF and a negative start position is sent as 0, e.g. -5
                    // becomes Start-Position-Seconds: 0.
                    String body = "Content-Location: " + info.getUrl() + "\r\n"
                            + "Start-Position-Seconds: " + Math.max(0, info.getStartPosition()) + "\r\n";
                    String path = info.getType() == LelinkPlayerInfo.TYPE_AUDIO ? "/music_play" : "/play";
                    status = request("POST", path, "text/parameters", body.getBytes("UTF-8"));
                }
                // Any non-2xx answer, e.g. 404 (404/100 = 4), is handled like an exception and
                // reported through onError.
                if (status / 100 != 2) {
                    throw new IllegalStateException("push answered " + status);
                }
                if (playerListener != null) {
                    playerListener.onStart();
                }
                if (info.getType() != LelinkPlayerInfo.TYPE_IMAGE) {
                    startPositionUpdates();
                }
            } catch (Exception e) {
                Logger.warn(TAG, "push failed: " + e);
                if (playerListener != null) {
                    playerListener.onError(210000, 210004);
                }
            }
        });
    }

    /**
     * A screen mirror: with the app's own projection grant (the info's intent) the mirror service
     * captures and streams to this receiver; otherwise the mirror bridge of the receiver's protocol
     * streams the SDK's capture.
     */
    private void startMirror(LelinkPlayerInfo info) {
        // The receiver named in the data source wins over the one this player holds as deviceInfo.
        LelinkServiceInfo serviceInfo = info.getLelinkServiceInfo() != null ? info.getLelinkServiceInfo() : deviceInfo;
        if (info.getIntent() != null && serviceInfo != null) {
            // the mirror service keeps its frame-keeping overlay only where overlays are allowed
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(LelinkMirrorPlayer.KEY_HAS_WINDOW_PERMISS, Settings.canDrawOverlays(context)).apply();
            // Listener, connection and data source are set before start(), so the mirror player
            // has all three when it starts.
            projectionMirror = new LelinkMirrorPlayer(context);
            projectionMirror.setPlayerListener(playerListener);
            projectionMirror.connect(serviceInfo);
            projectionMirror.setDataSource(info);
            projectionMirror.start();
            return;
        }
        // Without a projection grant or a receiver, the bridge follows from how the receiver was
        // found: protocol 1 gets the Lelink bridge, 7 and 8 the AirPlay bridge.
        int protocol = mirrorProtocol(serviceInfo);
        OutParameter parameter = mirrorParameter(info, protocol);
        startMirror(protocol == 1 ? new LelinkMirrorBridge(context, parameter) : new AirplayMirrorBridge(context, parameter));
    }

    /**
     * The protocol to mirror a receiver over: 1 (Lelink) when it was found as a Lelink receiver,
     * else the AirPlay entry it was found by (8 with the Lelink extensions, else 7).
     */
    static int mirrorProtocol(LelinkServiceInfo serviceInfo) {
        // A missing receiver or browse map also means Lelink. Entries {1, 8} give 1, {7, 8} give 8
        // and {7} gives 7.
        if (serviceInfo == null || serviceInfo.getBrowserInfos() == null
                || serviceInfo.getBrowserInfos().containsKey(1)) {
            return 1;
        }
        return serviceInfo.getBrowserInfos().containsKey(8) ? 8 : 7;
    }

    @Override
    public void pause() {
        // The base player's bridge is asked first; /rate 0 or 1 is sent only when neither kind of
        // mirror is running.
        if (mirrorBridge != null) {
            mirrorBridge.pause(sessionId);
            return;
        }
        if (projectionMirror != null) {
            projectionMirror.pause();
            return;
        }
        command("/rate?value=0.000000", () -> playerListener.onPause());
    }

    @Override
    public void resume() {
        if (mirrorBridge != null) {
            mirrorBridge.resume(sessionId);
            return;
        }
        if (projectionMirror != null) {
            projectionMirror.resume();
            return;
        }
        command("/rate?value=1.000000", () -> playerListener.onStart());
    }

    @Override
    public void seekTo(final int seconds) {
        // Seeking is not routed to a mirror; the position goes out as whole seconds.
        command("/scrub?position=" + seconds, () -> playerListener.onSeekComplete(seconds));
    }

    @Override
    public void stop() {
        // A projection mirror is stopped and released here with no HTTP request; onStop is left to
        // the mirror player, which was given the same listener.
        if (projectionMirror != null) {
            projectionMirror.stop();
            projectionMirror.release();
            projectionMirror = null;
            return;
        }
        if (stopMirror()) {
            return;
        }
        // Polling is cancelled on the caller's thread before /stop is queued, so no new poll is
        // scheduled after the stop.
        stopPositionUpdates();
        command("/stop", () -> playerListener.onStop());
    }

    /** The app's PCM goes to the audio of the mirror this player started with the app's projection grant. */
    @Override
    public void setOption(int type, Object... obj) {
        if (type == LelinkSourceSDK.OPTION_PCM_DATA && projectionMirror != null) {
            projectionMirror.setOption(type, obj);
            return;
        }
        // Other options, and PCM while no projection mirror runs, go to the base player.
        super.setOption(type, obj);
    }

    @Override
    public void setVolume(final int volume) {
        this.volume = volume;
        // Locale.US keeps the decimal point a dot; 35 becomes /volume?volume=0.350000 and is
        // reported as 0.35.
        command(String.format(Locale.US, "/volume?volume=%.6f", volume / 100f),
                () -> playerListener.onVolumeChanged(volume / 100f));
    }

    /**
     * POSTs a control path; onDone runs when the receiver accepted it and a listener is set.
     */
    private void command(final String path, final Runnable onDone) {
        // After release() the executor is shut down and the command is dropped without a log line.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            try {
                // Control posts carry no body and no Content-Type.
                int status = request("POST", path, null, null);
                if (status / 100 == 2 && playerListener != null) {
                    onDone.run();
                }
            } catch (Exception e) {
                Logger.warn(TAG, path + " failed: " + e);
            }
        });
    }

    private synchronized void startPositionUpdates() {
        stopPositionUpdates();
        positionTask = executor.scheduleWithFixedDelay(this::queryPosition, POSITION_INTERVAL_S,
                POSITION_INTERVAL_S, TimeUnit.SECONDS);
    }

    private synchronized void stopPositionUpdates() {
        if (positionTask != null) {
            positionTask.cancel(false);
            positionTask = null;
        }
    }

    /**
     * GET /scrub answers "duration: D\nposition: P" in seconds; the media is complete once the
     * position reaches the duration.
     */
    private void queryPosition() {
        try {
            HttpURLConnection connection = open("GET", "/scrub", null);
            String text;
            try {
                // readAll closes the stream, and the connection is dropped even when reading
                // fails.
                text = new String(readAll(connection.getInputStream()), "UTF-8");
            } finally {
                connection.disconnect();
            }
            float[] values = parseScrub(text);
            // A missing duration line leaves 0, so nothing is reported until the receiver gives a
            // positive duration.
            if (playerListener == null || values[0] <= 0) {
                return;
            }
            // Values are truncated to whole seconds, e.g. 12.9 is reported as 12.
            playerListener.onPositionUpdate((long) values[0], (long) values[1]);
            // Completion is found by the poll: duration 120 and position 120 reports the update,
            // stops polling, then calls onCompletion.
            if (values[1] >= values[0]) {
                stopPositionUpdates();
                playerListener.onCompletion();
            }
        } catch (Exception e) {
            Logger.warn(TAG, "scrub failed: " + e);
        }
    }

    static float[] parseScrub(String text) {
        float[] values = new float[2];
        // Lines are split at the first colon and trimmed, so CRLF endings and spaces are
        // tolerated: duration: 300.000000 and position: 12.5 give [300.0, 12.5]. Unknown keys are
        // ignored and an unparsable number leaves its slot at 0.
        for (String line : text.split("\n")) {
            String[] pair = line.split(":", 2);
            if (pair.length != 2) {
                continue;
            }
            try {
                if ("duration".equals(pair[0].trim())) {
                    values[0] = Float.parseFloat(pair[1].trim());
                } else if ("position".equals(pair[0].trim())) {
                    values[1] = Float.parseFloat(pair[1].trim());
                }
            } catch (NumberFormatException e) {
                Logger.warn(TAG, "bad scrub line " + line);
            }
        }
        return values;
    }

    /**
     * Sends one request and returns only the status code, without reading the answer body; with a
     * null body nothing is written. The connection is dropped in every case.
     */
    public int request(String method, String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection connection = open(method, path, contentType);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                // Content-Length comes from the byte array, so the body is streamed rather than
                // buffered.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private HttpURLConnection open(String method, String path, String contentType) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http", ip, port, path).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod(method);
        // These headers go on every request, the /scrub polls included.
        connection.setRequestProperty("User-Agent", "MediaControl/1.0");
        connection.setRequestProperty("X-Apple-Session-ID", appleSessionId);
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        if ("/photo".equals(path) && photoLocation != null) {
            // where the photo's bytes came from, so that the receiver knows the pushed URL
            connection.setRequestProperty("Content-Location", photoLocation);
        }
        return connection;
    }

    private static byte[] download(String url) throws Exception {
        // The whole image is read into memory under the same 5 s timeouts; a failure here aborts
        // the push before anything reaches the receiver.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Stops at end of stream; try-with-resources closes the input whether reading succeeds
            // or throws.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    public void release() {
        super.release();
        // After shutdown, command() and the subclass's danmaku sender return without sending.
        executor.shutdown();
    }
}
