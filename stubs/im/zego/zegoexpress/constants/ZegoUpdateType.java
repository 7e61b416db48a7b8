/* Stand-in for the ZEGO Express SDK (not the vendor's code): whether users or streams were added to or removed from a room. */
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD(0),
    DELETE(1);

    private final int value;

    ZegoUpdateType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
