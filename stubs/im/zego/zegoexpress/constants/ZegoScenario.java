/* Stand-in for the ZEGO Express SDK (not the vendor's code): a plain constant set with the values the app compares. */
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL(0),
    COMMUNICATION(1),
    LIVE(2),
    DEFAULT(3),
    STANDARD_VIDEO_CALL(4),
    HIGH_QUALITY_VIDEO_CALL(5);

    private final int value;

    ZegoScenario(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
