/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): where the messaging SDK writes its log. */
package im.zego.zim.entity;

public class ZIMLogConfig {
    public String logPath = "";
    public long logSize;
}
