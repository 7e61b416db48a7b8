/* Stand-in for the ZEGO Express SDK (not the vendor's code): the result of sending a barrage message. */
package im.zego.zegoexpress.callback;

public interface IZegoIMSendBarrageMessageCallback {
    void onIMSendBarrageMessageResult(int errorCode, String messageID);
}
