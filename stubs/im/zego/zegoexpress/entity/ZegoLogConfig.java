/* Stand-in for the ZEGO Express SDK (not the vendor's code): where the engine writes its log. */
package im.zego.zegoexpress.entity;

public class ZegoLogConfig {
    public String logPath = "";
    public long logSize = 5 * 1024 * 1024;
}
