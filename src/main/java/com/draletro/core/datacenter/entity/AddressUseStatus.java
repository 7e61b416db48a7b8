/*
 * Tracks one address together with how it is reached and two flags, as a plain mutable bean whose
 * toString prints all four fields.
 */
package com.draletro.core.datacenter.entity;

public class AddressUseStatus {

    /**
     * Constant names are lowercase, so name() and toString() give domain, ipv6 or ipv4 exactly as
     * written.
     */
    public enum ConnectType {
        domain,
        ipv6,
        ipv4
    }

    private String address;
    private boolean disable; //是否屏蔽
    private boolean isInUse; //是否有正在使用的session
    /**
     * Null until setConnectType runs; toString then prints mConnectType=null.
     */
    private ConnectType mConnectType;

    public String getAddress() {
        return address;
    }

    public ConnectType getConnectType() {
        return mConnectType;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isInUse() {
        return isInUse;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConnectType(ConnectType connectType) {
        mConnectType = connectType;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    /**
     * Writes isInUse; with the isInUse() getter the bean property is named inUse.
     */
    public void setInUse(boolean inUse) {
        isInUse = inUse;
    }

    @Override
    public String toString() {
        return "AddressUseStatus{" +
                "address='" + address + '\'' +
                ", mConnectType=" + mConnectType +
                ", isInUse=" + isInUse +
                ", disable=" + disable +
                '}';
    }
}
