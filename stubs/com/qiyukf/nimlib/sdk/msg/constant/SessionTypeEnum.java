/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the kinds of chat session. */
package com.qiyukf.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, Ysf
}
