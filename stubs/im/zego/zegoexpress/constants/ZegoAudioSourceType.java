/* Stand-in for the ZEGO Express SDK (not the vendor's code): a plain constant set with the values the app compares. */
package im.zego.zegoexpress.constants;

public enum ZegoAudioSourceType {
    DEFAULT(0),
    CUSTOM(1),
    MEDIA_PLAYER(2);

    private final int value;

    ZegoAudioSourceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
