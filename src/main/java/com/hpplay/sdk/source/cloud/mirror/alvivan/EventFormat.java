/*
 * Turns the integer event codes reported by the voice engine into readable constant names, mainly
 * for log output. The single static method keeps no state and can be called from any thread. An
 * unknown code is not an error: it comes back as its decimal text.
 */
package com.hpplay.sdk.source.cloud.mirror.alvivan;

/**
 * 与YIM交互事件转换类
 */
public class EventFormat {

    /**
     * Returns the name for a known code, or the code itself as a string otherwise. For example, 8
     * yields "ALVIVAN_EVENT_SPEAK_SUCCESS", while 15 yields "15" because 15 has no case. The
     * result is never null, so callers can concatenate it into log lines directly.
     */
    public static String getEventDes(int event) {
        // Cases match by value, so the out-of-order codes 221, 500 and 77 at the end work the same
        // as the contiguous block from 0 to 48. Adding a code only needs one more case with a
        // distinct label, since a duplicate label would not compile.
        switch (event) {

            case 0:
                return "ALVIVAN_EVENT_INIT_OK";
            case 1:
                return "ALVIVAN_EVENT_INIT_FAILED";
            case 2:
                return "ALVIVAN_EVENT_JOIN_OK";
            case 3:
                return "ALVIVAN_EVENT_JOIN_FAILED";
            case 4:
                return "ALVIVAN_EVENT_LEAVED_ONE";
            case 5:
                return "ALVIVAN_EVENT_LEAVED_ALL";
            case 6:
                return "ALVIVAN_EVENT_PAUSED";
            case 7:
                return "ALVIVAN_EVENT_RESUMED";
            case 8:
                return "ALVIVAN_EVENT_SPEAK_SUCCESS";
            case 9:
                return "ALVIVAN_EVENT_SPEAK_FAILED";
            case 10:
                return "ALVIVAN_EVENT_RECONNECTING";
            case 11:
                return "ALVIVAN_EVENT_RECONNECTED";
            case 12:
                return "ALVIVAN_EVENT_REC_PERMISSION_STATUS";
            case 13:
                return "ALVIVAN_EVENT_BGM_STOPPED";
            case 14:
                return "ALVIVAN_EVENT_BGM_FAILED";
            // Code 15 is skipped between 14 and 16, so it reaches the numeric fallback below.
            case 16:
                return "ALVIVAN_EVENT_OTHERS_MIC_ON";
            case 17:
                return "ALVIVAN_EVENT_OTHERS_MIC_OFF";
            case 18:
                return "ALVIVAN_EVENT_OTHERS_SPEAKER_ON";
            case 19:
                return "ALVIVAN_EVENT_OTHERS_SPEAKER_OFF";
            case 20:
                return "ALVIVAN_EVENT_OTHERS_VOICE_ON";
            case 21:
                return "ALVIVAN_EVENT_OTHERS_VOICE_OFF";
            case 22:
                return "ALVIVAN_EVENT_MY_MIC_LEVEL";
            case 23:
                return "ALVIVAN_EVENT_MIC_CTR_ON";
            case 24:
                return "ALVIVAN_EVENT_MIC_CTR_OFF";
            case 25:
                return "ALVIVAN_EVENT_SPEAKER_CTR_ON";
            case 26:
                return "ALVIVAN_EVENT_SPEAKER_CTR_OFF";
            case 27:
                return "ALVIVAN_EVENT_LISTEN_OTHER_ON";
            case 28:
                return "ALVIVAN_EVENT_LISTEN_OTHER_OFF";
            case 29:
                return "ALVIVAN_EVENT_LOCAL_MIC_ON";
            case 30:
                return "ALVIVAN_EVENT_LOCAL_MIC_OFF";
            case 31:
                return "ALVIVAN_EVENT_LOCAL_SPEAKER_ON";
            case 32:
                return "ALVIVAN_EVENT_LOCAL_SPEAKER_OFF";
            case 33:
                return "ALVIVAN_EVENT_GRABMIC_START_OK";
            case 34:
                return "ALVIVAN_EVENT_GRABMIC_START_FAILED";
            case 35:
                return "ALVIVAN_EVENT_GRABMIC_STOP_OK";
            case 36:
                return "ALVIVAN_EVENT_GRABMIC_STOP_FAILED";
            case 37:
                return "ALVIVAN_EVENT_GRABMIC_REQUEST_OK";
            case 38:
                return "ALVIVAN_EVENT_GRABMIC_REQUEST_FAILED";
            case 39:
                return "ALVIVAN_EVENT_GRABMIC_REQUEST_WAIT";
            case 40:
                return "ALVIVAN_EVENT_GRABMIC_RELEASE_OK";
            case 41:
                return "ALVIVAN_EVENT_GRABMIC_RELEASE_FAILED";
            case 42:
                return "ALVIVAN_EVENT_GRABMIC_ENDMIC";
            case 43:
                return "ALVIVAN_EVENT_GRABMIC_NOTIFY_START";
            case 44:
                return "ALVIVAN_EVENT_GRABMIC_NOTIFY_STOP";
            case 45:
                return "ALVIVAN_EVENT_GRABMIC_NOTIFY_HASMIC";
            case 46:
                return "ALVIVAN_EVENT_GRABMIC_NOTIFY_NOMIC";
            case 47:
                return "ALVIVAN_EVENT_INVITEMIC_SETOPT_OK";
            case 48:
                return "ALVIVAN_EVENT_INVITEMIC_SETOPT_FAILED";
            case 221:
                return "ALVIVAN_EVENT_LOCAL_SHARE_INPUT_START";
            case 500:
                return "ALVIVAN_EVENT_VIDEO_ENCODE_PARAM_REPORT";
            case 77:
                return "ALVIVAN_EVENT_AUDIO_ROUTE_CHANGE";

        }
        // Fallback for any code without a case, including negatives: string concatenation turns -1
        // into "-1", keeping the caller's log readable without a separate table.
        return "" + event;
    }
}
