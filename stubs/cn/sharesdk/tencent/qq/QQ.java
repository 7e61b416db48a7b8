/* Stand-in for the MobTech ShareSDK (not the vendor's code): the name of the QQ share platform. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
