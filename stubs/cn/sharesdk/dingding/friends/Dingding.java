/* Stand-in for the MobTech ShareSDK (not the vendor's code): the name of the Dingding share platform. */
package cn.sharesdk.dingding.friends;

public class Dingding {
    public static final String NAME = "Dingding";
}
