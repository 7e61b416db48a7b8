package com.hpplay.happycast;

/**
 * The answer of the play-url resolver: the stream address of a video page.
 */
public class PlayUrlResponse {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}
