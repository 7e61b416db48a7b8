/*
 * Maps network and codec measurements to VideoLevel values and combines them. estimateNetLevel and
 * estimateLevelCodec store their inputs or results in fields, and estimateLevel reads those
 * fields. So estimateLevel needs estimateLevelCodec to have run first, because mLatencyValues is
 * dereferenced.
 */
package com.draletro.lpestimate.suggest;

import com.draletro.lpestimate.VideoLevel;
import com.draletro.lpestimate.codec.CodecEstimateResult;
import com.draletro.lpestimate.network.NetworkEstimateResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestResult {
    private VideoLevel mNetVideoLevel;


    private VideoLevel mCodecVideoLevel;
    /**
     * Codec result kept by estimateLevelCodec; estimateLevel scans its items again.
     */
    private CodecEstimateResult mLatencyValues;

    /**
     * Linear scan that returns true on the first match and false for an empty array.
     */
    private static boolean find(int[] a, int n) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] == n) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins values as "[" followed by "n;" per element, e.g. {1, 2} gives "[1;2;".
     */
    private static String toLogText(int[] ints) {
        String result = "[";
        for (int n : ints) {
            result += n + ";";
        }
        return result;
    }

    VideoLevel estimateLevel() {
        int baseLevel = 0;
        if (mNetVideoLevel != null) {
            baseLevel = mNetVideoLevel.ordinal();
        }
        // Allowed ordinals run from the network level's ordinal up to 3, e.g. net ordinal 1 gives
        // {1, 2, 3}; with no network level stored, 0 to 3 are all allowed.
        int[] allowedItem = new int[4 - baseLevel];
        for (int i = 0; i < allowedItem.length; i++) {
            allowedItem[i] = baseLevel + i;
        }

        List<VideoLevel> allowedCodecLevel = new ArrayList<>();
        List<CodecEstimateResult.Item> itemList = mLatencyValues.getModel();
        for (int i = 0; i < itemList.size(); i++) {
            // An item qualifies when its latency is in (0, 100] and its own level's ordinal is
            // allowed.
            if (itemList.get(i).getLatency() > 0 && itemList.get(i).getLatency() <= 100 && find(allowedItem, itemList.get(i).getVideoLevel().ordinal())) {
                allowedCodecLevel.add(itemList.get(i).getVideoLevel());
            }
        }

        //序号最小的等级
        VideoLevel videoLevel = null;
        for (VideoLevel i : allowedCodecLevel) {
            if (videoLevel == null || videoLevel.ordinal() > i.ordinal()) {
                videoLevel = i;
            }
        }
        // With no qualifying item the result is NOT_ALLOWED, never null.
        if (videoLevel == null) {
            videoLevel = VideoLevel.NOT_ALLOWED;
        }
        return videoLevel;
    }

    VideoLevel estimateLevelCodec(CodecEstimateResult codecEstimateResult) {
        List<CodecEstimateResult.Item> itemList = codecEstimateResult.getModel();
        VideoLevel videoLevel = null;
        // Takes the first item by list position whose latency is in (0, 100] and converts that
        // position, not the item's own level, with VideoLevel.fromIndex; the result stays null if
        // none qualifies.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getLatency() > 0 && itemList.get(i).getLatency() <= 100) {
                videoLevel = VideoLevel.fromIndex(i);
                break;
            }
        }
        this.mCodecVideoLevel = videoLevel;
        this.mLatencyValues= codecEstimateResult;
        return videoLevel;
    }

    /**
     * Null yields a fixed placeholder text; any other level yields its enum constant name.
     */
    public static String convert(VideoLevel videoLevel) {
        if (videoLevel == null) {
            return "该项未评测";
        }
        return videoLevel.name();
    }

    VideoLevel estimateNetLevel(NetworkEstimateResult networkEstimateResult) {
        VideoLevel videoLevel;

        // Speed times 8 in int arithmetic, so speeds above Integer.MAX_VALUE / 8 wrap around.
        int bitRate = networkEstimateResult.getSpeed() * 8;
        // Bands by bit rate, then by loss rate. For example, speed 6000 gives 48000, in the
        // (40000, 80000] band, where loss 4 gives P720_60, 5 gives P720_30 and 6 gives
        // NOT_ALLOWED. Any loss above 5, or a bit rate up to 5000, gives NOT_ALLOWED.
        if (bitRate <= 5000) {
            videoLevel = VideoLevel.NOT_ALLOWED;
        } else if (bitRate <= 40000) {
            videoLevel = networkEstimateResult.getLossRate() <=5 ?  VideoLevel.P720_30 : VideoLevel.NOT_ALLOWED;
        } else if (bitRate <= 80000) {
            videoLevel = networkEstimateResult.getLossRate() <=4 ? VideoLevel.P720_60 : networkEstimateResult.getLossRate() <=5? VideoLevel.P720_30 : VideoLevel.NOT_ALLOWED;
        } else if (bitRate <= 100000) {
            if ( networkEstimateResult.getLossRate() <=3){
                videoLevel = VideoLevel.P1080_30;
            }
            else if (networkEstimateResult.getLossRate() <=4){
                videoLevel = VideoLevel.P720_60;
            }
            else if (networkEstimateResult.getLossRate() <=5){
                videoLevel = VideoLevel.P720_30;
            }
            else {
                videoLevel = VideoLevel.NOT_ALLOWED;
            }

        } else {
            videoLevel = networkEstimateResult.getLossRate() <=2.5? VideoLevel.P1080_60 : networkEstimateResult.getLossRate() <=3?  VideoLevel.P1080_30 : networkEstimateResult.getLossRate() <=4? VideoLevel.P720_60 :networkEstimateResult.getLossRate() <=5 ?VideoLevel.P720_30 : VideoLevel.NOT_ALLOWED;
        }
        // Always set, so estimateLevel uses the latest network level.
        mNetVideoLevel = videoLevel;

        return videoLevel;

    }
}
