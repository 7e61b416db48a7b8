/*
 * Produces only the header part of each message; the caller supplies CSeq values and a
 * Content-Length that must match the body it sends separately. Pairing and info requests use
 * HTTP/1.1 paths, session commands use RTSP/1.0 against a fixed stream path after the IP address,
 * and okResponse builds a reply rather than a request. The result is kept in the inherited headers
 * field.
 */
package com.hpplay.component.protocol;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds AirPlay request headers. Each method replaces headers with a complete header block, one
 * CRLF-terminated line per header, and returns this for chaining.
 */
public class AirplayRequestBuilder extends PacketBuilder {
    public static final String CRLF = "\r\n";

    private String infoRequestLine = "GET /info";
    /**
     * Shared prefix for CSeq lines; the caller's number is appended directly after the space.
     */
    private String cseqHeader = "CSeq: ";

    /**
     * A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The zone
     * is forced to GMT so the literal GMT suffix is accurate; day and month names are always
     * English.
     */
    private String formatGmtDate() {
        DateFormat sfd = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sfd.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sfd.format(new Date());
    }

    /**
     * Pairing body is raw octets; length must be the exact byte count of the body sent after these
     * headers.
     */
    public AirplayRequestBuilder pairSetupRequest(int cseq, int length) {
        headers = "POST /pair-setup HTTP/1.1" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                cseqHeader + cseq + CRLF +
                "X-Apple-HKP: 3" + CRLF +
                "X-Apple-Client-Name: iphone15" + CRLF +
                "Content-Length: " + length + CRLF +
                "Content-Type: application/octet-stream" + CRLF;
        return this;
    }

    /**
     * Same headers as pairSetupRequest apart from the path.
     */
    public AirplayRequestBuilder pairVerifyRequest(int cseq, int length) {
        headers = "POST /pair-verify HTTP/1.1" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                cseqHeader + cseq + CRLF +
                "X-Apple-HKP: 3" + CRLF +
                "X-Apple-Client-Name: iphone15" + CRLF +
                "Content-Length: " + length + CRLF +
                "Content-Type: application/octet-stream" + CRLF;
        return this;
    }

    /**
     * CSeq is fixed at 0 here rather than taken from the caller, and the body is a binary plist of
     * the given length.
     */
    public AirplayRequestBuilder infoRequest(int length) {
        headers = "GET /info HTTP/1.1" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                cseqHeader + "0" + CRLF +
                "X-Apple-HKP: 3" + CRLF +
                "X-Apple-ProtocolVersion: 1" + CRLF +
                "Content-Type: application/x-apple-binary-plist" + CRLF +
                "Content-Length: " + length + CRLF;
        return this;
    }

    /**
     * Carries no body, so Content-Length is fixed at 0 and no content type is sent.
     */
    public AirplayRequestBuilder pairPinStartRequest(int cseq) {
        headers = "POST /pair-pin-start HTTP/1.1" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                cseqHeader + cseq + CRLF +
                "X-Apple-HKP: 3" + CRLF +
                "X-Apple-Client-Name: iphone15" + CRLF +
                "Content-Length: 0" + CRLF;
        return this;
    }

    /**
     * Echoes the caller's cseq so the peer can match the reply; the Date header is formatted on
     * each call, so two builds differ by their timestamp.
     */
    public AirplayRequestBuilder okResponse(int cseq) {
        headers = "RTSP/1.0 200 OK" + CRLF +
                "Date: " + formatGmtDate() + CRLF +
                "Content-Length: 0" + CRLF +
                "Audio-Latency: 88200" + CRLF +
                cseqHeader + cseq + CRLF;
        return this;
    }

    /**
     * The StreamId parameter fills the CSeq header, while X-Apple-StreamID stays fixed at 1.
     */
    public AirplayRequestBuilder setupRequest(String ipAddress, int StreamId, int length) {
        headers = "SETUP rtsp://" + ipAddress + "/2182745467221657149 RTSP/1.0" + CRLF +
                "Content-Length: " + length + CRLF +
                "Content-Type: application/x-apple-binary-plist" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                "X-Apple-HKP: 3" + CRLF +
                cseqHeader + StreamId + CRLF +
                "X-Apple-StreamID: 1" + CRLF;
        return this;
    }

    /**
     * Sends no Content-Length, so the request is sent without a body.
     */
    public AirplayRequestBuilder feedbackRequest(int cseq) {
        headers = "POST /feedback RTSP/1.0" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                "X-Apple-HKP: 3" + CRLF +
                "X-Apple-StreamID: 1" + CRLF +
                "CSeq: " + cseq + CRLF;
        return this;
    }


    /**
     * rtpInfo is inserted right after "rtptime=" with seq fixed at 0; Session and StreamID are
     * fixed at 1.
     */
    public AirplayRequestBuilder recordRequest(String ipAddress, int cseq, String rtpInfo) {
        headers = "RECORD rtsp://" + ipAddress + "/2182745467221657149 RTSP/1.0" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                "X-Apple-HKP: 3" + CRLF +
                cseqHeader + cseq + CRLF +
                "Session: 1" + CRLF +
                "Range: npt=0-" + CRLF +
                "RTP-Info: seq=0;rtptime=" + rtpInfo + CRLF +
                "X-Apple-StreamID: 1" + CRLF;
        return this;
    }

    /**
     * Body is text/parameters, so length must count the bytes of that text.
     */
    public AirplayRequestBuilder setParameterRequest(String ipAddress, int StreamId, int length) {
        headers = "SET_PARAMETER rtsp://" + ipAddress + "/2182745467221657149 RTSP/1.0" + CRLF +
                "Content-Length: " + length + CRLF +
                "Content-Type: text/parameters" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                "X-Apple-HKP: 3" + CRLF +
                cseqHeader + StreamId + CRLF +
                "X-Apple-StreamID: 1" + CRLF;
        return this;
    }

    /**
     * deviceID fills X-Apple-Device-ID, and StreamId fills CSeq as in setupRequest.
     */
    public AirplayRequestBuilder teardownRequest(int StreamId, int length, String ipAddress, String deviceID, String DeviceName) {
        headers = "TEARDOWN rtsp://" + ipAddress + "/2182745467221657149 RTSP/1.0" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                "X-Apple-Device-ID: " + deviceID + CRLF +
                "X-Apple-Client-Name: iphone15" + CRLF +
                cseqHeader + StreamId + CRLF +
                "Content-Type: application/x-apple-binary-plist" + CRLF +
                "Content-Length: " + length + CRLF;
        return this;
    }

    /**
     * mapStr is sent as the X-Apple-Session-ID value, and there is no body.
     */
    public AirplayRequestBuilder reverseRequest(int StreamId, String mapStr) {
        headers = "POST /reverse RTSP/1.0" + CRLF +
                "User-Agent: AirPlay/381.13" + CRLF +
                "Content-Length: 0" + CRLF +
                "X-Apple-Session-ID: " + mapStr + CRLF +
                "X-Apple-Client-Name: iphone15" + CRLF +
                cseqHeader + StreamId + CRLF +
                "X-Apple-StreamID: 1" + CRLF;
        return this;
    }
}
