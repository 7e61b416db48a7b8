/* Stand-in for the Umeng social sign-in SDK (not the vendor's code): the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
