package com.lantedex.core;

import android.content.Context;
import android.os.SystemClock;

import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.common.request.WaterfallState;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.api.ControlImpl;
import com.lantedex.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Waterfall: the levels are requested one after another, lowest level key first; the sources of a
 * level are requested together. The first success ends the waterfall. A level whose sources all
 * fail, or whose level time runs out, hands on to the next level; after the last one the
 * listener gets the last error (ADN_FLOOR_TIMEOUT when the last level timed out).
 */
public class WfController {

    private final String tag = WfController.class.getSimpleName();

    private AdRequestBean config;
    private AdLoadCallback listener;
    private ControlImpl control;
    private Context context;
    private List<WaterfallState.AdLevel> levels;
    private int levelIndex;
    private boolean finished;

    public void start(Context context, AdRequestBean adRequestBean, AdLoadCallback callback, ControlImpl control) {
        this.context = context;
        this.config = adRequestBean;
        this.listener = callback;
        this.control = control;
        List<Integer> keys = new ArrayList<>(adRequestBean.waterfall.levels.keySet());
        Collections.sort(keys);
        levels = new ArrayList<>();
        for (Integer key : keys) {
            levels.add(adRequestBean.waterfall.levels.get(key));
        }
        levelIndex = -1;
        nextLevel(new AdError2(ErrorConstant.TOTAL_REQUEST_FILA));
    }

    private synchronized void nextLevel(AdError2 lastError) {
        if (finished) {
            return;
        }
        levelIndex++;
        if (config.destroyed || levelIndex >= levels.size()) {
            finished = true;
            listener.onCallbackNoAdError(null, lastError);
            return;
        }
        WaterfallState.AdLevel level = levels.get(levelIndex);
        LogUtils2.logInfoTagged(tag, "level " + levelIndex + " sources:" + level.sources.size());
        LevelCallback levelCallback = new LevelCallback(levelIndex, level.sources.size());
        levelCallback.startCountDown(level.levelTime);
        long startTime = SystemClock.elapsedRealtime();
        for (AdnRequestItem source : level.sources) {
            source.report.startTime = startTime;
            new BaseController(config, control).loadAd(context, source, levelCallback);
        }
    }

    private synchronized void deliverSuccess(IAdnBridge bridge) {
        if (finished) {
            return;
        }
        finished = true;
        listener.onCallbackAdLoaded(bridge);
    }

    /**
     * Counts the answers of one level. A success is delivered even after the level's time ran out,
     * while no other source has won.
     */
    private class LevelCallback extends AdLoadCallback {
        private final int index;
        private final int sourceCount;
        private int responses;
        private boolean handedOn;

        LevelCallback(int index, int sourceCount) {
            this.index = index;
            this.sourceCount = sourceCount;
        }

        @Override
        public void onAdCacheSuccess(IAdnBridge bridge) {
            cancle();
            deliverSuccess(bridge);
        }

        @Override
        public void onNoAdError(IAdnBridge bridge, AdError2 error) {
            boolean last;
            synchronized (this) {
                responses++;
                last = responses >= sourceCount && !handedOn;
                if (last) {
                    handedOn = true;
                }
            }
            if (last) {
                cancle();
                nextLevel(error);
            }
        }

        @Override
        public void onTimeout() {
            boolean handOn;
            synchronized (this) {
                handOn = !handedOn;
                handedOn = true;
            }
            if (handOn) {
                LogUtils2.logWarnTagged(tag, "level " + index + " time out");
                nextLevel(new AdError2(ErrorConstant.ADN_FLOOR_TIMEOUT));
            }
        }
    }
}
