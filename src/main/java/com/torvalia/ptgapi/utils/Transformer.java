/*
 * Translates the numeric action code and the string style code of an API ad into the interaction
 * and image-mode constants below. Any code not listed maps to the matching UNKNOWN value, -1.
 */
package com.torvalia.ptgapi.utils;

/**
 * Maps the API's ad fields to the values the media sees.
 */
public class Transformer {
    public static final int INTERACTION_TYPE_UNKNOWN = -1;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DEEP_LINK = 5;

    public static final int IMAGE_MODE_UNKNOWN = -1;
    public static final int IMAGE_MODE_SMALL_IMG = 2;
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int IMAGE_MODE_GROUP_IMG = 4;
    public static final int IMAGE_MODE_VIDEO = 5;

    /**
     * Ad action 0 download, 1 landing page, 2 deep link.
     */
    public static int ptgInteractionType(int action) {
        // For example, action 1 gives INTERACTION_TYPE_LANDING_PAGE, which is 3, while action 3 or
        // -1 gives INTERACTION_TYPE_UNKNOWN.
        switch (action) {
            case 0:
                return INTERACTION_TYPE_DOWNLOAD;
            case 1:
                return INTERACTION_TYPE_LANDING_PAGE;
            case 2:
                return INTERACTION_TYPE_DEEP_LINK;
            default:
                return INTERACTION_TYPE_UNKNOWN;
        }
    }

    /**
     * Feed styles: "1" three images, "3" and "4" a small image beside the text, "5", "7", "8", "9"
     * one large image.
     */
    public static int ptgImageMode(String style) {
        // A switch on a null String throws NullPointerException, so null is handled first.
        if (style == null) {
            return IMAGE_MODE_UNKNOWN;
        }
        // Matching is on the exact text: "5" gives IMAGE_MODE_LARGE_IMG, which is 3, while " 5" or
        // "6" gives IMAGE_MODE_UNKNOWN.
        switch (style) {
            case "1":
                return IMAGE_MODE_GROUP_IMG;
            case "3":
            case "4":
                return IMAGE_MODE_SMALL_IMG;
            case "5":
            case "7":
            case "8":
            case "9":
                return IMAGE_MODE_LARGE_IMG;
            default:
                return IMAGE_MODE_UNKNOWN;
        }
    }
}
