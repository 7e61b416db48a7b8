/*
 * Builds header-only request blocks; callers pass the CSeq number and a Content-Length matching
 * the body they send. Unlike AirplayRequestBuilder, pair-setup and pair-verify go over RTSP/1.0
 * and carry X-Apple-StreamID 1, and there are no pin-start, reply or teardown builders.
 * infoRequest still uses HTTP/1.1 with CSeq fixed at 0.
 */
package com.hpplay.component.protocol;

/**
 * RTSP-style counterpart of AirplayRequestBuilder that never sends X-Apple-HKP. Each method
 * replaces headers and returns this.
 */
public class RtspRequestBuilder extends PacketBuilder {

    /**
     * The streamID argument fills the CSeq header; the body is raw octets of the given length.
     */
    public RtspRequestBuilder fpSetupRequest(int streamID, int length) {
        headers = "POST /fp-setup RTSP/1.0" + "\r\n" +
                "CSeq: " + streamID + "\r\n" +
                "Content-Length: " + length + "\r\n" +
                "Content-Type: application/octet-stream" + "\r\n" +
                "User-Agent: AirPlay/381.13" + "\r\n";
        return this;
    }

    /**
     * Same shape as fpSetupRequest apart from the path and the added X-Apple-StreamID header.
     */
    public RtspRequestBuilder pairSetupRequest(int streamID, int length) {
        headers = "POST /pair-setup RTSP/1.0" + "\r\n" +
                "CSeq: " + streamID + "\r\n" +
                "Content-Length: " + length + "\r\n" +
                "Content-Type: application/octet-stream" + "\r\n" +
                "User-Agent: AirPlay/381.13" + "\r\n" +
                "X-Apple-StreamID: 1" + "\r\n";
        return this;
    }

    public RtspRequestBuilder infoRequest(int length) {
        headers = "GET /info HTTP/1.1" + "\r\n" +
                "User-Agent: AirPlay/381.13" + "\r\n" +
                "CSeq: " + "0" + "\r\n" +
                "X-Apple-ProtocolVersion: 1" + "\r\n" +
                "Content-Type: application/x-apple-binary-plist" + "\r\n" +
                "Content-Length: " + length + "\r\n";
        return this;
    }

    /**
     * StreamId fills CSeq, while X-Apple-StreamID stays 1; the body is a binary plist of length
     * bytes.
     */
    public RtspRequestBuilder setupRequest(String ipAddress, int StreamId, int length) {
        headers = "SETUP rtsp://" + ipAddress + "/2182745467221657149 RTSP/1.0" + "\r\n" +
                "Content-Length: " + length + "\r\n" +
                "Content-Type: application/x-apple-binary-plist" + "\r\n" +
                "User-Agent: AirPlay/381.13" + "\r\n" +
                "CSeq: " + StreamId + "\r\n" +
                "X-Apple-StreamID: 1" + "\r\n";
        return this;
    }

    /**
     * Declares a plist content type but no Content-Length, so the request carries no body.
     */
    public RtspRequestBuilder feedbackRequest(int cseq) {
        headers = "POST /feedback RTSP/1.0" + "\r\n" +
                "Content-Type: application/x-apple-binary-plist" + "\r\n" +
                "User-Agent: AirPlay/381.13" + "\r\n" +
                "CSeq: " + cseq + "\r\n" +
                "X-Apple-StreamID: 1" + "\r\n";
        return this;
    }

    public RtspRequestBuilder pairVerifyRequest(int streamId, int length) {
        headers = "POST /pair-verify RTSP/1.0" + "\r\n" +
                "CSeq: " + streamId + "\r\n" +
                "Content-Length: " + length + "\r\n" +
                "Content-Type: application/octet-stream" + "\r\n" +
                "User-Agent: AirPlay/381.13" + "\r\n" +
                "X-Apple-StreamID: 1" + "\r\n";
        return this;
    }

    /**
     * Leaner than the AirplayRequestBuilder version: no Session, Range or RTP-Info headers are
     * sent.
     */
    public RtspRequestBuilder recordRequest(String ipAddress, int cseq) {
        headers = "RECORD rtsp://" + ipAddress + "/2182745467221657149 RTSP/1.0" + "\r\n" +
                "Content-Type: application/x-apple-binary-plist" + "\r\n" +
                "User-Agent: AirPlay/381.13" + "\r\n" +
                "CSeq: " + cseq + "\r\n" +
                "X-Apple-StreamID: 1" + "\r\n";
        return this;
    }
}
