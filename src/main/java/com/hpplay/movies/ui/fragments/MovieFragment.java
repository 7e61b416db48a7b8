/*
 * Shows a vertical, one-page-per-item video feed where each swipe moves the single shared player
 * view (mIjkVideoView, inherited) into the selected item's container and starts it. In home mode
 * the list comes from MoviesServerApi: loadData replaces it, and reaching the bottom appends
 * another page. In sub mode the list is only filled by adapterDataBySub with one item per episode.
 * The visibility callbacks and lifecycle callbacks share the focus flag and a delayed pause
 * runnable, so a quick pause followed by a resume leaves playback running. Casting goes through a
 * login check, device selection, a TV meeting check and onConnect, and every data change is handed
 * to CollectHelper.
 */
package com.hpplay.movies.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hpplay.AppSession;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.ShowDevicesEvent;
import com.hpplay.helper.ITvStatusManagerProvider;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.movies.MoviesApplication;
import com.hpplay.movies.R;
import com.hpplay.movies.api.ApiConstants;
import com.hpplay.movies.api.MoviesServerApi;
import com.hpplay.movies.beans.MovieItemBean;
import com.hpplay.movies.beans.MoviesBean;
import com.hpplay.movies.beans.RecordMoviesBean;
import com.hpplay.movies.helper.CollectHelper;
import com.hpplay.movies.helper.MovieDataReportHelper;
import com.hpplay.movies.helper.MovieDataReportHelperExtKt;
import com.hpplay.movies.helper.SeamlessPlayHelper;
import com.hpplay.movies.ui.activities.SubVideoPlayActivity;
import com.hpplay.movies.ui.adapter.MoviesAdapter;
import com.hpplay.movies.ui.videocontroller.StandardVideoController;
import com.hpplay.movies.widget.ViewPagerLayoutManager;
import com.hpplay.movies.widget.listener.OnViewPagerListener;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.recyclerview.AdapterInterface;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Acts as a ConnectListener only while it is registered with ObserverManager, which onVisible adds
 * and onInvisible removes. The inherited dataSet, currentPosition and isVisible fields carry the
 * state shared by the paging callbacks, the loaders and playback.
 */
public class MovieFragment extends MovieBaseFragment implements ConnectListener {
    private static final String TAG = "MovieFragment";
    public RecyclerView recyclerView;
    public String currentUrl;
    private SwipeRefreshLayout refreshView;
    private MoviesAdapter adapter;
    private LinearLayout mLoadingView;
    private LinearLayout mNotNetView;
    private ViewPagerLayoutManager layoutManager;
    private FrameLayout mPlayerContainer;
    /**
     * Message code for the delayed reveal of the theme extension that sendChangeThemeMsg schedules
     * and mHandler handles.
     */
    private final int SHOW_THEME_EXT = 1;
    /**
     * Holds the selected item's direction; startPlay copies it from the item and passes it to
     * setDuration.
     */
    private int mDirection = 1;
    /**
     * True for a channel feed that fetches from the server, pull-refreshes and loads more. False
     * for an episode list that is only filled through adapterDataBySub.
     */
    private boolean isHome = true;
    /**
     * Last bottomNoData value reported by onPageSelected; a successful load-more resets it to
     * false. onPlayCompeted reads it to decide between wrapping to the top and moving to the next
     * page.
     */
    private boolean isBottom = false;
    /**
     * True from onVisible or resume until onPause or onInvisible. pauseRunnable checks it, so a
     * pause that is followed by a resume within the 500 ms delay is skipped.
     */
    private boolean focus = false;

    /**
     * Bound to the main looper, so the theme reveal and all postDelayed work below run on the UI
     * thread. msg.obj carries the item view that was passed when the message was scheduled.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOW_THEME_EXT) {
                View view = (View) msg.obj;
                showThemeExt(view);
            }
            return false;
        }
    });

    /**
     * URL remembered by onCast, so that onConnect can cast it once the device chosen after
     * ShowDevicesEvent connects.
     */
    private String mCurrentCastUrl;
    private MovieFragmentListener mMovieFragmentListener;
    private SubSubPopListener mSubSubPopListener;

    /**
     * The form the system uses to re-create the page (rotation, process restore); isHome comes
     * back from the arguments in onCreate.
     */
    public MovieFragment() {
    }

    /**
     * Stores the mode in the arguments, because the no-arg form used on re-creation only gets it
     * back through onCreate.
     */
    public MovieFragment(boolean home) {
        LePlayLog.i(TAG, "MovieFragment,isHome: " + home);
        isHome = home;
        Bundle arguments = new Bundle();
        arguments.putBoolean("isHome", home);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument falls back to home mode, the same default as the field.
        if (getArguments() != null) isHome = getArguments().getBoolean("isHome", true);
    }

    /**
     * The feed of one channel of the movie tab.
     */
    public static MovieFragment newInstance(String tabId) {
        // Assigns tabId directly after construction, so it is not kept in the arguments bundle the
        // way isHome is.
        MovieFragment fragment = new MovieFragment(true);
        fragment.tabId = tabId;
        return fragment;
    }

    /**
     * Swaps the plain theme text for the extension block. Each view lookup tolerates a layout that
     * lacks that id; hiddenThemeExt does the reverse swap.
     */
    private void showThemeExt(View view) {
        ViewGroup movieItemThemeExtRl = view.findViewById(R.id.movie_item_theme_ext_rl);
        if (movieItemThemeExtRl != null) {
            movieItemThemeExtRl.setVisibility(View.VISIBLE);
        }
        TextView movieItemThemeTv = view.findViewById(R.id.movie_item_theme_tv);
        if (movieItemThemeTv != null) {
            movieItemThemeTv.setVisibility(View.GONE);
        }
    }

    private void hiddenThemeExt(View view) {
        ViewGroup movieItemThemeExtRl = view.findViewById(R.id.movie_item_theme_ext_rl);
        if (movieItemThemeExtRl != null) {
            movieItemThemeExtRl.setVisibility(View.GONE);
        }
        TextView movieItemThemeTv = view.findViewById(R.id.movie_item_theme_tv);
        if (movieItemThemeTv != null) {
            movieItemThemeTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Driven by ViewPagerLayoutManager: pages are released and selected as the user swipes, and
     * these callbacks turn that into reports, load-more requests and startPlay calls.
     */
    private final OnViewPagerListener onViewPagerListener = new OnViewPagerListener() {

        @Override
        public void onInitComplete(View itemView) {
            LePlayLog.i(TAG, "onInitComplete********" + isVisible);
        }

        @Override
        public void onPageRelease(boolean isNext, int position, View view) {
            // An empty list has no page to report on; the same guard protects startPlay.
            if (dataSet.isEmpty()) return;
            //当前的page还没处于可见，走到这里就只能取消播放了
            if (!isVisible) {
                LePlayLog.i(TAG, "not visible");
                return;
            }
            LePlayLog.i(TAG, "onPageRelease*********isNext:" + isNext + " position:" + position);
            // Only a forward swipe resets the released page's theme and sends the stop report for
            // the current mode.
            if (isNext) {
                hiddenThemeExt(view);
                if (isHome) {
                    MovieDataReportHelper.INSTANCE.feedStopPlay();
                } else {
                    MovieDataReportHelper.INSTANCE.episodeStopPlay();
                }
            }
        }

        @Override
        public void onPageSelected(int position, boolean bottomNoData, boolean isNext) {
            LePlayLog.i(TAG, "onPageSelected:" + position + "dataSet:size:" + dataSet.size() + " bottom:" + bottomNoData + " scrollUp:" + isNext);
            // At the bottom of a home feed a forward swipe starts a load-more instead of playing;
            // getMovies then starts the selected position itself, so this returns before
            // currentPosition changes.
            if (isHome) {
                isBottom = bottomNoData;
                //首页才请求接口
                if (isBottom && isNext) {
                    getMovies(true, position);
                    return;
                }
            } else {
                // isBottom is checked before it is updated, so the toast appears only when the
                // previous selection was already the last page and the user swipes forward again.
                if (isBottom && isNext)
                    ToastUtils.toastMessage("暂无更多");
                isBottom = bottomNoData;
            }

            // Selecting the page that is already playing would rebuild the controller and restart
            // the video.
            if (currentPosition == position) {
                LePlayLog.i(TAG, "the same position+++++");
                return;
            }
            LePlayLog.i(TAG, "onPageSelected*********" + position);
            startPlay(position, false);
            currentPosition = position;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_movie;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // $ is the inherited lookup by view id. Tapping the no-network view retries loadData.
        mLoadingView = (LinearLayout) $(R.id.loading_view);
        mNotNetView = (LinearLayout) $(R.id.no_net_view);
        mNotNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        recyclerView = (RecyclerView) $(R.id.recycler_view);
        refreshView = (SwipeRefreshLayout) $(R.id.refreshView);
        // Pull-to-refresh is disabled in sub mode; loadData would return at once there anyway.
        if (!isHome) refreshView.setEnabled(false);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the old video before the list it belongs to is replaced.
                if (mIjkVideoView.isPlaying())
                    mIjkVideoView.stopPlayback();
                loadData();
            }
        });
        // Vertical paging layout manager, one item per screen. Its listener is attached at the end
        // of initView.
        layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same dataSet list that setData mutates before it notifies the
        // adapter.
        adapter = new MoviesAdapter(getContext(), dataSet, 0);
        recyclerView.setAdapter(adapter);
        adapter.setOnErrorViewClickListener(new AdapterInterface.OnErrorViewClickListener() {
            @Override
            public void onErrorViewClick(View view) {
                loadData();
            }
        });
        adapter.setMoviesAdapterListener(new MoviesAdapter.MoviesAdapterListener() {
            @Override
            public void onCast(String url) {
                // Runs the cast only after the login check calls back. Cast type 5 marks a feed
                // cast, and onConnect checks for it; without a connected device, ShowDevicesEvent
                // asks for a device and the cast continues in onConnect.
                VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                    @Override
                    public void onLogin() {
                        MovieDataReportHelper.INSTANCE.buttonClick(3);
                        CastModel.setCastType(5);
                        mCurrentCastUrl = url;
                        if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            LeboEvent.getDefault().post(new ShowDevicesEvent());
                            return;
                        }
                        // With a device already connected, a TV in a meeting only gets a toast.
                        // Otherwise local playback pauses and the cast starts from
                        // ApiConstants.currentMoviePlayPosition.
                        Object provider = ARouterUtils.getProvider(ITvStatusManagerProvider.class);
                        if (provider instanceof ITvStatusManagerProvider) {
                            ((ITvStatusManagerProvider) provider).checkTvInMeeting(false, new Function4<Boolean, String, Integer, Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean, String meetingId, Integer spaceType, Boolean quickCast) {
                                    if (aBoolean){
                                        ToastUtils.toastMessage(R.string.current_tv_is_in_meeting);
                                        return null;
                                    }
                                    pausePlay();
                                    SDKManager.getInstance().startCastVideo(url, ApiConstants.currentMoviePlayPosition);
                                    return null;
                                }
                            });
                        }
                    }
                }, (Activity) mContext);

            }

            @Override
            public void onGotoSubMovie(int position) {
                // Rejects an out-of-range position or an item without a mediaId before reading the
                // bean. Home mode opens SubVideoPlayActivity and hands the live player view to
                // SeamlessPlayHelper, so the episode screen can seek to the same point. Sub mode
                // passes the ids to SubSubPopListener when one is set.
                MovieDataReportHelper.INSTANCE.buttonClick(5);
                if (position >= dataSet.size()) {
                    LePlayLog.w(TAG, "onGotoSubMovie,value is invalid, position: " + position + " list size: " + dataSet.size());
                    return;
                }
                if (TextUtils.isEmpty(dataSet.get(position).mediaId)) {
                    LePlayLog.w(TAG, "onGotoSubMovie,value is invalid 2");
                    return;
                }
                MovieItemBean bean = dataSet.get(position);
                LePlayLog.i(TAG, "onGotoSubMovie,position:" + position + " isHome:" + isHome + " episodeId：" + bean.episodeId);
                if (isHome) {
                    Intent intent = new Intent(mContext, SubVideoPlayActivity.class);
                    intent.putExtra("mediaID", bean.mediaId);
                    intent.putExtra("episodeId", bean.episodeId);
                    SeamlessPlayHelper.getInstance().setIjkVideoView(mIjkVideoView);
                    mContext.startActivity(intent);
                } else {
                    if (mSubSubPopListener != null)
                        mSubSubPopListener.onShowPop(bean.mediaId, bean.episodeId);
                }
            }
        });
        layoutManager.setOnViewPagerListener(onViewPagerListener);

    }

    /**
     * An empty qrCode hides the extension at once. Otherwise every pending SHOW_THEME_EXT message
     * is removed and a new one is posted for 5000 ms, so only the most recently started page gets
     * revealed.
     */
    private void sendChangeThemeMsg(View view, String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            LePlayLog.i(TAG, "qr code is null");
            hiddenThemeExt(view);
            return;
        }
        mHandler.removeMessages(SHOW_THEME_EXT);
        LePlayLog.i(TAG, "sendChangeThemeUI MSG");
        mHandler.sendMessageDelayed(mHandler.obtainMessage(SHOW_THEME_EXT, view), 5000);
    }

    /**
     * Plays the item at position in the shared player: it reports the start for the mode, then
     * needs the item view already laid out and holding item_video_container, otherwise it returns
     * quietly. Each call builds a fresh controller and moves the player into the container at
     * index 0, below the item's other children. The URL is routed through the proxy cache server.
     * Any exception, such as a position past the list end, is logged and swallowed.
     */
    private void startPlay(int position, boolean isSeamless) {
        try {
            if (dataSet.isEmpty()) return;
            MovieItemBean item = dataSet.get(position);
            currentUrl = item.playUrl;
            if (isHome) {
                MovieDataReportHelperExtKt.setCurrentPageId("video_homepage");
                MovieDataReportHelper.INSTANCE.feedStart(
                        item.mediaId,
                        currentUrl,
                        item.partnerId,
                        item.partnerName,
                        item.trailerId,
                        item.episodeId
                );
            } else {
                MovieDataReportHelperExtKt.setCurrentPageId(
                        "episode_page"
                );
                MovieDataReportHelper.INSTANCE.episodeStart(
                        item.mediaId,
                        currentUrl,
                        item.partnerId,
                        item.partnerName,
                        item.trailerId,
                        item.episodeId,
                        item.feeMode
                );
                // In sub mode an episode with feeMode 2 stops playback and is never attached.
                if (item.feeMode == 2) {
                    mIjkVideoView.stopPlayback();
                    LePlayLog.i(TAG, "feeMode==2 需要解锁");
                    return;
                }
            }
            View view = layoutManager.findViewByPosition(position);
            if (view == null) {
                LePlayLog.i(TAG, "view is null+++++++++:" + position);
                return;
            }
            mPlayerContainer = view.findViewById(R.id.item_video_container);
            if (mPlayerContainer == null) {
                LePlayLog.i(TAG, "item video container is null:" + position);
                return;
            }
            mDirection = item.direction;
            StandardVideoController controller = new StandardVideoController(getContext());
            mIjkVideoView.setVideoController(controller);
            controller.setSeekBarAreaView(view.findViewById(R.id.seek_area_view), view.findViewById(R.id.movie_item_group_rl));
            if (!isHome) {
                controller.setMarginBottomContainer();
            }
            mIjkVideoView.setDuration(mDirection);
            // A View can have only one parent, so addView below would throw while the player is
            // still attached to the previous page's container.
            removePlayerFormParent();
            mPlayerContainer.addView(mIjkVideoView, 0);
            controller.setTheme((ImageView) view.findViewById(R.id.item_video_cover_image));
            String proxyUrl = MoviesApplication.getInstance().getProxyCacheServer().getProxyUrl(currentUrl);
            mIjkVideoView.setUrl(proxyUrl);
            LePlayLog.i(TAG, "start play:" + currentUrl + " position:" + position + "mDirection:" + mDirection);
            MovieItemBean collectMovieItem = CollectHelper.getInstance().getCurrentMovieItem();
            // Applies only to a seamless start whose item id matches CollectHelper's current item,
            // which is the item the home feed was playing. It replays without a fresh start and
            // seeks 1000 ms later to the position of the player kept in SeamlessPlayHelper.
            if (isSeamless && collectMovieItem != null && !TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(collectMovieItem.getId()) && item.getId().equals(collectMovieItem.getId())) {
                LePlayLog.online(TAG, "seek to:" + SeamlessPlayHelper.getInstance().getIjkVideoView().getCurrentPosition());
                mIjkVideoView.replay(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIjkVideoView.seekTo(SeamlessPlayHelper.getInstance().getIjkVideoView().getCurrentPosition());
                    }
                }, 1000);
            } else {
                mIjkVideoView.replay(true);
            }

            // A seamless start leaves CollectHelper pointing at the item the home feed set.
            if (!isSeamless)
                CollectHelper.getInstance().setCurrentMovieItem(item);
            sendChangeThemeMsg(view, item.qrCode);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Sets currentPosition right away but starts playback 100 ms later. This gives the
     * RecyclerView a layout pass after a data change or scroll, so findViewByPosition in startPlay
     * can find the item view.
     */
    public void switchPosition(int position, boolean isFirstPlay) {
        LePlayLog.i(TAG, "switchPosition:" + position);
        currentPosition = position;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initPlay(isFirstPlay);
            }
        }, 100);

    }

    /**
     * Only a FrameLayout parent is detached; the player is only ever added to item_video_container
     * frames here.
     */
    private void removePlayerFormParent() {
        ViewParent parent = mIjkVideoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mIjkVideoView);
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Home mode only. Without a network it stops the refresh spinner and shows the retry view.
     * Otherwise it sets adapter mode 1 and fetches page 0. When no uid is set yet, the fetch waits
     * 1500 ms.
     */
    @Override
    protected void loadData() {
        if (!isHome) return;
        if (!NetWorkUtils.isAvailable(Utils.getContext())) {
            refreshView.setRefreshing(false);
            hiddenLoadingView();
            mNotNetView.setVisibility(View.VISIBLE);
            return;
        }
        mNotNetView.setVisibility(View.GONE);
        adapter.changeMode(1);
        if (TextUtils.isEmpty(AppSession.getInstance().uid)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMovies(false, 0);
                }
            }, 1500);
        } else {
            getMovies(false, 0);
        }

    }

    /**
     * needSwitch false maps to request type 1 and true to type 0. On success with data, load-more
     * appends the page and plays position; refresh replaces the list, plays 0, sets adapter mode 0
     * and stops the spinner. An empty refresh sets mode 3.
     */
    private void getMovies(boolean needSwitch, int position) {
        //false刷新，true加载更多
        int type = !needSwitch ? 1 : 0;
        MoviesServerApi.getInstance().getMovies(type, new AbstractDataSource.HttpCallBack<RecordMoviesBean>() {
            @Override
            public void onSuccess(RecordMoviesBean data) {
                LePlayLog.i(TAG, "getMovies onSuccess");
                hiddenLoadingView();
                if (needSwitch) {
                    if (data.data.mediaList.isEmpty()) {
                        // onPageSelected returned before updating currentPosition, so a position
                        // that differs still has to be played. Example: swiping from 8 to the last
                        // item 9 with no more data plays 9 here. A repeated swipe at 9 gets the
                        // no-more toast instead.
                        if (currentPosition != position) {
                            startPlay(position, false);
                            currentPosition = position;
                        } else {
                            ToastUtils.toastMessage(R.string.no_more_video);
                        }
                        return;
                    }
                    isBottom = false;
                    List<MovieItemBean> list = adapterDataByMedia(data.data.mediaList);
                    setData(true, list);
                    switchPosition(position, false);
                } else {
                    if (data.data.mediaList.isEmpty()) {
                        adapter.changeMode(3);
                        return;
                    }
                    List<MovieItemBean> list = adapterDataByMedia(data.data.mediaList);
                    setData(false, list);
                    switchPosition(0, false);
                    adapter.changeMode(0);
                    refreshView.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String object) {
                // A failed load-more falls back like an empty one. A failed refresh shows the
                // server message and stops the spinner.
                LePlayLog.w(TAG, "getMovies onFail:" + object);
                hiddenLoadingView();
                if (needSwitch) {
                    if (currentPosition != position) {
                        startPlay(position, false);
                        currentPosition = position;
                    } else {
                        ToastUtils.toastMessage(R.string.no_more_video);
                    }
                } else {
                    ToastUtils.toastMessage(object);
                    refreshView.setRefreshing(false);
                }
            }
        });
    }


    public void hiddenLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 改变状态，显示正在加载，加载更多
     */
    public void changeMode(int mode) {
        if (adapter == null) {
            LePlayLog.i(TAG, "changeMode,value is invalid");
            return;
        }
        adapter.changeMode(mode);
    }


    /**
     * Builds one item per media from its partner, its first episode and its first trailer. Fields
     * are assigned in order, so a trailer overwrites the episode's playUrl and direction. Example:
     * a media with both plays the trailer, but keeps the episode's id and name. The partner,
     * episode list and trailer list must be non-null.
     */
    private List<MovieItemBean> adapterDataByMedia(ArrayList<MoviesBean.Media> mediaList) {
        List<MovieItemBean> list = new ArrayList<>();
        for (MoviesBean.Media media : mediaList) {
            MovieItemBean data = new MovieItemBean();
            data.mediaId = media.mediaId;
            data.partnerId = media.partnerId;
            data.type = media.type;
            data.aword = media.aword;
            data.icon = media.partner.icon;
            data.partnerName = media.partner.name;
            data.episodeUpdateDescr = media.episodeUpdateDescr;
            data.buyTips = media.partner.buyTips;
            data.qrCode = media.qrCode;
            data.name = media.name;
            data.title = media.title;
            data.verticalImg = media.verticalImg;
            data.isCollect = media.isCollect;
            List<MoviesBean.Media.Episode> episodeList = media.episodeList;
            if (!episodeList.isEmpty()) {
                MoviesBean.Media.Episode movie = episodeList.get(0);
                data.playUrl = movie.playUrl;
                data.episodeName = movie.name;
                data.aword = movie.aword;
                data.episodeId = movie.episodeId;
                data.direction = movie.direction;
            }
            List<MoviesBean.Media.Trailer> trailerlist = media.trailerList;
            if (!trailerlist.isEmpty()) {
                MoviesBean.Media.Trailer movie = trailerlist.get(0);
                data.trailerId = movie.trailerId;
                data.playUrl = movie.playUrl;
                data.direction = movie.direction;
            }
            list.add(data);
        }
        return list;
    }


    /**
     * Builds one item per episode of media and replaces the list with it, then scrolls to and
     * seamlessly plays the episode whose id equals episodeId. If none matches, position stays 0.
     * Each episode needs a non-null episodeId and movie. A non-empty episode qrCode overrides the
     * media one.
     */
    public void adapterDataBySub(MoviesBean.Media media, String episodeId) {
        List<MovieItemBean> list = new ArrayList<>();
        int position = 0;
        for (MoviesBean.Media.Episode episode : media.episodeList) {
            MovieItemBean data = new MovieItemBean();
            data.mediaId = episode.mediaId;
            data.episodeId = episode.episodeId;
            data.playUrl = episode.playUrl;
            data.partnerId = media.partnerId;
            data.partnerName = media.partner.name;
            data.type = media.type;
            data.aword = episode.aword;
            data.icon = media.partner.icon;
            data.qrCode = media.qrCode;
            data.episodeUpdateDescr = media.episodeUpdateDescr;
            if (!TextUtils.isEmpty(episode.qrCode)) {
                data.qrCode = episode.qrCode;
            }
            data.name = media.name;
            data.episodeName = episode.name;
            data.aword = episode.aword;
            data.verticalImg = media.verticalImg;
            data.isCollect = media.isCollect;
            data.direction = episode.direction;
            data.num = episode.num;
            data.feeMode = episode.movie.feeMode;
            data.buyTips = media.partner.buyTips;
            data.title = media.title;
            list.add(data);
            if (episode.episodeId.equals(episodeId)) {
                position = list.indexOf(data);
            }
        }
        setData(false, list);
        recyclerView.scrollToPosition(position);
        switchPosition(position, true);

    }

    /**
     * Replacing rebinds every item view. Appending reports only an inserted range, so bound items
     * keep their views, including the one holding the player. CollectHelper is then given the list
     * and adapter as main or child.
     */
    private void setData(boolean add, List<MovieItemBean> list) {
        if (!add) {
            dataSet.clear();
            dataSet.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            dataSet.addAll(list);
            adapter.notifyItemRangeInserted(currentPosition + 2, list.size());
        }
        if (isHome) CollectHelper.getInstance().setMain(dataSet, adapter);
        else CollectHelper.getInstance().setChild(dataSet, adapter);
    }


    /**
     * A home feed that ended on its last page wraps to item 0 and plays it. Otherwise it
     * smooth-scrolls to the page after the first visible one, and the resulting onPageSelected
     * starts it. Example: with page 4 visible, it scrolls to 5.
     */
    @Override
    protected void onPlayCompeted() {
        if (isHome && isBottom) {
            recyclerView.scrollToPosition(0);
            switchPosition(0, false);
        } else {
            int position = layoutManager.findFirstVisibleItemPosition() + 1;
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Resets the player's margin after an error.
     */
    @Override
    protected void onPlayError() {
        if (mIjkVideoView != null)
            mIjkVideoView.setMargin(0);
    }

    @Override
    protected void onPlayPrePared() {
        // Reports that the prepared video started, as a feed or as an episode.
        if (isHome) MovieDataReportHelper.INSTANCE.feedStartPlay();
        else MovieDataReportHelper.INSTANCE.episodeStartPlay();
    }

    @Override
    protected void onPlayErrorReason(int i, int i1) {
        // Passes the two error codes to the mode's interrupt report unchanged.
        if (isHome) MovieDataReportHelper.INSTANCE.feedInterruptPlay(i, i1);
        else MovieDataReportHelper.INSTANCE.episodeInterruptPlay(i, i1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A lifecycle resume does not restart a page that is not the visible one.
        if (!isVisible) {
            LePlayLog.i(TAG, "not visible");
            return;
        }
        resume(1);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing focus first lets the delayed pauseRunnable act unless focus is regained within
        // 500 ms.
        focus = false;
        pause(1);
    }

    /**
     * Called when this page becomes the shown one. It registers for cast connections, then loads
     * if the list is empty or resumes the player. In sub mode loadData returns immediately.
     */
    public void onVisible() {
        isVisible = true;
        focus = true;
        ObserverManager.getInstance().add(this);
        LePlayLog.i(TAG, "onVisible++++++");
        if (dataSet.isEmpty()) {
            loadData();
        } else {
            resume(0);
        }
    }

    /**
     * A switchPosition that lands after the page was hidden does not start playback.
     */
    private void initPlay(boolean isSeamless) {
        if (!isVisible) {
            LePlayLog.online(TAG, "initPlay,not visible");
            return;
        }
        startPlay(currentPosition, isSeamless);
    }

    /**
     * Unregisters from cast events and schedules the delayed pause.
     */
    public void onInvisible() {
        isVisible = false;
        focus = false;
        ObserverManager.getInstance().remove(this);
        LePlayLog.i(TAG, "onInvisible++++++");
        pause(0);
    }

    /**
     * Setting focus makes any pause still waiting in pauseRunnable return without pausing.
     */
    private void resume(int cause) {
        LePlayLog.i(TAG, "resume:" + cause + ",this:" + this);
        focus = true;
        if (mIjkVideoView != null)
            mIjkVideoView.resume();

    }

    /**
     * Replaces any pending pause with a new one 500 ms out. Example: onPause and then onResume 200
     * ms later leaves focus true when the runnable fires, so the video keeps playing.
     */
    private void pause(int cause) {
        LePlayLog.i(TAG, "pause:" + cause);
        mHandler.removeCallbacks(pauseRunnable);
        mHandler.postDelayed(pauseRunnable, 500);
    }

    Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            if (focus) {
                return;
            }
            pausePlay();
        }
    };

    /**
     * Also called directly by onCast just before a cast begins.
     */
    private void pausePlay() {
        if (mIjkVideoView != null) {
            LePlayLog.i(TAG, "pause play*****************");
            mIjkVideoView.pause();
        }
    }

    /**
     * Stops and releases the shared player. In sub mode it also sends the episode stop report that
     * onPageRelease only sends on forward swipes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LePlayLog.i(TAG, "onDestroy+++++++" + this);
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release();
        }
        if (!isHome) MovieDataReportHelper.INSTANCE.episodeStopPlay();
    }

    /**
     * Acts only when cast type 5 was set by onCast. It waits 1500 ms after the connection, then
     * runs the meeting check and casts mCurrentCastUrl from position 0. mHandler already runs on
     * the main thread, so runOnUiThread executes at once.
     */
    @Override
    public void onConnect(LelinkServiceInfo data, int pincode) {
        LePlayLog.i(TAG, "onConnect+++++:" + CastModel.currentCast.type);
        if (CastModel.currentCast.type == 5) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Object provider = ARouterUtils.getProvider(ITvStatusManagerProvider.class);
                            if (provider instanceof ITvStatusManagerProvider) {
                                ((ITvStatusManagerProvider) provider).checkTvInMeeting(false, new Function4<Boolean, String, Integer, Boolean, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean aBoolean, String meetingId, Integer spaceType, Boolean quickCast) {
                                        if (aBoolean){
                                            ToastUtils.toastMessage(R.string.current_tv_is_in_meeting);
                                            return null;
                                        }
                                        SDKManager.getInstance().startCastVideo(mCurrentCastUrl, 0);
                                        return null;
                                    }
                                });
                            }
                        }
                    });
                }
            }, 1500);
        }
    }

    @Override
    public void onDisConnect(LelinkServiceInfo data, int what, int extra) {

    }


    public void setMovieFragmentListener(MovieFragmentListener movieFragmentListener) {
        mMovieFragmentListener = movieFragmentListener;
    }

    public interface MovieFragmentListener {

        void hiddenTab();

        void showTab();

    }

    /**
     * The listener receives an episode's ids when a sub-mode item asks for its episode popup.
     */
    public void setSubSubPopListener(SubSubPopListener subSubPopListener) {
        LePlayLog.i(TAG, "setSubSubPopListener,listener: " + subSubPopListener);
        mSubSubPopListener = subSubPopListener;
    }

    public interface SubSubPopListener {

        void onShowPop(String mediaId, String episodeId);
    }

    /**
     * Empties the shared list so that the next onVisible takes the loadData path.
     */
    public void logout() {
        dataSet.clear();
    }
}
