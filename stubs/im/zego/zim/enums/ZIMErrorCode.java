/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the result codes of messaging calls. */
package im.zego.zim.enums;

public enum ZIMErrorCode {
    SUCCESS(0),
    FAILED(1),
    PARAM_INVALID(6000001),
    NETWORK_ERROR(6000101),
    USER_NOT_LOGIN(6000121),
    USER_HAS_ALREADY_LOGGED(6000111),
    USER_NOT_IN_ROOM(6000203),
    ROOM_NOT_EXIST(6000304),
    CREATE_EXIST_ROOM(6000305),
    USER_IS_ALREADY_IN_ROOM(6000323);

    private final int value;

    ZIMErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
