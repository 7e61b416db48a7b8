/*
 * Mutable holder for three address strings: union, log report and water report. They are filled
 * through the constructor or the setters, and the object is passed to ILightPlay.setAddressConfig.
 */
package com.draletro.core.api;

public class AddressConfig {
    private String logReportAddress;
    private String waterReportAddress;
    private String unionAddress;

    /**
     * Leaves all three addresses null until the setters are called.
     */
    public  AddressConfig(){

    }

    /**
     * The arguments come in the order union, log report, water report, which differs from the
     * field order, so check positions when calling.
     */
    public AddressConfig(String unionAddress, String logReportAddress, String waterReportAddress) {
        this.unionAddress = unionAddress;
        this.logReportAddress = logReportAddress;
        this.waterReportAddress = waterReportAddress;
    }

    public String getLogReportAddress() {
        return logReportAddress;
    }

    public String getUnionAddress() {
        return unionAddress;
    }

    public String getWaterReportAddress() {
        return waterReportAddress;
    }

    public void setLogReportAddress(String logReportAddress) {
        this.logReportAddress = logReportAddress;
    }

    public void setUnionAddress(String unionAddress) {
        this.unionAddress = unionAddress;
    }

    public void setWaterReportAddress(String waterReportAddress) {
        this.waterReportAddress = waterReportAddress;
    }
}
