/* Stand-in for the ZEGO Express SDK (not the vendor's code): a stream published in a room. */
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;
    public String extraInfo = "";
}
