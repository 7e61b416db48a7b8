/*
 * Builds an on-screen debug overlay: DebugPanel is a LinearLayout that creates seven styled text
 * views in its constructor and arranges them once, based on the orientation at that moment.
 * setSdkText turns one PerfValue snapshot plus a ServerSession into formatted multi-line text for
 * the info, server, codec, frame and network views. It calls setText directly. The two event
 * setters instead post their update through ThreadUtils.runOnUiThread, so they can be called from
 * another thread. A static weak reference can hold one panel for shared access.
 */
package com.tencent.tcr.sdk.plugin.debug;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;
import com.tencent.tcr.sdk.plugin.constant.PerfValue;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DebugViewHolder {

    /**
     * Weak so a held panel, and the Context it keeps, can still be garbage collected; volatile so
     * a write on one thread is seen by readers on others. Readers must handle both a null field
     * and a reference whose get() returns null.
     */
    public static volatile WeakReference<DebugPanel> instance;

    public static class DebugPanel extends LinearLayout {

        /**
         * SimpleDateFormat is not thread-safe, so this per-panel instance should only be used from
         * the thread that calls setSdkText; it formats with the default locale.
         */
        public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        public final static int defaultIndex = 0;
        @NonNull
        public final DecimalFormat decimalFormat = new DecimalFormat("#.###");

        public StyledTextView serverView;

        public KeyValueTextView infoView;

        public StyledTextView networkView;

        public StyledTextView frameView;

        public StyledTextView localEventView;

        public StyledTextView sentEventView;

        public StyledTextView codecView;

        /**
         * initLayout runs here, so every view field is non-null once construction ends; a later
         * rotation does not rebuild the arrangement.
         */
        public DebugPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initLayout();
        }

        /**
         * The key is the format pattern itself, formatted with the default locale, and a newline
         * is appended, so formatLine("RTT: %sms", 35L) gives "RTT: 35ms\n"; a null argument prints
         * as "null".
         */
        public static String formatLine(String key, Object... args) {
            return String.format(key, args) + "\n";
        }

        /**
         * Delegates to the private setter, which posts the change to the UI thread, so this can be
         * called from a background thread.
         */
        public static void showSentEventText(DebugPanel panel, String text) {
            panel.setSentEventText(text);
        }

        public static void showLocalEventMsg(DebugPanel panel, String text) {
            panel.setLocalEventMsg(text);
        }

        /**
         * A null session logs a warning and returns before touching any view; stats is not
         * checked, so a null stats throws at its first field access.
         */
        protected void setSdkText(PerfValue stats, ServerSession serverSession) {
            if (serverSession == null) {
                LogUtils.w("DebugViewManager", "setSdkTextInternal()serverSession=null");
                return;
            }

            // Time is value-only and not pinned, so after its first insertion it stays at the top
            // while pinned keys are moved below it on every call.
            infoView.addEntry("Time", timeFormat.format(System.currentTimeMillis()), true, false);
            // The version and build entries are pinned, so KeyValueTextView keeps them after all
            // non-pinned entries.
            infoView.addEntry("Client Version:", "3.11.3"
                    + "", false, true);

            infoView.addEntry("Build Time:", "20240419_1749", false, true);
            // playTime is treated as seconds and split into unpadded h:m:s; for 3725, hours 1,
            // minutes 62 - 60 = 2, seconds 3725 - 3720 = 5, giving "1:2:5".
            infoView.addEntry("Played:",
                    String.format(Locale.ENGLISH, "%d:%d:%d",
                            TimeUnit.SECONDS.toHours(stats.playTime),
                            TimeUnit.SECONDS.toMinutes(stats.playTime) - TimeUnit.SECONDS.toHours(stats.playTime) * 60L,
                            TimeUnit.SECONDS.toSeconds(stats.playTime) - TimeUnit.SECONDS.toMinutes(stats.playTime) * 60L),
                    false, true);

            String ocIp = serverSession.getOcIp();
            String serverIp = serverSession.serverIp;
            String serverVersion = serverSession.serverVersion;
            String requestID = serverSession.requestID;
            String instanceType = serverSession.instanceType;
            String region = serverSession.region;

            // Each session field becomes one line; a null field shows the text "null" rather than
            // failing.
            String serverInfo = formatLine("Server Version: %s", serverVersion)
                    + formatLine("RequestId: %s", requestID)
                    + formatLine("ServerIp: %s", serverIp)
                    + formatLine("OC Ip: %s", ocIp)
                    + formatLine("InstanceType: %s", instanceType)
                    + formatLine("Region: %s", region);
            serverView.setText(serverInfo);

            String deviceModel = stats.deviceModel;
            String codecImplementationName = stats.codecImplementationName;
            long frameWidth = stats.frameWidth;
            long frameHeight = stats.frameHeight;
            long firstAudioPacketReceived = stats.firstAudioPacketReceived;
            long firstVideoPacketReceived = stats.firstVideoPacketReceived;
            long connectTime = stats.connectTime;
            long firstFrameRenderDelay = stats.firstFrameRenderDelay;
            String codecInfo = formatLine("Codec: %s", deviceModel) +
                    formatLine("CodecImpl: %s", codecImplementationName) +
                    formatLine("Resolution: %s x %s", frameWidth, frameHeight) +
                    formatLine("1stAudioPacket/1stVideoPacket: %sms/%sms", firstAudioPacketReceived, firstVideoPacketReceived) +
                    formatLine("connectTime/1stRender: %sms/%sms", connectTime, firstFrameRenderDelay);

            codecView.setText(codecInfo);

            // Locale.ENGLISH fixes the decimal separator as '.' whatever the device locale is, so
            // the overlay reads the same everywhere.
            String freezeDuration = String.format(Locale.ENGLISH, "%.1f", stats.totalFreezesDuration);
            String freezeRate = String.format(Locale.ENGLISH, "%.1f", stats.freezeDuringLast10s);
            // Values are divided by 1024 twice and then passed through decimalFormat; for example
            // 3145728 becomes "3" and 1572864 becomes "1.5".
            String videoBitrateReceived = decimalFormat.format(stats.videoBitrate / 1024.0 / 1024.0);
            String audioBitrateReceived = decimalFormat.format(0L / 1024.0 / 1024.0);
            String videoPacketsSent = decimalFormat.format(stats.videoSendBitrate / 1024.0 / 1024.0);
            String audioPacketsSent = decimalFormat.format(stats.startTime / 1024.0 / 1024.0);
            long videoFramesReceived = stats.framesReceived;
            long videoFramesDecoded = stats.framesDecoded;
            long videoFramesDropped = stats.framesDropped;
            // Audio received and lost are fixed at zero here, so the audio packet line always
            // shows 0 in those two positions.
            long audioPacketReceived = 0L;
            long videoPacketReceived = stats.packetsReceived;
            long audioPacketsLost = 0L;
            long videoPacketsLost = stats.packetsLost;
            long audioPacketsSentCount = stats.audioPacketsSent;
            long videoPacketsSentCount = stats.audioPacketsSent;
            long frameRateReceived = stats.googFrameRateReceived;
            long frameRateDecoded = stats.googFrameRateDecoded;
            int fps = stats.getFps();
            long freezeCount = stats.freezeCount;
            String videoFrameInfo = formatLine("Frames: Received/Decode/Drop: %s/%s/%s",
                    videoFramesReceived, videoFramesDecoded, videoFramesDropped)
                    + formatLine("Video Packet: Received/Sent/Lost: %s/%s/%s",
                    videoPacketReceived, videoPacketsSentCount, videoPacketsLost)
                    + formatLine("Audio Packet: Received/Sent/Lost: %s/%s/%s",
                    audioPacketReceived, audioPacketsSentCount, audioPacketsLost)
                    + formatLine("FreezeCnt/FreezeDuration/FreezeLast10s: %s/%s/%s",
                    freezeCount, freezeDuration, freezeRate)
                    + formatLine("VideoBitrate(Received): %sMbit/s", videoBitrateReceived)
                    + formatLine("VideoBitrate(sent): %sMbit/s", videoPacketsSent)
                    + formatLine("AudioBitrate(Received): %sMbit/s", audioBitrateReceived)
                    + formatLine("AudioBitrate(Sent): %sMbit/s", audioPacketsSent)
                    + formatLine("Fps:Received/Decode/Render: %s/%s/%s",
                    frameRateReceived, frameRateDecoded, fps);
            // setText is called directly on the calling thread, unlike the event setters below.
            frameView.setText(videoFrameInfo);

            int request = stats.stunPingRequest;
            int response = stats.stunPingResponse;
            int googJitterBufferMs = stats.googJitterBufferMs;
            int googTargetDelayMs = stats.googTargetDelayMs;
            int googCurrentDelayMs = stats.googCurrentDelayMs;
            long rtt = stats.rtt;
            long responseCost = stats.responseCost;
            long nackCount = stats.nackCount;
            // These two values are constant zero, so their network lines always read "0ms".
            long gateRtt = 0L;
            long baiduRtt = 0L;
            String networkInfo = formatLine("Stun Ping(Request/Response): %s/%s", request, response)
                    + formatLine("JitterBuffer: %sms", googJitterBufferMs)
                    + formatLine("RTT: %sms", rtt)
                    + formatLine("Gate_RTT: %sms", gateRtt)
                    + formatLine("Baidu_RTT: %sms", baiduRtt)
                    + formatLine("Ack Cost: %sms", responseCost)
                    + formatLine("Nack: %s", nackCount)
                    + formatLine("Target Delay: %sms", googTargetDelayMs)
                    + formatLine("Current Delay: %sms", googCurrentDelayMs);
            networkView.setText(networkInfo);
        }

        /**
         * Wrapped in runOnUiThread because a view may only be changed on the UI thread; each call
         * replaces the whole text, so the last posted call wins.
         */
        private void setSentEventText(String text) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sentEventView.setText(text);
                }
            });
        }

        private void setLocalEventMsg(String text) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    localEventView.setText(text);
                }
            });
        }

        /**
         * Final because the constructor calls it, so a subclass override cannot run before the
         * subclass's own fields are initialised.
         */
        public final void initLayout() {
            this.setGravity(Gravity.START | Gravity.TOP);

            this.setOrientation(VERTICAL);
            serverView = new StyledTextView(getContext(), null);
            infoView = new KeyValueTextView(getContext(), null);
            codecView = new StyledTextView(getContext(), null);
            sentEventView = new StyledTextView(getContext(), null);
            localEventView = new StyledTextView(getContext(), null);
            frameView = new StyledTextView(getContext(), null);
            networkView = new StyledTextView(getContext(), null);
            // The orientation is read only once, here. Landscape uses two rows: the top row has a
            // left column of info, server and codec and a right column of the two event views, and
            // the bottom row holds frame and network side by side.
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                LinearLayout topView = new LinearLayout(getContext());
                topView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                topView.setOrientation(HORIZONTAL);

                LinearLayout leftView = new LinearLayout(getContext());
                leftView.setOrientation(VERTICAL);
                // One LayoutParams object is shared by every view it is assigned to, so changes
                // made to it later affect all of them.
                LinearLayout.LayoutParams wParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                infoView.setLayoutParams(wParams);
                leftView.addView(infoView);
                serverView.setLayoutParams(wParams);
                leftView.addView(serverView);

                codecView.setLayoutParams(wParams);
                leftView.addView(codecView);

                // Because wParams is shared, this gravity also applies to infoView, serverView and
                // codecView, and later to frameView and networkView.
                wParams.gravity = Gravity.TOP | Gravity.LEFT;
                leftView.setLayoutParams(wParams);
                topView.addView(leftView);

                LinearLayout rightView = new LinearLayout(getContext());
                rightView.setOrientation(VERTICAL);
                // These two are added without params, so the vertical LinearLayout gives them its
                // default of MATCH_PARENT width and WRAP_CONTENT height.
                rightView.addView(sentEventView);
                rightView.addView(localEventView);
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rlp.gravity = Gravity.TOP | Gravity.RIGHT;
                rightView.setLayoutParams(rlp);
                topView.addView(rightView);

                addView(topView);

                LinearLayout bottomView = new LinearLayout(getContext());
                bottomView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                bottomView.setOrientation(HORIZONTAL);
                frameView.setLayoutParams(wParams);
                bottomView.addView(frameView);
                networkView.setLayoutParams(wParams);
                bottomView.addView(networkView);
                addView(bottomView);
            } else {
                // Portrait uses one column, top to bottom: local event, sent event, info, server,
                // codec, network, frame; every child again shares a single params object.
                LinearLayout.LayoutParams wParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                LinearLayout vLayout = new LinearLayout(getContext());
                vLayout.setOrientation(VERTICAL);
                infoView.setLayoutParams(wParams);
                serverView.setLayoutParams(wParams);
                codecView.setLayoutParams(wParams);
                localEventView.setLayoutParams(wParams);
                sentEventView.setLayoutParams(wParams);
                networkView.setLayoutParams(wParams);
                frameView.setLayoutParams(wParams);
                vLayout.setLayoutParams(wParams);
                vLayout.addView(localEventView);
                vLayout.addView(sentEventView);
                vLayout.addView(infoView);
                vLayout.addView(serverView);
                vLayout.addView(codecView);
                vLayout.addView(networkView);
                vLayout.addView(frameView);

                addView(vLayout);
            }
        }
    }
}
