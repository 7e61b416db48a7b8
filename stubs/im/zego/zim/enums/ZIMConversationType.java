/* Stand-in for the ZEGO ZIM messaging SDK (not the vendor's code): whether a message goes to one user or a room. */
package im.zego.zim.enums;

public enum ZIMConversationType {
    UNKNOWN(-1),
    PEER(0),
    ROOM(1),
    GROUP(2);

    private final int value;

    ZIMConversationType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }


    public static ZIMConversationType getZIMConversationType(int value) {
        for (ZIMConversationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
