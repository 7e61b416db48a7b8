// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a peer connection keeps its transceivers, data channels and descriptions, and writes a local SDP offer
// or answer from them, so signalling runs. There is no ICE or media transport: it never connects.
package org.twebrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the transceivers, data channels and the local and remote descriptions of one peer
 * connection, and drives the signalling state from them. addTransceiver and the first
 * createDataChannel raise a single renegotiation request. The implicit setLocalDescription writes
 * an offer or an answer through writeSdp and then applies it. setRemoteDescription checks the text
 * and the state before it stores a description. Fields are guarded by the instance lock, and
 * observer callbacks run after the lock is released. Once closed, setting a description fails, and
 * connectionState reports CLOSED in place of NEW.
 */
public class PeerConnection {
    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public int audioJitterBufferMaxPackets = 50;
        public boolean audioJitterBufferFastAccelerate;
        public int iceUnwritableTimeMs = -1;
        public int iceUnwritableMinChecks = -1;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public boolean enableImplicitRollback;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /**
     * Only the non-default methods must be implemented; the default ones ignore their event.
     */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        default void onIceCandidateError(IceCandidateErrorEvent event) {
        }

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onRemoveTrack(RtpReceiver receiver) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final VideoDecoderFactory decoderFactory;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final Map<String, DataChannel> dataChannels = new HashMap<>();
    /**
     * Stays fixed for the connection and goes into the o= line of every SDP written;
     * sessionVersion goes up by one on each write.
     */
    private final long sessionId = System.currentTimeMillis();
    private int sessionVersion = 1;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    /**
     * Set when onRenegotiationNeeded is raised and cleared by setLocalDescription, so repeated
     * changes between the two raise it only once.
     */
    private boolean negotiationNeeded;
    private boolean closed;

    PeerConnection(RTCConfiguration configuration, Observer observer, VideoDecoderFactory decoderFactory) {
        this.configuration = configuration;
        this.observer = observer;
        this.decoderFactory = decoderFactory;
    }

    public RTCConfiguration getConfiguration() {
        return configuration;
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType) {
        RtpTransceiver transceiver;
        synchronized (this) {
            // The mid is the transceiver's index as a string; for example, a first audio
            // transceiver gets mid "0" and remote track "remote-audio-0", and a video transceiver
            // added next gets "1".
            String mid = String.valueOf(transceivers.size());
            MediaStreamTrack remote = mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
                    ? new AudioTrack("remote-audio-" + mid, null) : new VideoTrack("remote-video-" + mid, null);
            transceiver = new RtpTransceiver(mediaType, mid, remote);
            transceivers.add(transceiver);
        }
        // Runs after the lock is released, so the observer can call back into this connection
        // without deadlocking.
        needNegotiation();
        return transceiver;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        // Returns a read-only snapshot, so callers do not see later additions or the clear in
        // dispose.
        return Collections.unmodifiableList(new ArrayList<>(transceivers));
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, init);
        boolean first;
        synchronized (this) {
            first = dataChannels.isEmpty();
            // A channel with a label already in the map replaces the earlier one.
            dataChannels.put(label, channel);
        }
        // All channels share one m=application section, so only the first channel changes the SDP
        // and asks for negotiation.
        if (first) {
            needNegotiation();
        }
        return channel;
    }

    /** Like the engine, raises one renegotiation request until the next local description is set. */
    private void needNegotiation() {
        synchronized (this) {
            if (negotiationNeeded || closed) {
                return;
            }
            negotiationNeeded = true;
        }
        observer.onRenegotiationNeeded();
    }

    /** The implicit form: writes an answer to a remote offer, else an offer, sets it and reports success. */
    public void setLocalDescription(SdpObserver sdpObserver) {
        SessionDescription description;
        synchronized (this) {
            if (closed) {
                description = null;
            } else {
                // An answer is written only while a remote offer is pending; in every other open
                // state an offer is written.
                boolean answer = signalingState == SignalingState.HAVE_REMOTE_OFFER;
                description = new SessionDescription(answer ? SessionDescription.Type.ANSWER
                        : SessionDescription.Type.OFFER, writeSdp());
            }
        }
        if (description == null) {
            sdpObserver.onSetFailure("peer connection is closed");
            return;
        }
        setLocalDescription(sdpObserver, description);
    }

    /**
     * Applies the description without checking its type against the current state: an OFFER moves
     * to HAVE_LOCAL_OFFER, and any other type returns to STABLE.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        SignalingState state;
        synchronized (this) {
            if (closed) {
                state = null;
            } else {
                localDescription = description;
                // Clearing the flag lets the next added transceiver or first data channel raise
                // onRenegotiationNeeded again.
                negotiationNeeded = false;
                state = signalingState = description.type == SessionDescription.Type.OFFER
                        ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE;
            }
        }
        if (state == null) {
            sdpObserver.onSetFailure("peer connection is closed");
            return;
        }
        // onSignalingChange runs before onSetSuccess, so the observer already sees the new state
        // when the SDP observer is told of success.
        observer.onSignalingChange(state);
        sdpObserver.onSetSuccess();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        SignalingState state;
        String error = null;
        synchronized (this) {
            state = null;
            if (closed) {
                error = "peer connection is closed";
            } else if (description == null || description.description == null
                    || !description.description.startsWith("v=0")) {
                error = "SessionDescription is NULL or not an SDP";
            } else if (description.type == SessionDescription.Type.ANSWER
                    && signalingState != SignalingState.HAVE_LOCAL_OFFER) {
                error = "Called in wrong state: " + signalingState;
            } else {
                remoteDescription = description;
                state = signalingState = description.type == SessionDescription.Type.OFFER
                        ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE;
            }
        }
        if (error != null) {
            sdpObserver.onSetFailure(error);
            return;
        }
        observer.onSignalingChange(state);
        sdpObserver.onSetSuccess();
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized PeerConnectionState connectionState() {
        // Without a transport, the state never goes past NEW until the connection is closed.
        return closed ? PeerConnectionState.CLOSED : PeerConnectionState.NEW;
    }

    /**
     * Callers hold the instance lock, because this reads the transceivers and channels and
     * increments sessionVersion.
     */
    private String writeSdp() {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n").append("o=- ").append(sessionId).append(' ').append(sessionVersion++)
                .append(" IN IP4 127.0.0.1\r\n").append("s=-\r\n").append("t=0 0\r\n");
        List<String> mids = new ArrayList<>();
        for (RtpTransceiver transceiver : transceivers) {
            mids.add(transceiver.getMid());
        }
        if (!dataChannels.isEmpty()) {
            // The data section takes the next free index as its mid; for example, with audio "0"
            // and video "1" it gets "2", and under MAXBUNDLE the group line reads "a=group:BUNDLE
            // 0 1 2".
            mids.add(String.valueOf(transceivers.size()));
        }
        if (configuration.bundlePolicy == BundlePolicy.MAXBUNDLE && !mids.isEmpty()) {
            sdp.append("a=group:BUNDLE ").append(android.text.TextUtils.join(" ", mids)).append("\r\n");
        }
        for (RtpTransceiver transceiver : transceivers) {
            // A transceiver is sendrecv once its sender has a track, otherwise recvonly.
            String direction = transceiver.getSender().track() != null ? "sendrecv" : "recvonly";
            if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
                sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n").append("c=IN IP4 0.0.0.0\r\n")
                        .append("a=mid:").append(transceiver.getMid()).append("\r\n")
                        .append("a=").append(direction).append("\r\n").append("a=rtcp-mux\r\n")
                        .append("a=rtpmap:111 opus/48000/2\r\n")
                        .append("a=fmtp:111 minptime=10;useinbandfec=1\r\n");
            } else {
                // Without a decoder factory, the m=video line lists no payload types.
                VideoCodecInfo[] codecs = decoderFactory != null ? decoderFactory.getSupportedCodecs() : new VideoCodecInfo[0];
                StringBuilder payloads = new StringBuilder();
                StringBuilder maps = new StringBuilder();
                for (int i = 0; i < codecs.length; i++) {
                    // Payload types follow the factory's codec order starting at 96, so
                    // DefaultVideoDecoderFactory's three codecs become 96, 97 and 98.
                    int pt = 96 + i;
                    payloads.append(' ').append(pt);
                    maps.append("a=rtpmap:").append(pt).append(' ').append(codecs[i].name).append("/90000\r\n");
                    if (!codecs[i].params.isEmpty()) {
                        StringBuilder fmtp = new StringBuilder();
                        for (Map.Entry<String, String> param : codecs[i].params.entrySet()) {
                            // The parameters are joined with ';' in the map's iteration order,
                            // which a HashMap does not fix.
                            fmtp.append(fmtp.length() == 0 ? "" : ";").append(param.getKey()).append('=').append(param.getValue());
                        }
                        maps.append("a=fmtp:").append(pt).append(' ').append(fmtp).append("\r\n");
                    }
                }
                sdp.append("m=video 9 UDP/TLS/RTP/SAVPF").append(payloads).append("\r\n").append("c=IN IP4 0.0.0.0\r\n")
                        .append("a=mid:").append(transceiver.getMid()).append("\r\n")
                        .append("a=").append(direction).append("\r\n").append("a=rtcp-mux\r\n").append(maps);
            }
        }
        if (!dataChannels.isEmpty()) {
            sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n").append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(transceivers.size()).append("\r\n").append("a=sctp-port:5000\r\n");
        }
        return sdp.toString();
    }

    /** Delivers a report with the connection's own entry; without a transport there are no RTP stats. */
    public void getStats(RTCStatsCollectorCallback callback) {
        // Stats timestamps are in microseconds, derived from the millisecond wall clock.
        long nowUs = System.currentTimeMillis() * 1000L;
        Map<String, Object> members = new HashMap<>();
        synchronized (this) {
            members.put("dataChannelsOpened", 0L);
            // Every channel counts as closed once the connection is closed, and none before that.
            members.put("dataChannelsClosed", (long) (closed ? dataChannels.size() : 0));
        }
        Map<String, RTCStats> stats = new HashMap<>();
        // The report holds only this one peer-connection entry, under the id "P".
        stats.put("P", new RTCStats(nowUs, "peer-connection", "P", members));
        callback.onStatsDelivered(new RTCStatsReport(nowUs, stats));
    }

    /** The legacy form: no transport, so no report. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        // The legacy observer always gets an empty report, and the call reports that it was
        // accepted.
        statsObserver.onComplete(new StatsReport[0]);
        return true;
    }

    public void close() {
        List<DataChannel> channels;
        synchronized (this) {
            // A second close returns here, so channels are closed and events are raised only once.
            if (closed) {
                return;
            }
            closed = true;
            signalingState = SignalingState.CLOSED;
            channels = new ArrayList<>(dataChannels.values());
        }
        // Channels are closed outside the lock; each open channel tells its own observer through
        // onStateChange.
        for (DataChannel channel : channels) {
            channel.close();
        }
        // onSignalingChange runs before onConnectionChange; an observer that does not override
        // onConnectionChange gets only the first.
        observer.onSignalingChange(SignalingState.CLOSED);
        observer.onConnectionChange(PeerConnectionState.CLOSED);
    }

    public void dispose() {
        // Closing first sends the closing events while the channels are still in the map; only
        // then are the transceivers disposed and both collections emptied, so a repeated dispose
        // finds nothing left to dispose.
        close();
        synchronized (this) {
            for (RtpTransceiver transceiver : transceivers) {
                transceiver.dispose();
            }
            transceivers.clear();
            dataChannels.clear();
        }
    }
}
