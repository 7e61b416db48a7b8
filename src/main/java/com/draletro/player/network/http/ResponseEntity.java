/*
 * Holds the fields of one response as public, mutable values and renders them as text for logging.
 */
package com.draletro.player.network.http;

/**
 * Int fields are 0 and String fields are null until something assigns them.
 */
public class ResponseEntity {
    public int retCode;
    public String codeDesc;
    public int lsVersion;
    public String aSessionId;
    public String vSessionId;
    public String cSessionId;
    public int waitSecondsAfterRR1;
    public int videoCodecProfile;
    public int startupWaitSeconds;
    public int gameServerType;
    public int supportInputAudio;
    public int supportRtcAnswerMode;

    @Override
    public String toString() {
        // Null strings show inside the quotes, e.g. codeDesc='null'; startupWaitSeconds comes
        // first here even though it is declared later.
        return "ResponseEntity{" +
                "startupWaitSeconds=" + startupWaitSeconds +
                ", retCode=" + retCode +
                ", codeDesc='" + codeDesc + '\'' +
                ", lsVersion=" + lsVersion +
                ", aSessionId='" + aSessionId + '\'' +
                ", vSessionId='" + vSessionId + '\'' +
                ", cSessionId='" + cSessionId + '\'' +
                ", waitSecondsAfterRR1=" + waitSecondsAfterRR1 +
                ", videoCodecProfile=" + videoCodecProfile +
                ", gameServerType=" + gameServerType +
                ", supportInputAudio=" + supportInputAudio +
                ", supportRtcAnswerMode=" + supportRtcAnswerMode +
                '}';
    }
}
