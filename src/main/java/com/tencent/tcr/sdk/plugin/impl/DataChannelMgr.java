/*
 * Opens the fixed set of WebRTC data channels for a session and routes traffic over them. A normal
 * session opens five labelled channels; publisher mode opens only the publisher channel. A request
 * that needs an answer takes a sequence number from SequenceCounter and is held in
 * PendingRequests. It stays there until a reply with that seq arrives on the ack or publisher
 * channel, or until a 5-second timer fires. Whichever happens first removes the entry, so each
 * tracked callback gets only one of onResponse or onTimeout. Per-label open states are merged into
 * one all-open flag for the ChannelListener, and messages on other channels are passed on as text.
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.hide.ThreadManager;
import com.tencent.tcr.sdk.plugin.bean.AckRequest;
import com.tencent.tcr.sdk.plugin.bean.AckResponse;
import com.tencent.tcr.sdk.plugin.debug.DebugViewHolder;
import com.tencent.tcr.sdk.plugin.utils.Charsets2;
import com.tencent.tcr.sdk.plugin.utils.GsonUtils;
import com.tencent.tcr.sdk.plugin.utils.SequenceCounter;
import com.tencent.tcr.sdk.plugin.webrtc.PeerConnectionClient;
import com.tencent.tcr.sdk.plugin.webrtc.PerfValueCollector;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.twebrtc.DataChannel;

public class DataChannelMgr {

    private static final String CMD_LABEL_KM = "km";
    private static final String LABEL_HEARTBEAT = "hb";
    private static final String CMD_LABEL_CMD = "cd";
    private static final String LABEL_ACK = "ack";
    private static final String LABEL_SVR = "svr";
    private static final String LABEL_PUBLISHER = "cg_publisher";
    /**
     * CustomDataChannelImpl appends the port number to this prefix to form its label.
     */
    static final String LABEL_CUSTOM = "custom_trans_";

    private static final String TAG = "DataChannelMgr";

    @NonNull
    public final HashMap<Integer, CustomDataChannelImpl> channels = new HashMap<>();
    @NonNull
    public final PendingRequests pendingRequests = new PendingRequests();
    @NonNull
    public final ChannelListener listener;
    @NonNull
    public PeerConnectionClient webRtcClient;
    /**
     * Holds an open flag for every label passed to createChannel. Only these labels decide
     * allOpen.
     */
    public final Map<String, Boolean> labelStates = new HashMap<>();
    /**
     * The last all-open value sent to the listener, kept so that only changes are reported.
     */
    public boolean allOpen = false;
    public final boolean publisher;

    public DataChannelMgr(@NonNull PeerConnectionClient webRtcClient, boolean publisher, @NonNull ChannelListener listener) {
        this.webRtcClient = webRtcClient;
        this.publisher = publisher;
        this.listener = listener;
        // Channels are created during construction, so webRtcClient must already be usable when
        // the manager is built.
        openChannels();
    }

    public void createChannel(@NonNull String label) {
        webRtcClient.createDataChannel(label, new ChannelObserver(label));
        // The label is recorded as not open until its observer reports OPEN.
        labelStates.put(label, Boolean.FALSE);
    }

    public void openChannels() {
        if (!publisher) {
            createChannel(LABEL_HEARTBEAT);
            createChannel(CMD_LABEL_KM);
            createChannel(LABEL_ACK);
            createChannel(CMD_LABEL_CMD);
            createChannel(LABEL_SVR);
        } else {
            createChannel(LABEL_PUBLISHER);
        }
    }

    public void sendKeyMessage(String msg) {
        // Each key message pushes back the shared delayed task, so that task runs only after key
        // input has stopped for its delay.
        SharedDelayedTask.Holder.instance.reschedule();
        DebugViewHolder.DebugPanel debugPanel;
        if (DebugViewHolder.instance == null) {
            debugPanel = null;
        } else {
            debugPanel = DebugViewHolder.instance.get();
        }
        if (debugPanel != null) {
            DebugViewHolder.DebugPanel.showSentEventText(debugPanel, msg);
        }
        send(DataChannelMgr.CMD_LABEL_KM, msg);
    }

    /**
     * @param callbackRef 发送后的回调, 可以为null.
     */
    public void sendPublisherBuffer(ByteBuffer data, @Nullable ResponseCallback callbackRef) {
        // Publisher sends also push back the shared delayed task.
        SharedDelayedTask.Holder.instance.reschedule();
        if (callbackRef != null) {
            long seq = SequenceCounter.sequence.incrementAndGet();
            // The buffer must be array-backed, with byte 0 holding the command and bytes 1 to 8
            // free. The sequence number is written low byte first, using only as many bytes as it
            // needs. For seq 258, array[1] = 0x02 and array[2] = 0x01, and the loop stops there.
            byte[] array = data.array();
            for (long i = 1, left = seq; left > 0; ++i, left >>= 8) {
                //序号
                array[(int) i] = (byte) (left & 0x00FF);
            }
            // The raw byte array is tracked as the payload, so the callback receives it as its
            // request argument.
            pendingRequests.track(callbackRef, seq, array);
        }
        webRtcClient.sendData(LABEL_PUBLISHER, data);
    }

    /**
     * 发送消息到流服务，需要有回调的结果, result的是字符串
     *
     * @param <T>     泛型
     */
    public <T, P> void sendRequest(@NonNull T payload, @Nullable ResponseCallback<T> callback) {
        // This counter is shared with sendPublisherBuffer, so sequence numbers are unique across
        // both send paths.
        final long seq = SequenceCounter.sequence.incrementAndGet();
        String json = GsonUtils.gson.toJson(new AckRequest(seq, payload));
        DebugViewHolder.DebugPanel debugPanel;
        if (DebugViewHolder.instance == null) {
            debugPanel = null;
        } else {
            debugPanel = DebugViewHolder.instance.get();
        }
        if (debugPanel != null) {
            DebugViewHolder.DebugPanel.showSentEventText(debugPanel, json);
        }
        if (callback != null) {
            // The entry is tracked before sending, so a fast reply always finds its pending
            // request.
            pendingRequests.track(callback, seq, payload);
        }
        send(DataChannelMgr.LABEL_ACK, json);
    }

    public void send(@NonNull String label, String msg) {
        if (!label.equals(LABEL_HEARTBEAT)) {
            LogUtils.d(TAG, "send() label=" + label + " msg=" + msg);
        }
        // The whole string is sent as UTF-8 bytes in a single buffer.
        ByteBuffer buffer = ByteBuffer.wrap(msg.getBytes(Charsets2.utf8));
        webRtcClient.sendData(label, buffer);
    }

    public interface ChannelListener {

        void onMessage(@NonNull String label, String json);

        void onAckMessage(@NonNull String label, @NonNull JsonObject data);

        void onDataChannelStateChange(boolean isOpen);

    }

    /**
     * There is one observer per fixed label. Its state changes feed allOpen, and its messages are
     * dispatched by label.
     */
    public class ChannelObserver implements org.twebrtc.DataChannel.Observer {

        @NonNull
        public final String label;

        public ChannelObserver(@NonNull String label) {
            this.label = label;
        }

        @Override
        public void onBufferedAmountChange(long l) {
        }

        @Override
        public void onStateChange() {
            DataChannel.State state = webRtcClient.getDataChannelState2(label);
            LogUtils.i(TAG, "onStateChange() mLabel=" + label + " state=" + state);
            // Any state other than OPEN, including CLOSING and CLOSED, counts as not open.
            labelStates.put(label, state == DataChannel.State.OPEN);
            boolean nowAllOpen = true;
            for (Boolean value : labelStates.values()) {
                if (!value) {
                    nowAllOpen = false;
                    break;
                }
            }
            // Take five labels as an example. With four open there is no call; when the fifth
            // opens the listener gets true; if any one later drops, it gets false.
            if (nowAllOpen != allOpen) {
                allOpen = nowAllOpen;
                listener.onDataChannelStateChange(allOpen);
            }
        }

        @Override
        public void onMessage(org.twebrtc.DataChannel.Buffer buffer) {
            String msg = Charsets2.utf8.decode(buffer.data).toString();
            // Replies on the ack and publisher channels are parsed as AckResponse JSON. Every
            // other label gets the raw text.
            if (label.equals(LABEL_ACK) || label.equals(LABEL_PUBLISHER)) {
                AckResponse ackRsp = GsonUtils.fromJson(msg, AckResponse.class, true);
                if (ackRsp == null) {
                    LogUtils.e(TAG, "onMessage() not handle. AckResponse fromJson fail. label=" + label + " msg=" + msg);
                } else {
                    String data = ackRsp.data == null ? null : ackRsp.data.toString();
                    // If the seq matches a pending request, that request's callback gets the reply
                    // data as a JSON string, or null when the reply has no data.
                    boolean isRspCallback = onResponse(ackRsp.seq, data);
                    if (isRspCallback) {
                        LogUtils.d(TAG, "onMessage() handle. processSendCallback. label=" + label + " msg=" + msg);
                    } else if (ackRsp.data == null) {
                        LogUtils.w(TAG, "onMessage() not handle. ackResponse.data=null. label=" + label + " msg=" + msg);
                    } else {
                        // A reply that matches no pending request but does carry data is treated
                        // as a message pushed by the server.
                        listener.onAckMessage(label, ackRsp.data);
                    }
                }
            } else {
                listener.onMessage(label, msg);
            }
        }

    }

    /**
     * Adapts a ResponseCallback to an AsyncCallback. An empty tag turns logging off, and a null
     * callback means the result is only logged.
     */
    public static class AsyncResponseCallback implements ResponseCallback<Object> {
        public final String tag;
        public final String logMsg;
        public final AsyncCallback<String> callback;

        public AsyncResponseCallback(String tag, String logMsg, AsyncCallback<String> callback) {
            this.tag = tag;
            this.logMsg = logMsg;
            this.callback = callback;
        }

        @Override
        public void onResponse(Object request, String data) {
            if (!TextUtils.isEmpty(tag)) {
                LogUtils.i(tag, logMsg + " onResponse() " + data);
            }
            if (callback != null) {
                callback.onSuccess(data);
            }
        }

        @Override
        public void onTimeout() {
            if (!TextUtils.isEmpty(tag)) {
                LogUtils.w(tag, logMsg + " onTimeout()");
            }
            if (callback != null) {
                // Every timeout is reported with code 100010.
                callback.onFailure(100010, "timeout");
            }
        }

    }

    public interface ResponseCallback<T> {

        void onTimeout();

        void onResponse(T request, String data);

    }

    public static class PendingRequests {

        public final Map<Long, PendingRequest> pending = new ConcurrentHashMap<>();

        public <T, P> PendingRequest<T, P> track(ResponseCallback<T> callback, long seq, T payload) {
            final ScheduledFuture<?>[] timeoutFutureRef = new ScheduledFuture[1];
            // After 5 seconds on the CPU executor, the entry is removed and onTimeout is called,
            // but only if a reply has not already removed it.
            timeoutFutureRef[0] = ThreadManager.cpuExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    PendingRequest<T, P> callback = pending.remove(seq);
                    if (callback != null) {
                        callback.callback.onTimeout();
                    }
                }
            }, 5L, TimeUnit.SECONDS);

            PendingRequest<T, P> request = new PendingRequest<>(payload, callback, timeoutFutureRef[0]);
            pending.put(seq, request);
            return request;
        }

    }

    public static class PendingRequest<T, P> {
        public final T payload;
        public final ResponseCallback<T> callback;
        /**
         * Send time in milliseconds, used to compute responseCost when the reply arrives.
         */
        public final long sentAt;
        public ScheduledFuture<?> timeoutFuture;

        public PendingRequest(T payload, ResponseCallback<T> callback, ScheduledFuture<?> timeoutFuture) {
            this.payload = payload;
            this.callback = callback;
            this.sentAt = System.currentTimeMillis();
            this.timeoutFuture = timeoutFuture;
        }
    }

    private boolean onResponse(long seq, String data) {
        // Removing the entry first makes the reply and the timer compete for a single map removal,
        // so only one of them gets the entry.
        final PendingRequest callback = pendingRequests.pending.remove(seq);
        if (callback != null) {
            // cancel(false) does not interrupt a timer that is already running. That timer then
            // finds the entry gone and does nothing.
            callback.timeoutFuture.cancel(false);
        }
        if (callback == null) {
            return false;
        }

        // 以往返时间的一半作为单程时延
        PerfValueCollector collector = PerfValueCollector.InstanceHolder.INSTANCE;
        // A round trip of 80 ms is recorded as a responseCost of 40 ms.
        collector.perfValues.responseCost = (System.currentTimeMillis() - callback.sentAt) / 2L;

        //noinspection unchecked
        if (callback.callback != null) {
            callback.callback.onResponse(callback.payload, data);
        }
        // true tells onMessage that the reply was consumed by a pending request.
        return true;
    }

}
