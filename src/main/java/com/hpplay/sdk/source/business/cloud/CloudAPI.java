package com.hpplay.sdk.source.business.cloud;

/**
 * The SDK's cloud addresses with those of the business calls: the roots (report, conference, IM
 * server) and the device manager addresses are the SDK's own; the meeting addresses hang off the
 * conference root, the pin code addresses off the pin root. After a root changes, updateDynamicUrls builds all of them again.
 */
public class CloudAPI extends com.hpplay.sdk.source.common.cloud.CloudAPI {
    public static String sPinRoot = com.hpplay.sdk.source.BuildConfig.sPinRoot;

    public static String sPinCodeParse;
    public static String sPinCodeBind;
    public static String sTVMeetingInfo;
    public static String sGetMemberList;
    public static String sCreateMeeting;
    public static String sPushMeeting;
    public static String sJoinMeeting;
    public static String sLeaveMeeting;
    public static String sCloseMeeting;

    static {
        updateDynamicUrls();
    }

    public static void updateDynamicUrls() {
        com.hpplay.sdk.source.common.cloud.CloudAPI.updateDynamicUrls();
        sTVMeetingInfo = sConferenceRoot + "/meeting/tv/info";
        sGetMemberList = sConferenceRoot + "/meeting/member/list";
        sCreateMeeting = sConferenceRoot + "/meeting/create";
        sPushMeeting = sConferenceRoot + "/meeting/push";
        sJoinMeeting = sConferenceRoot + "/meeting/join";
        sLeaveMeeting = sConferenceRoot + "/meeting/leave";
        sCloseMeeting = sConferenceRoot + "/meeting/close";
        sPinCodeParse = sPinRoot + "/parse";
        sPinCodeBind = sPinRoot + "/bind";
    }
}
