/* Stand-in for the ZEGO Express SDK (not the vendor's code): a plain constant set with the values the app compares. */
package im.zego.zegoexpress.constants;

public enum ZegoRemoteDeviceState {
    OPEN(0),
    GENERIC_ERROR(1),
    NO_AUTHORIZATION(2),
    ZERO_FPS(3),
    IN_USE_BY_OTHER(4),
    UNPLUGGED(5),
    REBOOT_REQUIRED(6),
    SYSTEM_MEDIA_SERVICES_LOST(7),
    DISABLE(8),
    MUTE(9),
    INTERRUPTION(10),
    IN_BACKGROUND(11),
    MULTI_FOREGROUND_APP(12),
    BY_SYSTEM_PRESSURE(13),
    NOT_SUPPORT(14);

    private final int value;

    ZegoRemoteDeviceState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
