/* Stand-in for the ZEGO Express SDK (not the vendor's code): the result of setting a room's extra information. */
package im.zego.zegoexpress.callback;

public interface IZegoRoomSetRoomExtraInfoCallback {
    void onRoomSetRoomExtraInfoResult(int errorCode);
}
