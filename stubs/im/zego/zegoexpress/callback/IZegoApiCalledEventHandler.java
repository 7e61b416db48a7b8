/* Stand-in for the ZEGO Express SDK (not the vendor's code): told the result of each engine call. */
package im.zego.zegoexpress.callback;

public abstract class IZegoApiCalledEventHandler {
    public void onApiCalledResult(int errorCode, String funcName, String info) {
    }
}
