/* Stand-in for the ZEGO Express SDK (not the vendor's code): the result of sending a custom command. */
package im.zego.zegoexpress.callback;

public interface IZegoIMSendCustomCommandCallback {
    void onIMSendCustomCommandResult(int errorCode);
}
