/*
 * Runs a local music player screen that either plays tracks through a MediaBrowserCompat
 * connection to MusicService or casts them to a TV, and switches between the two paths using
 * shared flags in PlayListHelper and AppState. The play list, current track, play mode, position
 * and duration live in PlayListHelper's static fields, which the activity and the nested
 * MusicListFragment both read and write. Button clicks pick a track and then either send it to the
 * session's transport controls or pause local playback and, after a one-second delay keyed by
 * clickId, send its file path to the TV. A single-thread scheduler redraws local progress once a
 * second, while broadcasts from the casting layer update TV playback state, progress and the cast
 * icon. The browser connects in onResume and disconnects in onPause, so the controller callback is
 * registered only from a resumed connection until the next pause.
 */
package com.hpplay.happycast.localmusicplayer;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalAudioBean;
import com.hpplay.happycast.dataupload.StatisticUpload;
import com.hpplay.happycast.preference.Preferences;
import com.hpplay.happycast.localmusicplayer.utils.LogHelper;
import com.hpplay.happycast.localmusicplayer.utils.MediaIDHelper;
import com.hpplay.happycast.localmusicplayer.utils.PlayListHelper;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.happycast.n.AppState;
import com.hpplay.happycast.util.DeviceManager;
import com.hpplay.happycast.util.DialogFactory;
import com.hpplay.happycast.util.PhotoCastManager;
import com.caldavel.happlylink.HapplyLinkControl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.device.dialog.ActionCallback;
import com.hpplay.happycast.view.indicatorprogressbar.IndicatorProgressbar;
import com.example.captain_miao.grantap.PermissionRequest;
import com.example.captain_miao.grantap.a.PermissionCallback;
import com.example.captain_miao.grantap.b.PermissionUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The activity handles every control's click itself as the View.OnClickListener, and onClick calls
 * super.onClick(v) first so BaseActivity also receives each click before the id switch runs.
 */
public class MusicPlayerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView castButton;
    private ImageView playListButton;
    private ImageView playModeButton;
    private ImageView previousButton;
    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;
    private ImageView playPauseButton;
    private ImageView nextButton;
    private IndicatorProgressbar progressBar;
    private TextView currentTimeText;
    private TextView endTimeText;
    private TextView titleText;
    private ImageView deleteButton;
    private CheckBox favouriteCheckBox;
    /**
     * Last state received from the session. updateProgress extrapolates from its position and
     * timestamp on every tick, so the value must be replaced by onPlaybackStateChanged or the bar
     * keeps projecting forward from an old update.
     */
    private PlaybackStateCompat playbackState;
    /**
     * Local position in ms, written only by updateProgress while playback is not on the TV; the
     * cast button uses it as the starting point when casting begins.
     */
    private int currentPosition = 0;
    /**
     * Handle of the repeating progress tick; null until startProgressTimer first runs, and
     * cancelled by stopProgressTimer.
     */
    private ScheduledFuture<?> progressTask;
    /**
     * Session queue, read once in onConnected and replaced on every onQueueChanged.
     */
    private List<MediaSessionCompat.QueueItem> queue;
    /**
     * While progressTracking is false, progressReceiver draws seekPosition instead of the position
     * the TV reports; seekTo clears it and seekHandler sets it back 3000 ms after the last seek.
     */
    private boolean progressTracking = true;
    private int seekPosition = 0;

    /**
     * 本地音乐初始化
     */
    private void initMediaBrowser() {
        // Without read-storage permission no browser is built here; it is built in
        // permissionGranted instead. If permission is denied, mediaBrowser stays null, so the null
        // checks in onResume and onPause skip connect and disconnect.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.isGranted((Context) this, permissions)) {
            // Only construction happens here; connect() is called from onResume whenever the
            // browser exists and is not yet connected.
            mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class), browserCallback, null);
        } else {
            PermissionRequest.with(this)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            mediaBrowser = new MediaBrowserCompat(MusicPlayerActivity.this, new ComponentName(MusicPlayerActivity.this, MusicService.class), browserCallback, null);
                        }

                        @Override
                        public void permissionDenied() {
                            Toast.makeText(getApplicationContext(), getString(R.string.sphotoright), Toast.LENGTH_SHORT).show();

                        }
                    }).request();
        }
    }

    /**
     * 绑查控件
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.id_text_music_local_artic);
        endTimeText = (TextView) findViewById(R.id.id_text_music_local_music_end_time);
        currentTimeText = (TextView) findViewById(R.id.id_text_music_local_music_current_time);
        previousButton = (ImageView) findViewById(R.id.id_image_local_music_player_previous);
        playPauseButton = (ImageView) findViewById(R.id.id_image_local_music_player_play_pause);
        nextButton = (ImageView) findViewById(R.id.id_image_local_music_player_next);
        castButton = (ImageView) findViewById(R.id.id_image_local_music_cast_to_tv);
        playListButton = (ImageView) findViewById(R.id.id_image_local_music_play_list);
        playModeButton = (ImageView) findViewById(R.id.id_image_local_music_play_mode);
        deleteButton = (ImageView) findViewById(R.id.id_image_local_music_delete);
        favouriteCheckBox = (CheckBox) findViewById(R.id.id_checkbox_music_player_favourite);

        // With zero or one track, previous and next are dimmed and disabled; updatePlaybackState
        // enables both again on STATE_PLAYING without checking the list size.
        if (PlayListHelper._global_music_play_list_.size() <= 1) {
            nextButton.setAlpha(0.5f);
            nextButton.setEnabled(false);
            previousButton.setAlpha(0.5f);
            previousButton.setEnabled(false);
        }
        // play mode: 0 = loop, 2 = random, 1 = single
        if (PlayListHelper._global_music_play_mode == 0) {
            playModeButton.setImageResource(R.drawable.playpage_loop_button);
        } else if (PlayListHelper._global_music_play_mode == 2) {
            playModeButton.setImageResource(R.drawable.playpage_randon_button);
        } else if (PlayListHelper._global_music_play_mode == 1) {
            playModeButton.setImageResource(R.drawable.playpage_single_button);
        }

        // All eight controls share this activity's onClick, which dispatches on the view id.
        previousButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        castButton.setOnClickListener(this);
        playListButton.setOnClickListener(this);
        favouriteCheckBox.setOnClickListener(this);
        playModeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        progressBar = (IndicatorProgressbar) findViewById(R.id.ac_music_progress);
        progressBar.setOnProgressIndictorListener(new IndicatorProgressbar.OnProgressIndictorListener() {
            @Override
            public void onDragStarted() {

            }

            @Override
            public void onDraging(int progress) {
                // While dragging, only the time label follows the thumb; progress is in ms, so
                // 125000 becomes 125 seconds and is shown as "2:05".
                currentTimeText.setText(DateUtils.formatElapsedTime(progress / 1000));
            }

            @Override
            public void onDragEnded() {
                // On release, TV playback is moved through seekTo in this class, which works in
                // seconds. Local playback seeks the session in ms, sets the shared isdrag flag and
                // restarts the timer so the bar continues from the new point.
                if (PhotoCastManager.getInstance().isPlayOnTV()) {
                    seekTo(progressBar.getProgress());
                } else {
                    PlayListHelper._global_music_play_isdrag = true;
                    MediaControllerCompat.getMediaController(MusicPlayerActivity.this).getTransportControls()
                            .seekTo(progressBar.getProgress());
                    startProgressTimer();

                }
            }
        });
    }

    /**
     * 定时器
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * The scheduler has one thread, so ticks never overlap, and it is shut down in onDestroy,
     * after which this method schedules nothing. Calling stopProgressTimer first keeps at most one
     * repeating task alive; the first tick comes after 100 ms, then one every 1000 ms.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        if (!scheduler.isShutdown()) {
            progressTask = scheduler.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The tick runs on the scheduler thread, so it only posts
                            // progressUpdater to playOnTvHandler, which was created on the thread
                            // that built the activity, where views can be touched. A posted
                            // Runnable is run directly by the handler and never reaches
                            // handleMessage, so it skips the clickId check there.
                            playOnTvHandler.post(progressUpdater);
                        }
                    }, 100L,
                    1000L,
                    TimeUnit.MILLISECONDS);
        }
    }

    private void stopProgressTimer() {
        if (progressTask != null) {
            // cancel(false) does not interrupt a tick that is already running, so one last post
            // may still arrive after stopping.
            progressTask.cancel(false);
        }
    }

    /**
     * One shared Runnable instance is posted on every tick and simply forwards to updateProgress.
     */
    private final Runnable progressUpdater =
            new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            };

    /**
     * Does nothing without a playback state or while playback is on the TV; TV progress is drawn
     * by progressReceiver instead.
     */
    private void updateProgress() {

        if (playbackState != null && !PhotoCastManager.getInstance().isPlayOnTV()) {
            // The position is projected forward unless paused: reported position plus the time
            // since the session's last update, times the playback speed. Example: position 10000
            // ms, last update 2500 ms ago, speed 1.0 gives 12500 ms, shown as "0:12".
            long currentPosition = playbackState.getPosition();
            if (playbackState.getState() != PlaybackStateCompat.STATE_PAUSED) {
                int timeDelta = (int) (SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime());
                currentPosition += timeDelta * playbackState.getPlaybackSpeed();
            }
            MusicPlayerActivity.this.currentPosition = (int) currentPosition;
            // Each tick sets the shared duration to the default duration and uses it for the bar
            // maximum and the end label, replacing any value that updateDuration or
            // progressReceiver set earlier.
            PlayListHelper._global_music_duration = PlayListHelper._global_music_default_duration;
            progressBar.setProgress((int) currentPosition);
            currentTimeText.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
            // This only switches to the pause icon while playing or buffering; the play icon is
            // set by updatePlaybackState and onClick.
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                playPauseButton.setImageResource(R.drawable.playpage_stop_button);
            }
            progressBar.setMax(PlayListHelper._global_music_duration);
            endTimeText.setText(DateUtils.formatElapsedTime(PlayListHelper._global_music_duration / 1000));
        }

    }

    /**
     * 更新歌曲名称
     *
     * @param description
     */
    private void updateDescription(MediaDescriptionCompat description) {
        // Acts only when PlayListHelper has a current track, although the title and subtitle shown
        // come from the description passed in; showMusicTitle receives the title and the text view
        // receives the subtitle.
        if (description != null) {
            if (PlayListHelper._global_current_playing_music != null) {
                showMusicTitle(description.getTitle().toString());
                titleText.setText(description.getSubtitle().toString());
            }
        }
    }

    /**
     * 更新当前歌曲时间
     *
     * @param metadata
     */
    private void updateDuration(MediaMetadataCompat metadata) {
        if (metadata != null) {
            // Metadata duration is in ms; anything below 5, such as the 0 that getLong returns
            // when the duration key is absent, falls back to the default duration. Example: 183000
            // sets the bar maximum to 183000 and shows "3:03".
            int duration = (int) metadata.getLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION);
            if (duration < 5) {
                duration = PlayListHelper._global_music_default_duration;
            }
            progressBar.setMax(duration);
            endTimeText.setText(DateUtils.formatElapsedTime(duration / 1000));
        }
    }

    /**
     * 更新状态
     *
     * @param state
     */
    private void updatePlaybackState(PlaybackStateCompat state) {
        // Refreshes the title from the current track, sets the play/pause icon and the enabled
        // state of the skip buttons for the new state, logs a readable state line, and syncs the
        // favourite checkbox with the database.
        LogHelper.d("PlaybackStateChanged", "onPlaybackStateCompatChanged ", state);
        if (state == null) {
            return;
        }
        StringBuilder stateBuilder = new StringBuilder();
        state.getActions();
        if (PlayListHelper._global_current_playing_music != null) {
            showMusicTitle(PlayListHelper._global_current_playing_music.getDescription().getTitle().toString());
            titleText.setText(PlayListHelper._global_current_playing_music.getDescription().getSubtitle().toString());
        }
        // Only PLAYING, PAUSED, STOPPED and ERROR change the icon. PLAYING enables previous and
        // next, and BUFFERING disables them, which blocks skip clicks while a track is loading.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
                stateBuilder.append("playing");
                playPauseButton.setImageResource(R.drawable.playpage_stop_button);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                playPauseButton.setImageResource(R.drawable.playpage_play_button);
                stateBuilder.append("paused");
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                playPauseButton.setImageResource(R.drawable.playpage_play_button);
                stateBuilder.append("ended");
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
                stateBuilder.append("buffering");
                break;
            case PlaybackStateCompat.STATE_ERROR:
                playPauseButton.setImageResource(R.drawable.playpage_play_button);
                stateBuilder.append("error: ").append(state.getErrorMessage());
                break;
            case PlaybackStateCompat.STATE_CONNECTING:
                stateBuilder.append("connecting");
                break;
            case PlaybackStateCompat.STATE_NONE:
                stateBuilder.append("none");
                break;
            default:
                stateBuilder.append(playbackState);
        }
        stateBuilder.append(" -- At position: ").append(state.getPosition());
        LogHelper.d("PlaybackStateChanged", stateBuilder.toString());
        LogHelper.d("PlaybackStateChanged", "Queue From MediaControllerCompat *** Title " + mediaController.getQueueTitle() + "\n: Queue: " + mediaController.getQueue() + "\n Metadata " + mediaController.getMetadata());
        // The favourite box is synced only when the session has metadata, but the id comes from
        // PlayListHelper's current track; Long.valueOf throws NumberFormatException if the
        // extracted id is not numeric.
        if (mediaController.getMetadata() != null) {
            if (LocalMusicDBHelperManager.getInstance().isFavouriteMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())))) {
                favouriteCheckBox.setChecked(true);
            } else {
                favouriteCheckBox.setChecked(false);
            }

        }

    }

    /**
     * 播放到TV
     *
     * @param path
     * @param position 进度
     */
    private void playOnTV(String path, final float position) {
        // Sends the track to the TV when already connected; otherwise it starts a connection and
        // tries again from the connection callback.
        LePlayLog.d("---------", "-------playOnTV------------" + isConnectedTv);
        if (isConnectedTv) {
            // The task body resolves the current track's file path from the database, stops any
            // video through HapplyLinkControl, then sends the music. The first two sendMusic
            // arguments both become path when it is non-null and the database path otherwise.
            new BackgroundTask(null, 0) {

                @Override
                public Object doInBackground() {
                    LePlayLog.d("---------", PhotoCastManager.getInstance().isPlayOnTV() + "-------playOnTV------------" + (mediaController != null));
                    String mMediaPath = LocalMusicDBHelperManager.getInstance().getMusicPathById(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId()));
                    if (HapplyLinkControl.getInstance() != null) {
                        HapplyLinkControl.getInstance().setStopVideo();
                    }
                    // The position is sent as a fraction of PlayListHelper._global_music_duration. Example: 30000
                    // of 120000 gives 0.25.
                    PhotoCastManager.getInstance().getPhotoCast(getApplicationContext()).sendMusic(path == null ? mMediaPath : path, path != null ? path : mMediaPath, position / PlayListHelper._global_music_duration);
                    // With playOnTV set, updateProgress ignores local ticks, next and previous
                    // stop starting local playback, and the next cast button click takes the
                    // stop-casting branch.
                    PhotoCastManager.getInstance().setPlayOnTV(true);
                    return null;
                }
            };
        } else {
            // connectDevice starts a connection and requestConnect registers a callback. The
            // callback retries only when a current device exists, and it sets isConnectedTv first
            // so the retry takes the sending branch instead of returning here.
            connectDevice(this);
            BaseActivity.connectionHandler.requestConnect(new ActionCallback() {
                @Override
                public void onAction() {
                    if (DeviceManager.getInstance().getCurrentDevice(MusicPlayerActivity.this) != null) {
                        isConnectedTv = true;
                        Log.i("jdoe", "isConnectedTV=" + isConnectedTv);
                        playOnTV(path, position);
                    }
                }
            });
        }

    }

    /**
     * stopAirplay, pauseAirplay and playAirplay each wrap one casting call in a BackgroundTask;
     * only stop also clears the playOnTV flag.
     */
    public void stopAirplay() {
        new BackgroundTask(null, 0) {

            @Override
            public Object doInBackground() {
                PhotoCastManager.getInstance().getPhotoCast(MusicPlayerActivity.this).airplayStop();
                PhotoCastManager.getInstance().setPlayOnTV(false);
                return null;
            }
        };
    }

    /**
     * Pause leaves playOnTV set, so progress stays driven by the TV's broadcasts rather than the
     * local timer.
     */
    public void pauseAirplay() {
        new BackgroundTask(null, 0) {

            @Override
            public Object doInBackground() {
                PhotoCastManager.getInstance().getPhotoCast(MusicPlayerActivity.this).airplayPause();

                return null;
            }
        };
    }

    public void playAirplay() {
        new BackgroundTask(null, 0) {

            @Override
            public Object doInBackground() {
                PhotoCastManager.getInstance().getPhotoCast(MusicPlayerActivity.this).airplayPlay();
                return null;
            }
        };
    }

    /**
     * Seeks TV playback. The ms position is cut to whole seconds by integer division, so 95500 is
     * sent as 95, while seekPosition keeps the ms value for the bar.
     */
    public void seekTo(final int position) {
        progressTracking = false;
        seekPosition = position;
        new BackgroundTask(null, 0) {

            @Override
            public Object doInBackground() {
                PhotoCastManager.getInstance().getPhotoCast(MusicPlayerActivity.this)
                        .setPlayPostion(position / 1000);
                // The loop removes every pending SEEK_FLAG message before sending a new one, so a
                // burst of seeks keeps progressTracking off until 3000 ms after the last of them.
                while (seekHandler.hasMessages(SEEK_FLAG)) {
                    seekHandler.removeMessages(SEEK_FLAG);
                }
                seekHandler.sendEmptyMessageDelayed(SEEK_FLAG, 3000);
                return null;
            }
        };
    }

    /**
     * Message code used only by seekHandler; it only has to differ from other codes sent to that
     * handler.
     */
    private static final int SEEK_FLAG = 838;
    /**
     * Created with the activity, so it runs on the thread that built it. Its only job is to turn
     * progressTracking back on when the delayed SEEK_FLAG arrives.
     */
    private Handler seekHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SEEK_FLAG:
                    progressTracking = true;
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LePlayLog.d("~~~~~~~~~~~~~~~", requestCode + "~~~~~~~onActivityResult111~~~~~" + resultCode);
        // When request 1 returns result 4 and a current device exists, the activity marks itself
        // connected and clicks the cast button, which runs the cast flow as if tapped. That
        // branch's 500 ms debounce still applies.
        if (requestCode == 1 && resultCode == 4) {
            if (DeviceManager.getInstance().getCurrentDevice(this) != null) {

                if (DeviceManager.getInstance().getCurrentDevice(this) != null) {
                    isConnectedTv = true;
                    Log.i("jdoe", "isConnectedTV=" + isConnectedTv);
                }
                castButton.performClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Controls from the controller registered on the activity in onConnected; before the first
        // connection both are null. Several branches below use the mediaController field instead.
        final MediaControllerCompat activityController = MediaControllerCompat.getMediaController(this);
        final MediaControllerCompat.TransportControls controls = activityController != null ? activityController.getTransportControls() : null;
        switch (v.getId()) {
            // Play mode cycles loop (0), then random (2), then single (1), then loop again,
            // updating the icon and saving the new value under KEY_LAST_MUSIC_PLAY_MODE.
            case R.id.id_image_local_music_play_mode:
                if (PlayListHelper._global_music_play_mode == 0) {
                    ((ImageView) v).setImageResource(R.drawable.playpage_randon_button);
                    PlayListHelper._global_music_play_mode = 2;
                } else if (PlayListHelper._global_music_play_mode == 2) {
                    ((ImageView) v).setImageResource(R.drawable.playpage_single_button);
                    PlayListHelper._global_music_play_mode = 1;
                } else if (PlayListHelper._global_music_play_mode == 1) {
                    ((ImageView) v).setImageResource(R.drawable.playpage_loop_button);
                    PlayListHelper._global_music_play_mode = 0;
                }
                Preferences.save("KEY_LAST_MUSIC_PLAY_MODE", PlayListHelper._global_music_play_mode);
                break;
            case R.id.id_image_local_music_player_previous:
                // Ignored within 500 ms of the last previous, next or cast click, since the three
                // share lastClickTime. Incrementing clickId makes any TV message already queued
                // from an earlier click stale.
                if (System.currentTimeMillis() - lastClickTime >= 500) {
                    lastClickTime = System.currentTimeMillis();
                    clickId++;
                    if (PlayListHelper._global_music_play_mode == 2) {
                        // The random index is floor(random × size), so a list of 5 gives 0 to 4,
                        // and the current track can be picked again. Local playback starts only
                        // when not playing on the TV.
                        int random = (int) (Math.random() * PlayListHelper._global_music_play_list_.size());
                        //random play
                        if (!PhotoCastManager.getInstance().isPlayOnTV()) {
                            mediaController.getTransportControls().playFromMediaId(PlayListHelper._global_music_play_list_.get(random).getMediaId(), null);
                        }

                        PlayListHelper._global_current_playing_music = PlayListHelper._global_music_play_list_.get(random);
                        LocalMusicDBHelperManager.getInstance().addRecentMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                    } else if (PlayListHelper._global_music_play_mode == 0 || PlayListHelper._global_music_play_mode == 1) {
                        int index;
                        PlayListHelper._global_music_play_isskip = true;
                        // Loop and single modes both step back one track, and an index below 0
                        // wraps to the last one. Example: list of 5 with the current track at 0
                        // gives -1, which becomes 4. If the current track is not in the list,
                        // indexOf gives -1, the index is -2, and it also wraps to 4.
                        index = PlayListHelper._global_music_play_list_.indexOf(PlayListHelper._global_current_playing_music) - 1;
                        if (index < 0) {
                            index = PlayListHelper._global_music_play_list_.size() - 1;
                        }
                        // The session plays the new track when not connected and local playback is
                        // active, or when nothing is playing on the TV and tvPlaybackActive is
                        // off.
                        if (!isConnectedTv && AppState.localPlaybackActive) {
                            mediaController.getTransportControls().playFromMediaId(PlayListHelper._global_music_play_list_.get(index).getMediaId(), null);
                        } else if (!PhotoCastManager.getInstance().isPlayOnTV() && !AppState.tvPlaybackActive) {
                            mediaController.getTransportControls().playFromMediaId(PlayListHelper._global_music_play_list_.get(index).getMediaId(), null);
                        }
                        // The new current track is recorded even when nothing plays locally,
                        // because the delayed TV send reads it from PlayListHelper.
                        PlayListHelper._global_current_playing_music = PlayListHelper._global_music_play_list_.get(index);
                        LocalMusicDBHelperManager.getInstance().addRecentMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                    }
                    // When casting, local playback is paused, the new title is shown, and a
                    // message tagged with this clickId is posted for 1000 ms later.
                    // playOnTvHandler casts only if clickId has not changed. Example: two clicks
                    // raise clickId to 7 and then 8 within a second; message 7 arrives while
                    // clickId is 8 and is dropped.
                    if (isConnectedTv && !AppState.localPlaybackActive) {
                        if (mediaController != null) {
                            mediaController.getTransportControls().pause();
                            updateDescription(PlayListHelper._global_current_playing_music.getDescription());
                            Message msg = playOnTvHandler.obtainMessage();
                            msg.what = clickId;
                            playOnTvHandler.sendMessageDelayed(msg, 1000);

                        }
                    } else if (isConnectedTv || AppState.tvPlaybackActive) {
                        // This second branch is reached when isConnectedTv is false but
                        // tvPlaybackActive is set; it takes the same delayed-cast path as long as
                        // local playback is not active.
                        if (!AppState.localPlaybackActive && mediaController != null) {
                            mediaController.getTransportControls().pause();
                            updateDescription(PlayListHelper._global_current_playing_music.getDescription());
                            Message msg = playOnTvHandler.obtainMessage();
                            msg.what = clickId;
                            playOnTvHandler.sendMessageDelayed(msg, 1000);
                        }
                    }

                    // The timer is restarted after every skip; while playback is on the TV,
                    // updateProgress ignores its ticks.
                    startProgressTimer();
                    if (LocalMusicDBHelperManager.getInstance().isFavouriteMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())))) {
                        favouriteCheckBox.setChecked(true);
                    } else {
                        favouriteCheckBox.setChecked(false);
                    }
                }
                break;
            case R.id.id_image_local_music_player_play_pause:
                //没播放，电视也没投的时候，播放当前歌曲
                if (PlayListHelper._global_current_playing_music != null && mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_NONE && !isConnectedTv) {
                    // First case: a current track exists, the session has never started
                    // (STATE_NONE) and no TV is connected, so the current track is started from
                    // its media id through the transportControls field.
                    transportControls.playFromMediaId(PlayListHelper._global_current_playing_music.getMediaId(), null);
                    startProgressTimer();
                } else if ((isConnectedTv || AppState.tvPlaybackActive) && !AppState.localPlaybackActive) {
                    // TV branch: the action depends on airplayState from the broadcasts. Playing
                    // pauses, paused resumes, and ended, stopped or tvPlaybackActive recasts from
                    // position 0. The early returns skip the updateDescription call at the end.
                    // With airplayState at -1 and tvPlaybackActive off, the click does nothing.
                    if (airplayState == MusicPlayerActivity.AIRPLAY_PLAY_STATE) {
                        pauseAirplay();
                        ((ImageView) v).setImageResource(R.drawable.playpage_play_button);
                        return;
                    } else if (airplayState == MusicPlayerActivity.AIRPLAY_PAUSE_STATE) {
                        playAirplay();
                        ((ImageView) v)
                                .setImageResource(R.drawable.playpage_stop_button);
                        return;
                    } else if (airplayState == MusicPlayerActivity.AIRPLAY_PLAY_END_STATE || airplayState == MusicPlayerActivity.AIRPLAY_STOP_STATE
                            || AppState.tvPlaybackActive) {
                        playOnTV(LocalMusicDBHelperManager.getInstance().getMusicPathById(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())), 0);
                    }
                } else {
                    // Local branch toggles on the session state: playing or buffering pauses and
                    // stops the timer, paused or stopped plays and restarts it, and any other
                    // state is only logged.
                    PlaybackStateCompat state = MediaControllerCompat.getMediaController(this).getPlaybackState();
                    if (state != null) {
                        switch (state.getState()) {
                            case PlaybackStateCompat.STATE_PLAYING: // fall through
                            case PlaybackStateCompat.STATE_BUFFERING:
                                controls.pause();
                                ((ImageView) v)
                                        .setImageResource(R.drawable.playpage_play_button);
                                stopProgressTimer();
                                break;
                            case PlaybackStateCompat.STATE_PAUSED: // fall through
                            case PlaybackStateCompat.STATE_STOPPED:
                                controls.play();
                                ((ImageView) v)
                                        .setImageResource(R.drawable.playpage_stop_button);
                                startProgressTimer();

                                break;
                            default:
                                LogHelper.d("MusicPlayer", "onClick with state ", state.getState());
                        }

                    }
                    if (PlayListHelper._global_current_playing_music != null) {
                        updateDescription(PlayListHelper._global_current_playing_music.getDescription());
                    }
                }
                break;
            case R.id.id_image_local_music_player_next:
                // Next mirrors previous but uses its own order of clickId and timestamp updates;
                // both run before any branch, so the order has no effect.
                if (System.currentTimeMillis() - lastClickTime >= 500) {
                    clickId++;
                    lastClickTime = System.currentTimeMillis();
                    if (PlayListHelper._global_music_play_mode == 2) {
                        int random = (int) (Math.random() * PlayListHelper._global_music_play_list_.size());
                        //random play
                        if (!PhotoCastManager.getInstance().isPlayOnTV()) {
                            mediaController.getTransportControls().playFromMediaId(PlayListHelper._global_music_play_list_.get(random).getMediaId(), null);
                        }
                        PlayListHelper._global_current_playing_music = PlayListHelper._global_music_play_list_.get(random);
                        LocalMusicDBHelperManager.getInstance().addRecentMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                    } else if (PlayListHelper._global_music_play_mode == 0 || PlayListHelper._global_music_play_mode == 1) {
                        int index;
                        PlayListHelper._global_music_play_isskip = true;
                        // Steps forward one track, wrapping past the end to 0. Example: list of 5
                        // with the current track at 4 gives 5, which becomes 0. A current track
                        // that is not in the list gives -1 + 1 = 0, the first track.
                        index = PlayListHelper._global_music_play_list_.indexOf(PlayListHelper._global_current_playing_music) + 1;
                        if (index >= PlayListHelper._global_music_play_list_.size()) {
                            index = 0;
                        }
                        if (!isConnectedTv && AppState.localPlaybackActive) {
                            mediaController.getTransportControls().playFromMediaId(PlayListHelper._global_music_play_list_.get(index).getMediaId(), null);
                        } else if (!PhotoCastManager.getInstance().isPlayOnTV() && !AppState.tvPlaybackActive)
                            mediaController.getTransportControls().playFromMediaId(PlayListHelper._global_music_play_list_.get(index).getMediaId(), null);
                        PlayListHelper._global_current_playing_music = PlayListHelper._global_music_play_list_.get(index);
                        LocalMusicDBHelperManager.getInstance().addRecentMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                    }
                    // Same delayed-cast pattern as previous; updateDescription runs after the
                    // message is posted, which is harmless because the message waits 1000 ms.
                    if (isConnectedTv && !AppState.localPlaybackActive) {
                        if (mediaController != null) {
                            mediaController.getTransportControls().pause();
                            Message msg = playOnTvHandler.obtainMessage();
                            msg.what = clickId;
                            playOnTvHandler.sendMessageDelayed(msg, 1000);
                            updateDescription(PlayListHelper._global_current_playing_music.getDescription());

                        }
                    } else if (isConnectedTv || AppState.tvPlaybackActive) {
                        if (!AppState.localPlaybackActive && mediaController != null) {
                            mediaController.getTransportControls().pause();
                            updateDescription(PlayListHelper._global_current_playing_music.getDescription());
                            Message msg = playOnTvHandler.obtainMessage();
                            msg.what = clickId;
                            playOnTvHandler.sendMessageDelayed(msg, 1000);
                        }
                    }

                    startProgressTimer();
                    if (LocalMusicDBHelperManager.getInstance().isFavouriteMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())))) {
                        favouriteCheckBox.setChecked(true);
                    } else {
                        favouriteCheckBox.setChecked(false);
                    }
                }
                break;
            case R.id.id_image_local_music_play_list:
                showMusicPlayList();
                break;
            case R.id.id_checkbox_music_player_favourite:
                // A CheckBox toggles itself before onClick runs, so isChecked is already the new
                // state. If the database call throws, for instance with no current track or a
                // non-numeric id, the catch flips the box back to undo the toggle.
                try {
                    if (((CheckBox) v).isChecked()) {
                        LocalMusicDBHelperManager.getInstance().addFavouriteMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                        ((CheckBox) v).setChecked(true);
                    } else {
                        LocalMusicDBHelperManager.getInstance().deleteFavouriteMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                        ((CheckBox) v).setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CheckBox) v).setChecked(!((CheckBox) v).isChecked());
                }
                break;
            case R.id.id_image_local_music_cast_to_tv:
                // Shares the 500 ms debounce with previous and next. When already playing on the
                // TV, this click stops casting and returns playback to the phone.
                if (System.currentTimeMillis() - lastClickTime >= 500) {
                    lastClickTime = System.currentTimeMillis();
                    LePlayLog.d("~~~~~~~~~~~~~~", AppState.tvPlaybackActive + "------------id_image_local_music_play_list-----------------" + PhotoCastManager.getInstance().isPlayOnTV() + "----");
                    if (PhotoCastManager.getInstance().isPlayOnTV()) {
                        PhotoCastManager.getInstance().setPlayOnTV(false);
                        airplayState = -1;
                        castButton.setImageResource(R.drawable.photo_mirro_button);
                        castButton.setAlpha(1f);
                        castButton.setEnabled(true);
                        AppState.localPlaybackActive = true;
                        // Cast duration is now minus castStartTime and is reported as an analytics
                        // value only when it lies between 0 and 43,200,000 ms (12 hours). Example:
                        // a cast started 90 s ago reports 90000.
                        long ss = System.currentTimeMillis() - AppState.castStartTime;
                        if (ss > 0 && ss < 43200000) {
                            MobclickAgent.onEventValue(MusicPlayerActivity.this, "music_cast_time", null, (int) ss);
                        }
                        StatisticUpload.stopCast("airplay");
                        MobclickAgent.onEvent(this, "music_cast_end");
                        StatisticUpload.uploadEvent("music_cast_end", null);
                        stopAirplay();
                        // Local playback restarts the current track, and 500 ms after
                        // playFromMediaId is issued it seeks to _global_music_position, the last
                        // TV position stored by progressReceiver.
                        if (mediaController != null) {
                            mediaController.getTransportControls().playFromMediaId(PlayListHelper._global_current_playing_music.getMediaId(), null);
                            playOnTvHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mediaController.getTransportControls()
                                            .seekTo(PlayListHelper._global_music_position);
                                }
                            }, 500);
                            startProgressTimer();

                        }

                        break;
                    }
                    // Start-casting path: castStartTime is stamped for the duration calculation
                    // above, and the cast statistic is sent with the device's identifiers, or
                    // blanks when there is no current device.
                    AppState.castStartTime = System.currentTimeMillis();
                    CastDevice device = DeviceManager.getInstance().getCurrentDevice(getApplicationContext());
                    if (device != null) {
                        StatisticUpload.uploadCast("airplay", "music", device.getTvMac(), device.getAirPlayName(), "");
                    } else {
                        StatisticUpload.uploadCast("airplay", "music", "", "", "");
                    }
                    LePlayLog.d("~~~~~~~~~~~~~~", (mediaController != null) + "------------local_music_play_list-----------------" + PhotoCastManager.getInstance().isPlayOnTV() + "----");
                    // The button is disabled and dimmed to 0.6 until onResume, an
                    // AIRPLAY_PLAY_ACTION broadcast, or a type-3 progress broadcast during TV
                    // playback enables it again. If no file path is found, nothing is sent and the
                    // button stays disabled.
                    if (mediaController != null) {
                        castButton.setEnabled(false);
                        castButton.setAlpha(0.6f);
                        String videoUrl = LocalMusicDBHelperManager.getInstance().getMusicPathById(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId()));
                        if (videoUrl != null) {
                            MobclickAgent.onEvent(MusicPlayerActivity.this, "music_cast_start");
                            StatisticUpload.uploadEvent("music_cast_start", null);
                            // Casting starts at currentPosition, the last local position computed
                            // by updateProgress; clearing localPlaybackActive sends later
                            // play/pause and skip clicks down the TV branches.
                            playOnTV(videoUrl, currentPosition);
                            AppState.localPlaybackActive = false;
                        }
                    }
                }
                break;
            case R.id.id_image_local_music_delete:
                // Deletion runs only when the dialog reports which == 0 and the session has
                // metadata for the current track.
                DialogFactory.confirmDialog(this, getString(R.string.sremovemusics), new DialogFactory.DialogFactoryListener() {
                    @Override
                    public void onConfirmDialogClicked(Dialog dialog, int which) {
                        final MediaMetadataCompat current = mediaController.getMetadata();
                        if (which == 0) {
                            if (MediaMetadataCompat.METADATA_KEY_MEDIA_ID != null && current != null) {
                                LocalMusicDBHelperManager.getInstance().deleteMusicFromAll(current.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                                // Deleting moves playback on to the next track before the
                                // in-memory lists are pruned on the main thread.
                                nextButton.performClick();
                                // current was captured before the skip, so the toast names the
                                // deleted track. The three loops below then remove it from the
                                // all-music list, the favourites list and the play list by
                                // comparing media ids; play list ids pass through
                                // extractMusicIDFromMediaID before the comparison.
                                Toast.makeText(getApplicationContext(), getString(R.string.music_remove_music, current.getDescription().getTitle()), Toast.LENGTH_SHORT).show();
                                final ProgressDialog progressDialog = ProgressDialog.show(MusicPlayerActivity.this, "", "deleting！");
                                progressDialog.show();
                                MediaMetadataCompat metadata1 = null;
                                for (MediaMetadataCompat metadata : PlayListHelper._global_all_musics_list_) {
                                    if (metadata.getDescription().getMediaId().equals(current.getDescription().getMediaId())) {
                                        metadata1 = metadata;
                                        break;
                                    }
                                }
                                // If no entry matched, metadata1 is null and remove(null) removes
                                // nothing from a list that holds no nulls. The same holds for
                                // media and the play list below.
                                PlayListHelper._global_all_musics_list_.remove(metadata1);
                                for (MediaMetadataCompat metadatac : PlayListHelper._global_favourite_musics_list_) {
                                    if (metadatac.getDescription().getMediaId().equals(current.getDescription().getMediaId())) {
                                        metadata1 = metadatac;
                                        break;
                                    }
                                }
                                MediaBrowserCompat.MediaItem media = null;
                                for (MediaBrowserCompat.MediaItem item : PlayListHelper._global_music_play_list_) {
                                    if (MediaIDHelper.extractMusicIDFromMediaID(item.getMediaId()).equals(current.getDescription().getMediaId())) {
                                        media = item;
                                        break;
                                    }
                                }
                                PlayListHelper._global_music_play_list_.remove(media);
                                PlayListHelper._global_favourite_musics_list_.remove(metadata1);
                                progressDialog.cancel();
                                progressDialog.dismiss();
                            }

                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * Views are bound before initMediaBrowser because the permission and browser callbacks write
     * to them. airplayReceiver listens for six casting actions, and progressReceiver has its own
     * filter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        bindViews();
        initMediaBrowser();

        IntentFilter airplayIt = new IntentFilter();
        airplayIt.addAction(STOP_AIRPLAY);
        airplayIt.addAction(AIRPLAY_PLAY_ACTION);
        airplayIt.addAction(AIRPLAY_PAUSE_ACTION);
        airplayIt.addAction(AIRPLAY_STOP_ACTION);
        airplayIt.addAction(AIRPLAY_LOADING_ACTION);
        airplayIt.addAction(AIRPLAY_END_ACTION);
        registerReceiver(airplayReceiver, airplayIt);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // catching it lets this unregister-then-register sequence leave progressReceiver
        // registered exactly once.
        try {
            unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        registerReceiver(progressReceiver, new IntentFilter(AIRPLAY_PROGRESS_ACTION));
        refreshCastState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow stops future ticks, and isShutdown then makes startProgressTimer a no-op for
        // the rest of the activity's life.
        scheduler.shutdownNow();
        try {
            unregisterReceiver(airplayReceiver);
            unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops listening to the session, disconnects the browser and stops the timer. The
     * mediaController field keeps its value, so onClick can still reach it while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        stopProgressTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreState();
        // The favourite box is re-synced from the database on every resume and cleared when there
        // is no current track.
        if (PlayListHelper._global_current_playing_music != null) {
            if (LocalMusicDBHelperManager.getInstance().isFavouriteMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())))) {
                favouriteCheckBox.setChecked(true);
            } else {
                favouriteCheckBox.setChecked(false);
            }
        } else {
            favouriteCheckBox.setChecked(false);
        }
        // The cast icon shows its off variant while playing on the TV, and the button is enabled
        // again here, undoing a disabled state the cast flow may have left.
        if (PhotoCastManager.getInstance().isPlayOnTV()) {
            castButton.setImageResource(R.drawable.photo_mirro_button_off);
        } else {
            castButton.setImageResource(R.drawable.photo_mirro_button);
        }
        castButton.setAlpha(1f);
        castButton.setEnabled(true);
        // Connecting runs onConnected again, which registers the controller callback that onPause
        // removed.
        if (mediaBrowser != null && !mediaBrowser.isConnected()) {
            mediaBrowser.connect();
        }
        CastDevice device = DeviceManager.getInstance().getCurrentDevice(this);
        // A current device with a version below 30 marks the screen connected directly; otherwise
        // refreshCastState runs. Because the static nested MusicListFragment reads isConnectedTv,
        // the flag is static and shared with it.
        if (device != null && device.getVersion() < 30) {
            isConnectedTv = true;
            Log.i("jdoe", "isConnectedTV=" + isConnectedTv);
        } else {
            refreshCastState();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the cast icon from the same playOnTV flag that onResume checks.
        if (PhotoCastManager.getInstance().isPlayOnTV()) {
            castButton.setImageResource(R.drawable.photo_mirro_button_off);
        } else {
            castButton.setImageResource(R.drawable.photo_mirro_button);
        }
    }

    /**
     * Builds the controller from the session token and registers it on the activity so
     * MediaControllerCompat.getMediaController(this) returns it. A missing token throws
     * IllegalArgumentException from this callback.
     */
    private MediaBrowserCompat.ConnectionCallback browserCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            LogHelper.d("LocalMusicMainFragment", "onConnected: session token ", mediaBrowser.getSessionToken());
            if (mediaBrowser.getSessionToken() == null) {
                throw new IllegalArgumentException("No Session token");
            }
            try {
                mediaController = new MediaControllerCompat(MusicPlayerActivity.this, mediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            transportControls = mediaController.getTransportControls();
            mediaController.registerCallback(controllerCallback);
            MediaControllerCompat.setMediaController(MusicPlayerActivity.this, mediaController);
            playbackState = mediaController.getPlaybackState();
            if (playbackState.getState() != PlaybackStateCompat.STATE_PLAYING) {
                playPauseButton.setImageResource(R.drawable.playpage_play_button);
            }


            // The bar and labels are first drawn from the shared position and duration;
            // updatePlaybackState, updateDuration and updateProgress then overwrite them from the
            // session, and progress only when the state is not STATE_NONE.
            progressBar.setMax(PlayListHelper._global_music_duration);
            progressBar.setProgress(PlayListHelper._global_music_position);
            currentTimeText.setText(DateUtils.formatElapsedTime(PlayListHelper._global_music_position / 1000));
            endTimeText.setText(DateUtils.formatElapsedTime(PlayListHelper._global_music_duration / 1000));

            queue = mediaController.getQueue();
            updatePlaybackState(playbackState);
            MediaMetadataCompat metadata = mediaController.getMetadata();
            updateDuration(metadata);
            if (playbackState != null && playbackState.getState() != PlaybackStateCompat.STATE_NONE) {
                updateProgress();
            }
            // The timer starts only when playing or buffering, so a paused screen shows a fixed
            // position until the user presses play.
            if (playbackState != null && (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING)) {
                startProgressTimer();
            }
        }

        // On suspension, the callback is removed and the controller fields and the activity's
        // registered controller are cleared; onResume's connect builds new ones.
        @Override
        public void onConnectionSuspended() {
            LogHelper.d("onConnectionSuspended", "onConnectionSuspended");
            mediaController.unregisterCallback(controllerCallback);
            transportControls = null;
            mediaController = null;
            MediaControllerCompat.setMediaController(MusicPlayerActivity.this, (MediaControllerCompat) null);
        }

        @Override
        public void onConnectionFailed() {
            LogHelper.d("onConnectionSuspended", "onConnectionFailed");
        }

    };

    /**
     * 监听歌曲时长变化
     */
    private MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                // Stores each non-null state for updateProgress before redrawing controls; null
                // states are ignored.
                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    if (state != null) {
                        LogHelper.d("onPlaybackStateChanged",
                                "Received playback state change to state ", state.getState());
                        playbackState = state;
                        updatePlaybackState(playbackState);
                    }
                }

                // Metadata changes refresh the title and the duration; null metadata is ignored.
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    if (metadata != null) {
                        updateDescription(metadata.getDescription());
                        updateDuration(metadata);
                    }
                }

                // Keeps the latest queue in the activity field, replacing the one read in
                // onConnected.
                @Override
                public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
                    LogHelper.d("onQueueChanged", "onQueueChanged ", queue);
                    MusicPlayerActivity.this.queue = queue;


                }

                @Override
                public void onSessionDestroyed() {
                    LogHelper.d("onPlaybackStateChanged",
                            "Session destroyed. Need to fetch a new Media Session");
                }
            };


    /**
     * 电视状态监听
     */
    private static final String STOP_AIRPLAY = "com.hpplay.revers.link.close";
    /**
     * Broadcast actions from the casting layer; six are handled by airplayReceiver and
     * AIRPLAY_PROGRESS_ACTION by progressReceiver.
     */
    private static final String AIRPLAY_PLAY_ACTION = "com.hpplaysdk.happycast.airplayplaying";
    private static final String AIRPLAY_PAUSE_ACTION = "com.hpplaysdk.happycast.airplaypaused";
    private static final String AIRPLAY_STOP_ACTION = "com.hpplaysdk.happycast.airplaystopped";
    private static final String AIRPLAY_LOADING_ACTION = "com.hpplaysdk.happycast.airplayloading";
    private static final String AIRPLAY_END_ACTION = "com.hpplaysdk.happycast.airplayended";
    private static final String AIRPLAY_PROGRESS_ACTION = "com.hpplaysdk.happycast.airplaysrub";
    /**
     * airplayState mirrors the last TV event using these four codes; the stop-casting path sets it
     * to -1, which matches none of them.
     */
    private static final int AIRPLAY_PLAY_STATE = 1;
    private static final int AIRPLAY_PAUSE_STATE = 2;
    private static final int AIRPLAY_STOP_STATE = 3;
    private static final int AIRPLAY_PLAY_END_STATE = 4;
    /**
     * Casts only when msg.what equals the latest clickId, so earlier skip messages still in the
     * queue are dropped. A match resets the bar and sends the current track from position 0.
     * Runnables posted by the progress timer bypass this method.
     */
    private final Handler playOnTvHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("msg:" + msg.what + "   current id=" + clickId);
            if (msg.what == clickId) {
                System.out.println("play Music on TV");
                progressBar.reset();
                playOnTV(LocalMusicDBHelperManager.getInstance().getMusicPathById(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())), 0);
            }

        }
    };

    /**
     * Maps casting broadcasts to the cast icon, play/pause icon, airplayState and the shared
     * flags.
     */
    BroadcastReceiver airplayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A closed link clears playOnTV and isConnectedTv, so the next cast click connects
            // again first.
            if (STOP_AIRPLAY.equals(action)) {
                castButton.setImageResource(R.drawable.photo_mirro_button);
                playPauseButton.setImageResource(R.drawable.playpage_play_button);
                PhotoCastManager.getInstance().setPlayOnTV(false);
                isConnectedTv = false;
            } else if (AIRPLAY_PLAY_ACTION.equals(action)) {
                // On the first play event while playOnTV is still false, the icons are switched
                // and the play/pause button is clicked, re-entering onClick, which acts according
                // to the current flags.
                if (playPauseButton != null && !PhotoCastManager.getInstance().isPlayOnTV()) {
                    castButton.setImageResource(R.drawable.photo_mirro_button_off);
                    playPauseButton.setImageResource(R.drawable.playpage_stop_button);
                    playPauseButton.performClick();
                }

                {
                    castButton.setImageResource(R.drawable.photo_mirro_button_off);
                    castButton.setAlpha(1);
                    castButton.setEnabled(true);
                }

                showMusicTitle(PlayListHelper._global_current_playing_music.getDescription().getTitle().toString());
                titleText.setText(PlayListHelper._global_current_playing_music.getDescription().getSubtitle());
                // The icon uses airplayState before it is updated to PLAY: a previous PAUSE shows
                // the play icon, while a previous PLAY shows the pause icon.
                if (airplayState == AIRPLAY_PLAY_STATE) {
                    playPauseButton.setImageResource(R.drawable.playpage_stop_button);
                } else {
                    playPauseButton.setImageResource(R.drawable.playpage_play_button);
                }
                airplayState = AIRPLAY_PLAY_STATE;
                Bundle bundle = null;
                int airplayType = 0;
                // Missing extras throw inside the try and leave airplayType at 0. Only type 3
                // returns here and keeps playOnTV set; any other type clears it and restores the
                // normal cast icon.
                try {
                    bundle = intent.getExtras();
                    airplayType = bundle.getInt("airplayType");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (airplayType == 3) {
                    return;
                }
                PhotoCastManager.getInstance().setPlayOnTV(false);
                castButton.setImageResource(R.drawable.photo_mirro_button);

            } else if (AIRPLAY_PAUSE_ACTION.equals(action)) {
                // Pause only updates the state and icon. Stop and end both reset the shared
                // position to 0, and stop also moves the bar back to 0.
                airplayState = AIRPLAY_PAUSE_STATE;
                playPauseButton.setImageResource(R.drawable.playpage_play_button);
            } else if (AIRPLAY_STOP_ACTION.equals(action)) {
                airplayState = AIRPLAY_STOP_STATE;
                PlayListHelper._global_music_position = 0;
                progressBar.setProgress(PlayListHelper._global_music_position);
                playPauseButton.setImageResource(R.drawable.playpage_play_button);
            } else if (AIRPLAY_END_ACTION.equals(action)) {
                airplayState = AIRPLAY_PLAY_END_STATE;
                PlayListHelper._global_music_position = 0;
                playPauseButton.setImageResource(R.drawable.playpage_play_button);
            }
        }
    };

    /**
     * 电视播放进度监听
     */
    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Inside the seek window, the bar and label hold at the seek target; for example,
            // seekPosition 95500 shows "1:35". Otherwise only broadcasts of airplay type 3 are
            // used, with duration and position in ms defaulting to 0.
            if (!progressTracking) {
                progressBar.setProgress(seekPosition);
                currentTimeText.setText(DateUtils.formatElapsedTime(seekPosition / 1000));
            } else if (intent.getIntExtra("com.hpplaysdk.happycast.airplaytype", -1) == 3) {
                int duration = intent.getIntExtra("com.hpplaysdk.happycast.duration", 0);
                int position = intent.getIntExtra("com.hpplaysdk.happycast.option", 0);
                // During TV playback, local playback is paused and the TV position and duration
                // are copied into PlayListHelper so stopping the cast can resume from there.
                // Example: duration 240000 and position 60000 draw "1:00" of "4:00".
                if (PhotoCastManager.getInstance().isPlayOnTV()) {
                    if (mediaController != null) {
                        mediaController.getTransportControls().pause();
                    }
                    if (PhotoCastManager.getInstance().isPlayOnTV()) {
                        PlayListHelper._global_music_position = position;
                        PlayListHelper._global_music_duration = duration;
                    }
                    progressBar.setMax(duration);
                    progressBar.setProgress(position);
                    currentTimeText.setText(DateUtils.formatElapsedTime(position / 1000));
                    endTimeText.setText(DateUtils.formatElapsedTime(duration / 1000));
                    castButton.setImageResource(R.drawable.photo_mirro_button_off);
                    castButton.setAlpha(1f);
                    castButton.setEnabled(true);
                    if (airplayState == AIRPLAY_PLAY_STATE) {
                        playPauseButton.setImageResource(R.drawable.playpage_stop_button);
                    } else {
                        playPauseButton.setImageResource(R.drawable.playpage_play_button);
                    }
                } else {
                    // When not playing on the TV, only the cast icon is reset; the title below is
                    // still refreshed from the current track.
                    castButton.setImageResource(R.drawable.photo_mirro_button);
                }
                showMusicTitle(PlayListHelper._global_current_playing_music.getDescription().getTitle().toString());
                titleText.setText(PlayListHelper._global_current_playing_music.getDescription().getSubtitle());
            }
        }
    };

    /**
     * lastClickTime is shared by previous, next and the cast button for the 500 ms debounce;
     * clickId numbers skip clicks so that only the newest delayed TV message casts.
     */
    private long lastClickTime = 0;
    private int clickId = 0;

    /**
     * Static nested framework Fragment that lists the shared play list with its own browser
     * connection. Row and random clicks either play locally or cast through the same delayed
     * clickId pattern, with lastClickTime and clickId separate from the activity's.
     */
    public static class MusicListFragment extends Fragment {
        private MediaBrowserCompat mediaBrowser;
        private MediaControllerCompat mediaController;
        private MediaControllerCompat.TransportControls transportControls;
        private PlaybackStateCompat playbackState;
        private List<MediaBrowserCompat.MediaItem> mediaItems;
        private Map<Integer, LocalAudioBean> favouriteIds;
        /**
         * Read only in onResume, where the value 1000 triggers a reconnect.
         */
        private int refreshInterval = 1000;
        private SongAdapter adapter;
        private long lastClickTime = 0;
        private int clickId = 0;
        /**
         * Same debounce as playOnTvHandler, but it calls the fragment's playOnTV with just the
         * path, so casting starts without a position.
         */
        private final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("msg:" + msg.what + "   current id=" + clickId);
                if (msg.what == clickId) {
                    System.out.println("play Music on TV");
                    playOnTV(LocalMusicDBHelperManager.getInstance().getMusicPathById(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                }
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Connects as soon as it is created; onResume then disconnects and reconnects again
            // while refreshInterval is 1000.
            mediaBrowser = new MediaBrowserCompat(getActivity(), new ComponentName(getActivity(), MusicService.class), browserCallback, null);
            mediaBrowser.connect();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With a null parent, the layout root's own layout parameters are not applied when it
            // is inflated.
            return inflater.inflate(R.layout.fragment_playlist_subscribe, null);

        }

        @Override
        public void onResume() {
            super.onResume();
            // The callback is removed before disconnecting so the reconnect's onConnected does not
            // register it a second time.
            if (refreshInterval == 1000) {
                if (mediaBrowser != null) {
                    if (mediaController != null) {
                        mediaController.unregisterCallback(controllerCallback);
                    }
                    mediaBrowser.disconnect();
                    mediaBrowser.connect();
                }
            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
            }
            if (mediaBrowser != null) {
                mediaBrowser.disconnect();
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_playlist_subscribe);
            recyclerView.setHasFixedSize(true);
            adapter = new SongAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            view.findViewById(R.id.id_layout_playlist_random_subscribe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires a non-empty shared play list but draws the index from mediaItems;
                    // after onConnected both refer to the same list object. The click also forces
                    // random mode and makes mediaItems the shared play list.
                    if (PlayListHelper._global_music_play_list_ != null && !PlayListHelper._global_music_play_list_.isEmpty()) {
                        if (System.currentTimeMillis() - lastClickTime >= 500) {
                            clickId++;
                            lastClickTime = System.currentTimeMillis();
                            int random = (int) (Math.random() * mediaItems.size());
                            PlayListHelper._global_music_play_mode = 2;
                            PlayListHelper._global_music_play_list_ = mediaItems;
                            PlayListHelper._global_current_playing_music = PlayListHelper._global_music_play_list_.get(random);
                            // Casting is chosen when a cast object exists and playback is on the
                            // TV, or tvPlaybackActive is set, or a TV is connected, and local
                            // playback is not active; local pause then waits 1000 ms for the
                            // clickId check.
                            if ((((PhotoCastManager.getInstance().getPhotoCast(getActivity())) != null && PhotoCastManager.getInstance().isPlayOnTV()) || AppState.tvPlaybackActive || isConnectedTv)
                                    && !AppState.localPlaybackActive) {
                                if (mediaController != null) {
                                    mediaController.getTransportControls().pause();
                                    Message msg = handler.obtainMessage();
                                    msg.what = clickId;
                                    handler.sendMessageDelayed(msg, 1000);
                                }
                            } else {
                                // Local play goes through the controller registered on the hosting
                                // activity and records the track as recently played.
                                MediaControllerCompat.getMediaController(getActivity()).getTransportControls().playFromMediaId(PlayListHelper._global_current_playing_music.getDescription().getMediaId(), null);
                                LocalMusicDBHelperManager.getInstance().addRecentMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                            }

                        }
                    }
                }
            });
            view.findViewById(R.id.id_text_playlist_close_subscribe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing forwards a click to the hosting activity's view with this id.
                    getActivity().findViewById(R.id.id_layout_music_player_fade_list).performClick();

                }
            });

        }

        private void updatePlaybackState(PlaybackStateCompat state) {
            LogHelper.d("MusicPlayerActivity", "onPlaybackStateCompatChanged ", state);
            if (state == null) {
                return;
            }
            // The current track's id becomes selectedId and the whole list is redrawn so its row
            // is highlighted; the state text is only assembled.
            if (PlayListHelper._global_current_playing_music != null) {
                adapter.setSelectedId(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
            }
            adapter.notifyDataSetChanged();
            StringBuilder stateBuilder = new StringBuilder();
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    stateBuilder.append("playing");
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    stateBuilder.append("paused");
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    stateBuilder.append("ended");
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    stateBuilder.append("buffering");
                    break;
                case PlaybackStateCompat.STATE_ERROR:
                    stateBuilder.append("error: ").append(state.getErrorMessage());
                    break;
                case PlaybackStateCompat.STATE_CONNECTING:
                    stateBuilder.append("connecting");
                    break;
                case PlaybackStateCompat.STATE_NONE:
                    stateBuilder.append("none");
                    break;
                default:
                    stateBuilder.append(playbackState);
            }
        }

        private MediaBrowserCompat.ConnectionCallback browserCallback = new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                LogHelper.d("MusicPlayerActivity", "onConnected: session token ", mediaBrowser.getSessionToken());
                if (mediaBrowser.getSessionToken() == null) {
                    throw new IllegalArgumentException("No Session token");
                }
                try {
                    mediaController = new MediaControllerCompat(getActivity(), mediaBrowser.getSessionToken());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                transportControls = mediaController.getTransportControls();
                mediaController.registerCallback(controllerCallback);
                MediaControllerCompat.setMediaController(getActivity(), mediaController);
                playbackState = mediaController.getPlaybackState();
                // A null play list is replaced with an empty one before mediaItems takes it, so
                // the adapter and click handlers see a list once connected. favouriteIds is loaded
                // from the database with integer track ids as keys.
                if (PlayListHelper._global_music_play_list_ == null) {
                    PlayListHelper._global_music_play_list_ = new ArrayList<MediaBrowserCompat.MediaItem>();
                }
                mediaItems = PlayListHelper._global_music_play_list_;
                favouriteIds = LocalMusicDBHelperManager.getInstance().queryFavouriteMusics();
                adapter.notifyDataSetChanged();
                updatePlaybackState(playbackState);

            }

            @Override
            public void onConnectionSuspended() {
                LogHelper.d("MusicPlayerActivity", "onConnectionSuspended");
                mediaController.unregisterCallback(controllerCallback);
                transportControls = null;
                mediaController = null;
                MediaControllerCompat.setMediaController(getActivity(), (MediaControllerCompat) null);
            }

            @Override
            public void onConnectionFailed() {
                LogHelper.d("AllMusics", "onConnectionFailed");
            }

        };
        private MediaControllerCompat.Callback controllerCallback =
                new MediaControllerCompat.Callback() {
                    @Override
                    public void onPlaybackStateChanged(PlaybackStateCompat state) {
                        if (state != null) {
                            LogHelper.d("MusicPlayerActivity",
                                    "Received playback state change to state ", state.getState());
                            playbackState = state;
                            updatePlaybackState(state);
                        }
                    }

                    @Override
                    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
                        LogHelper.d("MusicPlayerActivity", "onQueueChanged ", queue);

                    }

                    @Override
                    public void onSessionDestroyed() {
                        LogHelper.d("MusicPlayerActivity",
                                "Session destroyed. Need to fetch a new Media Session");
                    }
                };


        /**
         * Binds one row per mediaItems entry, showing title, artist, favourite state, and red text
         * for the row whose id equals selectedId.
         */
        class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {
            private long selectedId = -1;

            @Override
            public int getItemCount() {
                // Before the browser connects, mediaItems is null and the list shows no rows.
                return mediaItems == null ? 0 : mediaItems.size();
            }

            @Override
            public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemView(parent, viewType);
            }

            public void setSelectedId(long selectedId) {
                this.selectedId = selectedId;
            }

            @Override
            public void onBindViewHolder(SongViewHolder holder, final int position) {
                bindItem(holder, position);
            }


            public void bindItem(final SongViewHolder holder, final int position) {
                // The media id's numeric part is parsed as a long and narrowed to int to key
                // favouriteIds; for example, "42" gives 42, and values beyond the int range wrap.
                final Integer id = (int) Long.parseLong(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getDescription().getMediaId()));
                holder.checkBox.setChecked(favouriteIds.containsKey(id));
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles membership in the in-memory map and the database together, so
                        // the box and the stored state change in the same click.
                        if (favouriteIds.containsKey(id)) {
                            favouriteIds.remove(id);
                            holder.checkBox.setChecked(false);
                            LocalMusicDBHelperManager.getInstance().deleteFavouriteMusic(id);
                        } else {
                            favouriteIds.put(id, null);
                            holder.checkBox.setChecked(true);
                            LocalMusicDBHelperManager.getInstance().addFavouriteMusic(id);
                        }
                    }
                });
                holder.nameText.setText(mediaItems.get(position).getDescription().getTitle());
                holder.artistText.setText(mediaItems.get(position).getDescription().getSubtitle());
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - lastClickTime >= 500) {
                            clickId++;
                            lastClickTime = System.currentTimeMillis();
                            // position is fixed when the row is bound and indexes the shared play
                            // list, which is the same list as mediaItems after onConnected.
                            PlayListHelper._global_current_playing_music = PlayListHelper._global_music_play_list_.get(position);
                            if ((((PhotoCastManager.getInstance().getPhotoCast(getActivity())) != null && PhotoCastManager.getInstance().isPlayOnTV()) || AppState.tvPlaybackActive || isConnectedTv)
                                    && !AppState.localPlaybackActive) {
                                if (mediaController != null) {
                                    mediaController.getTransportControls().pause();
                                    Message msg = handler.obtainMessage();
                                    msg.what = clickId;
                                    handler.sendMessageDelayed(msg, 1000);
                                    SongAdapter.this.setSelectedId(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                MediaControllerCompat.getMediaController(getActivity()).getTransportControls().playFromMediaId(PlayListHelper._global_current_playing_music.getDescription().getMediaId(), null);
                                LocalMusicDBHelperManager.getInstance().addRecentMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                            }
                        }
                    }
                });
                // Disabled, the checkbox displays the favourite state without taking input.
                holder.checkBox.setEnabled(false);
                // selectedId is a long and id an Integer, so id is unboxed and widened; selectedId
                // starts at -1, so no row is red until setSelectedId runs.
                if (selectedId == id) {
                    holder.nameText.setTextColor(Color.RED);
                    holder.artistText.setTextColor(Color.RED);
                } else {
                    holder.nameText.setTextColor(Color.BLACK);
                    holder.artistText.setTextColor(Color.parseColor("#262626"));
                }
            }

            public SongViewHolder createItemView(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_all_music, parent, false);
                return new SongViewHolder(view);
            }
        }

        /**
         * Looks up the row's four views once per holder so bindItem can reuse them.
         */
        class SongViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final TextView artistText;
            public final CheckBox checkBox;
            public final LinearLayout itemLayout;

            public SongViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.id_text_all_musics_name);
                artistText = (TextView) itemView.findViewById(R.id.id_text_all_musics_artist);
                checkBox = (CheckBox) itemView.findViewById(R.id.id_text_all_musics_checkbox);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.id_layout_all_musics_select_item);
            }
        }

        /**
         * Fragment version of casting: sendMusic gets only the two path arguments, without a
         * position fraction.
         */
        private void playOnTV(String path) {
            if (isConnectedTv) {
                new BackgroundTask(null, 0) {

                    @Override
                    public Object doInBackground() {
                        LePlayLog.d("---------", PhotoCastManager.getInstance().isPlayOnTV() + "-------playOnTV------------" + (mediaController != null));
                        String mMediaPath = LocalMusicDBHelperManager.getInstance().getMusicPathById(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId()));
                        if (HapplyLinkControl.getInstance() != null) {
                            HapplyLinkControl.getInstance().setStopVideo();
                        }
                        // Both path arguments become path when it is non-null, and otherwise the
                        // current track's path from the database.
                        PhotoCastManager.getInstance().getPhotoCast(getActivity()).sendMusic(path == null ? mMediaPath : path, path != null ? path : mMediaPath);
                        PhotoCastManager.getInstance().setPlayOnTV(true);
                        return null;
                    }
                };
            } else {
                ((BaseActivity) getActivity()).connectDevice(getActivity());
                BaseActivity activity = (BaseActivity) getActivity();
                // The callback calls playOnTV again without checking for a device, and that call
                // re-checks isConnectedTv to choose between sending and connecting.
                BaseActivity.connectionHandler.requestConnect(new ActionCallback() {
                    @Override
                    public void onAction() {
                        playOnTV(path);
                    }
                });
            }

        }
    }

}
