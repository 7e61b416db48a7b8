/*
 * Collects codec estimate items, each pairing a VideoLevel with a latency. The list keeps
 * insertion order and accepts duplicates.
 */
package com.draletro.estimate.codec;

import com.draletro.estimate.VideoLevel;

import java.util.ArrayList;
import java.util.List;

public class CodecEstimateResult {

    private List<Item> mAll;

    public CodecEstimateResult() {
        mAll = new ArrayList<Item>();
    }

    public void addItem(Item item) {
        mAll.add(item);
    }

    /**
     * Returns the live internal list, not a copy, so edits made by a caller change this result.
     */
    public List<Item> getModel() {
        return mAll;
    }

    public static class Item {
        private VideoLevel videoLevel;
        private int latency;

        public Item(VideoLevel videoLevel, int latency) {
            this.videoLevel = videoLevel;
            this.latency = latency;
        }

        public int getLatency() {
            return latency;
        }

        public VideoLevel getVideoLevel() {
            return videoLevel;
        }

        @Override
        public String toString() {
            // Calls name() on the level, so an item built with a null level throws
            // NullPointerException here.
            return "videoLevel:" + videoLevel.name() + ", latency: " + latency;
        }
    }
}
