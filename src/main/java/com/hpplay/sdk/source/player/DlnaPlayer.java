/*
 * Drives a UPnP media renderer by posting SOAP actions to its AVTransport and RenderingControl
 * control URLs. Every network call runs on one single-thread scheduled executor, so actions reach
 * the renderer in request order and the caller's thread does not wait for them. start() sets the
 * media URI with DIDL-Lite metadata, plays, optionally seeks, and then polls GetPositionInfo every
 * second. The other controls go through transport() or setVolume() and notify the listener only
 * when the action succeeded. release() shuts the executor down, after which transport() and
 * setVolume() do nothing.
 */
package com.hpplay.sdk.source.player;

import android.text.TextUtils;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player of a DLNA renderer: UPnP AVTransport SOAP actions (SetAVTransportURI, Play, Pause, Stop,
 * Seek, GetPositionInfo) and RenderingControl's SetVolume.
 */
public class DlnaPlayer extends BasePlayer {
    private static final String TAG = "DlnaPlayer";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final int TIMEOUT_MS = 5000;
    /**
     * Control URLs of the renderer's two services; when renderingControlUrl is null, volume
     * changes are only stored.
     */
    private final String avTransportUrl;
    private final String renderingControlUrl;
    /**
     * One worker thread: queued actions run one at a time and in order, and the position poll
     * shares it, so a poll never overlaps an action.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The running poll, read and written only inside the synchronized start/stop methods, so at
     * most one poll is scheduled at a time.
     */
    private ScheduledFuture<?> positionTask;

    public DlnaPlayer(String avTransportUrl, String renderingControlUrl) {
        this.avTransportUrl = avTransportUrl;
        this.renderingControlUrl = renderingControlUrl;
    }

    @Override
    public void start() {
        final LelinkPlayerInfo info = playerInfo;
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            Logger.warn(TAG, "start without url");
            return;
        }
        newSession();
        executor.execute(() -> {
            try {
                if (playerListener != null) {
                    playerListener.onLoading();
                }
                // The metadata is escaped a second time because the whole DIDL-Lite document
                // travels as text inside CurrentURIMetaData. A URL a&b becomes a&amp;b inside res
                // and a&amp;amp;b in the envelope.
                action(avTransportUrl, AV_TRANSPORT, "SetAVTransportURI",
                        "<CurrentURI>" + escape(info.getUrl()) + "</CurrentURI>"
                                + "<CurrentURIMetaData>" + escape(metadata(info)) + "</CurrentURIMetaData>");
                // Any action that throws, by timeout or a non-2xx answer, skips the remaining
                // steps and reports onError.
                action(avTransportUrl, AV_TRANSPORT, "Play", "<Speed>1</Speed>");
                if (playerListener != null) {
                    playerListener.onStart();
                }
                // The start position is applied by a Seek after Play, so onStart has already been
                // reported when it is sent; a zero or negative start position sends no Seek.
                if (info.getStartPosition() > 0) {
                    action(avTransportUrl, AV_TRANSPORT, "Seek",
                            "<Unit>REL_TIME</Unit><Target>" + formatTime(info.getStartPosition()) + "</Target>");
                }
                // Everything but an image is polled for its position.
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

    @Override
    public void pause() {
        transport("Pause", "", () -> playerListener.onPause());
    }

    @Override
    public void resume() {
        transport("Play", "<Speed>1</Speed>", () -> playerListener.onStart());
    }

    @Override
    public void seekTo(final int seconds) {
        transport("Seek", "<Unit>REL_TIME</Unit><Target>" + formatTime(seconds) + "</Target>",
                () -> playerListener.onSeekComplete(seconds));
    }

    @Override
    public void stop() {
        // Cancelled at once and again from the executor. A start still queued there could
        // otherwise begin polling after this stop, and the single thread runs the second cancel
        // after it.
        stopPositionUpdates();
        if (!executor.isShutdown()) {
            executor.execute(this::stopPositionUpdates);
        }
        transport("Stop", "", () -> playerListener.onStop());
    }

    @Override
    public void setVolume(final int volume) {
        this.volume = volume;
        // Without a RenderingControl URL, or once released, the volume is only stored.
        if (renderingControlUrl == null || executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            try {
                action(renderingControlUrl, RENDERING_CONTROL, "SetVolume",
                        "<Channel>Master</Channel><DesiredVolume>" + volume + "</DesiredVolume>");
                if (playerListener != null) {
                    playerListener.onVolumeChanged(volume / 100f);
                }
            } catch (Exception e) {
                Logger.warn(TAG, "SetVolume failed: " + e);
            }
        });
    }

    /**
     * Queues one AVTransport action; onDone runs only when the action did not throw and a listener
     * is set, so a failed Pause leaves only a log line.
     */
    private void transport(final String name, final String args, final Runnable onDone) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            try {
                action(avTransportUrl, AV_TRANSPORT, name, args);
                if (playerListener != null) {
                    onDone.run();
                }
            } catch (Exception e) {
                Logger.warn(TAG, name + " failed: " + e);
            }
        });
    }

    private synchronized void startPositionUpdates() {
        stopPositionUpdates();
        // The first poll comes one second after start, then one second after each poll ends. A
        // slow answer, up to the 5 s timeouts, delays the next poll instead of stacking polls.
        positionTask = executor.scheduleWithFixedDelay(this::queryPosition, 1, 1, TimeUnit.SECONDS);
    }

    private synchronized void stopPositionUpdates() {
        if (positionTask != null) {
            // cancel(false) lets a poll that is already running finish; the field is cleared so
            // the next start schedules a fresh poll.
            positionTask.cancel(false);
            positionTask = null;
        }
    }

    private void queryPosition() {
        try {
            String answer = action(avTransportUrl, AV_TRANSPORT, "GetPositionInfo", "");
            long duration = parseTime(element(answer, "TrackDuration"));
            long position = parseTime(element(answer, "RelTime"));
            // A missing element, or one parseTime rejects, gives 0, and a zero duration means no
            // update is sent.
            if (playerListener != null && duration > 0) {
                playerListener.onPositionUpdate(duration, position);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "GetPositionInfo failed: " + e);
        }
    }

    /**
     * Sends one SOAP action with InstanceID 0 and the given argument elements; returns the answer.
     */
    private String action(String controlUrl, String service, String name, String args) throws Exception {
        // InstanceID is always 0 and the caller's args are inserted verbatim, so any text in them
        // must already be escaped.
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + name + " xmlns:u=\"" + service + "\"><InstanceID>0</InstanceID>" + args
                + "</u:" + name + "></s:Body></s:Envelope>";
        byte[] body = envelope.getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(controlUrl).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + service + "#" + name + "\"");
            // The fixed length is the UTF-8 byte count, which differs from the string length once
            // the URL or metadata holds non-ASCII characters.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            // Any status outside 200–299 becomes an exception: 500 gives 5 and throws, 204 gives 2
            // and passes.
            if (status / 100 != 2) {
                throw new IllegalStateException(name + " answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads until end of stream; the whole answer is held in memory and decoded as
                // UTF-8.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // The connection is dropped after every action, whether it succeeded or threw.
            connection.disconnect();
        }
    }

    /**
     * DIDL-Lite metadata that tells the renderer the media's class (photo, audio or video).
     */
    static String metadata(LelinkPlayerInfo info) {
        String upnpClass;
        // Every type other than image or audio is announced as a video item.
        switch (info.getType()) {
            case LelinkPlayerInfo.TYPE_IMAGE:
                upnpClass = "object.item.imageItem.photo";
                break;
            case LelinkPlayerInfo.TYPE_AUDIO:
                upnpClass = "object.item.audioItem.musicTrack";
                break;
            default:
                upnpClass = "object.item.videoItem";
                break;
        }
        // The title is always the fixed word media and protocolInfo is a wildcard, so only the
        // class and the URL describe the item.
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" "
                + "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" "
                + "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"0\" parentID=\"-1\" restricted=\"1\"><dc:title>media</dc:title>"
                + "<upnp:class>" + upnpClass + "</upnp:class>"
                + "<res protocolInfo=\"http-get:*:*:*\">" + escape(info.getUrl()) + "</res></item></DIDL-Lite>";
    }

    static String escape(String text) {
        // & is replaced first; replacing it later would turn the &lt; produced for < into
        // &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String formatTime(int seconds) {
        // Hours are not capped: 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 =
        // 5, so 01:02:05.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * "H:MM:SS" (optionally with a fraction) in seconds; 0 for an empty or NOT_IMPLEMENTED value.
     */
    static long parseTime(String time) {
        // Hours take any number of digits, minutes and seconds one or two, plus an optional
        // fraction.
        if (time == null || !time.matches("\\d+:\\d{1,2}:\\d{1,2}(\\.\\d+)?")) {
            return 0;
        }
        String[] parts = time.split(":");
        // The fraction is dropped by the cast: 0:01:30.500 gives 0*3600 + 1*60 + 30 = 90.
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + (long) Double.parseDouble(parts[2]);
    }

    private static String element(String xml, String name) {
        // Finds only the first element written exactly as <name>…</name>, with no prefix or
        // attributes, and returns its trimmed text, or null when there is none.
        Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    @Override
    public void release() {
        super.release();
        // After shutdown, transport() and setVolume() return at once, and under the executor's
        // default policy the periodic poll does not run again.
        executor.shutdown();
    }
}
