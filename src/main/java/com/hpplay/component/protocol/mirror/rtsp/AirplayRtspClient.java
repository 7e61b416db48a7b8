/*
 * Sets up an encrypted RTSP-style control session with a network receiver and opens the event,
 * video, audio and RTCP connections that mirroring needs. connect opens the TCP link and asks for
 * play info, and resolveKey finishes pairing or verification. resolveKey then runs, in order, the
 * session SETUP (startSession), RECORD (setupTracks), video SETUP (writeFrame), audio SETUP
 * (hasPendingRequest) and a volume SET_PARAMETER (isStopped). Every request increments the shared
 * cseq and goes through the shared encryptor, and its reply comes back through the same encryptor.
 * isRunning sends TEARDOWN only after a successful setup, and release closes the connection and
 * channels.
 */
package com.hpplay.component.protocol.mirror.rtsp;

import android.text.TextUtils;
import android.util.Log;

import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.protocol.AirplayHandler;
import com.hpplay.component.protocol.AirplayRequestBuilder;
import com.hpplay.component.protocol.ByteArrayUtils;
import com.hpplay.component.protocol.encrypt.AirplayEncrypt;
import com.hpplay.component.protocol.mirror.channel.AirplayEventChannel;
import com.hpplay.component.protocol.mirror.channel.AirplayRtcpChannel;
import com.hpplay.component.protocol.mirror.sender.AirPlayVideoSender;
import com.hpplay.component.protocol.mirror.sender.AirplayAudioSender;
import com.hpplay.component.protocol.mirror.sender.VideoSender;
import com.hpplay.component.protocol.plist.PlistArray;
import com.hpplay.component.protocol.plist.PlistDict;
import com.hpplay.component.protocol.plist.PlistReader;
import com.hpplay.component.protocol.plist.PlistValue;
import com.hpplay.component.protocol.plist.PlistWriter;

import java.util.Map;
import java.util.UUID;

public class AirplayRtspClient extends RtspSession {
    private static final String LOG_TAG = "AirplayRtspClient";
    private String ip;
    private int airplayPort;
    private int timingPort;
    private AirplayHandler airplayConnection;
    /**
     * Shared by every control request and reply. The event channel and both stream senders get
     * their own AirplayEncrypt instances, keyed from this one's session key.
     */
    private AirplayEncrypt encryptor = new AirplayEncrypt();
    /**
     * Incremented before each request is built. After pairing, resolveKey reseeds it from
     * encryptor.getSequence(), so the counter continues from the pairing exchange.
     */
    private int cseq = 0;
    private AirPlayVideoSender videoSender;
    private AirplayEventChannel airplayChannel;
    /**
     * Returned by getToken.
     */
    public String mimeType2 = "video/avc";
    /**
     * Nothing here sets this to true. A play-info result of 0 therefore falls past the trans-mode
     * branch in connect and ends in the error return of 0.
     */
    private boolean transMode = false;
    /**
     * Created up front. hasPendingRequest opens it before the audio SETUP and connects it
     * afterwards, and release closes it.
     */
    private AirplayRtcpChannel rtcpChannel = new AirplayRtcpChannel();
    /**
     * Set only by resolveKey. It gates whether isRunning sends a TEARDOWN.
     */
    private boolean streaming = false;

    /**
     * Only stores the address and port and builds the handler. No network work happens until
     * connect.
     */
    public AirplayRtspClient(ParamsMap paramsMap) {
        ip = paramsMap.getStringParam("ip");
        airplayPort = paramsMap.getIntParam("airplay_port");
        airplayConnection = new AirplayHandler(ip,airplayPort);
        // Applied before any pairing call, so the encryptor knows the mode for the whole exchange.
        encryptor.setTransientPairing(transMode);
    }

    // play info: 0 trans mode, 1 paired, 2 needs pin code
    @Override
    public int connect(boolean isBlock, String... args) {
        // args[0] must hold the timing port as a decimal string. If it is missing or not numeric,
        // or any network step throws, the exception is caught and 0 is returned.
        try {
            // Kept so that startSession can send it in the session body. connect must therefore
            // run before resolveKey.
            timingPort = Integer.parseInt(args[0]);
            // Setup tcp connect
            airplayConnection.connectServer();
            // Result codes follow the comment above: 1 maps to 2, 2 maps to 603, and any other
            // value falls through to 0.
            int result = airplayConnection.getAirplayPlayInfo(encryptor,transMode);
            if (result == 0 && transMode) {
                CLog.i(LOG_TAG, " device is trans mode ");
                return 9;
            }
            if (result == 2) {
                CLog.i(LOG_TAG, " need pin code ");
                return 603;
            }
            if (result == 1) {
                CLog.i(LOG_TAG, " device is paired  ");
                return 2;
            }
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
        }
        CLog.i(LOG_TAG, " get play info error  ");
        return 0;
    }

    @Override
    public boolean verifyKey(String text) {
        return false;
    }

    @Override
    public int resolveKey(String cmdName) {
        // Starts true, so if startSession, setupTracks and writeFrame all pass, only the audio
        // SETUP result decides streaming.
        boolean pairResult;
        boolean checkPairResult = true;
        // "verify" checks an existing pairing. Any other cmdName is passed to checkAirplaySetup as
        // setup input, where 3 yields 604 and only 0 counts as success.
        if (TextUtils.equals(cmdName, "verify")) {
            pairResult = airplayConnection.checkAirplayVerify(encryptor);
            // A failed verify clears the paired device held by encryptor before falling through to
            // the pair-error return of 11.
            if(!pairResult){
                encryptor.clearPairedDevice();
            }
        } else {
            int result = airplayConnection.checkAirplaySetup(encryptor, cmdName, transMode);
            if (result == 3) {
                return 604;
            }
            pairResult = result == 0 ? true : false;
        }
        if (pairResult) {
            // Requests after pairing must carry numbers that follow the pairing exchange, so cseq
            // is taken from the encryptor here.
            cseq = encryptor.getSequence();
            try {
                // The order matters. startSession resets the encryptor and opens the event
                // channel, and the later requests rely on that encryptor state.
                checkPairResult = startSession();
                if (checkPairResult) {
                    checkPairResult = setupTracks();
                    if (checkPairResult) {
                        // writeFrame returns 0 on success and -1 when the video sender cannot
                        // connect. A nonzero result maps to 120105106.
                        checkPairResult = (writeFrame(0, 0) == 0);
                        if (checkPairResult) {
                            checkPairResult = hasPendingRequest();
                            // The return value is discarded. A failed exchange inside it throws a
                            // RuntimeException, which the catch below turns into a return of 0.
                            isStopped();
                        } else {
                            CLog.i(LOG_TAG, " sendRequestVideoSetup error  ");
                            return 120105106;
                        }
                    } else {
                        CLog.i(LOG_TAG, " sendRequestRecord error  ");
                        return 120105107;
                    }
                } else {
                    CLog.i(LOG_TAG, " sendRequestGetMirrorPort error  ");
                    // A failed session SETUP also drops the stored pairing, as a failed verify
                    // does.
                    encryptor.clearPairedDevice();
                    return 120105101;
                }
            } catch (Exception e) {
                CLog.w(LOG_TAG, e);
                return 0;
            }
            // An exception in any step is logged and 0 is returned, as connect does. Otherwise 1
            // is returned, and streaming keeps the audio SETUP's result. The teardown in
            // isRunning runs only if this is true.
            streaming = checkPairResult;
            return 1;
        }
        CLog.i(LOG_TAG, " connection pair error  ");
        return 11;
    }

    @Override
    public void setLatency(int latency) {
    }

    @Override
    public int getBufferSize() {
        return 0;
    }

    @Override
    public void setBufferSize(int size) {
    }


    @Override
    public String getCodec() {
        return null;
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public int getVideoWidth() {
        return 10485760;
    }

    @Override
    public String getToken() {
        return mimeType2;
    }

    @Override
    public double getFrameRate() {
        // The float literal 30.0f widens to the double return type unchanged.
        return 30.0f;
    }

    @Override
    public boolean startSession() throws Exception {
        // Three separate random UUIDs are generated on every call, so each session SETUP carries
        // new session, correlation and group IDs.
        PlistDict map = new PlistDict();
        map.putValue("sessionUUID", UUID.randomUUID().toString());
        map.putValue("timingProtocol", "NTP");
        map.putValue("name", "apple");
        map.putValue("deviceID", "E9:63:5E:DF:96:29");
        map.putValue("model", "iPhone10");

        map.putValue("sessionCorrelationUUID", UUID.randomUUID().toString());
        map.putValue("isScreenMirroringSession", Boolean.TRUE);
        // Taken from connect. If connect never parsed it, the field is still 0.
        map.putValue("timingPort", timingPort);
        map.putValue("statsCollectionEnabled", Boolean.FALSE);
        map.putValue("diagnosticsAndUsage", Boolean.TRUE);

        map.putValue("osName", "iPhone OS");
        map.putValue("osBuildVersion", "20A380");
        map.putValue("groupUUID", UUID.randomUUID().toString());
        map.putValue("sourceVersion", "381.13");
        map.putValue("internalBuild", Boolean.FALSE);

        map.putValue("osVersion", "16.0.2");
        map.putValue("macAddress", "E9:63:5E:DF:96:29");
        map.putValue("isMultiSelectAirPlay", Boolean.FALSE);
        cseq ++;
        byte[] body = PlistWriter.toByteArray(map);
        // The header gets a fresh generated key and the exact body length. The request sent is the
        // header bytes followed by the plist bytes.
        byte[] header = new AirplayRequestBuilder().setup(ByteArrayUtils.generateKey(),cseq,body.length).build(true);
        byte[] sendBytes = ByteArrayUtils.concat(header,body);
        // This is the only reset in the session, and it comes right before the first encrypted
        // control request.
        encryptor.reset();
        byte[] eBytes = encryptor.encrypt(sendBytes);
        byte[] bBytes = airplayConnection.airplayInteractiveEncryptData(eBytes);
        // A null reply makes resolveKey clear the pairing and return 120105101.
        if(bBytes == null){
            return false;
        }
        bBytes = encryptor.decrypt(bBytes);
        PlistDict dict = (PlistDict) PlistReader.parse(ByteArrayUtils.extractBody(bBytes));
        Map<String, Object> map2 = dict.toMap();
        // The reply body must be a dict whose eventPort is an Integer. A missing key or another
        // type throws, and resolveKey's catch returns 0.
        int eventPort = (int) map2.get("eventPort");
        AirplayEncrypt airplayEncrypt = new AirplayEncrypt();
        // The event channel is keyed from the control session key through initEventKey.
        airplayEncrypt.initEventKey(encryptor.getSessionKey());
        airplayChannel = new AirplayEventChannel(airplayEncrypt,ip, eventPort);
        // The event channel's connect result becomes startSession's result.
        boolean rt = airplayChannel.connect();
        return rt;
    }

    @Override
    public int getSeqNumber() {
        return 1080;
    }

    @Override
    public int getTrackId() {
        return 1920;
    }

    @Override
    public int getPortNumber() {
        return 1080;
    }

    @Override
    public int getChannelCount() {
        return 1920;
    }

    @Override
    public VideoSender getSenderStatus() {
        return videoSender;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void release() {
        Log.i(LOG_TAG, " airplay RTSP release ... ");
        // The control connection is released first. The event channel exists only if startSession
        // got far enough to create it.
        airplayConnection.release();
        if(airplayChannel != null) {
            airplayChannel.disconnect();
        }
        if(rtcpChannel != null){
            rtcpChannel.close();
        }
    }

    @Override
    public int getMaxRetries() {
        return 0;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public boolean setupTracks() throws Exception {
        cseq ++;
        byte[] key = ByteArrayUtils.generateKey();
        // Epoch seconds as a decimal string. For example, 12345678 ms becomes "12345".
        String result = String.valueOf(System.currentTimeMillis()/1000);
        byte[] header = new AirplayRequestBuilder().record(key,cseq,result).build(true);
        byte[] eBytes = encryptor.encrypt(header);
        byte[] bBytes = airplayConnection.airplayInteractiveEncryptData(eBytes);
        bBytes = encryptor.decrypt(bBytes);
        // The reply is only logged and not inspected. The method returns true whenever no
        // exception is thrown.
        CLog.i(LOG_TAG, "sendRequestRecord decrypt  response : " + new String(bBytes));
        return true;
    }

    @Override
    public boolean isStarted() {
        // Sends an OPTIONS request. The result is true only when the decrypted reply text contains
        // "200 OK". A null reply or any exception gives false.
        cseq ++;
        byte[] header = new AirplayRequestBuilder().options(cseq).build(true);
        byte[] eBytes = encryptor.encrypt(header);
        try {
            byte[] bBytes = airplayConnection.airplayInteractiveEncryptData(eBytes);
            if (bBytes == null) {
                CLog.e(LOG_TAG, "=========sendRequestSetOptions response is null==========");
                return false;
            }
            bBytes = encryptor.decrypt(bBytes);
            if(new String(bBytes).contains("200 OK")){
                CLog.i(LOG_TAG, "result is ok");
                return true;
            }
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
        }
        return false;
    }

    @Override
    public boolean isStopped() {
        cseq ++;
        // The body is the 18-byte text "volume: -20.000000", and its byte length goes into the
        // header.
        String volume = "volume: " + "-20.000000";
        byte[] header = new AirplayRequestBuilder().setParameter(ByteArrayUtils.generateKey(), cseq, volume.getBytes().length).build(true);
        CLog.i(LOG_TAG, " sendRequestGetParamter request  decryptBody ======> " + new String(header) + new String(volume.getBytes()));
        byte[] sendBytes = ByteArrayUtils.concat(header, volume.getBytes());
        byte[] eBytes = encryptor.encrypt(sendBytes);
        try {
            byte[] bBytes = airplayConnection.airplayInteractiveEncryptData(eBytes);
            if (bBytes == null) {
                CLog.i(LOG_TAG, " sendRequestGetParamter set value error  ");
                return false;
            }
            bBytes = encryptor.decrypt(bBytes);
            CLog.i(LOG_TAG, "sendRequestGetParamter  decryptBody ======> " + new String(bBytes) + "\r\n");
        } catch (Exception e) {
            // Unlike isStarted, exchange failures propagate here as unchecked exceptions. When the
            // method returns normally, it always returns false.
            throw new RuntimeException(e);
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        try {
            // TEARDOWN is sent only after resolveKey reached the end of setup with a successful
            // audio SETUP. streaming is never cleared here, so each call sends another TEARDOWN.
            if(!streaming){
                return false;
            }
            cseq ++;
            PlistDict dict = new PlistDict();
            Log.i(LOG_TAG, " sendRequestSetTeardown ");
            // The TEARDOWN carries an empty plist dict as its body, and its length goes into the
            // header.
            byte[] body = PlistWriter.toByteArray(dict);
            byte[] key = ByteArrayUtils.generateKey();
            byte[] header = new AirplayRequestBuilder().teardown(cseq, body.length, key, "C9635ED0964902E0", null).build(true);

            byte[] sendBytes = ByteArrayUtils.concat(header, body);
            byte[] eBytes = encryptor.encrypt(sendBytes);
            byte[] bBytes = airplayConnection.airplayInteractiveEncryptData(eBytes);
            if (bBytes == null) {
                return false;
            }
            byte[] result = encryptor.decrypt(bBytes);
            // Success means only that a reply arrived and decrypted to a non-null array. Its
            // content is not checked.
            if(result != null){
                Log.i(LOG_TAG, " sendRequestSetTeardown successful");
                return true;
            }
        } catch (Exception e) {
            CLog.w(LOG_TAG, e);
        }
        return false;
    }

    @Override
    public int readResponseCode() throws Exception {
        return 0;
    }

    @Override
    public int writeFrame(int trackId, int streamType) throws Exception {
        cseq ++;
        PlistDict dict;
        PlistDict dict2;
        PlistDict streamsDict ;
        dict = new PlistDict();
        dict2 = new PlistDict();
        dict2.putValue("type", 110);
        dict2.putValue("latencyMs", 100);
        dict2.putValue("streamConnectionID", getVideoStreamConnectionId());
        PlistDict timeDict1 = new PlistDict();
        timeDict1.putValue("name", "SubSu");
        PlistDict timeDict2 = new PlistDict();
        timeDict2.putValue("name", "BePxT");
        PlistDict timeDict3 = new PlistDict();
        timeDict3.putValue("name", "AfPxT");
        PlistDict timeDict4 = new PlistDict();
        timeDict4.putValue("name", "BefEn");
        PlistDict timeDict5 = new PlistDict();
        timeDict5.putValue("name", "EmEnc");
        dict2.put("timestampInfo",  new PlistArray(new PlistValue[]{timeDict1,timeDict2,timeDict3,timeDict4,timeDict5}));
        dict.put("streams", new PlistArray(new PlistValue[]{dict2}));
        byte[] body = PlistWriter.toByteArray(dict);
        byte[] key = ByteArrayUtils.generateKey();
        byte[] header = new AirplayRequestBuilder().setup(key, cseq, body.length).build(true);
        byte[] sendBytes = ByteArrayUtils.concat(header, body);
        byte[] eBytes = encryptor.encrypt(sendBytes);
        byte [] bBytes = airplayConnection.airplayInteractiveEncryptData(eBytes);
        bBytes = encryptor.decrypt(bBytes);
        streamsDict = (PlistDict) PlistReader.parse(ByteArrayUtils.extractBody(bBytes));
        // The receiver's reply must hold a streams array whose first dict has dataPort. A missing
        // entry throws to resolveKey's catch, which returns 0.
        PlistArray dataDict = (PlistArray) streamsDict.get("streams");
        PlistValue dataPort = ((PlistDict)dataDict.firstObject()).get("dataPort");
        CLog.i(LOG_TAG, "sendRequestVideoSetup  decryptBody ======> " + dataPort.toString());
        AirplayEncrypt airplayEncrypt = new AirplayEncrypt();
        // The stream key uses the decimal form of the same connection ID that went into the body,
        // so the receiver can derive the matching key.
        airplayEncrypt.initStreamKey(encryptor.getSessionKey(),String.valueOf(getVideoStreamConnectionId()));
        videoSender = new AirPlayVideoSender(airplayEncrypt);
        // dataPort's text form must parse as an int, for example "7100" gives port 7100. A failed
        // connect gives -1, which resolveKey maps to 120105106.
        boolean rt =  videoSender.connect(ip,Integer.parseInt(dataPort.toString()));
        int result = rt ? 0 : -1;
        return result;
    }

    public long getVideoStreamConnectionId() {
        // Used both in the video SETUP body and, as a decimal string, in the video stream key. The
        // two uses must stay equal.
        return 5802319397633541561L;
    }

    public long getAudioStreamConnectionId() {
        // The audio counterpart, one greater than the video ID. It is used the same way in the
        // audio SETUP and its stream key.
        return 5802319397633541562L;
    }


    @Override
    public boolean hasPendingRequest() throws Exception {
        cseq ++;
        // Opened before the body is built, because the body advertises this channel's base port as
        // controlPort.
        rtcpChannel.open();
        PlistDict dict;
        PlistDict dict2;
        PlistDict streamsDict ;
        dict = new PlistDict();
        dict2 = new PlistDict();
        dict2.putValue("type", 96);
        dict2.putValue("streamConnectionID", getAudioStreamConnectionId());
        dict2.putValue("supportsDynamicStreamID", Boolean.FALSE);
        dict2.putValue("sr", 44100);
        dict2.putValue("spf", 480);
        dict2.putValue("ct", 8);
        dict2.putValue("audioFormat", 0x01000000);
        dict2.putValue("redundantAudio", 2);
        dict2.putValue("isMedia", Boolean.TRUE);
        dict2.putValue("audioMode", "default");
        // Local RTCP port offered to the receiver. The receiver's own controlPort comes back in
        // the reply.
        dict2.putValue("controlPort", rtcpChannel.getBasePort());
        dict2.putValue("latencyMin", 44100);
        dict2.putValue("latencyMax", 88200);
        dict2.putValue("usingScreen", Boolean.TRUE);
        dict.put("streams", new PlistArray(new PlistValue[]{dict2}));
        byte[] body = PlistWriter.toByteArray(dict);
        byte[] key = ByteArrayUtils.generateKey();
        byte[] header = new AirplayRequestBuilder().setup(key, cseq, body.length).build(true);
        byte[] sendBytes = ByteArrayUtils.concat(header, body);
        byte[] eBytes = encryptor.encrypt(sendBytes);
        byte[] bBytes = airplayConnection.airplayInteractiveEncryptData(eBytes);
        // A null reply returns false, so streaming stays false, but resolveKey still returns 1.
        if (bBytes == null) {
            CLog.e(LOG_TAG, "=========sendRequestAudioSetup response is null==========");
            return false;
        }
        bBytes = encryptor.decrypt(bBytes);
        streamsDict = (PlistDict) PlistReader.parse(ByteArrayUtils.extractBody(bBytes));
        PlistArray data = (PlistArray) streamsDict.get("streams");
        PlistDict dataDict = (PlistDict)data.firstObject();
        PlistValue controlPort = dataDict.get("controlPort");
        PlistValue dataPort = dataDict.get("dataPort");
        CLog.i(LOG_TAG, "sendRequestVideoSetup  controlPort ======> "+controlPort + " dataPort " + dataPort);
        // Connects the local RTCP channel to the receiver's controlPort from the reply. Failure
        // returns false before any audio sender is made.
        boolean rr = rtcpChannel.connect(ip,Integer.parseInt(controlPort.toString()));
        if(!rr){
            CLog.i(LOG_TAG, " AirplayRtcpChannel connect failed ");
            return false;
        }
        AirplayEncrypt airplayEncrypt = new AirplayEncrypt();
        airplayEncrypt.initStreamKey(encryptor.getSessionKey(),String.valueOf(getAudioStreamConnectionId()));
        // The audio sender targets the receiver's dataPort and is stored in the inherited sender
        // field. Its encryptor is set right after, keyed from the audio connection ID.
        AirplayAudioSender sender = new AirplayAudioSender(ip,Integer.parseInt(dataPort.toString()));
        this.sender = sender;
        sender.setEncrypt(airplayEncrypt);
        return true;
    }


}
