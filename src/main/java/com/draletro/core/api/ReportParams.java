/*
 * Mutable holder for a user code, a phone and a report URL, passed to
 * ILightPlay.setReportExtraParams.
 */
package com.draletro.core.api;

public class ReportParams {
    private String user_code;
    private String phone;
    private String reportUrl;

    public ReportParams(){

    }

    /**
     * Takes the phone first and the user_code second, and leaves reportUrl null until setReportUrl
     * is called.
     */
    public ReportParams(String phone, String user_code) {
        this.phone = phone;
        this.user_code = user_code;
    }



    public String getPhone() {
        return phone;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }
}
