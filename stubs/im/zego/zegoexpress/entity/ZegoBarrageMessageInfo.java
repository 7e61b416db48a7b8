/* Stand-in for the ZEGO Express SDK (not the vendor's code): one room message as it is received. */
package im.zego.zegoexpress.entity;

public class ZegoBarrageMessageInfo {
    public String message;
    public String messageID;
    public long sendTime;
    public ZegoUser fromUser;
}
