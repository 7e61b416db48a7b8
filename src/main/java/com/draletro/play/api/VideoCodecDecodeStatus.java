/*
 * Decode outcomes, each carrying a fixed integer code of 1, 0 or -1.
 */
package com.draletro.play.api;

public  enum VideoCodecDecodeStatus{
    IDR(1),
    OK(0),
    ERROR(-1);

    private final int number;

    VideoCodecDecodeStatus(int number) {
        this.number = number;
    }
    public int getNumber() {
        return this.number;
    }
}
