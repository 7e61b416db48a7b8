/* Stand-in for the MobTech ShareSDK (not the vendor's code): the name of the WechatMoments share platform. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
