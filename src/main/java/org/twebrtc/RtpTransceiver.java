// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a transceiver pairs a sender and a receiver of one media type.
package org.twebrtc;

/**
 * Pairs a sender it creates itself with a receiver wrapping the given remote track, under one
 * media type and mid. Direction is the only mutable state and is read and written under the
 * instance lock. dispose tears down both halves.
 */
public class RtpTransceiver {
    public enum RtpTransceiverDirection { SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE }

    private final MediaStreamTrack.MediaType mediaType;
    private final String mid;
    /**
     * Each transceiver gets its own sender, which starts with a random id and one default
     * encoding.
     */
    private final RtpSender sender = new RtpSender();
    private final RtpReceiver receiver;
    private RtpTransceiverDirection direction = RtpTransceiverDirection.SEND_RECV;

    public RtpTransceiver(MediaStreamTrack.MediaType mediaType, String mid, MediaStreamTrack remoteTrack) {
        this.mediaType = mediaType;
        this.mid = mid;
        this.receiver = new RtpReceiver(remoteTrack);
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public String getMid() {
        return mid;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public synchronized RtpTransceiverDirection getDirection() {
        return direction;
    }

    /**
     * Any direction is accepted, and the call always reports success.
     */
    public synchronized boolean setDirection(RtpTransceiverDirection direction) {
        this.direction = direction;
        return true;
    }

    /**
     * Clears the sender's track and disposes the remote track held by the receiver.
     */
    public void dispose() {
        sender.dispose();
        receiver.dispose();
    }
}
