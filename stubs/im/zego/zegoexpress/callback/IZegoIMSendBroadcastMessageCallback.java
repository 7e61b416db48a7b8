/* Stand-in for the ZEGO Express SDK (not the vendor's code): the result of sending a broadcast message. */
package im.zego.zegoexpress.callback;

public interface IZegoIMSendBroadcastMessageCallback {
    void onIMSendBroadcastMessageResult(int errorCode, long messageID);
}
