/* Stand-in for the ZEGO Express SDK (not the vendor's code): the result of a log upload. */
package im.zego.zegoexpress.callback;

public interface IZegoUploadLogResultCallback {
    void onUploadLogResult(int errorCode);
}
