/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

public class RTCRecordParam {
    private boolean host, supportAudioRecord, supportVideoRecord, caller;
    private int recordType;
    private String layout;

    public void setHost(boolean host) { this.host = host; }
    public void setRecordType(int recordType) { this.recordType = recordType; }
    public void setSupportAudioRecord(boolean support) { supportAudioRecord = support; }
    public void setSupportVideoRecord(boolean support) { supportVideoRecord = support; }
    public void setCaller(boolean caller) { this.caller = caller; }
    public void setLayout(String layout) { this.layout = layout; }
}
