/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the states of the connection to the messaging service. */
package im.zego.zim.enums;

public enum ZIMConnectionState {
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2),
    RECONNECTING(3);

    private final int value;

    ZIMConnectionState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
