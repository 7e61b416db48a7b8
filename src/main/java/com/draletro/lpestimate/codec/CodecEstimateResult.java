/*
 * Raw codec test result: a list of items, each pairing a VideoLevel tier with the latency measured
 * for it. Items keep the order in which they were added.
 */
package com.draletro.lpestimate.codec;

import com.draletro.lpestimate.VideoLevel;

import java.util.ArrayList;
import java.util.List;

public class CodecEstimateResult {
    private List<Item> mAll = new ArrayList<>();

    public void addItem(Item item) {
        this.mAll.add(item);
    }

    /**
     * Returns the internal list itself, so changes made by a caller affect this result.
     */
    public List<Item>getModel(){
        return mAll;
    }

    public static class Item {
        private VideoLevel videoLevel;
        private int latency;

        public Item(VideoLevel model, int latency) {
            this.videoLevel = model;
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
            // For example "videoLevel:P720_30, latency: 12". A null level throws here.
            return "videoLevel:" + videoLevel.name() + ", latency: " + latency;
        }
    }
}
