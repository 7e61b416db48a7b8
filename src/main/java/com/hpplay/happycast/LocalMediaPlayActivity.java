/*
 * Reads the intent's paths, album, mode and cast flag, picks one of three media controls by mode,
 * builds the views, registers the progress receiver and only then calls the control's initData.
 * The pager's adapter reads mFragmentList directly, and mMediaBeanList is read at the same pager
 * index, so the two lists are used as parallel lists. Pages and the control reach the bars, the
 * pager and the TV commands through the public getters and the show/hide and remote methods. The
 * progress receiver and the seek bar share the PlayProgressBar's stored duration; the receiver
 * lives from onCreate to onDestroy.
 */
package com.hpplay.happycast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.PhotoCast;
import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.bean.LocalMediaBean;
import com.hpplay.happycast.bean.LocalVideoBean;
import com.hpplay.happycast.fragment.LocalVideoPlayFragment;
import com.hpplay.happycast.localmediacontrol.BaseMediaControl;
import com.hpplay.happycast.localmediacontrol.LocalHiddenControl;
import com.hpplay.happycast.localmediacontrol.LocalImageControl;
import com.hpplay.happycast.localmediacontrol.LocalVideoControl;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.happycast.util.MirrorUtils;
import com.hpplay.happycast.util.PhotoCastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The older local player: a pager of the pictures or videos of a list page ("pathlist", the first
 * path the one opened; "album" the list; "mode" 10001 videos, 10002 pictures, else the hidden ones of
 * both), under a bar with the title and over a cast bar. With "cast" only the paths given are
 * paged, the cast bar stays hidden and pictures start mirroring once loaded; a video goes to the
 * linked TV only when its page is played. Its media control loads the pages and sends the commands.
 */
public class LocalMediaPlayActivity extends BaseActivity {
    /**
     * Broadcast action of the progress receiver; its extras carry the video's duration and
     * position in ms.
     */
    private static final String PROGRESS_ACTION = "com.hpplaysdk.happycast.airplaysrub";

    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mPagerAdapter;
    /**
     * castCurrentItem and getCurrentVideoPage index this list and mMediaBeanList by the same pager
     * position, so a page's place here has to match its bean's place there.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<LocalMediaBean> mMediaBeanList = new ArrayList<>();
    private ArrayList<String> mPathList;
    /**
     * Null when "pathlist" is empty; getFirstVideoIndex then finds no match and returns 0.
     */
    private String mFirstPath;
    private String mAlbumName;
    /**
     * True from the "cast" extra or once the cast button casts; showCastRLWhenCastEnd clears it.
     */
    private boolean isCast;
    /**
     * The pause button's view of whether the video plays: pages set it through setVideoStatus and
     * the button flips it after each press, so a stale value makes the next press do the opposite.
     */
    private boolean isVideoPlaying;
    private BaseMediaControl mControl;

    private View mViewBase;
    private View mCastRL;
    private View mControlRL;
    private View mNavRightView;
    private PlayProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_media_play);
        mPathList = getIntent().getStringArrayListExtra("pathlist");
        // A missing extra becomes an empty list, so getPathList never returns null and mFirstPath
        // is null.
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        mFirstPath = mPathList.isEmpty() ? null : mPathList.get(0);
        isCast = getIntent().getBooleanExtra("cast", false);
        mAlbumName = getIntent().getStringExtra("album");
        if (mAlbumName == null) {
            mAlbumName = "";
        }
        // 10001 picks the video control, 10002 the image control; 0 (no extra) or any other value
        // picks the hidden control.
        int mode = getIntent().getIntExtra("mode", 0);
        if (mode == 10001) {
            mControl = new LocalVideoControl(this);
        } else if (mode == 10002) {
            mControl = new LocalImageControl(this);
        } else {
            mControl = new LocalHiddenControl(this);
        }
        initView();
        // Registered after initView, so mProgressBar exists when a broadcast arrives, and before
        // initData, so progress sent while the pages load is not missed.
        registerReceiver(mProgressReceiver, new IntentFilter(PROGRESS_ACTION));
        mControl.initData();
    }

    private void initView() {
        mViewBase = findViewById(R.id.local_play_nav);
        ((LinearLayout) mViewBase).addView(titleView, 1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        findViewById(R.id.local_play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        View.OnClickListener castListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                castCurrentItem();
            }
        };
        mNavRightView = findViewById(R.id.local_play_nav_cast);
        mNavRightView.setOnClickListener(castListener);
        mCastRL = findViewById(R.id.local_play_cast_rl);
        findViewById(R.id.local_play_cast_btn).setOnClickListener(castListener);
        mControlRL = findViewById(R.id.local_play_control_rl);
        findViewById(R.id.local_play_pause_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalVideoPlayFragment page = getCurrentVideoPage();
                if (page == null) {
                    // No video page is shown (a picture page or an empty pager), so the press does
                    // nothing and the flag stays as it was.
                    return;
                }
                if (isVideoPlaying) {
                    page.pauseVideo();
                } else {
                    page.resumeVideo();
                }
                isVideoPlaying = !isVideoPlaying;
            }
        });
        mProgressBar = new PlayProgressBar(this);
        // The bar works in percent (0–100) of the video; the duration in ms is kept apart in the
        // bar.
        mProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On the TV the control seeks (in ms of the pushed duration); on the phone the page
                // prepares the video again and its onPrepared seeks to the point set.
                if (mControl.isCasting()) {
                    // Percent to ms, done in long so the product cannot wrap: duration 180000 and
                    // progress 25 give 45000.
                    mControl.setPlayPosition((int) ((long) mProgressBar.getDuration() * seekBar.getProgress() / 100));
                } else if (getCurrentVideoPage() != null) {
                    getCurrentVideoPage().setVideoProgress(seekBar.getProgress());
                    getCurrentVideoPage().playVideo();
                }
            }
        });
        ((LinearLayout) mControlRL).addView(mProgressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mViewPager = (ViewPager) findViewById(R.id.local_play_pager);
        mPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages,
                // so fragments swapped into mFragmentList show up instead of the old ones.
                return PagerAdapter.POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        if (isCast) {
            // Hidden before setViewPagerMargin runs, so a cast start gives the pager no bottom
            // margin.
            mCastRL.setVisibility(View.GONE);
        }
        setViewPagerMargin();
    }

    /** The cast bar's button: casts the page shown, or finds a TV first when none is linked. */
    private void castCurrentItem() {
        // Nothing loaded yet; without this the get below would fail on an empty list.
        if (mMediaBeanList.isEmpty()) {
            return;
        }
        if (!isConnectedTV()) {
            startActivity(new Intent(this, FindDeviceActivity.class));
            return;
        }
        // Set before the page plays, so isCast() already reads true while the page starts.
        isCast = true;
        LocalVideoPlayFragment page = getCurrentVideoPage();
        if (page != null) {
            page.playVideo();
        } else {
            // Not a video page: the control sends the path of the bean at the pager's position.
            mControl.playOnTV(mMediaBeanList.get(mViewPager.getCurrentItem()).getPath());
        }
    }

    /** As the list pages judge it: a stored TV older than version 30 keeps no link and counts as linked. */
    private boolean isConnectedTV() {
        CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(this);
        return castDevice != null && (castDevice.getVersion() < 30 || HapplyLinkControl.getInstance().getConnectState());
    }

    private LocalVideoPlayFragment getCurrentVideoPage() {
        int current = mViewPager.getCurrentItem();
        // The size check covers an empty list, where the pager's current item is still 0.
        if (current < mFragmentList.size() && mFragmentList.get(current) instanceof LocalVideoPlayFragment) {
            return (LocalVideoPlayFragment) mFragmentList.get(current);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(mProgressReceiver);
        super.onDestroy();
    }

    /** The playing video's progress, from the phone's player or the TV: duration and position in ms. */
    private final BroadcastReceiver mProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int duration = intent.getIntExtra("com.hpplaysdk.happycast.duration", 0);
            int position = intent.getIntExtra("com.hpplaysdk.happycast.option", 0);
            // The duration is stored even when 0, so a later TV seek computes position 0.
            mProgressBar.setDuration(duration);
            // A zero duration leaves the progress as it was and avoids dividing by zero; position
            // 45000 of 180000 gives 25.
            if (duration > 0) {
                mProgressBar.setProgress((int) ((long) position * 100 / duration));
            }
        }
    };

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public FragmentStatePagerAdapter getViewPagerAdapter() {
        return mPagerAdapter;
    }

    public List<Fragment> getFragemntList() {
        return mFragmentList;
    }

    public List<LocalMediaBean> getMediaBeanList() {
        return mMediaBeanList;
    }

    public List<String> getPathList() {
        return mPathList;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    /** The page of the video the list page opened (the first of "pathlist"), else the first. */
    public int getFirstVideoIndex() {
        // Linear scan by path: with beans a.mp4, b.mp4 and mFirstPath b.mp4 the answer is 1.
        for (int i = 0; i < mMediaBeanList.size(); i++) {
            if (mMediaBeanList.get(i).getPath().equals(mFirstPath)) {
                return i;
            }
        }
        return 0;
    }

    public boolean isCast() {
        return isCast;
    }

    public void setCast(boolean cast) {
        isCast = cast;
    }

    public boolean isCasting() {
        return mControl.isCasting();
    }

    public PhotoCast getPhotoCast() {
        return PhotoCastManager.getInstance().getPhotoCast(this);
    }

    public void startMirror() {
        MirrorUtils.startMirror(this);
    }

    public void stopMirror() {
        MirrorUtils.stopMirror(this);
    }

    public void playRemoteMedia(String path) {
        mControl.playOnTV(path);
    }

    public void pauseRemoteMedia() {
        mControl.pauseOnTV();
    }

    public void resumeRemoteMedia(int position) {
        mControl.resumeOnTV(position);
    }

    public void resumePlayTv() {
        mControl.resumeOnTVPlay();
    }

    public void stopRemoteMedia() {
        mControl.stopOnTV();
    }

    public View getViewBase() {
        return mViewBase;
    }

    public View getCastRL() {
        return mCastRL;
    }

    public View getControlRL() {
        return mControlRL;
    }

    public View getVideoPlayNavRightView() {
        return mNavRightView;
    }

    public PlayProgressBar getProgressbar() {
        return mProgressBar;
    }

    public void setVideoStatus(boolean playing) {
        isVideoPlaying = playing;
    }

    public void hideCastRLWhenCasting() {
        mCastRL.setVisibility(View.GONE);
    }

    public void showCastRLWhenCastEnd() {
        // Clears the cast flag as well as showing the bar, so the next press of the cast button
        // goes through castCurrentItem again.
        isCast = false;
        mCastRL.setVisibility(View.VISIBLE);
    }

    /** In landscape the cast button moves from the bottom bar to the title bar. */
    public void showLandscapeCastView(boolean landscape) {
        // Only the visibility changes; the pager's bottom margin follows only when
        // setViewPagerMargin runs afterwards.
        mNavRightView.setVisibility(landscape ? View.VISIBLE : View.GONE);
        mCastRL.setVisibility(landscape ? View.GONE : View.VISIBLE);
    }

    /** The pager between the title bar and the cast bar (while that shows); full screen is no margins. */
    public void setViewPagerMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        int barHeight = getResources().getDimensionPixelSize(R.dimen.local_play_bar_height);
        params.topMargin = barHeight;
        // The bottom margin is kept only while the cast bar is visible; the top margin is always
        // the bar height.
        params.bottomMargin = mCastRL.getVisibility() == View.VISIBLE ? barHeight : 0;
        mViewPager.setLayoutParams(params);
    }

    public void full(boolean full) {
        if (full) {
            // Hides or shows the status bar through the window flag; the bars and margins are left
            // to the other methods.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The video progress bar (0–100 of the playing video), which keeps the duration it was told. */
    public static class PlayProgressBar extends SeekBar {
        /**
         * Duration in ms from the last progress broadcast; 0 until one arrives and after
         * resetProgressBar.
         */
        private int mDuration;

        public PlayProgressBar(Context context) {
            super(context);
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        public int getDuration() {
            return mDuration;
        }

        public void resetProgressBar() {
            // Clears the duration as well, so a seek before the next broadcast gives position 0.
            mDuration = 0;
            setProgress(0);
        }
    }
}
