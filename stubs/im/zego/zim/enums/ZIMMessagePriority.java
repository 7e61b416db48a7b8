/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): a plain constant set with the values the app compares. */
package im.zego.zim.enums;

public enum ZIMMessagePriority {
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    private final int value;

    ZIMMessagePriority(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
