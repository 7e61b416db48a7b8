/*
 * Holds eight private string values behind plain getters and setters, with a toString that prints
 * each one in quotes. No field is parsed or validated here.
 */
package com.draletro.core.datacenter.entity;

public class ScanCodeEntity {

    private String add;
    /**
     * port is kept as text, so any numeric parsing and its failure handling fall to the caller.
     * gid is a string here, while StreamInfoEntity stores gid as an int.
     */
    private String port;
    private String flowId;
    private String uuid;
    private String gid;
    private String aToken;
    private String vPadCert;
    private String vPadId;

    public String getAdd() {
        return add;
    }

    public String getPort() {
        return port;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getGid() {
        return gid;
    }

    public String getAToken() {
        return aToken;
    }

    /**
     * The vPadCert and vPadId accessors keep the lower-case v after get and set, while aToken uses
     * getAToken; callers must use the names exactly as declared.
     */
    public String getvPadCert() {
        return vPadCert;
    }

    public String getvPadId() {
        return vPadId;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setAToken(String aToken) {
        this.aToken = aToken;
    }

    public void setvPadCert(String vPadCert) {
        this.vPadCert = vPadCert;
    }

    public void setvPadId(String vPadId) {
        this.vPadId = vPadId;
    }

    @Override
    public String toString() {
        // Unset fields print as 'null' inside quotes, so they cannot be told apart from the
        // literal text null.
        return "ScanCodeEntity{" +
                "add='" + add + '\'' +
                ", port='" + port + '\'' +
                ", flowId='" + flowId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", gid='" + gid + '\'' +
                ", aToken='" + aToken + '\'' +
                ", vPadCert='" + vPadCert + '\'' +
                ", vPadId='" + vPadId + '\'' +
                '}';
    }
}
