/*
 * Maps frame-rate choices to fps counts and back, with 60 fps as the fallback for unknown, null or
 * unparsable input.
 */
package com.draletro.play.api;

public enum PlayFrameRate {


    F30,

    F60,

    F120,;


    public int toFps() {
        switch (this) {
            case F30:
                return 30;
            case F60:
                return 60;
            case F120:
                return 120;
            default:
                return 0;
        }
    }

    public static PlayFrameRate fpsToEnum(int fps) {

        switch (fps) {
            // default shares the 60 branch, so an input of 45 returns F60.
            default:
            case 60:
                return F60;
            case 30:
                return F30;
            case 120:
                return F120;
        }
    }

    public static PlayFrameRate fpsToEnum(String fps) {
        int fpsValue;
        try {
            // Null, or text such as "abc" that fails to parse, falls back to 60.
            int frameRate = fps != null ? Integer.parseInt(fps) : 60;
            fpsValue = frameRate;
        } catch (Exception e) {
            fpsValue = 60;
        }

        return fpsToEnum(fpsValue);
    }
}
