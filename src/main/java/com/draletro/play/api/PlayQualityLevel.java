/*
 * Resolution presets that convert to a {width, height} pair, using 16:9 widths except for the
 * 848-pixel width at 480 lines.
 */
package com.draletro.play.api;

public enum PlayQualityLevel {

    P360,
    P480,
    P720,
    P1080,
    P1440,
    P4K;


    private static int widthForHeight(int height) {
        // 480 lines get 848 instead of the truncated 16:9 value, since 7680 / 9 gives 853.
        if (height == 480)
            return 848;
        else
            return (height * 16) / 9;
    }

    public int[] toResolution() {

        int height = 720;
        int width = 1280;

        switch (this) {
            case P480:
                height = 480;
                width = widthForHeight(height);
                break;
            case P720:
                height = 720;
                width = 1280;
                break;
            case P360:
                height = 360;
                width = 640;
                break;
            case P1080:
                height = 1080;
                width = 1920;
                break;
            case P1440:
                height = 1440;
                width = widthForHeight(height);
                break;
            case P4K:
                height = 2160;
                width = 3840;
                break;
        }

        // Width comes first and height second, so P1080 yields {1920, 1080}.
        return new int[]{width, height};
    }
}
