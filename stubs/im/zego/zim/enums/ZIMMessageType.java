/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): the kinds of message. */
package im.zego.zim.enums;

public enum ZIMMessageType {
    UNKNOWN(0),
    TEXT(1),
    COMMAND(2);

    private final int value;

    ZIMMessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
