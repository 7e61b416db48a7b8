/*
 * Shows one music list and lets the user play, favourite, add or delete its songs through a single
 * fragment class whose mode comes from a fragment_type argument: 1000 lists and plays songs, 1001
 * ticks library songs into the list, and 1002 selects songs for deletion. The activity reads the
 * list name, playlistid and activity_type from its Intent, picks the first mode, and swaps in new
 * fragments when the edit or add buttons are tapped, changing the title bar to match. Song lists
 * come from static lists in PlayListHelper and are turned into MediaItems with genre-based media
 * IDs. In list mode the fragment connects a MediaBrowserCompat to MusicService and plays through
 * that session, or casts the file path through PhotoCastManager when TV playback applies.
 * Favourites, recents and deletions are written through LocalMusicDBHelperManager.
 */
package com.hpplay.happycast.localmusicplayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.LocalAudioBean;
import com.caldavel.happlylink.HapplyLinkControl;
import com.hpplay.happycast.localmusicplayer.utils.LogHelper;
import com.hpplay.happycast.localmusicplayer.utils.MediaIDHelper;
import com.hpplay.happycast.localmusicplayer.utils.PlayListHelper;
import com.hpplay.happycast.n.AppState;
import com.hpplay.happycast.preference.Preferences;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.happycast.util.DialogFactory;
import com.hpplay.happycast.util.LeBoRemoteUtil;
import com.hpplay.happycast.util.PhotoCastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts one PlaylistFragment at a time in id_layout_music_play_list_fragment_container; add and
 * edit modes are stacked on top of list mode when opened from its buttons.
 */
public class PlayListActivity extends BaseActivity implements OnClickListener {



    private PlaylistFragment currentFragment = null;
    /**
     * The 'finish' text shown at the left of the title in add and edit modes; tapping it sends a
     * back key.
     */
    private TextView titleLeftText;
    /**
     * Which list this screen shows, from the activity_type extra: 0 is the whole library, 1
     * favourites, 2 recent songs (checked only when deleting), and any other value a stored list
     * found by playlistid; it is -1 when the extra is missing.
     */
    private int activityType = -1;

    private ImageView editMusicButton;
    private ImageView addMusicButton;

    /**
     * Order matters: initViews must run before either show method, because showAddMusicFragment
     * writes to titleLeftText and addMusicButton. With add_music_to_playlist set, the screen opens
     * straight into add mode; otherwise it opens in list mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);
        setTitleText(getIntent().getStringExtra("playlistname"));
        activityType = getIntent().getIntExtra("activity_type", -1);
        initViews();
        initData();
        if (getIntent().getBooleanExtra("add_music_to_playlist", false)) {
            showAddMusicFragment();
        } else {
            showPlaylistFragment();
        }
    }

    protected void initData() {
        showMusicPlayer();
    }

    /**
     * Calls BaseActivity's refreshMusicPlayer on every resume, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshMusicPlayer();
    }

    /**
     * Looks up the title buttons and routes all three clicks to onClick below; the player
     * container made visible here is later hidden or shown again by the add and edit modes.
     */
    protected void initViews() {
        editMusicButton = (ImageView) findViewById(R.id.id_image_playlist_edit_music);
        addMusicButton = (ImageView) findViewById(R.id.id_image_playlist_add_music);
        titleLeftText = (TextView) findViewById(R.id.activity_title_left_tx);

        editMusicButton.setOnClickListener(this);
        addMusicButton.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);

        findViewById(R.id.id_layout_music_player_container_subscribe).setVisibility(View.VISIBLE);
    }

    /**
     * List mode (1000). The songs are not put in the Bundle; the fragment loads them from
     * PlayListHelper by activity_type and playlistid. The transaction is not stacked, so back from
     * here leaves the activity.
     */
    private void showPlaylistFragment() {
        currentFragment = new PlaylistFragment();
        Bundle b = new Bundle();
        b.putInt("fragment_type", 1000);
        b.putInt("activity_type", activityType);
        b.putString("playlistid", getIntent().getStringExtra("playlistid"));
        currentFragment.setArguments(b);
        getFragmentManager().beginTransaction().replace(R.id.id_layout_music_play_list_fragment_container, currentFragment).commit();
    }

    /**
     * Add mode (1001): passes the whole library as mediaitems and the songs already in this list
     * as mediaitems_in_playlist, so the fragment can tick the ones already present.
     */
    private void showAddMusicFragment() {
        currentFragment = new PlaylistFragment();
        Bundle b = new Bundle();
        List<MediaMetadataCompat> allMusics = PlayListHelper._global_all_musics_list_;
        // Favourites when activity_type is 1; otherwise the stored list looked up by the
        // playlistid extra.
        List<MediaMetadataCompat> musiclist_in_playlist = activityType == 1 ? PlayListHelper._global_favourite_musics_list_ : PlayListHelper.playlistById(getIntent().getStringExtra("playlistid"));
        b.putParcelableArrayList("mediaitems", toMediaItems(allMusics, "all_musics"));
        b.putParcelableArrayList("mediaitems_in_playlist", toMediaItems(musiclist_in_playlist, getIntent().getStringExtra("playlistid")));
        b.putInt("fragment_type", 1001);
        b.putInt("activity_type", activityType);
        b.putString("playlistid", getIntent().getStringExtra("playlistid"));
        currentFragment.setArguments(b);

        // When the activity was opened only to add music there is nothing underneath to return to,
        // so the transaction is not stacked and back closes the activity; from the add button it
        // is stacked, so back returns to list mode.
        if (getIntent().getBooleanExtra("add_music_to_playlist", false)) {
            getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right).replace(R.id.id_layout_music_play_list_fragment_container, currentFragment).commit();
        } else {
            getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right).replace(R.id.id_layout_music_play_list_fragment_container, currentFragment).addToBackStack(null).commit();
        }
        titleLeftText.setText(getString(R.string.finish));
        titleLeftText.setVisibility(View.VISIBLE);
        addMusicButton.setVisibility(View.GONE);

        // The player container stays hidden while songs are chosen; list mode's onResume shows it
        // again once the back stack pops.
        findViewById(R.id.id_layout_music_player_container_subscribe).setVisibility(View.GONE);
    }

    /**
     * Edit mode (1002): only the current list's songs are passed, and the fragment tracks which
     * are ticked for deletion. Always stacked, so back returns to list mode.
     */
    private void showEditFragment() {
        currentFragment = new PlaylistFragment();
        Bundle args = new Bundle();
        // activity_type 0 edits the whole library; every other value, 1 included, reads
        // playlistById with the playlistid extra.
        List<MediaMetadataCompat> itemMetadatas = activityType == 0 ? (ArrayList<MediaMetadataCompat>) PlayListHelper._global_all_musics_list_ : (ArrayList<MediaMetadataCompat>) PlayListHelper.playlistById(getIntent().getStringExtra("playlistid"));

        args.putParcelableArrayList("mediaitems_in_playlist", toMediaItems(itemMetadatas, getIntent().getStringExtra("playlistid")));
        args.putInt("fragment_type", 1002);
        args.putInt("activity_type", activityType);
        args.putString("playlistid", getIntent().getStringExtra("playlistid"));

        currentFragment.setArguments(args);
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right).replace(R.id.id_layout_music_play_list_fragment_container, currentFragment).addToBackStack(null).commit();

        titleLeftText.setText(getString(R.string.finish));
        titleLeftText.setVisibility(View.VISIBLE);
        addMusicButton.setVisibility(View.GONE);
        findViewById(R.id.id_layout_music_player_container_subscribe).setVisibility(View.VISIBLE);
    }

    /**
     * Builds playable MediaItems from copies: each entry goes through MediaMetadataCompat.Builder
     * with its media ID replaced by MediaIDHelper.createMediaID(original ID, "__BY_GENRE__",
     * genre). Add and edit modes compare and parse these IDs, so lists handed to the fragment need
     * this same form for one song to match itself. An empty input gives an empty list; a null
     * input throws in the loop.
     */
    private static ArrayList<MediaItem> toMediaItems(List<MediaMetadataCompat> itemMetadatas, String playlistid) {
        ArrayList<MediaItem> items = new ArrayList<>();

        for (MediaMetadataCompat metadata : itemMetadatas) {
            // getString returns null when the metadata has no genre, and that null is passed on to
            // createMediaID as is.
            String genre = metadata.getString(MediaMetadataCompat.METADATA_KEY_GENRE);
            String hierarchyAwareMediaID = MediaIDHelper.createMediaID(metadata.getDescription().getMediaId(), "__BY_GENRE__", genre);
            MediaMetadataCompat copy = new MediaMetadataCompat.Builder(metadata).putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, hierarchyAwareMediaID).build();

            // Each item is flagged playable, not browsable.
            items.add(new MediaItem(copy.getDescription(), MediaItem.FLAG_PLAYABLE));
        }
        return items;
    }

    /**
     * Called from the fragment's onResume in add and edit modes: hides the back image and both
     * action buttons and shows the white 'finish' text in their place.
     */
    public void showEditModeTitle() {
        findViewById(R.id.activity_title_left_img).setVisibility(View.GONE);
        titleLeftText.setText(getString(R.string.finish));
        titleLeftText.setTextColor(Color.parseColor("#FFFFFF"));
        titleLeftText.setVisibility(View.VISIBLE);
        addMusicButton.setVisibility(View.GONE);
        editMusicButton.setVisibility(View.GONE);

    }

    /**
     * Called from list mode's onResume, which also runs when a back press pops add or edit mode.
     * The edit button is always shown; the add button only when activityType is negative, such as
     * the default -1 when no activity_type was given.
     */
    public void showNormalTitle() {
        findViewById(R.id.activity_title_left_img).setVisibility(View.VISIBLE);
        titleLeftText.setVisibility(View.GONE);
        if (activityType >= 0) {
            editMusicButton.setVisibility(View.VISIBLE);
            addMusicButton.setVisibility(View.GONE);
        } else {
            editMusicButton.setVisibility(View.VISIBLE);
            addMusicButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the three title-bar clicks after BaseActivity's own handler has run; other view IDs
     * take no action in this switch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_image_playlist_edit_music:
                showEditFragment();
                break;
            case R.id.id_image_playlist_add_music:
                showAddMusicFragment();
                break;
            case R.id.activity_title_left_tx:
                // Instrumentation.sendKeyDownUpSync may not be called on the main thread, so the
                // back press is injected from a new thread. The resulting back pops add or edit
                // mode off the back stack, or closes the activity when nothing is stacked.
                new Thread(new Runnable() {
                    public void run() {
                        // Simulates a back key press from a background thread
                        Instrumentation inst = new Instrumentation();
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                    }
                }).start();
                break;
        }
    }

    /**
     * One fragment class for three modes chosen by fragment_type; the mode decides the layout,
     * what mediaItems holds, what selectedItems means and which listeners SongAdapter attaches. It
     * must be created with arguments, since onCreate reads them without a null check.
     */
    public static class PlaylistFragment extends Fragment {

        private Handler handler;
        /**
         * Rows shown by SongAdapter, indexed by adapter position. Set by onViewCreated, onResume
         * and the loading and delete threads; play clicks also hand this same list object to
         * PlayListHelper as the global play list.
         */
        private List<MediaItem> mediaItems;
        /**
         * Add mode only: songs already in the list, keyed by the genre-based media ID from
         * toMediaItems, used to set each row's initial tick.
         */
        private Map<String, MediaItem> mediaItemsById;
        /**
         * Created and connected only in list mode; its session token yields mediaSession.
         */
        private MediaBrowserCompat mediaBrowser;
        private CheckBox favouriteCheckBox;
        private SongAdapter adapter;
        private ImageView deleteButton;
        // 1000: playlist, 1001: add music, 1002: edit playlist
        private int fragmentType = -1;

        private int activityTypeArg = -1;
        /**
         * Time of the last accepted play click, shared by the shuffle row and the song rows, so
         * two plays less than 500 ms apart count once. Example: taps at 1000 ms and 1300 ms play
         * once; a tap at 1500 ms is accepted again.
         */
        private long lastClickTime = 0;
        /**
         * Keys are integer music IDs parsed from media IDs; the adapter stores null values, so
         * only the keys matter. In list mode it holds favourites and sets the checkboxes; in edit
         * mode it is the set of songs ticked for deletion.
         */
        private Map<Integer, LocalAudioBean> selectedItems;
        /**
         * Controller for MusicService's session; null until onConnected succeeds.
         */
        private MediaControllerCompat mediaSession;
        /**
         * Only playback state changes lead on to onPlaybackStateUpdated; queue and
         * session-destroyed events are logged and metadata changes are ignored.
         */
        private MediaControllerCompat.Callback sessionCallback = new MediaControllerCompat.Callback() {

            @Override
            public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
                LogHelper.d("onQueueChanged", "onQueueChanged ", queue);
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat mediametadata) {
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                if (state != null) {
                    LogHelper.d("onPlaybackStateChanged", "Received playback state change to state ", state.getState());
                    onPlaybackStateUpdated(state);
                }
            }

            @Override
            public void onSessionDestroyed() {
                LogHelper.d("onPlaybackStateChanged", "Session destroyed. Need to fetch a new Media Session");
            }
        };
        /**
         * Receives the result of the connect call at the end of onViewCreated in list mode.
         */
        private MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                LogHelper.d("AllMusics", "onConnected: session token " + mediaBrowser.getSessionToken());

                // A connected browser with no token throws here rather than going on with
                // mediaSession left null.
                if (mediaBrowser.getSessionToken() == null) {
                    throw new IllegalArgumentException("No Session token");
                }
                try {
                    // If building the controller throws RemoteException the trace is only printed:
                    // the callback is not registered and the activity's controller is left as it
                    // was.
                    mediaSession = new MediaControllerCompat(getActivity(), mediaBrowser.getSessionToken());

                    mediaSession.registerCallback(sessionCallback);

                    // Handles the state the session already has before any change arrives.
                    onPlaybackStateUpdated(mediaSession.getPlaybackState());
                    // Publishing the controller on the activity is what lets the click handlers
                    // reach it through MediaControllerCompat.getMediaController(getActivity()).
                    MediaControllerCompat.setMediaController(getActivity(), mediaSession);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionSuspended() {
                LogHelper.d("AllMusics", "onConnectionSuspended");
                // Reverses onConnected: stops the callbacks and clears the controller published on
                // the activity.
                mediaSession.unregisterCallback(sessionCallback);
                MediaControllerCompat.setMediaController(getActivity(), (MediaControllerCompat) null);
            }

            @Override
            public void onConnectionFailed() {
                LogHelper.d("AllMusics", "onConnectionFailed");
            }
        };

        /**
         * Returns at once for a null state; otherwise maps the state code to a short label in
         * stateBuilder, adding the error message for STATE_ERROR. Codes not listed leave the
         * builder empty.
         */
        private void onPlaybackStateUpdated(PlaybackStateCompat state) {
            LogHelper.d("MusicPlayerActivity", "onPlaybackStateCompatChanged ", state);
            if (state == null) {
                return;
            }
            StringBuilder stateBuilder = new StringBuilder();
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_ERROR:
                    stateBuilder.append("error: ").append(state.getErrorMessage());
                    break;

                case PlaybackStateCompat.STATE_BUFFERING:
                    stateBuilder.append("buffering");
                    break;
                case PlaybackStateCompat.STATE_CONNECTING:
                    stateBuilder.append("connecting");
                    break;

                case PlaybackStateCompat.STATE_STOPPED:
                    stateBuilder.append("ended");
                    break;

                case PlaybackStateCompat.STATE_NONE:
                    stateBuilder.append("none");
                    break;

                case PlaybackStateCompat.STATE_PAUSED:
                    stateBuilder.append("paused");
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    stateBuilder.append("playing");
                    break;
            }
        }

        /**
         * Casts a song to the TV: the argument is the file path looked up from the music ID and is
         * passed as both arguments of sendMusic. The work sits in a BackgroundTask's
         * doInBackground, which first stops any video HapplyLinkControl is playing and then flags
         * PhotoCastManager as playing on TV, the flag the shuffle row reads through isPlayOnTV.
         */
        public void playMusicOnDevice(final String musicId) {
            new BackgroundTask(null, 0) {
                @Override
                public Object doInBackground() {
                    if (HapplyLinkControl.getInstance() != null) {// 停止正在播放的视频
                        HapplyLinkControl.getInstance().setStopVideo();
                    }
                    PhotoCastManager.getInstance().getPhotoCast(getActivity()).sendMusic(musicId, musicId);
                    PhotoCastManager.getInstance().setPlayOnTV(true);
                    return null;
                }
            };
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments must be non-null here, so the fragment only works with the Bundle one
            // of the activity's show methods builds.
            fragmentType = getArguments().getInt("fragment_type", -1);
            activityTypeArg = getArguments().getInt("activity_type", -1);
            handler = new Handler();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // List mode uses fragment_playlist; add and edit share fragment_playlist_add, which
            // holds the bottom edit bar and delete button used by edit mode.
            return fragmentType == 1000 ? inflater.inflate(R.layout.fragment_playlist, null) : inflater.inflate(R.layout.fragment_playlist_add, null);
        }

        /**
         * Both releases are null-guarded because only list mode creates the browser, and
         * mediaSession stays null if the connection never completed.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mediaSession != null) {
                mediaSession.unregisterCallback(sessionCallback);
            }
            if (mediaBrowser != null) {
                mediaBrowser.disconnect();
            }
        }

        /**
         * Runs after onViewCreated on first display and again whenever the fragment returns to the
         * foreground, for example when a back press pops add or edit mode and list mode resumes;
         * the title bar is reset for the mode each time.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (fragmentType == 1000) {
                System.out.println("Fragment normal");
                getActivity().findViewById(R.id.id_layout_music_player_container_subscribe).setVisibility(View.VISIBLE);
                ((PlayListActivity) getActivity()).showNormalTitle();
                // When connected, the list and favourites are reloaded because add or edit mode
                // may have changed them; when not connected, the lists from onViewCreated are
                // kept.
                if (mediaBrowser != null && mediaBrowser.isConnected()) {
                    if (fragmentType == 1000) {
                        if (activityTypeArg == 0) {
                            mediaItems = toMediaItems(PlayListHelper._global_all_musics_list_, "all_musics");
                        } else {
                            mediaItems = PlayListHelper.playlistByIdForMediaItem(getArguments().getString("playlistid"));
                        }
                        selectedItems = LocalMusicDBHelperManager.getInstance().queryFavouriteMusics();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ((BaseActivity) getActivity()).showMusicPlayer();
                }
            } else if (fragmentType == 1001) {
                ((PlayListActivity) getActivity()).showEditModeTitle();
            } else if (fragmentType == 1002) {
                // onResume runs after onViewCreated, so this empty map replaces the favourites map
                // set there and the deletion set starts empty; every resume clears it again.
                selectedItems = new HashMap<>();
                getActivity().findViewById(R.id.id_layout_music_player_container_subscribe).setVisibility(View.GONE);
                ((PlayListActivity) getActivity()).showEditModeTitle();
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            if (fragmentType == 1001) {
                // Both lists come from the Bundle built by showAddMusicFragment, already converted
                // by toMediaItems, so library rows and map keys share one media ID form.
                List<MediaItem> mediaItemsInList = getArguments().getParcelableArrayList("mediaitems_in_playlist");
                mediaItems = getArguments().getParcelableArrayList("mediaitems");
                mediaItemsById = new HashMap<>(mediaItemsInList.size());
                for (MediaItem item : mediaItemsInList) {
                    mediaItemsById.put(item.getMediaId(), item);
                }
            } else if (fragmentType == 1000) {

                // The header image appears only for negative activity types, the same case in
                // which showNormalTitle shows the add button.
                if (activityTypeArg < 0) {
                    view.findViewById(R.id.id_image_playlist_head).setVisibility(View.VISIBLE);
                }
                // Shuffle row: picks one random song, sets play mode 2 and makes this list the
                // global play list before playing.
                view.findViewById(R.id.id_layout_playlist_random).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - lastClickTime >= 500) {
                            lastClickTime = System.currentTimeMillis();
                            // An empty list does nothing, which also keeps the index below within
                            // range.
                            if (!mediaItems.isEmpty()) {
                                double d = Math.random();
                                // Math.random() lies in [0, 1), so i runs from 0 to size - 1.
                                // Example: 5 songs and d = 0.73 give (int) 3.65 = 3.
                                int i = (int) (d * mediaItems.size());
                                PlayListHelper._global_music_play_mode = 2;
                                PlayListHelper._global_music_play_list_ = mediaItems;
                                PlayListHelper._global_current_playing_music = PlayListHelper._global_music_play_list_.get(i);
                                // Casts to the TV when a LeLink connection exists with a PhotoCast
                                // instance and TV play is flagged, or when TV playback is already
                                // active, and in either case only while local playback is not
                                // active; otherwise it plays through the session controller
                                // published in onConnected.
                                if ((LeBoRemoteUtil.getInstance().getLeLinConnectState() && PhotoCastManager.getInstance().getPhotoCast(getActivity()) != null && PhotoCastManager.getInstance().isPlayOnTV()
                                        || AppState.tvPlaybackActive)
                                        && !AppState.localPlaybackActive) {
                                    playMusicOnDevice(LocalMusicDBHelperManager.getInstance().getMusicPathById(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                                } else {
                                    MediaControllerCompat.getMediaController(getActivity()).getTransportControls().playFromMediaId(PlayListHelper._global_current_playing_music.getDescription().getMediaId(), null);
                                }
                                // The song is recorded as recent on both routes here, whereas a
                                // row click records it only when playing locally.
                                LocalMusicDBHelperManager.getInstance().addRecentMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                            }
                        }
                    }
                });
                // The whole library is already in memory and is converted on the main thread;
                // other list types are loaded on a worker thread behind a progress dialog, and
                // mediaItems stays null until it finishes.
                if (activityTypeArg == 0) {
                    mediaItems = toMediaItems(PlayListHelper._global_all_musics_list_, "all_musics");
                    selectedItems = LocalMusicDBHelperManager.getInstance().queryFavouriteMusics();
                } else {
                    final ProgressDialog loadingDialog = ProgressDialog.show(this.getActivity(), "", "loading！");
                    // The worker ends by posting to the UI thread; because runOnUiThread from
                    // another thread only queues the task, it runs after this onViewCreated
                    // returns, by which time the adapter below exists.
                    new Thread(new Runnable() {
                        public void run() {
                            if (fragmentType == 1000) {
                                mediaItems = PlayListHelper.playlistByIdForMediaItem(getArguments().getString("playlistid"));
                            }
                            final Activity activity = getActivity();
                            // The fragment may be detached before loading ends; getActivity() is
                            // then null and the loaded list is not shown.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                    loadingDialog.cancel();
                                    loadingDialog.dismiss();
                                }
                            });

                        }
                    }).start();
                }
            } else if (fragmentType == 1002) {
                favouriteCheckBox = (CheckBox) view.findViewById(R.id.id_checkbox_music_playlist_favourite);
                deleteButton = (ImageView) view.findViewById(R.id.id_image_local_music_playlist_delete);
                // Delete button: asks for confirmation, removes each ticked song from the store
                // matching activity_type, then reloads the list off the UI thread and refreshes
                // the rows.
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFactory.confirmDialog(getActivity(), getString(R.string.sdeletemusic), new DialogFactory.DialogFactoryListener() {

                            @Override
                            public void onConfirmDialogClicked(Dialog dialog, int confirm) {
                                // A confirm value of 0 is taken as the positive answer; any other
                                // value changes nothing.
                                if (confirm == 0) {
                                    // Every branch walks the integer music IDs in selectedItems: 0
                                    // removes songs from the whole library, 1 from favourites, 2
                                    // from recent songs, anything else from the list named by
                                    // playlistid. These deletions run on the main thread before
                                    // the progress dialog appears.
                                    if (activityTypeArg == 0) {
                                        for (int i : selectedItems.keySet()) {
                                            LocalMusicDBHelperManager.getInstance().deleteMusicFromAll(i + "");
                                        }
                                    } else if (activityTypeArg == 1) {
                                        for (int i : selectedItems.keySet()) {
                                            LocalMusicDBHelperManager.getInstance().deleteFavouriteMusic(i);
                                        }
                                    } else if (activityTypeArg == 2) {
                                        for (int i : selectedItems.keySet()) {
                                            LocalMusicDBHelperManager.getInstance().deleteRecentMusic(i);
                                        }
                                    } else {
                                        for (int i : selectedItems.keySet()) {
                                            LocalMusicDBHelperManager.getInstance().deleteMusicFromPlayList(i + "", getArguments().getString("playlistid"));
                                        }
                                    }
                                    final ProgressDialog dialog1 = ProgressDialog.show(getActivity(), "", "deleting！");
                                    new Thread(new Runnable() {
                                        public void run() {
                                            // The list is reloaded by playlistid for every type;
                                            // for types 0 and 1 the result also replaces the
                                            // matching global list in PlayListHelper, so other
                                            // screens see the deletion.
                                            ArrayList<MediaMetadataCompat> list = (ArrayList<MediaMetadataCompat>) PlayListHelper.playlistById(getArguments().getString("playlistid"));
                                            if (activityTypeArg == 0) {
                                                PlayListHelper._global_all_musics_list_ = list;
                                            }
                                            if (activityTypeArg == 1) {
                                                PlayListHelper._global_favourite_musics_list_ = list;
                                            }
                                            // mediaItems is replaced on the worker thread and the
                                            // adapter is told only afterwards, on the UI thread.
                                            mediaItems = toMediaItems(list, getArguments().getString("playlistid"));
                                            final Activity activity = getActivity();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    dialog1.cancel();
                                                    dialog1.dismiss();
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }).start();
                                }

                            }
                        }).show();
                    }
                });
                // Shows the bottom edit bar that holds the delete button.
                view.findViewById(R.id.id_layout_music_fragment_bottom_edit).setVisibility(View.VISIBLE);

                // Edit mode shows only the songs passed in by showEditFragment.
                mediaItems = getArguments().getParcelableArrayList("mediaitems_in_playlist");
                selectedItems = new HashMap<>(mediaItems.size());
            }
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_playlist);
            recyclerView.setHasFixedSize(true);
            adapter = new SongAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Runs for every mode after the branches above, so selectedItems becomes the
            // favourites map from the database whatever was set earlier; in edit mode onResume
            // then swaps it for an empty map.
            selectedItems = LocalMusicDBHelperManager.getInstance().queryFavouriteMusics();

            // Only list mode plays music, so only it connects to MusicService and gets a
            // controller.
            if (fragmentType == 1000) {
                mediaBrowser = new MediaBrowserCompat(getActivity(), new ComponentName(getActivity(), MusicService.class), connectionCallback, null);
                mediaBrowser.connect();
            }

        }

        /**
         * Binds one row per mediaItems entry; the row's checkbox means list membership in add
         * mode, selection for deletion in edit mode, and favourite in list mode.
         */
        class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {
            @Override
            public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_all_music, parent, false);
                return new SongViewHolder(itemView);
            }

            /**
             * Same steps as the fragment's playMusicOnDevice; the row clicks below call this copy,
             * as it is the nearer one in scope.
             */
            public void playMusicOnDevice(final String musicId) {
                new BackgroundTask(null, 0) {
                    @Override
                    public Object doInBackground() {
                        if (HapplyLinkControl.getInstance() != null) {// 停止正在播放的视频
                            HapplyLinkControl.getInstance().setStopVideo();
                        }
                        PhotoCastManager.getInstance().getPhotoCast(getActivity()).sendMusic(musicId, musicId);
                        PhotoCastManager.getInstance().setPlayOnTV(true);
                        return null;
                    }
                };
            }

            /**
             * Listeners are set anew on each bind and capture this position, so they act on the
             * song the holder now shows; any change to mediaItems needs notifyDataSetChanged to
             * keep positions in step.
             */
            @Override
            public void onBindViewHolder(final SongViewHolder holder, final int position) {
                if (fragmentType == 1001) {
                    holder.checkBox.setButtonDrawable(R.drawable.check_button);
                    // A library row starts ticked when its media ID is among the songs already in
                    // the list.
                    if (mediaItemsById.containsKey(mediaItems.get(position).getMediaId())) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                    holder.itemLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener runs without the checkbox being toggled, so a
                            // checked box here leads to the remove branch and an unchecked one to
                            // the add branch.
                            if (holder.checkBox.isChecked()) {
                                // Favourites change by integer music ID in the database; other
                                // lists go through PlayListHelper, which gets the parsed music ID
                                // to remove but the full media ID to add.
                                if (activityTypeArg == 1) {
                                    holder.checkBox.setChecked(false);
                                    LocalMusicDBHelperManager.getInstance().deleteFavouriteMusic(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())));
                                } else {
                                    PlayListHelper.deleteMusicToPlayList(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId()), getArguments().getString("playlistid"));
                                    holder.checkBox.setChecked(false);
                                }
                            } else {
                                if (activityTypeArg == 1) {
                                    holder.checkBox.setChecked(true);
                                    LocalMusicDBHelperManager.getInstance().addFavouriteMusic(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())));
                                } else {
                                    PlayListHelper.addMusicToPlayList(mediaItems.get(position).getMediaId(), getArguments().getString("playlistid"));
                                    holder.checkBox.setChecked(true);
                                }
                            }
                        }
                    });
                } else if (fragmentType == 1002) {
                    holder.checkBox.setButtonDrawable(R.drawable.check_button);
                    // Ticked when the song's integer music ID is in the deletion set.
                    if (selectedItems.containsKey(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())))) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                    // The row body gets an empty listener, so tapping it in edit mode neither
                    // plays nor toggles; only the checkbox changes the selection.
                    holder.itemLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // When this listener runs the CheckBox has already toggled itself, so
                    // isChecked() gives the new state: unchecked removes the ID from the deletion
                    // set, checked adds it. The setChecked calls restate the same value.
                    holder.checkBox.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!holder.checkBox.isChecked()) {
                                selectedItems.remove(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())));
                                holder.checkBox.setChecked(false);
                            } else {
                                selectedItems.put(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())), null);
                                holder.checkBox.setChecked(true);
                            }
                        }
                    });

                } else if (fragmentType == 1000) {
                    // List mode uses the favourite drawable for the checkbox.
                    holder.checkBox.setButtonDrawable(R.drawable.check_button_favourite);

                    // Parsed as long and narrowed to int to match the Integer keys of
                    // selectedItems; for example a music ID part of "42" gives 42.
                    Integer musicId = (int) Long.parseLong(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId()));

                    holder.checkBox.setChecked(selectedItems.containsKey(musicId));

                    holder.itemLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Debounced like the shuffle row; an accepted tap makes this list the
                            // global play list and saves its ID as the last played list.
                            if (System.currentTimeMillis() - lastClickTime >= 500) {
                                lastClickTime = System.currentTimeMillis();
                                PlayListHelper._global_music_play_list_ = mediaItems;
                                PlayListHelper._global_current_playing_music = PlayListHelper._global_music_play_list_.get(position);
                                Preferences.save("KEY_LAST_MUSIC_PLAY_LIST_ID", getArguments().getString("playlistid"));
                                // TV route when BaseActivity reports a TV connection or TV
                                // playback is active, unless local playback is active; otherwise
                                // the player is shown, the session plays the song and it is
                                // recorded as recent.
                                if ((BaseActivity.isConnectedTv || AppState.tvPlaybackActive) && !AppState.localPlaybackActive) {
                                    playMusicOnDevice(LocalMusicDBHelperManager.getInstance().getMusicPathById(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                                } else {
                                    ((BaseActivity) getActivity()).showMusicPlayer();
                                    MediaControllerCompat.getMediaController(getActivity()).getTransportControls().playFromMediaId(PlayListHelper._global_current_playing_music.getDescription().getMediaId(), null);
                                    LocalMusicDBHelperManager.getInstance().addRecentMusic(Long.valueOf(MediaIDHelper.extractMusicIDFromMediaID(PlayListHelper._global_current_playing_music.getMediaId())));
                                }
                            }
                        }
                    });
                    // Favourite toggle: the CheckBox has toggled before this runs, so its new
                    // state decides whether the ID is removed from or added to both selectedItems
                    // and the favourites table.
                    holder.checkBox.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!holder.checkBox.isChecked()) {
                                selectedItems.remove(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())));
                                holder.checkBox.setChecked(false);
                                LocalMusicDBHelperManager.getInstance().deleteFavouriteMusic(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())));
                            } else {
                                selectedItems.put(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())), null);
                                holder.checkBox.setChecked(true);
                                LocalMusicDBHelperManager.getInstance().addFavouriteMusic(Integer.valueOf(MediaIDHelper.extractMusicIDFromMediaID(mediaItems.get(position).getMediaId())));
                            }
                        }
                    });
                }
                // Text is filled the same way in all three modes, after the mode-specific checkbox
                // setup.
                holder.titleView.setText(mediaItems.get(position).getDescription().getTitle());
                holder.artistView.setText(mediaItems.get(position).getDescription().getSubtitle());
            }

            @Override
            public int getItemCount() {
                // mediaItems is null until a mode sets it, for example while a stored list is
                // still loading on the worker thread, so the list shows no rows until then.
                return mediaItems == null ? 0 : mediaItems.size();
            }
        }

        /**
         * Holds the four views of list_item_all_music; the checkbox and item layout get new
         * listeners on every bind.
         */
        class SongViewHolder extends RecyclerView.ViewHolder {

            public final TextView titleView;
            public final TextView artistView;
            public final CheckBox checkBox;
            public final LinearLayout itemLayout;

            public SongViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.id_text_all_musics_name);
                artistView = (TextView) itemView.findViewById(R.id.id_text_all_musics_artist);
                checkBox = (CheckBox) itemView.findViewById(R.id.id_text_all_musics_checkbox);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.id_layout_all_musics_select_item);

            }
        }
    }

}
