/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the states of a joined room. */
package im.zego.zim.enums;

public enum ZIMRoomState {
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2);

    private final int value;

    ZIMRoomState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
