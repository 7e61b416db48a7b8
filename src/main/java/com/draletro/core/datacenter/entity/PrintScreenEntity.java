/*
 * Carries the settings for a screen capture task: an upload URL, a mode number, a period, a retry
 * count, and a nested holder for one parameter string. The fields are private, reached only
 * through accessors, and never validated.
 */
package com.draletro.core.datacenter.entity;

public class PrintScreenEntity {

    private String uploadUrl;
    private int printMode;
    private int recordPeriod;
    private PrintScreenInfoBean printScreenInfo;
    /**
     * No lower bound is enforced here, and the value is 0 when unset.
     */
    private int retryTimes;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getPrintMode() {
        return printMode;
    }

    public int getRecordPeriod() {
        return recordPeriod;
    }

    public PrintScreenInfoBean getPrintScreenInfo() {
        return printScreenInfo;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setPrintMode(int printMode) {
        this.printMode = printMode;
    }

    public void setRecordPeriod(int recordPeriod) {
        this.recordPeriod = recordPeriod;
    }

    public void setPrintScreenInfo(PrintScreenInfoBean printScreenInfo) {
        this.printScreenInfo = printScreenInfo;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public String toString() {
        // printScreenInfo prints in Object's default class-and-hash form, because
        // PrintScreenInfoBean declares no toString; a null one prints as null.
        return "PrintScreenEntity{" +
                "uploadUrl='" + uploadUrl + '\'' +
                ", printMode=" + printMode +
                ", recordPeriod=" + recordPeriod +
                ", printScreenInfo=" + printScreenInfo +
                ", retryTimes=" + retryTimes +
                '}';
    }

    public static class PrintScreenInfoBean {
        private String param;

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }

}
