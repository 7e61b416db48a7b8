/*
 * Holds estimate items for listeners, each pairing a VideoInfo with a latency, in a list that
 * keeps insertion order and accepts duplicates.
 */
package com.draletro.estimate.codec;

import com.draletro.estimate.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoEstimateResult {

    private List<Item> mAll;

    public VideoEstimateResult() {
        mAll = new ArrayList<Item>();
    }

    public void addItem(Item item) {
        mAll.add(item);
    }

    /**
     * Returns the live internal list, not a copy, so caller edits change this result.
     */
    public List<Item> getModel() {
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
            // Prints the VideoInfo as resolution*fps; a null videoInfo throws NullPointerException
            // here.
            return "videoInfo:" + videoInfo.toString() + ", latency: " + latency;
        }
    }
}
