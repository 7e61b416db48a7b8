package com.hpplay.sdk.source.browse.data;

/**
 * Names of the option codes that the service manager takes, for its logs. Codes of the 0x100000
 * group are the numbered LEBO options ("LEBO_OPTION_" and the hex digits after the group), the
 * others have their own names.
 */
public class OptionNames {
    private static final int LEBO_OPTION_GROUP = 0x100000;

    public static String getName(int option) {
        switch (option) {
            case 65539:
                return "OPTION_INTERACT_LISTENER";
            case 65540:
                return "OPTION_AUTH_LISTENER";
            case 65541:
                return "OPTION_FILTER_TV_501";
            case 65543:
                return "OPTION_SHUTDOWN_BROWSE";
            case 393217:
                return "ACTION_DELETE_LOCAL_SERVICE";
            default:
                break;
        }
        if ((option & 0xFFF00000) == LEBO_OPTION_GROUP) {
            return "LEBO_OPTION_" + Integer.toHexString(option - LEBO_OPTION_GROUP);
        }
        return String.valueOf(option);
    }
}
