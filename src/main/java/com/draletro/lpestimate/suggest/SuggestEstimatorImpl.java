/*
 * Combines a codec test result and a network test result into video level suggestions, delegating
 * the level rules to one SuggestResult. start() must run first: it creates that SuggestResult and
 * clears both stored results, and both setters dereference it. Each setter ignores null, stores
 * its result and caches the level SuggestResult derives from it. The getters return null until
 * their inputs are set. getFinalLevel needs both inputs, because SuggestResult.estimateLevel reads
 * the network level and codec items saved by the setters.
 */
package com.draletro.lpestimate.suggest;

import com.draletro.lpestimate.SuggestEstimator;
import com.draletro.lpestimate.VideoInfo;
import com.draletro.lpestimate.VideoLevel;
import com.draletro.lpestimate.codec.CodecEstimateResult;
import com.draletro.lpestimate.codec.VideoLevelConverter;
import com.draletro.lpestimate.network.NetworkEstimateResult;

public class SuggestEstimatorImpl implements SuggestEstimator {
    private CodecEstimateResult mCodecEstimateResult;
    private NetworkEstimateResult mNetworkEstimateResult;

    private SuggestResult mSuggestResult;
    private VideoLevel mCodecLevel;
    private VideoLevel mNetLevel;

    @Override
    public VideoInfo getCodecLevel() {
        VideoInfo videoInfo = null;
        if(mCodecEstimateResult!=null){
            videoInfo = VideoLevelConverter.toVideoInfo(mCodecLevel);
        }
        return videoInfo;
    }

    @Override
    public VideoInfo getFinalLevel() {
        VideoInfo videoInfo = null;
        if(mNetworkEstimateResult!=null && mCodecEstimateResult!=null){
            videoInfo = VideoLevelConverter.toVideoInfo(mSuggestResult.estimateLevel());
        }
        return videoInfo;
    }

    @Override
    public VideoInfo getNetWorkLevel() {
        VideoInfo videoInfo = null;
        if(mNetworkEstimateResult!=null){
            videoInfo = VideoLevelConverter.toVideoInfo(mNetLevel);
        }
        return videoInfo;
    }

    public void setCodecResult(CodecEstimateResult codecEstimateResult) {
        if(codecEstimateResult!=null){
            this.mCodecEstimateResult = codecEstimateResult;
            mCodecLevel = this.mSuggestResult.estimateLevelCodec(mCodecEstimateResult);
        }
    }

    public void setNetWorkResult(NetworkEstimateResult networkEstimateResult) {
        if(networkEstimateResult!=null){
            this.mNetworkEstimateResult = networkEstimateResult;
            mNetLevel = this.mSuggestResult.estimateNetLevel(networkEstimateResult);
        }
    }

    /**
     * Cached levels are not cleared here, but the getters' null checks on the stored results hide
     * them until new results arrive.
     */
    public void start() {
        mSuggestResult = new SuggestResult();
        mNetworkEstimateResult = null;
        mCodecEstimateResult = null;
    }
}
