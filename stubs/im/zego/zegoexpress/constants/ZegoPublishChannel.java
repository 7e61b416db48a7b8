/* Stand-in for the ZEGO Express SDK (not the vendor's code): the publish channels of an engine. */
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN(0),
    AUX(1),
    THIRD(2),
    FOURTH(3);

    private final int value;

    ZegoPublishChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }


    public static ZegoPublishChannel getZegoPublishChannel(int value) {
        for (ZegoPublishChannel channel : values()) {
            if (channel.value == value) {
                return channel;
            }
        }
        return null;
    }
}
