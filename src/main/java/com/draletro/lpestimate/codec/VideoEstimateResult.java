/*
 * Converted codec test result for listeners: a list of items, each pairing a VideoInfo with a
 * latency, kept in the order added.
 */
package com.draletro.lpestimate.codec;

import com.draletro.lpestimate.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoEstimateResult {
    private List<Item> mAll = new ArrayList<>();

    public void addItem(Item item) {
        this.mAll.add(item);
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<Item>getModel(){
        return mAll;
    }

    public static class Item {
        private VideoInfo videoInfo;
        private int latency;

        public Item(VideoInfo videoInfo, int latency) {
            this.videoInfo = videoInfo;
            this.latency = latency;
        }

        public int getLatency() {
            return latency;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        @Override
        public String toString() {
            // For example "videoInfo:1080p*60, latency: 15". A null videoInfo throws here.
            return "videoInfo:" + videoInfo.toString() + ", latency: " + latency;
        }
    }
}
