/*
 * Hosts the movie tab screen and mirrors the state of casting a movie to another device onto the
 * shared video player's controller. Tab data is fetched from the server and turned into one
 * MovieFragment page per tab. Player callbacks, disconnect notices and cast events all reach
 * changeCastState on the main thread, through mHandler or a posted Runnable. That method writes
 * the global CastModel.PlayState and switches the controller between local playback and cast
 * controls. The player listener is installed while the fragment is visible, and the isVisible and
 * isFocus flags decide whether local playback may restart after casting ends.
 */
package com.hpplay.movies.ui.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.platform.flavor.projection.XMProjectionHelper;
import com.hpplay.SourceDataReport;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.FloatWindowManager;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.CastEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.movies.R;
import com.hpplay.movies.api.ApiConstants;
import com.hpplay.movies.api.MoviesServerApi;
import com.hpplay.movies.beans.TopTabBean;
import com.hpplay.movies.helper.SeamlessPlayHelper;
import com.hpplay.movies.ui.adapter.MainViewPagerAdapter;
import com.hpplay.movies.ui.videocontroller.StandardVideoController;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.dongle.view.popupwindows.SpeedPopupWindow;
import com.hpplay.view.widget.EnhanceTabLayout;
import com.hpplay.view.widget.NoScrollViewPager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MoviesMainFragment extends MovieBaseFragment implements ConnectListener {
    private static final String TAG = "MoviesMainFragment";
    /**
     * Tab entries from the last successful getTopTab response; it stays empty until one arrives,
     * which lets lazyLoad retry the request.
     */
    private List<TopTabBean.Data> dataList = new ArrayList<>();
    private EnhanceTabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    /**
     * Pages backing the view pager; once this is non-empty, setUpViewPager refuses to rebuild.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LinearLayout mNotNetView;
    /**
     * Created lazily on the first state-19 update and reused for later animation decodes.
     */
    private SVGAParser parser;
    /**
     * Message codes passed from the player listener callbacks to mHandler; ON_INFO and
     * ON_UPDATE_POSITION carry their payload in Message.obj.
     */
    private static final int ON_START = 1;
    private static final int ON_PAUSE = 2;
    private static final int ON_STOP = 3;
    private static final int ON_ERROR = 4;
    private static final int ON_INFO = 6;
    private static final int ON_UPDATE_POSITION = 5;
    /**
     * Speed label in the cast controls; it is assigned only inside changeCastState, and both
     * ON_INFO and the speed popup write to it.
     */
    private TextView mCastSpeedTv;
    private StandardVideoController standardVideoController;

    /**
     * 投屏状态改变
     */
    private void changeCastState(final int state) {
        // Looks up every cast view from the controller currently attached to the video view on
        // each call and rewires their click listeners. Any exception, such as a missing view,
        // aborts the rest of the update and is only logged.
        try {
            // Written before any view work, so other readers of the global state see the new value
            // even if the view update then fails.
            CastModel.PlayState = state;
            LePlayLog.i(TAG, "play state=" + CastModel.PlayState);
            standardVideoController = (StandardVideoController) mIjkVideoView.getVideoController();
            ImageView playButton = standardVideoController.getPlayButton();
            ImageView thumb = standardVideoController.getThumb();
            RelativeLayout playControllerView = standardVideoController.getPlayControllerView();
            TextView castPlayTv = playControllerView.findViewById(R.id.cast_play_tv);
            final SVGAImageView castPlaySvgaIv = playControllerView.findViewById(R.id.cast_play_svg_img);
            final ImageView castPlayIv = playControllerView.findViewById(R.id.cast_play_iv);
            FrameLayout playControlContainer = standardVideoController.getPlayControlContainer();
            TextView castPlayStateTv = playControlContainer.findViewById(R.id.cast_play_state_tv);
            TextView castDeviceTv = playControlContainer.findViewById(R.id.cast_device_tv);
            mCastSpeedTv = playControlContainer.findViewById(R.id.cast_play_speed_tv);
            // The speed label is shown only when the SDK reports rate queries as supported;
            // INVISIBLE keeps its layout space.
            mCastSpeedTv.setVisibility(SDKManager.getInstance().isSupportQueryRate() ? View.VISIBLE : View.INVISIBLE);
            View castQuitTv = playControlContainer.findViewById(R.id.cast_play_quit_tv);
            castQuitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKManager.getInstance().stopPlay();
                }
            });
            // The listener captures the state this call was made with: in state 20 a tap pauses,
            // in 11 or 21 it resumes, and in any other state the tap does nothing until a later
            // call replaces the listener.
            castPlayStateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state == 20) {
                        SDKManager.getInstance().pausePlay();
                    } else if (state == 11 || state == 21) {
                        SDKManager.getInstance().resumePlay();
                    }
                }
            });
            mCastSpeedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built per tap; its result is written without the X suffix
                    // that ON_INFO adds.
                    SpeedPopupWindow speedPopupWindow = new SpeedPopupWindow(mContext);
                    speedPopupWindow.setSpeedPopupWindowListener(new SpeedPopupWindow.SpeedPopupWindowListener() {
                        @Override
                        public void onResult(String s) {
                            mCastSpeedTv.setText("倍速 " + s);
                        }
                    });
                    // The popup is anchored to the activity's decor view, so it is skipped when
                    // there is no activity or it is finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        speedPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
            switch (state) {
                // State 19 is only reached from a CastEvent: it swaps the static cast icon for the
                // animated one and names the connected device.
                case 19:
                    castPlayIv.setVisibility(View.GONE);
                    castPlaySvgaIv.setVisibility(View.VISIBLE);
                    castPlayTv.setText("投屏中...");
                    /*****加载动画svg文件 start*****/
                    if (parser == null) {
                        parser = new SVGAParser(mContext);
                    }
                    // The animation file is decoded again on every state-19 call; a decode error
                    // leaves the animated view empty.
                    parser.decodeFromAssets("cast_movie.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            castPlaySvgaIv.setImageDrawable(drawable);
                            castPlaySvgaIv.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    /*****加载动画svg文件 end*****/
                    castDeviceTv.setText("「" + SDKManager.getInstance().getConnectedName() + "」");
                    break;
                // State 20 comes from ON_START: local playback pauses and the controller switches
                // to the cast control container with a pause action shown.
                case 20:
                    mIjkVideoView.pause();
                    SDKManager.getInstance().setCanCastMovie(true);
                    thumb.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    playControllerView.setVisibility(View.GONE);
                    playControlContainer.setVisibility(View.VISIBLE);
                    Drawable playStateDrawable = Utils.getContext().getResources().getDrawable(R.drawable.movie_ic_cast_play);
                    // setCompoundDrawables does not size the drawable itself, so bounds are set to
                    // its minimum size for it to be drawn.
                    playStateDrawable.setBounds(0, 0, playStateDrawable.getMinimumWidth(), playStateDrawable.getMinimumHeight()); //设置边界
                    castPlayStateTv.setCompoundDrawables(playStateDrawable, null, null, null);
                    castPlayStateTv.setText(Utils.getContext().getResources().getString(R.string.pause));
                    // dataSet and currentPosition come from the base class; the guard skips the
                    // behavior report when the list is empty, but currentPosition must still be a
                    // valid index when it is not.
                    if (!dataSet.isEmpty()) {
                        LePlayLog.i(TAG + "-behavior", "投屏播放:" + dataSet.get(currentPosition).getId());
                        MoviesServerApi.getInstance().reportBehavior(2, 1L, dataSet.get(currentPosition).getId());
                    }
                    break;
                // State 21 comes from ON_PAUSE and only turns the action into resume, labeled 继续;
                // the other views set by state 20 stay as they are.
                case 21:
                    Drawable pauseStateDrawable = Utils.getContext().getResources().getDrawable(R.drawable.movie_ic_cast_pause);
                    pauseStateDrawable.setBounds(0, 0, pauseStateDrawable.getMinimumWidth(), pauseStateDrawable.getMinimumHeight()); //设置边界
                    castPlayStateTv.setCompoundDrawables(pauseStateDrawable, null, null, null);
                    castPlayStateTv.setText("继续");
                    break;
                // State 23 (stop or disconnect) and state 24 (error) both restore the local
                // player's view and stop the casting animation.
                case 23:
                case 24:
                    FloatWindowManager.removeFloatViewAtApp();
                    thumb.setVisibility(View.GONE);
                    playControlContainer.setVisibility(View.GONE);
                    // In full screen the small controller overlay stays hidden.
                    if (!mIjkVideoView.isFullScreen())
                        playControllerView.setVisibility(View.VISIBLE);
                    castPlayTv.setText("投屏观看");
                    castPlayIv.setVisibility(View.VISIBLE);
                    if (castPlaySvgaIv != null) {
                        castPlaySvgaIv.stopAnimation();
                        castPlaySvgaIv.setVisibility(View.GONE);
                    }
                    // Local playback restarts only while the fragment is both visible and focused,
                    // so a stop received in the background does not start the video.
                    if (isVisible && isFocus) {
                        mIjkVideoView.start();
                    }
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Bound to the main looper, so every message, whatever thread sent it, is handled on the UI
     * thread where changeCastState touches views.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case ON_START:
                    LePlayLog.i(TAG, "开始投屏...");
                    changeCastState(20);
                    break;
                case ON_PAUSE:
                    LePlayLog.i(TAG, "投屏暂停...");
                    changeCastState(21);
                    break;
                case ON_STOP:
                    LePlayLog.i(TAG, "停止投屏...");
                    changeCastState(23);
                    break;
                case ON_ERROR:
                    LePlayLog.i(TAG, "投屏错误...");
                    // message.obj holds the "what,extra" text built in onError; for example, what
                    // 1 and extra 2 give the toast 投屏失败:1,2.
                    ToastUtils.toastMessage(mContext, "投屏失败:" + message.obj, 4);
                    changeCastState(24);
                    break;
                case ON_INFO:
                    // The extra text from onInfo is shown with an X suffix, so 1.5 becomes 倍速
                    // 1.5X.
                    mCastSpeedTv.setText("倍速 " + message.obj + "X");
                    break;
                case ON_UPDATE_POSITION:
                    try {
                        // obj is {l1, l} from onPositionUpdate; each value is cast to int and then
                        // multiplied by 1000, so 125 becomes 125000.
                        long[] position = (long[]) message.obj;
                        if (standardVideoController != null)
                            standardVideoController.updateProgress((int) position[0] * 1000, (int) position[1] * 1000, true);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which adds
            // nothing here.
            return false;
        }
    });
    /**
     * Installed as the SDK player listener in onVisible and removed in onInvisible; each callback
     * calls its superclass first and then posts to mHandler, so no view is touched on the calling
     * thread.
     */
    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean castBean) {
            super.onStart(castBean);
            // If isCastScreening reports true for this tag, the start is ignored and neither the
            // rate query nor ON_START happens.
            if (SDKManager.getInstance().isCastScreening(TAG))
                return;
            SDKManager.getInstance().queryRate();
            mHandler.sendEmptyMessage(ON_START);
        }

        @Override
        public void onPause(CastBean castBean) {
            super.onPause(castBean);
            mHandler.sendEmptyMessage(ON_PAUSE);
        }

        @Override
        public void onStop(CastBean castBean) {
            super.onStop(castBean);
            mHandler.sendEmptyMessage(ON_STOP);
        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            super.onError(castBean, what, extra);
            Message message = new Message();
            message.what = ON_ERROR;
            message.obj = what + "," + extra;
            mHandler.sendMessage(message);
        }

        @Override
        public void onInfo(CastBean castBean, int what, String extra) {
            super.onInfo(castBean, what, extra);
            Message message = new Message();
            message.what = ON_INFO;
            message.obj = extra;
            mHandler.sendMessage(message);
        }

        @Override
        public void onPositionUpdate(CastBean castBean, long l, long l1) {
            super.onPositionUpdate(castBean, l, l1);
            // Only casts whose current type is 6 drive the progress bar; updates for any other
            // type are dropped.
            if (CastModel.currentCast.type != 6) {
                return;
            }
            Message message = new Message();
            message.what = ON_UPDATE_POSITION;
            // The order is swapped: l1 goes first and l second, which is how ON_UPDATE_POSITION
            // reads the array.
            message.obj = new long[]{l1, l};
            mHandler.sendMessage(message);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_movie;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        StatusBarUtil.transparentStatusBar(getActivity(), $(R.id.main_fragment_container));
        // The video view is the shared instance from SeamlessPlayHelper, not one inflated by this
        // layout; onDestroy releases it.
        mIjkVideoView = SeamlessPlayHelper.getInstance().getIjkVideoView();
        // The no-network view is toggled on each onVisible according to current connectivity.
        mNotNetView = $(R.id.movie_error_view);
    }

    /**
     * 创建viewpage
     */
    private void setUpViewPager(List<TopTabBean.Data> dataList) {
        try {
            // Runs only once per fragment: a pager that already holds pages is left as it is, even
            // if a later load returns different tabs.
            if (fragments != null && !fragments.isEmpty()) {
                return;
            }
            mTabLayout = $(R.id.movie_tab);
            mViewPager = $(R.id.view_pager);
            List<String> tabNames = new ArrayList<>();
            fragments = new ArrayList<>();
            // Tab names and fragments are added in the same order, so tab i matches fragment i.
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    tabNames.add(dataList.get(i).name);
                    MovieFragment movieFragment = MovieFragment.newInstance(dataList.get(i).id);
                    if (!movieFragment.isAdded()) {
                        fragments.add(movieFragment);
                    }
                    mTabLayout.addTab(tabNames.get(i));
                }
            }
            //设置adapter
            MainViewPagerAdapter adapter = new MainViewPagerAdapter(getChildFragmentManager(), fragments, tabNames);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
            // Swiping between pages is turned off, so pages change only through tab selection or
            // scrollTo.
            mViewPager.setScroll(false);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab strip in step when the page changes programmatically; this
                    // listener runs outside the surrounding try, so a missing tab at that index
                    // throws here.
                    Objects.requireNonNull(mTabLayout.getTabLayout().getTabAt(position)).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void setListener() {
        // Paired with the unregistration in onDestroy, so cast events and connection callbacks
        // reach this fragment for its whole lifetime, visible or not.
        LeboEvent.getDefault().register(this);
        ObserverManager.getInstance().add(this);
    }

    @LeboSubscribe
    public void onEvent(final CastEvent castEvent) {
        // Events that arrive before the tabs are built are dropped, because mViewPager is still
        // null then; posting to the pager moves the view update onto the UI thread.
        if (mViewPager != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // Only the stop (23) and casting-in-progress (19) states are handled; other
                    // states are ignored.
                    if (castEvent.castState == 23){
                        changeCastState(23);
                    } else if (castEvent.castState == 19) {
                        changeCastState(19);
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {
        MoviesServerApi.getInstance().getTopTab(new AbstractDataSource.HttpCallBack<TopTabBean>() {
            @Override
            public void onSuccess(TopTabBean topTabBean) {
                // On a null response or null data, the pager is not built and dataList keeps its
                // previous contents.
                if (topTabBean != null) {
                    if (topTabBean.data != null) {
                        dataList = topTabBean.data;
                        setUpViewPager(dataList);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // Failure is only logged; dataList stays empty, so the next lazyLoad requests the
                // tabs again.
                LePlayLog.i(TAG, "获取内容失败:" + message);
            }
        });
    }

    /**
     * True between onVisible or onResume and the next onPause or onInvisible; together with
     * isVisible it gates restarting local playback in changeCastState.
     */
    private boolean isFocus;

    @Override
    protected void onVisible() {
        super.onVisible();
        isFocus = true;
        isVisible = true;
        if (moviesMainFragmentListener != null)
            moviesMainFragmentListener.onFocus(isFocus);
        LePlayLog.i(TAG, " onVisible");
        // On each show, the phone SDK playback is paused and this fragment's player listener is
        // installed, so cast callbacks come to this screen.
        XMProjectionHelper.pausePhoneSDKPlay();
        SourceDataReport.getInstance().movieEventReport("1");
        StatusBarUtil.setStatusTextColor(false, (Activity) mContext);
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
        if (mNotNetView != null) {
            mNotNetView.setVisibility(NetWorkUtils.isAvailable(Utils.getContext()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LePlayLog.i(TAG, " onResume");
        isFocus = true;
        if (isVisible) {
            if (moviesMainFragmentListener != null)
                moviesMainFragmentListener.onFocus(isFocus);
            // States 20 and 21 are the playing and paused cast states set through ON_START and
            // ON_PAUSE, so the rate is queried again only while a cast is active.
            if (CastModel.PlayState == 20 || CastModel.PlayState == 21) {
                SDKManager.getInstance().queryRate();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LePlayLog.i(TAG, " onPause");
        isFocus = false;
        if (moviesMainFragmentListener != null)
            moviesMainFragmentListener.onFocus(isFocus);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isFocus = false;
        isVisible = false;
        LePlayLog.i(TAG, " onInvisible");
        if (moviesMainFragmentListener != null)
            moviesMainFragmentListener.onFocus(isFocus);
        // After this, player callbacks no longer reach this fragment; stops still arrive through
        // onDisConnect and CastEvent.
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
    }

    @Override
    protected void lazyLoad() {
        // Tabs are requested only while none have loaded, so returning to the page does not fetch
        // them again.
        if (dataList.isEmpty()) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LeboEvent.getDefault().unRegister(this);
        ObserverManager.getInstance().remove(this);
        // Releases the shared video view taken from SeamlessPlayHelper in initView.
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }
    }

    /**
     * mainFragment接口监听
     */
    public interface MoviesMainFragmentListener {
        /**
         * Receives true when the fragment gains focus and false when it loses it, from the
         * visibility and resume or pause callbacks.
         */
        void onFocus(boolean isFocus);
    }

    /**
     * 切换到指定页
     */
    public void scrollTo(int position) {
        // mViewPager is assigned only in setUpViewPager, so the tabs must have loaded before this
        // is called.
        mViewPager.setCurrentItem(position);
    }

    /**
     * 重置当前影片播放位置
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so the stored play position is cleared either way.
        ApiConstants.currentMoviePlayPosition = 0;
    }

    /**
     * Set by the host and may stay null, so each use checks it first.
     */
    private MoviesMainFragmentListener moviesMainFragmentListener;

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
    }

    @Override
    public void onDisConnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
        // A device disconnect is handled like a player stop, restoring local playback through
        // state 23.
        mHandler.sendEmptyMessage(ON_STOP);
    }

    public void setMoviesMainFragmentListener(MoviesMainFragmentListener moviesMainFragmentListener) {
        this.moviesMainFragmentListener = moviesMainFragmentListener;
    }
}
