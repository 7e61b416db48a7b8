/* Stand-in for the MobTech ShareSDK (not the vendor's code): the name of the Wechat share platform. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
