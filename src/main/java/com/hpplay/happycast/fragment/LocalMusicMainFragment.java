/*
 * Runs the local-music home screen: it shows library counts and saved play lists read from
 * LocalMusicDBHelperManager, and a mini player bar for the current track. Once read access to
 * external storage is granted, onCreateView builds a MediaBrowserCompat for MusicService, which
 * onResume connects and onPause disconnects. onConnected creates the media controller, registers
 * mSessionCallback and may start a one-second progress timer. Two broadcast receivers follow
 * playback sent to a TV and record it in mPlayState. The play button either drives that TV
 * playback or uses the local transport controls, depending on PhotoCastManager.isPlayOnTV().
 */
package com.hpplay.happycast.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.example.captain_miao.grantap.utils.PermissionUtils;
import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.MainActivity;
import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.PlayList;
import com.hpplay.happycast.localmusicplayer.MusicPlayerActivity;
import com.hpplay.happycast.localmusicplayer.MusicService;
import com.hpplay.happycast.localmusicplayer.MyPlayListEditionActivity;
import com.hpplay.happycast.localmusicplayer.PlayListActivity;
import com.hpplay.happycast.localmusicplayer.ScanMusicActivity;
import com.hpplay.happycast.localmusicplayer.utils.LogHelper;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.AppStaticData;
import com.hpplay.happycast.util.DialogFactory;
import com.caldavel.happlylink.utils.LogCat;
import com.hpplay.happycast.util.PhotoCastManager;
import com.hpplay.happycast.view.CustonCircleView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.hpplay.happycast.localmusicplayer.utils.MediaIDHelper.extractMusicIDFromMediaID;
import static com.hpplay.happycast.localmusicplayer.utils.PlayListHelper._global_current_playing_music;
import static com.hpplay.happycast.localmusicplayer.utils.PlayListHelper._global_music_play_list_;

public class LocalMusicMainFragment extends Fragment implements View.OnClickListener {

    private LinearLayout mAllMusicsContainer, mFavouriteMusicsContainer,
            mCreatePlayListContainer, mRecentPlayListContainer, mPlayListContainer;
    private RelativeLayout mMyPlayListContainer, mMusicPlayerContainer;
    private TextView mLocalMusicCount, mLocalMusicFavouriteCount, mLocalMusicRecentCount, mLocalMusicPlayListCount;
    private ImageView mShowPlayList;

    /**
     * Created only once storage permission is held, so it stays null after a denial; every use
     * checks for null.
     */
    private MediaBrowserCompat mMediaBrowserCompat;
    /**
     * Set in onConnected and cleared in onConnectionSuspended; onClick and updateProgress treat
     * null as "not connected".
     */
    private MediaControllerCompat mMediaControllerCompat;
    private MediaControllerCompat.TransportControls mTransportControls;
    /**
     * Root id passed to subscribe; onConnected fills in the all-musics genre id when it is still
     * null.
     */
    private String mMediaId;
    /**
     * Latest state, from getPlaybackState on connect or from mSessionCallback afterwards;
     * updateProgress extrapolates the position from it.
     */
    private PlaybackStateCompat mPlaybackStateCompat;
    private TextView mMusicTitle, mArtist;
    private CustonCircleView mPlayProgress;
    /**
     * Queue from the session, searched by onPlaybackStateCompatChanged for the item whose queue id
     * matches the active one.
     */
    private List<MediaSessionCompat.QueueItem> mMusicQueue;
    /**
     * Handle of the repeating progress timer, kept so stopSeekbarUpdate can cancel it before a new
     * one starts.
     */
    private ScheduledFuture<?> mScheduleFuture;
    /**
     * Ticks from the executor thread are posted here, so updateProgress touches views on this
     * Handler's looper thread rather than on the executor thread.
     */
    private final Handler mHandler = new Handler();
    private final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    private static final long PROGRESS_UPDATE_INTERNAL = 1000;
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    /**
     * Shared by every timer tick, so each post runs the same updateProgress.
     */
    private final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    //音乐播放进度广播
    protected BroadcastReceiver mMusicPositionReceiver = new BroadcastReceiver() {
        // Handles the scrub broadcast registered in onCreateView and redraws the progress ring
        // from its extras.
        @Override
        public void onReceive(Context context, Intent intent) {
            final int duration = intent.getIntExtra("com.hpplaysdk.happycast.duration", 0);
            final int option = intent.getIntExtra("com.hpplaysdk.happycast.option", 0);
            // A missing extra reads as 0, so a broadcast lacking either value, or carrying a zero,
            // is ignored.
            if (duration != 0 && option != 0) {
                mPlayProgress.updateProgress(duration, option);
                mPlayProgress.setStateScrImg(R.drawable.stop);
                // Chooses the ring's icon from the play state recorded by mPlayStateReceiver: 1
                // (playing) shows the stop drawable, and any other value shows play.
                if (mPlayState == 1) {
                    mPlayProgress.setStateScrImg(R.drawable.stop);
                } else {
                    mPlayProgress.setStateScrImg(R.drawable.play);
                }
                // The shared current track can still be null before anything has played, so the
                // title is refreshed only when it exists.
                if (_global_current_playing_music != null) {
                    mMusicTitle.setText(_global_current_playing_music.getDescription().getTitle().toString());
                    mArtist.setText(_global_current_playing_music.getDescription().getSubtitle());
                }
            }
        }
    };

    /**
     * Play state of TV playback: -1 until a broadcast arrives, 1 playing, 2 paused, 3 stopped or
     * link closed; onClick picks the TV command from it.
     */
    private int mPlayState = -1;

    /**
     * Maps each of the four registered actions to an icon and a value of mPlayState; a closed link
     * counts as stopped (3).
     */
    BroadcastReceiver mPlayStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.hpplay.link.close".equals(action)) {
                mPlayProgress.setStateScrImg(R.drawable.play);
                mPlayState = 3;
            } else if ("com.hpplaysdk.happycast.airplayplaying".equals(action)) {
                mPlayProgress.setStateScrImg(R.drawable.stop);
                mPlayState = 1;
            } else if ("com.hpplaysdk.happycast.airplaypaused".equals(action)) {
                mPlayProgress.setStateScrImg(R.drawable.play);
                mPlayState = 2;
            } else if ("com.hpplaysdk.happycast.airplaystopped".equals(action)) {
                mPlayProgress.setStateScrImg(R.drawable.play);
                mPlayState = 3;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View.inflate with a null root returns the inflated layout itself, which initView then
        // binds.
        View view = View.inflate(getActivity(), R.layout.fragment_local_music_main, null);
        initView(view);

        // The cast assumes the host is MainActivity; any other host would throw ClassCastException
        // here.
        TextView connectTv = ((MainActivity) getActivity()).getMainContectTV();
        if (connectTv != null) {
            connectTv.setVisibility(View.VISIBLE);//显示连接设备
        }
        //首次动态申请到读写sd卡的权限时才连接音乐播放器服务
        reqPhonePermisson();
        // Both receivers are registered with the activity and unregistered in onDestroy, so they
        // stay active while the fragment is paused or hidden.
        getActivity().registerReceiver(mMusicPositionReceiver, new IntentFilter("com.hpplaysdk.happycast.airplaysrub"));
        IntentFilter musicState = new IntentFilter();
        musicState.addAction("com.hpplay.link.close");
        musicState.addAction("com.hpplaysdk.happycast.airplayplaying");
        musicState.addAction("com.hpplaysdk.happycast.airplaypaused");
        musicState.addAction("com.hpplaysdk.happycast.airplaystopped");
        getActivity().registerReceiver(mPlayStateReceiver, musicState);
        // Fills the mini player at once from the shared track, without waiting for the service
        // connection.
        if (_global_current_playing_music != null) {
            mMusicTitle.setText(_global_current_playing_music.getDescription().getTitle().toString());
            mArtist.setText(_global_current_playing_music.getDescription().getSubtitle());
        }
        return view;
    }

    /**
     * 申请读取外部存储权限
     */
    private void reqPhonePermisson() {
        // When the permission is already held, the browser is created at once and the dialog is
        // skipped.
        boolean hasPermission = PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission) {
            mMediaBrowserCompat = new MediaBrowserCompat(getActivity(),
                    new ComponentName(getActivity(), MusicService.class), mConnectionCallback, null);
        } else {
            CheckPermission.from(getActivity())
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            // Runs after the user grants access; the new browser connects only on
                            // the next onResume.
                            mMediaBrowserCompat = new MediaBrowserCompat(getActivity(),
                                    new ComponentName(getActivity(), MusicService.class), mConnectionCallback, null);
                        }

                        @Override
                        public void permissionDenied() {
                            // On denial the browser stays null, so the media session features stay
                            // off until the permission is granted on a later visit.
                            Toast.makeText(getActivity().getApplicationContext(),
                                    "如果您想使用本地模块，需要开启此权限", Toast.LENGTH_SHORT).show();
                        }
                    }).check();
        }
    }

    private void initView(View view) {
        mShowPlayList = view.findViewById(R.id.id_image_local_music_show_playlist_fragment);
        mAllMusicsContainer = view.findViewById(R.id.id_layout_music_local);
        mFavouriteMusicsContainer = view.findViewById(R.id.id_layout_music_favourite);
        mCreatePlayListContainer = view.findViewById(R.id.id_layout_music_new_playlist);
        mRecentPlayListContainer = view.findViewById(R.id.id_layout_music_recent);
        mPlayListContainer = view.findViewById(R.id.id_layout_music_playlist_container);
        mMyPlayListContainer = view.findViewById(R.id.id_layout_my_playlist);
        mMusicPlayerContainer = view.findViewById(R.id.id_layout_music_player_container_fragment);
        mLocalMusicCount = view.findViewById(R.id.id_text_music_local_count);
        mLocalMusicFavouriteCount = view.findViewById(R.id.id_text_music_local_favourite_count);
        mLocalMusicRecentCount = view.findViewById(R.id.id_text_music_local_recent_count);
        mLocalMusicPlayListCount = view.findViewById(R.id.id_text_music_list_count);
        mMusicTitle = view.findViewById(R.id.id_image_local_music_music_name_fragment);
        mArtist = view.findViewById(R.id.id_image_local_music_player_name_fragment);
        mPlayProgress = view.findViewById(R.id.id_customview_music_play_progress_fragment);

        mShowPlayList.setOnClickListener(this);
        mAllMusicsContainer.setOnClickListener(this);
        mFavouriteMusicsContainer.setOnClickListener(this);
        mMyPlayListContainer.setOnClickListener(this);
        mCreatePlayListContainer.setOnClickListener(this);
        mMusicPlayerContainer.setOnClickListener(this);
        mRecentPlayListContainer.setOnClickListener(this);
        mPlayProgress.setOnClickListener(this);
        // The fragment starts visible, so the top bar's right button is set to the music scan
        // action.
        showMainRightView(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreateView.
        getActivity().unregisterReceiver(mMusicPositionReceiver);
        getActivity().unregisterReceiver(mPlayStateReceiver);
        // After shutdown, scheduleSeekbarUpdate checks isShutdown and schedules nothing.
        mExecutorService.shutdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The full player opens only when a track has been chosen.
            case R.id.id_layout_music_player_container_fragment:
                if (_global_current_playing_music != null) {
                    startActivity(new Intent(getActivity(), MusicPlayerActivity.class));
                }
                break;
            case R.id.id_customview_music_play_progress_fragment:
                final String musicPath;
                // Needs both a connected controller and a current track; otherwise the click does
                // nothing.
                if (mMediaControllerCompat != null && _global_current_playing_music != null) {
                    // While mirroring is open the state is forced to 3, so a TV click resends the
                    // track rather than toggling pause.
                    if (AppStaticData.isMirrorOpen) {
                        mPlayState = 3;
                    }
                    if (PhotoCastManager.getInstance().isPlayOnTV()) {
                        // TV branch: 1 sends pause, 2 sends play, 3 looks up the file and sends
                        // it; at the initial -1 no command is sent.
                        if (mPlayState == 1) {
                            new NativeRunnable(null, 0) {

                                @Override
                                public Object doInBackground() {
                                    PhotoCastManager.getInstance().getPhotoCast(getActivity()).airplayPause();
                                    return null;
                                }
                            };
                        } else if (mPlayState == 2) {
                            new NativeRunnable(null, 0) {

                                @Override
                                public Object doInBackground() {
                                    PhotoCastManager.getInstance().getPhotoCast(getActivity()).airplayPlay();
                                    return null;
                                }
                            };
                        } else if (mPlayState == 3) {
                            // The path is read from the database by the numeric music id taken
                            // from the media id, before the work is handed to the NativeRunnable,
                            // which then sends that path.
                            musicPath = LocalMusicDBHelperManager.getInstance().getMusicPathById(extractMusicIDFromMediaID(_global_current_playing_music.getMediaId()));
                            new NativeRunnable(null, 0) {

                                @Override
                                public Object doInBackground() {
                                    LogCat.d("---------", PhotoCastManager.getInstance().isPlayOnTV() + "-------playOnTV------------" + (mMediaControllerCompat != null));
                                    PhotoCastManager.getInstance().getPhotoCast(getActivity()).sendMusic(musicPath, musicPath);
                                    // Marks playback as on the TV, so later clicks keep taking the
                                    // TV branch.
                                    PhotoCastManager.getInstance().setPlayOnTV(true);
                                    return null;
                                }
                            };
                        }
                    } else {
                        // Local branch: playing pauses and stops the timer, paused resumes and
                        // restarts it, and any other state starts the current track from its media
                        // id.
                        if (mMediaControllerCompat.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                            mTransportControls.pause();
                            stopSeekbarUpdate();
                        } else if (mMediaControllerCompat.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED) {
                            mTransportControls.play();
                            scheduleSeekbarUpdate();
                        } else {
                            mTransportControls.playFromMediaId(_global_current_playing_music.getMediaId(), null);
                            scheduleSeekbarUpdate();
                        }
                    }
                }
                break;
            case R.id.id_image_local_music_show_playlist_fragment:
                // Returns when the controller is missing while a shared play list exists, or when
                // the fragment has no activity; otherwise the host activity shows the list.
                if ((mMediaControllerCompat == null && _global_music_play_list_ != null) || getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).showMusicPlayList();
                break;
            // The three library entries open PlayListActivity with a fixed list id, a title string
            // and activity_type 0, 1 or 2 to tell the screen which list it shows.
            case R.id.id_layout_music_local:    //所有歌曲
                Intent allMusicIntent = new Intent(getActivity(), PlayListActivity.class);
                allMusicIntent.putExtra("playlistid", "all_musics");
                allMusicIntent.putExtra("playlistname", getString(R.string.music_music_all));
                allMusicIntent.putExtra("activity_type", 0);
                startActivity(allMusicIntent);
                break;
            case R.id.id_layout_music_favourite:    //我喜爱的音乐
                Intent favouriteIntent = new Intent(getActivity(), PlayListActivity.class);
                favouriteIntent.putExtra("playlistid", "favourite_musics");
                favouriteIntent.putExtra("playlistname", getString(R.string.music_music_favourite));
                favouriteIntent.putExtra("activity_type", 1);
                startActivity(favouriteIntent);
                break;
            case R.id.id_layout_music_recent:
                Intent recentIntent = new Intent(getActivity(), PlayListActivity.class);
                recentIntent.putExtra("playlistid", "recent_musics");
                recentIntent.putExtra("playlistname", getString(R.string.music_music_recent));
                recentIntent.putExtra("activity_type", 2);
                startActivity(recentIntent);
                break;
            case R.id.id_layout_my_playlist:    //我的歌单
                Intent myPlayListIntent = new Intent(getActivity(), MyPlayListEditionActivity.class);
                startActivity(myPlayListIntent);
                break;
            case R.id.id_layout_music_new_playlist:
                createPlayListDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are read again on every resume, so changes made in the screens this fragment
        // opens appear on return.
        mLocalMusicCount.setText("" + LocalMusicDBHelperManager.getInstance().countAllMusics());
        mLocalMusicFavouriteCount.setText("" + LocalMusicDBHelperManager.getInstance().countFavouriteMusics());
        mLocalMusicRecentCount.setText("" + LocalMusicDBHelperManager.getInstance().countRecentMusic());
        mLocalMusicPlayListCount.setText("" + LocalMusicDBHelperManager.getInstance().countMusicPlayList());
        // Rebuilds the play list rows, since lists may have been added or edited elsewhere.
        updatePlaylist();
        if (mMediaBrowserCompat != null) {
            // Pairs with disconnect in onPause; the connection result arrives in
            // mConnectionCallback.onConnected.
            mMediaBrowserCompat.connect();
        }
        if (_global_current_playing_music != null) {
            mMusicTitle.setText(_global_current_playing_music.getDescription().getTitle().toString());
            mArtist.setText(_global_current_playing_music.getDescription().getSubtitle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaControllerCompat != null) {
            // Unregistered before disconnecting, so no session callbacks reach the fragment while
            // it is paused.
            mMediaControllerCompat.unregisterCallback(mSessionCallback);
        }
        if (mMediaBrowserCompat != null) {
            mMediaBrowserCompat.disconnect();
        }
        // Stopping the timer cancels future ticks; the executor itself is shut down only in onDestroy.
        stopSeekbarUpdate();
    }

    /**
     * Subscription to mMediaId; the children are not used, and the load only serves as a moment to
     * refresh the mini player labels.
     */
    private MediaBrowserCompat.SubscriptionCallback mSubscriptionCallback = new MediaBrowserCompat.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(@NonNull String parentId, List<MediaBrowserCompat.MediaItem> children) {
            if (_global_current_playing_music != null) {
                mMusicTitle.setText(_global_current_playing_music.getDescription().getTitle());
                mArtist.setText(_global_current_playing_music.getDescription().getSubtitle());
            }
        }

        @Override
        public void onError(@NonNull String id) {
            // Uses the application context, so the toast needs no attached activity.
            Toast.makeText(MyApplication.getContext(), R.string.error_loading_media, Toast.LENGTH_LONG).show();
        }
    };

    private MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            LogHelper.d("LocalMusicMainFragment", "onConnected: session token ", mMediaBrowserCompat.getSessionToken());
            // Keeps any id already set, and otherwise subscribes to the all-musics genre list.
            if (mMediaId == null) {
                mMediaId = "__BY_GENRE__/all_musics";
            }
            mMediaBrowserCompat.subscribe(mMediaId, mSubscriptionCallback);

            // The subscription above is made before this check, so it has already been requested
            // even when the token is missing and the exception is thrown.
            if (mMediaBrowserCompat.getSessionToken() == null) {
                throw new IllegalArgumentException("No Session token");
            }
            try {
                // If the constructor throws RemoteException, mMediaControllerCompat stays null and
                // the rest of the setup is skipped.
                mMediaControllerCompat = new MediaControllerCompat(getActivity(), mMediaBrowserCompat.getSessionToken());
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
            // Transport controls come from the new controller, so they are valid only while it is
            // connected.
            mTransportControls = mMediaControllerCompat.getTransportControls();
            mMediaControllerCompat.registerCallback(mSessionCallback);
            // The host's media controller, which the play list (BaseActivity.showMusicPlayList) reads.
            MediaControllerCompat.setMediaController(getActivity(), mMediaControllerCompat);

            // Reads the current state and queue first, so the labels, the icon and the first
            // progress draw match the session before any callback arrives.
            mPlaybackStateCompat = mMediaControllerCompat.getPlaybackState();
            mMusicQueue = mMediaControllerCompat.getQueue();
            onPlaybackStateCompatChanged(mPlaybackStateCompat);
            updateProgress();
            // The repeating timer is started only for playing or buffering; paused or stopped
            // states keep the single draw from updateProgress.
            if (mPlaybackStateCompat != null && (mPlaybackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING ||
                    mPlaybackStateCompat.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
                scheduleSeekbarUpdate();
            }
        }

        @Override
        public void onConnectionSuspended() {
            LogHelper.d("onConnectionSuspended", "onConnectionSuspended");
            // Undoes onConnected: the callback is unregistered, then the controller, the transport
            // controls and the activity's controller are cleared.
            mMediaControllerCompat.unregisterCallback(mSessionCallback);
            mTransportControls = null;
            mMediaControllerCompat = null;
            MediaControllerCompat.setMediaController(getActivity(), (MediaControllerCompat) null);
        }

        @Override
        public void onConnectionFailed() {
            LogHelper.d("onConnectionSuspended", "onConnectionFailed");
        }
    };

    private MediaControllerCompat.Callback mSessionCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Null states are ignored, so mPlaybackStateCompat keeps the last real value.
            if (state != null) {
                LogHelper.d("onPlaybackStateChanged", "Received playback state change to state ", state.getState());
                mPlaybackStateCompat = state;
                onPlaybackStateCompatChanged(mPlaybackStateCompat);
            }
        }

        @Override
        public void onSessionDestroyed() {
            LogHelper.d("onPlaybackStateChanged", "Session destroyed. Need to fetch a new Media Session");
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            LogHelper.d("onQueueChanged", "onQueueChanged ", queue);
            // Kept for the title lookup in onPlaybackStateCompatChanged.
            mMusicQueue = queue;
        }
    };

    /**
     * Syncs the mini player with a session state: it sets the title and artist from the queue item
     * whose id equals the active queue item id, then switches the ring icon, and builds a status
     * string only for logging.
     */
    private void onPlaybackStateCompatChanged(PlaybackStateCompat state) {
        LogHelper.d("PlaybackStateChanged", "onPlaybackStateCompatChanged ", state);
        if (state != null) {
            StringBuilder statusBuilder = new StringBuilder();
            long current_id = state.getActiveQueueItemId();
            if (mMusicQueue != null && !mMusicQueue.isEmpty()) {
                for (MediaSessionCompat.QueueItem item : mMusicQueue) {
                    // When no item matches, or the queue is empty or null, the labels keep their
                    // earlier text.
                    if (current_id == item.getQueueId()) {
                        mMusicTitle.setText(item.getDescription().getTitle().toString());
                        mArtist.setText(item.getDescription().getSubtitle().toString());
                    }
                }
            }

            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    statusBuilder.append("playing");
                    // The icon shows the action a tap would take: stop while playing, play while
                    // paused or stopped.
                    mPlayProgress.setStateScrImg(R.drawable.stop);
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    statusBuilder.append("paused");
                    mPlayProgress.setStateScrImg(R.drawable.play);
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    statusBuilder.append("ended");
                    mPlayProgress.setStateScrImg(R.drawable.play);
                    break;
                case PlaybackStateCompat.STATE_NONE:
                    statusBuilder.append("none");
                    break;
                case PlaybackStateCompat.STATE_CONNECTING:
                    statusBuilder.append("connecting");
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    // Buffering means a track is starting, so the recent-play count is read again
                    // from the database.
                    mLocalMusicRecentCount.setText("" + LocalMusicDBHelperManager.getInstance().countRecentMusic());
                    statusBuilder.append("buffering");
                    break;
                case PlaybackStateCompat.STATE_ERROR:
                    statusBuilder.append("error: ").append(state.getErrorMessage());
                    break;
                default:
                    // Unlisted states log the stored field mPlaybackStateCompat rather than the
                    // state argument.
                    statusBuilder.append(mPlaybackStateCompat);
            }
            statusBuilder.append(" -- At position: ").append(state.getPosition());
            LogHelper.d("PlaybackStateChanged", statusBuilder.toString());
            LogHelper.d("PlaybackStateChanged", "Queue From MediaControllerCompat *** Title " + mMediaControllerCompat.getQueueTitle() + "\n: Queue: " + mMediaControllerCompat.getQueue() + "\n Metadata " + mMediaControllerCompat.getMetadata());
        }
    }

    /**
     * Cancels any earlier timer first, so only one runs; the first tick comes after 100 ms and
     * later ticks every 1000 ms.
     */
    private void scheduleSeekbarUpdate() {
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            mHandler.post(mUpdateProgressTask);
                        }
                    }, PROGRESS_UPDATE_INITIAL_INTERVAL, PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS);
        }
    }

    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            // cancel(true) may interrupt a tick in progress; a post already queued on the handler
            // still runs once.
            mScheduleFuture.cancel(true);
        }
    }

    /**
     * Estimates the position between session updates. Example: with position 30000 ms, last update
     * at elapsedRealtime 120000, now 125000 and speed 1.0, it draws 35000 of the duration.
     */
    private void updateProgress() {
        // Returns without drawing until the state, the controller and the track metadata are all
        // present.
        if (mPlaybackStateCompat == null || mMediaControllerCompat == null || mMediaControllerCompat.getMetadata() == null) {
            return;
        }
        long currentPosition = mPlaybackStateCompat.getPosition();
        // The duration from the metadata is narrowed to int for the progress view.
        int max = (int) mMediaControllerCompat.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        // While paused nothing is redrawn, so the ring keeps its last value.
        if (mPlaybackStateCompat.getState() != PlaybackStateCompat.STATE_PAUSED) {
            long timeDelta = SystemClock.elapsedRealtime() - mPlaybackStateCompat.getLastPositionUpdateTime();
            // timeDelta is cast to int before it is multiplied by the float speed, and += narrows
            // the float sum back to long.
            currentPosition += (int) timeDelta * mPlaybackStateCompat.getPlaybackSpeed();
            mPlayProgress.updateProgress(max, (int) currentPosition);
        }
    }

    private void createPlayListDialog() {
        DialogFactory.DialogWithEditListener listener = new DialogFactory.DialogWithEditListener() {
            @Override
            public void onEditDialogClicked(int index, String editStr) {
                // Only index 0 creates the list; any other button index leaves the database
                // untouched.
                if (index == 0) {
                    PlayList playList = new PlayList();
                    playList.setName(editStr);
                    // The id returned by the database is passed on, so the play list screen opens
                    // the list just created.
                    String playListID = LocalMusicDBHelperManager.getInstance().addMusicPlayList(playList);
                    mLocalMusicPlayListCount.setText("" + LocalMusicDBHelperManager.getInstance().countMusicPlayList());
                    // Opens the new list with add_music_to_playlist set, so the user can fill it
                    // straight away.
                    jumpToPlayList(playListID, editStr);
                }
            }
        };
        DialogFactory.createMusicListDialog(getActivity(), listener).show();
    }


    private void jumpToPlayList(String playListID, String playListName) {
        Intent intent = new Intent(getActivity(), PlayListActivity.class);
        intent.putExtra("add_music_to_playlist", true);
        intent.putExtra("playlistid", playListID);
        intent.putExtra("playlistname", playListName);
        startActivity(intent);
    }

    private void updatePlaylist() {
        List<PlayList> playLists = LocalMusicDBHelperManager.getInstance().QueryAllPlayList();
        // The "new play list" entry shows only while no play list exists.
        if (!playLists.isEmpty()) {
            mCreatePlayListContainer.setVisibility(View.GONE);
        } else {
            mCreatePlayListContainer.setVisibility(View.VISIBLE);
        }
        // Old rows are removed first, so calling this on each resume does not duplicate them.
        mPlayListContainer.removeAllViews();
        for (PlayList playList : playLists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_play_list, null, false);
            TextView name = (TextView) view.findViewById(R.id.text);
            name.setText(playList.getName());
            TextView count = (TextView) view.findViewById(R.id.text_count);
            // The count string resource is formatted with the list's song count.
            count.setText(getString(R.string.music_music_list_count, playList.getCount()));
            ImageView handle = (ImageView) view.findViewById(R.id.handle);
            handle.setImageResource(R.drawable.layout_right);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PlayListActivity.class);
                    // The numeric id is turned into a string, because PlayListActivity receives
                    // every list id as a string extra.
                    intent.putExtra("playlistid", playList.getId() + "");
                    intent.putExtra("playlistname", playList.getName());
                    startActivity(intent);
                }
            });
            mPlayListContainer.addView(view);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the right button becomes the scan button; when hidden, it is switched to the
        // warning image, made invisible, and given the activity as its listener.
        if (!hidden) {
            showMainRightView(false);
        } else {
            showMainRightView(true);
        }
        // The connect-device view is made visible on both show and hide.
        TextView connectTv = ((MainActivity) getActivity()).getMainContectTV();
        if (connectTv != null) {
            connectTv.setVisibility(View.VISIBLE);//显示连接设备
        }
    }

    public void showMainRightView(boolean show) {
        // Without an attached activity nothing changes; initView calls this before the fragment
        // may be attached.
        if (getActivity() != null) {
            ImageView tvFrag = ((MainActivity) getActivity()).getMainSearchIV();
            // 是否加载'设备提示'
            if (show) {
                tvFrag.setVisibility(View.INVISIBLE);
                tvFrag.setImageResource(R.drawable.topbar_warning_button);
                tvFrag.setOnClickListener(((MainActivity) getActivity()));
            } else {
                tvFrag.setVisibility(View.VISIBLE);
                tvFrag.setImageResource(R.drawable.muisctopbar_scan_button);
                tvFrag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The scan button opens ScanMusicActivity from this fragment.
                        startActivity(new Intent(getActivity(), ScanMusicActivity.class));
                    }
                });
            }
        }
    }

}
