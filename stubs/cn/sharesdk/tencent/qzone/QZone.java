/* Stand-in for the MobTech ShareSDK (not the vendor's code): the name of the QZone share platform. */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
