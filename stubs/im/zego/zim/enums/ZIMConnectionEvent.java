/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): why the connection state changed. */
package im.zego.zim.enums;

public enum ZIMConnectionEvent {
    SUCCESS(0),
    ACTIVE_LOGIN(1),
    LOGIN_TIMEOUT(2),
    LOGIN_INTERRUPTED(3),
    KICKED_OUT(4),
    TOKEN_EXPIRED(5);

    private final int value;

    ZIMConnectionEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
