package com.draletro.core.datareport.appreport;

/**
 * The app-side events the SDK reports, each with its code and an optional debug message that the
 * reporting site sets just before it reports.
 */
public enum AppReportEvent {
    CODE_CONFIG_LOCAL_FILE_SUCCESS(1001, "config read from the local file"),
    CODE_CONFIG_LOCAL_FILE_FAILED(1002, "config local file unreadable"),
    CODE_CONFIG_NEW_FILE_SUCCESS(1003, "new config saved"),
    CODE_CONFIG_CACHE_FILE_SUCCESS(1004, "config read from the cache"),
    CODE_ESTIMATE_SUCCESS(1101, "network estimate finished"),
    CODE_ESTIMATE_FAIL(1102, "network estimate failed"),
    /** an event of another module (e.g. the game pad), carrying that module's data type. */
    CODE_CUSTOM(0, "custom");

    private int code;
    private final String desc;
    private volatile String codeDebugMsg;

    AppReportEvent(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getCodeDebugMsg() {
        return codeDebugMsg;
    }

    public void setCodeDebugMsg(String codeDebugMsg) {
        this.codeDebugMsg = codeDebugMsg;
    }

    /**
     * The event of a code, with desc as its debug message; a code of no listed event gives
     * CODE_CUSTOM carrying that code.
     */
    public static synchronized AppReportEvent getEnum(int code, int err, boolean execute, String desc) {
        for (AppReportEvent event : values()) {
            if (event != CODE_CUSTOM && event.code == code) {
                event.setCodeDebugMsg(desc);
                return event;
            }
        }
        CODE_CUSTOM.code = code;
        CODE_CUSTOM.setCodeDebugMsg(desc);
        return CODE_CUSTOM;
    }
}
