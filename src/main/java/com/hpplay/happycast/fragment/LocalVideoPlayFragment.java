/*
 * Plays one local video inside a page of LocalMediaPlayActivity. Playback runs on the in-page
 * VideoView, or, when the activity reports casting or mirroring is open, the path goes to the
 * activity's remote-media methods. A Handler loop re-posts mRunnable every 100 ms; each tick may
 * hide the cover, broadcast duration and position, and save the position in mLastPlayPosition,
 * which the prepared listener seeks back to. A second runnable hides the activity's nav and
 * control views three seconds after playback starts or the video is touched, in landscape and when
 * not casting. setVideoBean has to be called before the view is created, or no thumbnail is
 * loaded.
 */
package com.hpplay.happycast.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hpplay.happycast.LocalMediaPlayActivity;
import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalVideoBean;
import com.hpplay.happycast.util.AppStaticData;
import com.hpplay.happycast.util.DisplayUtils;
import com.caldavel.happlylink.utils.LogCat;

public class LocalVideoPlayFragment extends BaseFragment {

    private View mRootView;
    private View mCoverView;
    private ImageView mThumbView;
    private VideoView mVideoView;
    private ImageButton mPlayBtn;

    private LocalVideoBean mLocalVideoBean;

    /**
     * Resume point in milliseconds; -1 means start from the beginning, because onPrepared only
     * seeks when the value is above 0. It is written by the polling tick, setVideoPlayPostion and
     * setVideoProgress, and reset to -1 on completion, on stop of a playing video and in
     * hideTVView.
     */
    private int mLastPlayPosition = -1;

    private ViewGroup mTVPlayView;

    private TextView tvPlayTipTxt;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment; message 0, sent by mRunnable, is the only case handled.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // A position above 10 ms is taken to mean frames are showing, so the cover is
                    // hidden and the duration and current position are broadcast as extras on
                    // every tick from then on.
                    if (mVideoView.getCurrentPosition() > 10) {
                        mCoverView.setVisibility(View.GONE);
                        Intent intent = new Intent("com.hpplaysdk.happycast.airplaysrub");
                        intent.putExtra("com.hpplaysdk.happycast.duration", mVideoView.getDuration());
                        intent.putExtra("com.hpplaysdk.happycast.option", mVideoView.getCurrentPosition());
                        getActivity().sendBroadcast(intent);
                    }
                    // Only positive positions are saved, so a player reporting 0 does not wipe a
                    // resume point set earlier.
                    if (mVideoView.getCurrentPosition() > 0) {
                        mLastPlayPosition = mVideoView.getCurrentPosition();
                    }


                    break;
            }
        }
    };
    /**
     * Flipped only by resumeVideo in cast mode: starting false, the first call sets it true and
     * calls resumeRemoteMedia, the next sets it false and calls resumePlayTv.
     * changehideNavAndContrlVew also reads it as a playing flag.
     */
    private boolean isPlaying;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting before sending gives a 100 ms polling loop that keeps running until
            // removeCallbacks(mRunnable) is called in onPrepared, pauseVideo, stopVideo,
            // hideControlView or onDestroy.
            mHanlder.postDelayed(this, 100);
            mHanlder.obtainMessage(0).sendToTarget();
        }
    };
    private Runnable mFullScreenRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable fires three seconds after being posted, possibly after the fragment is
            // detached, so it checks isAdded and the activity before reading resources; it
            // auto-hides only in landscape while not casting.
            if (isAdded() && getActivity() != null && getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE && !getPlayActivity().isCasting()) {
                hideNavAndContrlVew(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; setVideoParams later casts the VideoView's layout params to
        // RelativeLayout.LayoutParams, so its parent in this layout has to be a RelativeLayout.
        return View.inflate(getActivity(), R.layout.fragment_local_video_play, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // Glide loads a frame from the video's own path into mThumbView, using the application
        // context. The drawable's bounds later give the aspect ratio used by
        // onConfigurationChanged, isImageLandScape and getImageProp.
        if (mLocalVideoBean != null) {
            Glide.with(MyApplication.getInstance())
                    .load(mLocalVideoBean.getPath())
                    .dontAnimate()
                    .into(new DrawableImageViewTarget(mThumbView) {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super
                                Drawable> animation) {
                            super.onResourceReady(drawable, animation);

                            mThumbView.setImageDrawable(drawable);
                            mThumbView.setAdjustViewBounds(true);
                        }
                    });
        }
    }

    /**
     * Finds the views and wires the player listeners; the listeners refer to mPlayBtn before it is
     * assigned, which is fine because they only run after this method returns.
     */
    private void initView(View view) {
        mRootView = view.findViewById(R.id.f_play_root);
        mCoverView = view.findViewById(R.id.f_video_play_cover);
        mThumbView = (ImageView) view.findViewById(R.id.f_video_play_thumb);

        mVideoView = (VideoView) view.findViewById(R.id.f_video_play_videoView);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Removing first keeps a second prepare, such as from another setVideoPath, from
                // stacking a second 100 ms loop.
                mHanlder.removeCallbacks(mRunnable);
                mHanlder.postDelayed(mRunnable, 10);

                // Seeks to the saved point; for example setVideoProgress(25) on a 200000 ms video
                // stores 50000, and playback resumes there.
                if (mLastPlayPosition > 0) {
                    mp.seekTo(mLastPlayPosition);
                }

                mp.start();
                mPlayBtn.setVisibility(View.GONE);
                mThumbView.setVisibility(View.GONE);

                // Controls are shown at start, then the auto-hide is rescheduled so it fires three
                // seconds from now and not earlier.
                hideNavAndContrlVew(false);
                mHanlder.removeCallbacks(mFullScreenRunnable);
                mHanlder.postDelayed(mFullScreenRunnable, 3000);
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                hideControlView();
                mPlayBtn.setVisibility(View.VISIBLE);
                // Cleared so the next playVideo starts from the beginning instead of the end.
                mLastPlayPosition = -1;

                LogCat.i("mLastPlayPosition", mLastPlayPosition + "   4444");
                hideNavAndContrlVew(false);
                mRootView.setBackgroundColor(Color.WHITE);
            }
        });

        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN toggles the controls and restarts the three-second hide timer;
                // returning false leaves the event to the view's own handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        changehideNavAndContrlVew();
                        mHanlder.removeCallbacks(mFullScreenRunnable);
                        mHanlder.postDelayed(mFullScreenRunnable, 3000);
                        break;
                }
                return false;
            }
        });

        mPlayBtn = (ImageButton) view.findViewById(R.id.f_video_play_btn);
        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        mTVPlayView = (ViewGroup) view.findViewById(R.id.f_video_play_on_TV);
    }

    /**
     * prop is width divided by height. Above 1 the width fills the window and the height wraps
     * content. Otherwise the height fills the window minus the status bar and the width follows: a
     * 1920 px window, a 60 px status bar and prop 0.5 give height 1860 and width 930.
     */
    private void setVideoParams(float prop) {
        int width = DisplayUtils.getWindowWidth(getActivity());
        int height = DisplayUtils.getWindowHeigh(getActivity());


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView
                .getLayoutParams();

        LogCat.i("prop", "   **     " + prop);
        if (prop > 1) {
            params.width = width;
            if (prop > 0) {
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = (int) (params.width * prop);
            }
        } else {
            params.height = height - DisplayUtils.getStatusBarHeight(getActivity());
            params.width = (int) (params.height * prop);
        }

        mVideoView.setLayoutParams(params);
    }


    public void setVideoBean(LocalVideoBean bean) {
        this.mLocalVideoBean = bean;
    }

    /**
     * Sets the point that the next onPrepared will seek to.
     */
    public void setVideoPlayPostion(int postion) {
        mLastPlayPosition = postion;
        LogCat.i("mLastPlayPosition", mLastPlayPosition + "     9999");
    }

    public int getVideoPlayPosition() {
        return mLastPlayPosition;
    }

    /**
     * Locally, setVideoPath starts preparing; the seek, the start and the hiding of the play
     * button and thumbnail happen in onPrepared. Otherwise the path goes to the activity, the TV
     * view is shown and the cast flag is set, so pause, resume and stop route to the remote
     * methods.
     */
    public void playVideo() {
        if (mLocalVideoBean != null) {
            if (mVideoView != null) {
                if (!getPlayActivity().isCast() && !AppStaticData.isMirrorOpen) {
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.setVideoPath(mLocalVideoBean.getPath());
                    mVideoView.start();
                } else {
                    ((LocalMediaPlayActivity) getActivity()).playRemoteMedia(mLocalVideoBean.getPath());
                    mTVPlayView.setVisibility(View.VISIBLE);

                    getPlayActivity().setCast(true);
                }

                showControlView();
            }
        }
    }

    /**
     * Locally, the polling loop is stopped so the last saved position stays as the resume point;
     * in cast mode the activity pauses the remote media. The play button is shown either way.
     */
    public void pauseVideo() {
        if (!getPlayActivity().isCast()) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                mVideoView.pause();
                mHanlder.removeCallbacks(mRunnable);
            }

            hideNavAndContrlVew(false);
        } else {
            ((LocalMediaPlayActivity) getActivity()).pauseRemoteMedia();
        }

        if (mPlayBtn != null) {
            mPlayBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In cast mode calls alternate via isPlaying, and the first one passes mLastPlayPosition to
     * resumeRemoteMedia.
     */
    public void resumeVideo() {
        if (!getPlayActivity().isCast()) {
            if (mVideoView != null) {
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.resume();
            }
        } else {
            if (isPlaying) {
                isPlaying = false;
                ((LocalMediaPlayActivity) getActivity()).resumePlayTv();
            } else {
                isPlaying = true;
                ((LocalMediaPlayActivity) getActivity()).resumeRemoteMedia(mLastPlayPosition);
            }
        }

        if (mPlayBtn != null) {
            mPlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The resume point is reset only if the video was playing, so a paused video keeps its
     * position. In cast mode the remote media is stopped and the TV view hidden; in both modes the
     * timers are cleared and the controls hidden.
     */
    public void stopVideo() {
        if (!getPlayActivity().isCast()) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                mVideoView.pause();
                mVideoView.stopPlayback();
                mLastPlayPosition = -1;
                LogCat.i("mLastPlayPosition", mLastPlayPosition + "   888");
            }

            if (getActivity() != null) {
                hideNavAndContrlVew(false);
            }

            if (mRootView != null) {
                mRootView.setBackgroundColor(Color.WHITE);
            }

        } else {
            if (getActivity() != null) {
                ((LocalMediaPlayActivity) getActivity()).stopRemoteMedia();
                mTVPlayView.setVisibility(View.GONE);
            }
        }

        if (mPlayBtn != null) {
            mPlayBtn.setVisibility(View.VISIBLE);
        }

        mHanlder.removeCallbacks(mRunnable);
        mHanlder.removeCallbacks(mFullScreenRunnable);
        hideControlView();
    }

    public void setVideoProgress(int progress) {
        // progress is a percentage of the duration: 200000 ms at 25 gives 50000. It is only
        // stored; playback moves there at the next prepare.
        mLastPlayPosition = (int) (mVideoView.getDuration() * (progress / 100f));
        LogCat.i("mLastPlayPosition", mLastPlayPosition + "   777777");
    }

    /**
     * true returns to the local player and always stops it; false shows the TV view and stops the
     * local player only if it is playing.
     */
    public void hideTVView(boolean status) {
        if (mTVPlayView != null) {
            if (status) {
                mVideoView.setVisibility(View.VISIBLE);
                mThumbView.setVisibility(View.VISIBLE);
                mTVPlayView.setVisibility(View.GONE);

                if (mVideoView != null) {
                    mVideoView.pause();
                    mVideoView.stopPlayback();
                    mLastPlayPosition = -1;
                    LogCat.i("mLastPlayPosition", mLastPlayPosition + "   6666");
                }
            } else {
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mVideoView.stopPlayback();
                    mLastPlayPosition = -1;
                    LogCat.i("mLastPlayPosition", mLastPlayPosition + "   5555");
                }

                mVideoView.setVisibility(View.GONE);
                mThumbView.setVisibility(View.GONE);
                mTVPlayView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Leaving the page stops playback and restores the local view. Coming back sets the title and
     * shows the VideoView only when neither the thumbnail nor the cover is visible.
     * getPlayActivity is null before the fragment is attached, so nothing runs then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getPlayActivity() != null) {
            if (isVisibleToUser) {
                getPlayActivity().setTitleText(mLocalVideoBean.getTitle());

                if (mThumbView.getVisibility() == View.VISIBLE || mCoverView.getVisibility() == View
                        .VISIBLE) {

                } else {
                    mVideoView.setVisibility(View.VISIBLE);
                }
            } else {
                stopVideo();
                hideTVView(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Black background only in landscape while playing; every other case is white.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRootView.setBackgroundColor(Color.WHITE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (mVideoView.isPlaying()) {
                mRootView.setBackgroundColor(Color.BLACK);
            } else {
                mRootView.setBackgroundColor(Color.WHITE);
            }
        } else {
            mRootView.setBackgroundColor(Color.WHITE);
        }

        // While playing, a rotation shows the controls again and restarts the three-second
        // auto-hide.
        if (mVideoView.isPlaying()) {
            hideNavAndContrlVew(false);
            mHanlder.removeCallbacks(mFullScreenRunnable);
            mHanlder.postDelayed(mFullScreenRunnable, 3000);
        }

        // Resizes the player from the thumbnail's aspect; a 1280 by 720 frame gives prop 1.78, so
        // the width fills the window.
        if (mThumbView != null && mThumbView.getDrawable() != null) {
            Rect rect = mThumbView.getDrawable().getBounds();

            setVideoParams((float) rect.width() / rect.height());
        }
    }

    /**
     * When casting, the cast and right nav views are hidden; otherwise the landscape cast view is
     * shown only in landscape. The control bar is then shown and the activity's video status set
     * to true.
     */
    public void showControlView() {
        if (getPlayActivity().isCast()) {
            getPlayActivity().getCastRL().setVisibility(View.GONE);

            if (getPlayActivity().getVideoPlayNavRightView() != null) {
                getPlayActivity().getVideoPlayNavRightView().setVisibility(View.GONE);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getPlayActivity().showLandscapeCastView(false);
            } else if (getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getPlayActivity().showLandscapeCastView(true);
            }
        }

        getPlayActivity().getControlRL().setVisibility(View.VISIBLE);

        getPlayActivity().setVideoStatus(true);
    }

    /**
     * Stops the polling loop, resets the activity's progress bar and hides the control bar.
     */
    public void hideControlView() {
        mHanlder.removeCallbacks(mRunnable);
        getPlayActivity().getProgressbar().resetProgressBar();

        getPlayActivity().getControlRL().setVisibility(View.GONE);

        getPlayActivity().setVideoStatus(false);
    }

    /**
     * true fades the base and control views to alpha 0 and sets them GONE; false restores alpha 1
     * and VISIBLE. The same flag is passed to full, and nothing is done while the activity or its
     * views are missing.
     */
    public void hideNavAndContrlVew(boolean type) {
        if (getPlayActivity() != null && getPlayActivity().getViewBase() != null) {

            if (getPlayActivity().getControlRL() != null) {
                if (type) {
                    getPlayActivity().getViewBase().animate().alpha(0).start();
                    getPlayActivity().getControlRL().animate().alpha(0).start();
                    getPlayActivity().getViewBase().setVisibility(View.GONE);
                    getPlayActivity().getControlRL().setVisibility(View.GONE);
                } else {
                    getPlayActivity().getViewBase().animate().alpha(1).start();
                    getPlayActivity().getControlRL().animate().alpha(1).start();
                    getPlayActivity().getViewBase().setVisibility(View.VISIBLE);
                    getPlayActivity().getControlRL().setVisibility(View.VISIBLE);
                }
                getPlayActivity().full(type);
            }
        }
    }

    /**
     * Toggles: hides only when the nav is visible and either the remote flag or the local player
     * is playing; otherwise shows. A paused video with the nav visible therefore keeps it shown.
     */
    public void changehideNavAndContrlVew() {
        if (getPlayActivity() != null && getPlayActivity().getViewBase() != null) {
            if (getPlayActivity().getControlRL() != null) {
                boolean type = false;
                if (getPlayActivity().getViewBase().getVisibility() == View.VISIBLE) {
                    if (isPlaying || mVideoView.isPlaying()) {
                        type = true;
                    }
                }
                hideNavAndContrlVew(type);
            }
        }
    }

    private LocalMediaPlayActivity getPlayActivity() {
        return ((LocalMediaPlayActivity) getActivity());
    }

    /**
     * Returns false until a thumbnail drawable exists, and for square frames.
     */
    public boolean isImageLandScape() {
        boolean isLandScape = false;
        if (mThumbView != null && mThumbView.getDrawable() != null) {
            Rect rect = mThumbView.getDrawable().getBounds();

            if (rect.width() > rect.height()) {
                isLandScape = true;
            } else {
                isLandScape = false;
            }
        }

        return isLandScape;
    }

    /**
     * Falls back to 1 when the bounds have no width or height, avoiding division by zero; it needs
     * a thumbnail drawable to be loaded.
     */
    public float getImageProp() {
        Rect rect = mThumbView.getDrawable().getBounds();

        float prop = 1;

        if (rect.width() > 0 && rect.height() > 0) {
            prop = (float) rect.width() / rect.height();
        }

        return prop;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pauses on every resume, so playback does not continue on its own when the page comes
        // back.
        mVideoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both timers are removed before mVideoView is set to null, so a pending tick or auto-hide
        // does not run against a released player.
        mHanlder.removeCallbacks(mRunnable);
        mHanlder.removeCallbacks(mFullScreenRunnable);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }
}
