/*
 * Event holding one pay type value, set in the constructor.
 */
package com.hpplay.event;

public class GetMemberInfoEvent {
    public int payType;

    public GetMemberInfoEvent(int payType) {
        this.payType = payType;
    }

}
