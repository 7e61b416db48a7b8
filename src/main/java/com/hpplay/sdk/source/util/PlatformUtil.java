package com.hpplay.sdk.source.util;

import com.hpplay.sdk.source.common.BuildConfig;

/**
 * The build's platform: which partner variant of the SDK this is. The variant decides how the
 * phone's ids are formed, whether browsing, syncing and pin codes are offered, and how the mirror
 * service shows itself. This app ships the ARC variant, whose cloud player mirrors (the app's cloud
 * mirror needs it, LelinkCastPlayer.isCloudPlayer); no other variant rule applies to it.
 */
public class PlatformUtil {
    public static final int PLATFORM_NORMAL = 0;
    public static final int PLATFORM_FIXED_MAC = 1;
    public static final int PLATFORM_OEM = 2;
    public static final int PLATFORM_MANUFACTURE = 3;
    public static final int PLATFORM_MAC_DIGEST = 4;
    public static final int PLATFORM_VENDOR = 5;
    public static final int PLATFORM_PARTNER = 6;
    public static final int PLATFORM_DEDICATED = 7;
    public static final int PLATFORM_CUSTOM = 8;
    public static final int PLATFORM_EMBEDDED = 9;
    public static final int PLATFORM_ARC = 10;
    public static final int PLATFORM_COMPAT = 11;
    public static final int PLATFORM_SPECIAL = 12;

    private static int sPlatform = PLATFORM_ARC;

    public static void setPlatform(int platform) {
        sPlatform = platform;
    }

    public static int getPlatform() {
        return sPlatform;
    }

    /** A mirror-only build: no browsing and no relation link of its own. */
    public static boolean isMirrorMode() {
        return BuildConfig.MIRROR == 1;
    }

    public static boolean isFixedMacMode() {
        return sPlatform == PLATFORM_FIXED_MAC;
    }

    public static boolean isOemMode() {
        return sPlatform == PLATFORM_OEM;
    }

    public static boolean isManufactureMode() {
        return sPlatform == PLATFORM_MANUFACTURE;
    }

    public static boolean isMacDigestMode() {
        return sPlatform == PLATFORM_MAC_DIGEST;
    }

    public static boolean isVendorMode() {
        return sPlatform == PLATFORM_VENDOR;
    }

    public static boolean isPartnerMode() {
        return sPlatform == PLATFORM_PARTNER;
    }

    public static boolean isDedicatedMode() {
        return sPlatform == PLATFORM_DEDICATED;
    }

    public static boolean isCustomMode() {
        return sPlatform == PLATFORM_CUSTOM;
    }

    public static boolean isEmbeddedMode() {
        return sPlatform == PLATFORM_EMBEDDED;
    }

    public static boolean isArcMode() {
        return sPlatform == PLATFORM_ARC;
    }

    public static boolean isCompatPlatform() {
        return sPlatform == PLATFORM_COMPAT;
    }

    public static boolean isSpecialPlatform() {
        return sPlatform == PLATFORM_SPECIAL;
    }

    /** The mirror service listens for its notification's clicks only where it shows its own. */
    public static boolean isReceiverRequired() {
        return isSpecialPlatform();
    }

    /** Embedded and dedicated builds have no cloud device list to sync with. */
    public static boolean isSyncUnsupported() {
        return isEmbeddedMode() || isDedicatedMode();
    }

    /** No variant is exempt from the SDK's auth. */
    public static boolean isAuthExempt() {
        return false;
    }

    /** Pin-code lookups need a successful auth. */
    public static boolean isPinCodeEnabled(boolean authSuccess) {
        return authSuccess;
    }
}
