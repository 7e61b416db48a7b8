/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): why a room's state changed. */
package im.zego.zim.enums;

public enum ZIMRoomEvent {
    SUCCESS(0),
    NETWORK_INTERRUPTED(1),
    NETWORK_DISCONNECTED(2),
    ROOM_NOT_EXIST(3),
    ACTIVE_CREATE(4),
    CREATE_FAILED(5),
    ACTIVE_ENTER(6),
    ENTER_FAILED(7),
    KICKED_OUT(8),
    CONNECT_TIMEOUT(9);

    private final int value;

    ZIMRoomEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
