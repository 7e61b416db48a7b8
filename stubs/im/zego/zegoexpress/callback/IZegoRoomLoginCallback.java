/* Stand-in for the ZEGO Express SDK (not the vendor's code): the result of a room login. */
package im.zego.zegoexpress.callback;

import org.json.JSONObject;

public interface IZegoRoomLoginCallback {
    void onRoomLoginResult(int errorCode, JSONObject extendedData);
}
