/*
 * Base for movie pages. Each instance creates its own IjkVideoView in onCreate, turns the player's
 * state changes into overridable hooks, and turns visibility changes into onVisible and
 * onInvisible calls. A play state of 5 calls onPlayCompeted, -1 calls onPlayError and 2 calls
 * onPlayPrePared, while error codes go to onPlayErrorReason. onVisible runs lazyLoad and fires
 * either from onViewCreated, when the page is already marked visible, or from setUserVisibleHint
 * once a view exists, so data loads only when a view exists and the page is shown.
 */
package com.hpplay.movies.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.movies.beans.MovieItemBean;
import com.hpplay.playerlib.listener.OnVideoViewStateChangeListener;
import com.hpplay.playerlib.player.IjkVideoView;

import java.util.ArrayList;

public abstract class MovieBaseFragment extends BaseFragment {
    private static final String TAG = "MovieBaseFragment";
    protected IjkVideoView mIjkVideoView;
    protected ArrayList<MovieItemBean> dataSet;
    protected int currentPage = 1;
    protected int totalPages = 1;
    protected String tabId;
    protected boolean isVisible;

    protected abstract void loadData();

    /**
     * Player hooks; pages without a player of their own (the channel tabs, the likes) keep these.
     */
    protected void onPlayCompeted() {
    }

    protected void onPlayError() {
    }

    protected void onPlayErrorReason(int what, int extra) {
    }

    protected void onPlayPrePared() {
    }

    /**
     * Called each time the page becomes the one shown (its view exists); loads its data through
     * lazyLoad.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Catches a visible hint that was set before the view existed, which setUserVisibleHint
        // dropped.
        if (getUserVisibleHint()) onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive before onViewCreated are dropped here and picked up there
        // instead.
        if (getView() == null) return;
        if (isVisibleToUser) onVisible();
        else onInvisible();
    }

    protected int currentPosition;

    public MovieBaseFragment() {
        // dataSet starts empty and non-null, so subclasses can add to it before any load.
        dataSet = new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment in onCreate, with looping off and MediaCodec decoding enabled.
        mIjkVideoView = new IjkVideoView(getContext());
        mIjkVideoView.setLooping(false);
        mIjkVideoView.setEnableMediaCodec(true);
        mIjkVideoView.setDisplayMode(3);
        mIjkVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                LePlayLog.i(TAG, "onPlayStateChanged:" + playState);
                // States other than 5, -1 and 2 are only logged.
                if (playState == 5) {
                    LePlayLog.i(TAG, "onPlayStateChanged completed");
                    onPlayCompeted();

                } else if (playState == -1) {
                    LePlayLog.i(TAG, "onPlayStateChanged error");
                    onPlayError();
                } else if (playState == 2) {
                    onPlayPrePared();
                }
            }

            @Override
            public void onErrorReason(int errorCode, int extra) {
                LePlayLog.i(TAG, "onPlayErrorReason what:" + errorCode + " extra:" + extra);
                onPlayErrorReason(errorCode, extra);
            }
        });
    }
}
