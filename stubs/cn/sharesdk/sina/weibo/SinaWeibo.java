/* Stand-in for the MobTech ShareSDK (not the vendor's code): the name of the SinaWeibo share platform. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
