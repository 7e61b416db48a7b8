/*
 * Drives a music player page that plays entries of the application's shared audio list, either
 * locally through a shared LibVLC instance or on a selected remote device; myapp.idcselidx of -1
 * means local. Every track change (list taps, previous/next, end of track and remote reports) sets
 * myapp.iposmusic and goes through PlayMusic, which stops the local player and then plays locally
 * or casts after a short debounce. Local progress flows from a one-second Timer through uiHandler
 * into mHandler's SHOW_PROGRESS refresh, while remote progress arrives by broadcast. Playing
 * state, positions and the repeat mode live on the application object, so other components read
 * and change them through myapp and broadcasts. The audio service must be bound before
 * START_PLAYBACK registers the LibVLC event handler, and the seek and play/pause listeners are
 * attached only between onResume and onPause.
 */
package com.hpplay.happycast;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrorix.draglayout.MusicListAdapterEX;
import com.hpplay.happycast.util.FastBlur;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.vlc.MediaDatabase;
import org.videolan.vlc.MediaWrapper;
import org.videolan.vlc.audio.AudioServiceController;
import org.videolan.vlc.util.Strings;
import org.videolan.vlc.util.VLCInstance;
import org.videolan.vlc.util.WeakHandler;

/**
 * Handles clicks for the back button, device picker, previous, next, repeat mode and the track
 * list panel in one onClick switch; play/pause and the seek bar have their own listeners.
 */
public class MusicPlayerAct extends Activity implements View.OnClickListener
{
	public static final String TAG = "MusicPlayerAct";
	private static final String TAGA = "MYPLAYER";
	/**
	 * Message codes for mHandler: only SHOW_PROGRESS and START_PLAYBACK do work in
	 * VideoPlayerHandler, FADE_OUT, SURFACE_LAYOUT and FADE_OUT_INFO only log, and the rest have
	 * no case there.
	 */
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	private static final int SURFACE_LAYOUT = 3;
	private static final int FADE_OUT_INFO = 4;
	private static final int START_PLAYBACK = 5;
	private static final int AUDIO_SERVICE_CONNECTION_FAILED = 6;
	private static final int RESET_BACK_LOCK = 7;
	private static final int CHECK_VIDEO_TRACKS = 8;
	/**
	 * Caller tag read in onDestroy: "first" or "second" chooses which show-mini-player broadcast
	 * is sent.
	 */
	private String viewsFromNum;

	MediaCenterApplication myapp;
	PowerManager.WakeLock wakeLock;
	String smusicfile = "";
	private TextView mLength;
	private TextView mTime;
	private TextView mmusictitle;
	private TextView mmusicart;
	private SeekBar mSeekbar;
	private boolean mDragging = false;
	private ImageView mPlayPause;
	private ImageView mmprev;// 上一首
	private ImageView mmnext;// 下一首
	private ImageView mmrepeat;// 循环
	private ImageView mmimglist;// 列表

	private View mmusiclist;
	/**
	 * Flips on each press of the list button; the panel is shown either way, and the flag only
	 * decides whether the selection highlight is refreshed.
	 */
	private boolean bmmusiclistv = false;
	private MusicListAdapterEX musicadapter;
	/**
	 * Index played before the current one, or -1; the random mode of the previous button returns
	 * to it once.
	 */
	private int ioldpos = -1;
	private TextView tvmusiccount;
	private ListView lstmusic;
	private TextView tvairplaym;
	private ImageView imgairplay;
	private CircleImageView mccmusiccover;
	private boolean mShowing;
	private boolean mAudioServiceReady = false;
	/**
	 * Local seeks from the seek bar happen only while true; it is set on resume, on every
	 * PlayMusic and on the first position-change event.
	 */
	private boolean mCanSeek = false;
	private float density;
	/**
	 * True only when this page paused playback because focus was lost, so regaining focus resumes
	 * only a pause made here.
	 */
	private boolean mLostFocus = false;
	/**
	 * Records whether focus is held, so changeAudioFocus requests or abandons it only on a real
	 * change.
	 */
	private boolean mHasAudioFocus = false;
	private String mLocation;
	private AudioManager mAudioManager;
	/**
	 * Both -1 when unset; seek stores the pre-seek time in mLastTime, and getTime reports
	 * mForcedTime while both are set.
	 */
	private long mForcedTime = -1;
	private long mLastTime = -1;
	/**
	 * Guards startPlayback so mEventHandler is added once per page instance, and gates the
	 * audio-focus listener.
	 */
	private boolean mPlaybackStarted = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewsFromNum = getIntent().getStringExtra("viewsFromNum");
		setContentView(R.layout.audioplayer);
		myapp = (MediaCenterApplication) getApplicationContext();
		// Marks this page as the current one; the receiver reacts to device selection and
		// disconnect only while viewsIndex is 3.
		myapp.viewsIndex = 3;

		// Broadcasts from the casting side and from other pages; mMyMessageEvtReceiver dispatches
		// on the action string and stays registered until onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.hpplay.happycast.airplaysrub");
		filter.addAction("com.hpplay.happycast.disabletimerprogress");
		filter.addAction("com.hpplay.happycast.disconnectdevice");
		filter.addAction("com.hpplay.happycast.airplaymusicpos");
		filter.addAction("com.hpplay.happycast.seldevice");
		filter.addAction("com.hpplay.happycast.updatesmallmusic");
		filter.addAction("com.hpplay.happycast.airplaycomplete");
		filter.addAction("com.hpplay.happycast.airplayloading");
		filter.addAction("com.hpplay.happycast.airplayplaying");
		filter.addAction("com.hpplay.happycast.airplaystopped");
		filter.addAction("com.hpplay.happycast.airplayerror");
		this.registerReceiver(mMyMessageEvtReceiver, filter);

		Log.i(TAGA, "onCreate pref");
		// Stops setup early on an incompatible CPU. The views are then never initialised, so the
		// activity is finished before it can resume.
		if (!VLCInstance.testCompatibleCPU(this))
		{
			Log.i(TAGA, "testCompatibleCPU");
			finish();
			return;
		}
		else
		{
			/* Initialize the libVLC */
			if (myapp.mLibVLC == null)
			{
				myapp.mLibVLC = VLCInstance.get();
				Log.i(TAG, "onCreate VLCInstance.get()");
			}
		}
		// Volume keys act on the music stream while this page is shown; remote-device volume is
		// handled in onKeyDown.
		mAudioManager = (AudioManager) MediaCenterApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		initView();
		initData();

		// Restores the page for a track already selected: title, date line, cover and list
		// highlight, with the play icon taken from LibVLC when local or from bmusicplaying when a
		// remote device is selected.
		if (myapp.iposmusic > -1 && myapp.iposmusic < myapp.lstaudioinfo.size())
		{
			mmusictitle.setText(myapp.lstaudioinfo.get(myapp.iposmusic).FileName);
			mmusicart.setText("   " + myapp.lstaudioinfo.get(myapp.iposmusic).Date + "    ");
			setcoverimage();
			setlstmusicpos();
			if (myapp.idcselidx == -1)
			{
				mPlayPause.setImageResource(myapp.mLibVLC.isPlaying() ? R.drawable.music_pause2
						: R.drawable.music_play2);
			}
			else
			{
				mPlayPause.setImageResource(myapp.bmusicplaying ? R.drawable.music_pause2 : R.drawable.music_play2);
			}
			EnableTimer();
		}
		myapp.idcselfrom = 3;
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Used to scale the 350-unit slide of the track list panel into pixels.
		density = mDisplayMetrics.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
	}

	/**
	 * 初始化布局
	 */
	@SuppressLint("NewApi")
	public void initView()
	{
		// Looks up views and wires click listeners; play/pause and the seek bar are wired in
		// onResume instead. The cast hint with the device name is shown whenever a remote device
		// is selected.
		View mActionBar = this.findViewById(R.id.actionbar);
		TextView tvTitle = (TextView) mActionBar.findViewById(R.id.titleTV);
		tvTitle.setText(getResources().getString(R.string.musicplayertitle));
		mActionBar.findViewById(R.id.settingIV).setVisibility(View.GONE);// 隐藏齿轮设置
		mActionBar.findViewById(R.id.backLL).setOnClickListener(this);

		mmusictitle = (TextView) findViewById(R.id.tvmusictitle);
		mmusicart = (TextView) findViewById(R.id.tvmusicart);

		mTime = (TextView) findViewById(R.id.player_overlay_time);
		mLength = (TextView) findViewById(R.id.player_overlay_length);

		mPlayPause = (ImageView) findViewById(R.id.player_overlay_play);

		tvairplaym = (TextView) findViewById(R.id.tvairplaym);
		if (myapp.idcselidx != -1)
		{
			String stmp = getString(R.string.sairplaymusic);
			tvairplaym.setText(String.format(stmp, myapp.mcastdevice.mAirPlayName));
			tvairplaym.setVisibility(View.VISIBLE);
		}
		imgairplay = (ImageView) findViewById(R.id.imgairplay);
		mccmusiccover = (CircleImageView) findViewById(R.id.imgccmusiccover);

		mmprev = (ImageView) findViewById(R.id.imgvprev);// 上一首
		mmnext = (ImageView) findViewById(R.id.imgvnext);// 下一首
		mmrepeat = (ImageView) findViewById(R.id.imgmrepeat);// 循环
		mmimglist = (ImageView) findViewById(R.id.imgmlist);// 列表

		mmusiclist = findViewById(R.id.rl_musiclist);
		tvmusiccount = (TextView) findViewById(R.id.tvmlistcount);
		lstmusic = (ListView) findViewById(R.id.musiclist);

		imgairplay.setOnClickListener(this);
		mmprev.setOnClickListener(this);
		mmnext.setOnClickListener(this);
		mmrepeat.setOnClickListener(this);
		mmimglist.setOnClickListener(this);

		mSeekbar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
		findViewById(R.id.colse_listTV).setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	public void initData()
	{
		// Repeat mode comes from preferences, defaulting to 1 (list order); 2 is random and 3
		// keeps the same index, so the track plays again (see playnextmusic).
		myapp.imusictype = myapp.prefMgr.getInt("musicrepeatmode", 1);
		setrepeatstate(false);

		tvmusiccount.setText(getString(R.string.smusiclist) + "(" + Integer.toString(myapp.lstaudioinfo.size()) + ")");

		musicadapter = new MusicListAdapterEX(this);
		musicadapter.addAll(myapp.lstaudioinfo);
		lstmusic.setAdapter(musicadapter);
		lstmusic.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lstmusic.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@SuppressLint("NewApi")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}
		});

		lstmusic.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Tapping the current track does nothing; any other row clears the stored remote
				// progress, remembers the old index for the previous button and plays the new one.
				if (myapp.iposmusic != position)
				{
					myapp.iairplayoption = 0;
					myapp.iplayduration = 0;
					myapp.iplayoption = 0;
					musicadapter.notifyDataSetInvalidated();
					ioldpos = myapp.iposmusic;
					myapp.iposmusic = position;
					setlstmusicpos();
					PlayMusic();
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	/**
	 * Refreshes the list highlight only while the list panel is visible.
	 */
	public void setlstmusicpos()
	{
		if (mmusiclist.getVisibility() == View.VISIBLE)
		{
			int ipos = myapp.iposmusic - 3;
			setmusicliststate();
		}
	}

	public void setmusicliststate()
	{
		// The bounds check keeps -1 or an index past the end away from the adapter;
		// notifyDataSetInvalidated redraws rows with the new selection.
		if (myapp.iposmusic >= 0 && myapp.iposmusic < myapp.lstaudioinfo.size())
		{
			musicadapter.setSelected(myapp.iposmusic);// 设置载入歌曲位置的状态
			musicadapter.notifyDataSetInvalidated();
			Log.i(MusicPlayerAct.TAG, "setmusicliststate iposmusic=" + myapp.iposmusic);
		}
	}

	/**
	 * On API 8 and later Display.getRotation is called by reflection; if that throws, the method
	 * falls through and returns 0, which equals Surface.ROTATION_0. Older releases use
	 * getOrientation.
	 */
	private int getScreenRotation()
	{
		WindowManager wm = (WindowManager) MediaCenterApplication.getAppContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display dpy = wm.getDefaultDisplay();

		if (Build.VERSION.SDK_INT >= 8)
		{
			try
			{
				Method m = dpy.getClass().getDeclaredMethod("getRotation");
				return (Integer) m.invoke(dpy);
			} catch (Exception e)
			{
			}
		}
		else
		{
			return dpy.getOrientation();
		}
		return 0;
	}

	/**
	 * getScreenOrientation Helper method returning the real device orientation
	 * 
	 * @return The real device orientation
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int getScreenOrientation()
	{
		WindowManager wm = (WindowManager) MediaCenterApplication.getAppContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display dpy = wm.getDefaultDisplay();

		// defaultWide first says whether the current display is wider than tall, then is flipped
		// for 90 and 270 degree rotations so it describes the natural orientation. Example: a
		// natural-portrait phone at ROTATION_90 reports 1920x1080, so wide is true, flipped to
		// false, and the portrait table maps ROTATION_90 to LANDSCAPE.
		int rot = getScreenRotation();
		boolean defaultWide = dpy.getWidth() > dpy.getHeight();
		if (rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270)
			defaultWide = !defaultWide;
		if (defaultWide)
		{
			switch (rot)
			{
				case Surface.ROTATION_0:
					return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				case Surface.ROTATION_90:
					return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				case Surface.ROTATION_180:
					// Reverse orientations exist from API 8; older releases fall back to the plain
					// orientation.
					if (Build.VERSION.SDK_INT >= 8)
						return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					else
						return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				case Surface.ROTATION_270:
					if (Build.VERSION.SDK_INT >= 8)
						return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					else
						return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				default:
					return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}
		else
		{
			switch (rot)
			{
				case Surface.ROTATION_0:
					return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				case Surface.ROTATION_90:
					return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				case Surface.ROTATION_180:
					if (Build.VERSION.SDK_INT >= 8)
						return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					else
						return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				case Surface.ROTATION_270:
					if (Build.VERSION.SDK_INT >= 8)
						return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					else
						return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				default:
					return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume()
	{
		// Restores the listeners removed in onPause; binding, or reusing an existing binding,
		// posts START_PLAYBACK.
		super.onResume();
		myapp.mlastActivity = this;
		mSeekbar.setOnSeekBarChangeListener(mSeekListener);
		mPlayPause.setOnClickListener(mPlayPauseListener);

		myapp.viewsIndex = 3;
		Log.i(MusicPlayerAct.TAG, String.valueOf(myapp.viewsIndex));
		bindAudioService();
		mCanSeek = true;

		// Registered on every resume and unregistered on every pause, so the static field holds
		// the receiver of the latest resume.
		registerHomeKeyReceiver(this);
		StatService.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// With the listeners detached, seek-bar and play/pause touches are ignored until onResume,
		// while the progress timer keeps running.
		mSeekbar.setOnSeekBarChangeListener(null);
		mPlayPause.setOnClickListener(null);
		mLength.setOnClickListener(null);
		mTime.setOnClickListener(null);
		unregisterHomeKeyReceiver(this);
		StatService.onPause(this);
	}

	/**
	 * Bind to the AudioService.
	 */
	private void bindAudioService()
	{
		// myapp.mBound is shared through the application, so only the first page to bind performs
		// the real bind. The flag is set before the connection completes and reset on failure, so
		// a later resume tries again; a page that finds it already set treats the service as ready
		// at once.
		if (!myapp.mBound)
		{
			myapp.mBound = true;
			AudioServiceController.getInstance().bindAudioService(this,
					new AudioServiceController.AudioServiceConnectionListener()
					{
						@Override
						public void onConnectionSuccess()
						{
							mAudioServiceReady = true;
							mHandler.sendEmptyMessage(START_PLAYBACK);
						}

						@Override
						public void onConnectionFailed()
						{
							myapp.mBound = false;
							mAudioServiceReady = false;
							mHandler.sendEmptyMessage(AUDIO_SERVICE_CONNECTION_FAILED);
						}
					});
		}
		else
		{
			mAudioServiceReady = true;
			mHandler.sendEmptyMessage(START_PLAYBACK);
		}
	}

	/**
	 * Runs from START_PLAYBACK and needs a LibVLC instance, a ready service and no earlier start;
	 * it registers mEventHandler for player events and sets normal rate.
	 */
	private void startPlayback()
	{
		if (myapp.mLibVLC == null || mPlaybackStarted || !mAudioServiceReady)
			return;

		mPlaybackStarted = true;

		EventHandler em = EventHandler.getInstance();
		em.addHandler(mEventHandler);

		// 以正常速率播放
		myapp.mLibVLC.setRate(1F);
	}

	/**
	 * Returns the AudioManager result code. Before API 8 there is no focus API and GRANTED is
	 * returned; with no AudioManager it returns FAILED. Requesting while held, or abandoning while
	 * not held, does nothing and returns GRANTED.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private int changeAudioFocus(boolean acquire)
	{
		if (!LibVlcUtil.isFroyoOrLater())
			return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

		if (mAudioManager == null)
			return AudioManager.AUDIOFOCUS_REQUEST_FAILED;

		if (acquire)
		{
			if (!mHasAudioFocus)
			{
				int result = mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
				if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
				{
					mAudioManager.setParameters("bgm_state=true;");
					mHasAudioFocus = true;
				}
				return result;
			}
		}
		else
		{
			if (mHasAudioFocus)
			{
				int result = mAudioManager.abandonAudioFocus(mAudioFocusListener);
				mAudioManager.setParameters("bgm_state=false;");
				mHasAudioFocus = false;
				return result;
			}
		}

		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	/**
	 * Playback has started: the page takes the audio focus (given back on stop and end) and refreshes
	 * its progress.
	 */
	private void onPlaying()
	{
		changeAudioFocus(true);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
	}

	/**
	 * OnAudioFocusChangeListener for API >= 8
	 */
	private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = !LibVlcUtil.isFroyoOrLater() ? null
			: new AudioManager.OnAudioFocusChangeListener()
			{

				@Override
				public void onAudioFocusChange(int focusChange)
				{
					if (mPlaybackStarted)
					{
						// A permanent loss gives focus up and then falls through to the same pause
						// branch as the transient losses; pausing sets mLostFocus.
						switch (focusChange)
						{
							case AudioManager.AUDIOFOCUS_LOSS:
								changeAudioFocus(false);
							case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
							case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
								if (myapp.mLibVLC != null && myapp.mLibVLC.isPlaying())
								{
									mLostFocus = true;
									myapp.mLibVLC.pause();
								}
								break;
							case AudioManager.AUDIOFOCUS_GAIN:
							case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
							case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
								// Resumes only if this listener paused it; a user pause leaves
								// mLostFocus false, so playback stays paused.
								if (!myapp.mLibVLC.isPlaying() && mLostFocus)
								{
									myapp.mLibVLC.play();
									mLostFocus = false;
								}
								break;
						}
					}
				}
			};

	/**
	 * mHandler drives progress refresh and playback start, and mEventHandler receives LibVLC
	 * events; both hold the page weakly, so queued messages do not keep a finished page alive.
	 */
	private final Handler mHandler = new VideoPlayerHandler(MusicPlayerAct.this);
	private final Handler mEventHandler = new VideoPlayerEventHandler(MusicPlayerAct.this);

	/**
	 * An out-of-range index returns with nothing changed. The shared LibVLC instance is stopped
	 * and dropped first, so local playback gets a fresh one in PlaySong; with a remote device
	 * selected, message 44 starts the debounced cast and bmusicplaying is set at once.
	 */
	public void PlayMusic()
	{
		Log.i(TAG, "playmusic begin myapp.iposmusic=" + myapp.iposmusic);
		if (myapp.iposmusic < 0 || myapp.iposmusic > myapp.lstaudioinfo.size() - 1)
			return;
		if (myapp.mLibVLC != null)
		{
			myapp.mLibVLC.pause();
			myapp.mLibVLC.stop();
			myapp.mLibVLC = null;
		}
		if (myapp.idcselidx == -1)
		{
			PlayMusicByLocal();
		}
		else
		{
			uiHandler.sendEmptyMessage(44);
			myapp.bmusicplaying = true;
		}
		mCanSeek = true;

		Log.i(TAG, "playmusic end myapp.iposmusic=" + myapp.iposmusic);
	}

	public void PlayMusicByLocal()
	{
		Log.i(TAG, "PlayMusicByLocal iposmusic=" + myapp.iposmusic);
		if (myapp.iposmusic < 0 || myapp.iposmusic > myapp.lstaudioinfo.size() - 1)
			return;
		smusicfile = myapp.lstaudioinfo.get(myapp.iposmusic).FilePath;

		tvairplaym.setVisibility(View.INVISIBLE);

		PlaySong("file://" + smusicfile);
		myapp.broadcastEvent("com.hpplay.happycast.updatesmallmusic");
		Log.i(TAG, "PlayMusicByLocal smusicfile=" + smusicfile);
	}

	/**
	 * Casts the selected track: myapp.nanohttpl gets the audio list as its lstmediainfo, and on a
	 * new thread the device is sent a URL on this device's port 8080 built from the entry's Uuid
	 * and file extension. Message 880 restarts the progress timer one second later.
	 */
	public void PlayMusicByAirPlay()
	{
		Log.i(TAG, "playmusicbyairplay begin myapp.iposmusic=" + myapp.iposmusic);
		if (myapp.iposmusic < 0)
			return;
		final MyMediaInfo mymediainfo = myapp.lstaudioinfo.get(myapp.iposmusic);
		String suuid = mymediainfo.Uuid;

		myapp.nanohttpl.lstmediainfo = myapp.lstaudioinfo;

		tvairplaym.setVisibility(View.VISIBLE);
		String stmp = getString(R.string.sairplaymusic);
		tvairplaym.setText(String.format(stmp, myapp.mcastdevice.mAirPlayName));

		final String suuida = suuid;
		new Thread()
		{
			@Override
			public void run()
			{
				String simageFilePath = mymediainfo.FilePath;
				// Example: /music/a.b.mp3 gives filename a.b.mp3 and extension .mp3, so the URL
				// ends in the Uuid followed by .mp3.
				String filename = simageFilePath.substring(simageFilePath.lastIndexOf("/") + 1);
				// A file name without a '.' gets an empty extension.
				int idot = filename.lastIndexOf(".");
				String sext = idot >= 0 ? filename.substring(idot) : "";
				// With no cast object nothing is sent and bairplaymusicplaying keeps its old
				// value.
				if (myapp.happycast.photocast != null)
				{
					myapp.nanohttpl.ensureStarted();
					myapp.happycast.photocast.sendmusic("http://" + myapp.getlocalip() + ":8080/" + suuida + sext,
							suuida);
					myapp.bairplaymusicplaying = true;
				}
			}
		}.start();

		Log.i(TAG, "playmusicbyairplay end myapp.iposmusic=" + myapp.iposmusic);
		uiHandler.sendEmptyMessageDelayed(880, 1000);
	}

	/**
	 * At most one timer per page, because EnableTimer cancels the previous one before creating
	 * another.
	 */
	Timer mtimerprogress;
	/**
	 * Cover path shown last, so showing the same path again skips reloading.
	 */
	private String scoverfileold = "";

	public void setcoverimage()
	{
		if (myapp.iposmusic >= 0)
		{
			String coverfile = myapp.lstaudioinfo.get(myapp.iposmusic).ImageFile;
			if (!coverfile.equals(scoverfileold))
			{
				if (coverfile.equals(""))
					mccmusiccover.setImageResource(R.drawable.musiccover_default2);
				else
				{
					ImageLoader.getInstance().displayImage("file://" + coverfile, mccmusiccover);
				}
			}
			scoverfileold = coverfile;
		}
	}

	/**
	 * Recreates LibVLC if PlayMusic dropped it, starts the MRL, asks for an immediate progress
	 * refresh, restarts the one-second timer and shows the pause icon.
	 */
	public void PlaySong(String url)
	{

		if (myapp.mLibVLC == null)
			myapp.mLibVLC = VLCInstance.get();
		myapp.mLibVLC.playMRL(url);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		EnableTimer();
		mPlayPause.setImageResource(R.drawable.music_pause2);
	}

	@Override
	protected void onDestroy()
	{
		// Stops the timer and the receiver; if music is still playing locally, or on a remote
		// device per bmusicplaying, it broadcasts a show-mini-player action chosen by
		// viewsFromNum.
		super.onDestroy();
		DisableTimer();
		unregisterReceiver(mMyMessageEvtReceiver);
		boolean bshow = false;
		if (myapp.mLibVLC != null && myapp.mLibVLC.isPlaying())
			bshow = true;
		if ((myapp.idcselidx > -1) && myapp.bmusicplaying)
			bshow = true;
		if (bshow)
		{
			if (viewsFromNum.equals("first"))
				myapp.broadcastEvent("com.hpplay.happycast.showsmallmusic.main");
			else
				if (viewsFromNum.equals("second"))
					myapp.broadcastEvent("com.hpplay.happycast.showsmallmusic");
		}
	}

	protected BroadcastReceiver mMyMessageEvtReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Remote progress report: duration and position arrive as strings in seconds and must
			// parse as integers, or Integer.parseInt throws. They are stored in ms, e.g. "215" and
			// "30" give iplayduration 215000 and iplayoption 30000; a position of 0 leaves
			// iplayoption unchanged.
			if (action.equals("com.hpplay.happycast.airplaysrub"))
			{
				String sduration = intent.getStringExtra("com.hpplay.happycast.duration");
				String soption = intent.getStringExtra("com.hpplay.happycast.option");
				int iduration = Integer.parseInt(sduration);
				myapp.iairplayoption = Integer.parseInt(soption);
				myapp.iplayduration = iduration * 1000;
				if (myapp.iairplayoption != 0)
					myapp.iplayoption = myapp.iairplayoption * 1000;
				UpdateProgress(iduration, myapp.iairplayoption);

				if (myapp.bmusicplaying)
					mPlayPause.setImageResource(R.drawable.music_pause2);
				else
					mPlayPause.setImageResource(R.drawable.music_play2);

			}
			else
				if (action.equals("com.hpplay.happycast.disabletimerprogress"))
				{
					DisableTimer();
				}
				else
					if (action.equals("com.hpplay.happycast.seldevice"))
					{
						// A device was picked; only the page marked current moves playback to the
						// new target.
						if (myapp.viewsIndex == 3)
							playmusicbyset();
					}
					else
						if (action.equals("com.hpplay.happycast.airplaymusicpos"))
						{
							// The remote side reports the list index it is playing; it replaces
							// iposmusic, and the display and other listeners follow.
							int imusicpos = intent.getIntExtra("musicpos", 0);
							myapp.iposmusic = imusicpos;
							mmusictitle.setText(myapp.lstaudioinfo.get(myapp.iposmusic).FileName);
							mmusicart.setText("   " + myapp.lstaudioinfo.get(myapp.iposmusic).Date + "    ");
							setcoverimage();
							setlstmusicpos();
							myapp.broadcastEvent("com.hpplay.happycast.updatesmallmusic");
							Log.i(TAG, "action=AIRPLAYMUSICPOS imusicpos=" + myapp.iposmusic);
						}
						else
							if (action.equals("com.hpplay.happycast.disconnectdevice"))
							{
								// Falls back to local playback: idcselidx -1 selects local,
								// PlayMusic restarts the track, and message 990 seeks to
								// iplayoption one second later.
								if (myapp.viewsIndex == 3)
								{
									myapp.idcselidx = -1;
									PlayMusic();
									uiHandler.sendEmptyMessageDelayed(990, 1000);
								}
							}
							else
								if (action.equals("com.hpplay.happycast.updatesmallmusic"))
								{
									if (myapp.iposmusic != -1)
									{
										mmusictitle.setText(myapp.lstaudioinfo.get(myapp.iposmusic).FileName);
										mmusicart.setText("   " + myapp.lstaudioinfo.get(myapp.iposmusic).Date
												+ "    ");
										setcoverimage();
										setlstmusicpos();
										Log.i(TAG, myapp.lstaudioinfo.get(myapp.iposmusic).FileName + "/"
												+ myapp.lstaudioinfo.get(myapp.iposmusic).Date);
									}
								}
								else
									if (action.equals("com.hpplay.happycast.airplaycomplete"))
									{
										myapp.bmusicplaying = false;
										DisableTimer();
										playnextmusic();
									}
									else
										if (action.equals("com.hpplay.happycast.airplayloading")
												|| action.equals("com.hpplay.happycast.airplayplaying"))
											myapp.bmusicplaying = true;
										else
											if (action.equals("com.hpplay.happycast.airplaystopped")
													|| action.equals("com.hpplay.happycast.airplayerror"))
												myapp.bmusicplaying = false;
		}
	};

	/**
	 * LibVLC events carry their type in the "event" extra. Playing takes focus and refreshes
	 * progress, stopped gives focus up, and end-of-media gives focus up and advances; every event
	 * ends with a refresh of the play/pause icon.
	 */
	private static class VideoPlayerEventHandler extends WeakHandler<MusicPlayerAct>
	{
		public VideoPlayerEventHandler(MusicPlayerAct owner)
		{
			super(owner);
		}

		@Override
		public void handleMessage(Message msg)
		{
			MusicPlayerAct activity = getOwner();
			if (activity == null)
				return;
			Bundle extras = msg.getData();
			switch (extras.getInt("event"))
			{
				case EventHandler.MediaPlayerPlaying:
					Log.i(TAG, "MediaPlayerPlaying");
					activity.onPlaying();
					break;
				case EventHandler.MediaPlayerPaused:
					Log.i(TAG, "MediaPlayerPaused");
					break;
				case EventHandler.MediaPlayerStopped:
					Log.i(TAG, "MediaPlayerStopped");
					activity.changeAudioFocus(false);
					break;
				case EventHandler.MediaPlayerEndReached:
					Log.i(TAG, "MediaPlayerEndReached");
					activity.changeAudioFocus(false);
					activity.endReached();
					break;
				case EventHandler.MediaPlayerEncounteredError:
					Log.i(TAG, "MediaPlayerEncounteredError");
					break;
				case EventHandler.MediaPlayerPositionChanged:
					// The first position change marks the media as seekable.
					if (!activity.mCanSeek)
						activity.mCanSeek = true;
					break;
				case EventHandler.HardwareAccelerationError:
					Log.i(TAG, "HardwareAccelerationError");
					break;
			}
			activity.updateOverlayPausePlay();

		}
	}

	/**
	 * 处理播放界面的进度刷新和播放启动消息
	 */
	private static class VideoPlayerHandler extends WeakHandler<MusicPlayerAct>
	{
		public VideoPlayerHandler(MusicPlayerAct owner)
		{
			super(owner);
		}

		@Override
		public void handleMessage(Message msg)
		{
			MusicPlayerAct activity = getOwner();
			if (activity == null) // WeakReference could be GC'ed early
				return;

			switch (msg.what)
			{
				case FADE_OUT:
					Log.i(TAG, "FADE_OUT");
					break;
				// Reschedules itself at the next whole second of playback while canShowProgress
				// holds: a position of 12345 ms gives a delay of 1000 - 345 = 655 ms. Otherwise
				// the one-second timer keeps posting fresh refreshes.
				case SHOW_PROGRESS:
					int pos = activity.setOverlayProgress();
					if (activity.canShowProgress())
					{
						msg = activity.mHandler.obtainMessage(SHOW_PROGRESS);
						activity.mHandler.sendMessageDelayed(msg, 1000 - (pos % 1000));
					}
					break;
				case SURFACE_LAYOUT:
					Log.i(TAG, "SURFACE_LAYOUT");
					break;
				case FADE_OUT_INFO:
					Log.i(TAG, "FADE_OUT_INFO");
					break;
				case START_PLAYBACK:
					Log.i(TAG, "START_PLAYBACK");
					activity.startPlayback();
					break;
			}
		}
	}

	/**
	 * Runs on the Timer thread each second and hands off to uiHandler, so views are touched only
	 * on the main thread. Locally it posts what=1, which becomes SHOW_PROGRESS; with a remote
	 * device what stays 0, which UIHandler has no case for, so remote progress comes only from
	 * broadcasts.
	 */
	public class timeprogressTask extends TimerTask
	{
		@Override
		public void run()
		{
			Message message = new Message();
			if (myapp.idcselidx == -1)
			{
				message.what = 1;
			}
			uiHandler.sendMessage(message);
		}
	}

	/**
	 * Also zeroes the stored remote duration and position, so every timer restart clears them.
	 */
	public void DisableTimer()
	{
		myapp.iairplayoption = 0;
		myapp.iplayduration = 0;
		if (mtimerprogress != null)
		{
			mtimerprogress.cancel();
			mtimerprogress = null;
		}
	}

	/**
	 * First tick after one second, then one every second.
	 */
	public void EnableTimer()
	{
		DisableTimer();
		mtimerprogress = new Timer();
		mtimerprogress.schedule(new timeprogressTask(), 1000, 1000);
	}

	/**
	 * Sends iairplaypos, kept in ms, to the remote device in whole seconds on a new thread; e.g.
	 * 95500 becomes 95.
	 */
	private void setPlayPosition()
	{
		Thread lrctr = new Thread(new Runnable()
		{
			public void run()
			{
				if (myapp.happycast.photocast != null)
					myapp.happycast.photocast.SetPlayPostion(myapp.iairplaypos / 1000);
			}
		});
		lrctr.start();
	}

	/**
	 * Clears remote progress, remembers the old index, then picks by repeat mode. Mode 1 steps and
	 * wraps (index 3 of 4 tracks goes to 0), mode 2 picks any index (Random.nextInt needs a
	 * non-empty list), and mode 3 has no case, so the same index plays again.
	 */
	public void playnextmusic()
	{
		myapp.iairplayoption = 0;
		myapp.iplayduration = 0;
		myapp.iplayoption = 0;
		ioldpos = myapp.iposmusic;
		switch (myapp.imusictype)
		{
			case 1:// 列表
				myapp.iposmusic = myapp.iposmusic + 1;
				if (myapp.iposmusic > myapp.lstaudioinfo.size() - 1)
					myapp.iposmusic = 0;
				break;
			case 2:// 随机
				Random random = new Random();
				myapp.iposmusic = random.nextInt(myapp.lstaudioinfo.size());
				break;
		}
		Log.i(TAG, "nextmusic myapp.iposmusic=" + myapp.iposmusic);
		PlayMusic();
	}

	public void broadcastEvent(String what)
	{
		Intent intent = new Intent(what);
		this.sendBroadcast(intent);
	}

	/**
	 * Appends one line, "yyyy-MM-dd HH:mm:ss:" plus the text, to the given file and creates it if
	 * missing; an empty path means a dated .log file in a fixed relative directory. Any exception,
	 * such as a missing directory, is only logged.
	 */
	public static void WriteTxtFile(String strcontent, String strFilePath)
	{

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 可以方便地修改日期格式
		String strTime = simpleDateFormat1.format(new Date()) + ":";


		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");// 可以方便地修改日期格式
		String filename = simpleDateFormat2.format(new Date()) + ".log"; // 后面要用做文件名
		if (strFilePath.equals(""))
			strFilePath = "sdcard/blueice/" + filename;

		// 每次写入时，都换行写
		String strContent = strTime + strcontent + "\n";
		try
		{
			File file = new File(strFilePath);
			if (!file.exists())
			{
				file.createNewFile();
			}
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			try
			{
				// Seeking to the current length makes the write append after existing content.
				raf.seek(file.length());
				raf.write(strContent.getBytes());
			} finally
			{
				raf.close();
			}
		} catch (Exception e)
		{
			Log.e("LogFile", "Error on write File.");
		}
	}

	private final View.OnClickListener mPlayPauseListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			doPlayPause();
		}
	};

	private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			// While set, setOverlayProgress leaves the time labels alone and UpdateProgress
			// ignores remote reports.
			mDragging = true;
		}

		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// mDragging stays true until message 660 clears it one second after release, so labels
			// and remote progress are not refreshed in that second.
			uiHandler.sendEmptyMessageDelayed(660, 1000);
			final int progress = seekBar.getProgress();
			Log.i(TAG, "progress=" + progress);
			// Seek bar values are in ms; the remote device gets whole seconds, sent on a new
			// thread.
			if (myapp.idcselidx != -1)
			{
				if (myapp.happycast.photocast != null)
				{
					Thread lrctr = new Thread()
					{
						public void run()
						{
							myapp.happycast.photocast.SetPlayPostion(progress / 1000);
						}
					};
					lrctr.start();
				}
			}
			else
			{
				if (mCanSeek)
				{
					seek(progress);
					setOverlayProgress();
				}
			}
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// Only user drags update the time label live; programmatic progress changes leave the
			// label to setOverlayProgress.
			if (fromUser)
				mTime.setText(Strings.millisToString(progress));
		}
	};

	/**
	 * Returns LibVLC's position in ms, or 0 without a player. While both mForcedTime and mLastTime
	 * are set, the forced value is reported until the player moves past it, then both reset to -1.
	 * Example: with mLastTime 30000 and mForcedTime 10000, a report of 9000 returns 10000, and
	 * 12000 clears both and returns 12000.
	 */
	private long getTime()
	{
		long time = myapp.mLibVLC != null ? myapp.mLibVLC.getTime() : 0;
		if (mForcedTime != -1 && mLastTime != -1)
		{
			/* XXX: After a seek, mLibVLC.getTime can returned the position before or after seeking, depending on
			 * the backend stream. Therefore we return mForcedTime in order to avoid "super" seekbar jumps.
			 * Ideally, we should check if mLibVLC position before and after are in the range
			 * [mLastTime; mLastTime + delta] U [mForcedTime - delta; mForcedTime]
			 */
			if (mLastTime > mForcedTime)
			{
				if ((time > mForcedTime && time <= mLastTime) || time > mLastTime)
				{
					mForcedTime = -1;
					mLastTime = -1;
				}
			}
			else
			{
				if (time > mForcedTime)
				{
					mForcedTime = -1;
					mLastTime = -1;
				}
			}
		}

		if (mForcedTime != -1)
			time = mForcedTime;
		return time;
	}

	/**
	 * Seek the current playing media to the given time
	 * 
	 * @param time : must be a value between 0 and current media's length
	 */
	private void seek(long time)
	{
		// Local only; the length comes from LibVLC, so a remote target is never seeked here.
		if (myapp.idcselidx == -1)
		{
			seek(time, myapp.mLibVLC.getLength());
		}
	}

	/**
	 * Seek the current playing media to the given time
	 * 
	 * @param time : must be a value between 0 and the given length
	 * @param length : length of the current media used to check time's boundaries
	 */
	private void seek(long time, float length)
	{
		// Records the pre-seek time in mLastTime, then seeks by absolute time when the length is
		// unknown (0), otherwise by fraction: 60000 ms of 240000 ms gives position 0.25.
		if (myapp.idcselidx == -1)
		{
			mLastTime = myapp.mLibVLC.getTime();//当前时间

			if (length == 0.0f)
				myapp.mLibVLC.setTime(time);
			else
				myapp.mLibVLC.setPosition((float) time / length);
		}
	}

	/**
	 * Returns the current time in ms, which SHOW_PROGRESS uses for scheduling, or 0 without a
	 * player. A LibVLC length of 0 falls back to the media database record for mLocation.
	 */
	private int setOverlayProgress()
	{
		if (myapp.mLibVLC == null)
			return 0;
		int time = (int) getTime();
		int length = (int) myapp.mLibVLC.getLength();
		if (length == 0)
		{
			MediaWrapper media = MediaDatabase.getInstance().getMedia(mLocation);
			if (media != null)
				length = (int) media.getLength();
		}

		// Update all view elements
		mSeekbar.setMax(length);
		mSeekbar.setProgress(time);
		// The bar moves on every call; the labels change only while the user is not dragging.
		if (!mDragging)
		{
			if (time >= 0)
				mTime.setText(Strings.millisToString(time));
			if (length >= 0)
				mLength.setText(Strings.millisToString(length));
		}

		// Within one second of a known length, e.g. 179200 of 180000 ms, the timer stops and
		// endReached moves to the next track.
		if (length <= time + 1000 && length != 0)
		{
			DisableTimer();
			endReached();
		}

		if (myapp.mLibVLC != null)
		{
			if (myapp.mLibVLC.isPlaying())
			{
				mPlayPause.setImageResource(R.drawable.music_pause2);
			}
			else
			{
				mPlayPause.setImageResource(R.drawable.music_play2);
			}
		}

		return time;
	}

	/**
	 * Reached from the local end check and from LibVLC's end-of-media event. It shows the stored
	 * remote position and duration, resets the bar and labels to 0, clears bmusicplaying and the
	 * timer, and advances with playnextmusic.
	 */
	private void endReached()
	{
		Log.i(MusicPlayerAct.TAG, "MusicPlayerAct endReached");
		int length = myapp.iplayduration;
		int time = myapp.iplayoption;

		if (time >= 0)
			mTime.setText(Strings.millisToString(time));
		if (length >= 0)
			mLength.setText(Strings.millisToString(length));

		length = 0;
		time = 0;
		// Update all view elements
		mSeekbar.setMax(length);
		mSeekbar.setProgress(time);
		if (time >= 0)
			mTime.setText(Strings.millisToString(time));
		if (length >= 0)
			mLength.setText(Strings.millisToString(length));
		myapp.bmusicplaying = false;
		DisableTimer();
		playnextmusic();

	}

	/**
	 * Takes seconds and converts them to ms for the bar and labels; ignored while the user drags.
	 */
	private void UpdateProgress(int iduration, int ioption)
	{
		if (!mDragging)
		{
			int time = ioption * 1000;
			int length = iduration * 1000;

			// Update all view elements
			mSeekbar.setMax(length);
			mSeekbar.setProgress(time);
			if (time >= 0)
				mTime.setText(Strings.millisToString(time));
			if (length >= 0)
				mLength.setText(Strings.millisToString(length));
		}
	}

	private void play()
	{
		myapp.mLibVLC.play();
	}

	private void pause()
	{
		myapp.mLibVLC.pause();
	}

	/**
	 * Locally it toggles LibVLC from its own isPlaying state. With a remote device it toggles from
	 * bmusicplaying, the flag the status broadcasts keep, and sends the command on a new thread;
	 * the icon changes only when a cast object exists.
	 */
	private final void doPlayPause()
	{
		if (myapp.idcselidx == -1)
		{
			if (myapp.mLibVLC != null)
			{
				if (myapp.mLibVLC.isPlaying())
				{
					myapp.bmusicplaying = false;
					pause();
					Log.i(MusicPlayerAct.TAG, "doPlayPause--pause");
					mPlayPause.setImageResource(R.drawable.music_play2);
				}
				else
				{
					myapp.bmusicplaying = true;
					play();
					Log.i(MusicPlayerAct.TAG, "doPlayPause--play");
					mPlayPause.setImageResource(R.drawable.music_pause2);
				}
			}
		}
		else
		{
			if (myapp.bmusicplaying)
			{
				myapp.bmusicplaying = false;
				if (myapp.happycast.photocast != null)
				{

					Thread lrctr = new Thread()
					{
						public void run()
						{
							myapp.happycast.photocast.airplayPause();
						}
					};
					lrctr.start();
					mPlayPause.setImageResource(R.drawable.music_play2);
				}
				myapp.bairplaymusicplaying = false;
			}
			else
			{
				myapp.bmusicplaying = true;
				if (myapp.happycast.photocast != null)
				{
					Thread lrctr = new Thread()
					{
						public void run()
						{
							myapp.happycast.photocast.airplayPlay();
						}
					};
					lrctr.start();
					mPlayPause.setImageResource(R.drawable.music_pause2);
				}
			}
		}
	}

	private boolean canShowProgress()
	{
		return !mDragging && mShowing && myapp.mLibVLC.isPlaying();
	}

	/**
	 * Returns early without a LibVLC instance, even when a remote device is selected.
	 */
	private void updateOverlayPausePlay()
	{
		if (myapp.mLibVLC == null)
			return;
		if (myapp.idcselidx == -1)
		{
			mPlayPause.setImageResource(myapp.mLibVLC.isPlaying() ? R.drawable.music_pause2 : R.drawable.music_play2);
		}
		else
		{
			mPlayPause.setImageResource(myapp.bmusicplaying ? R.drawable.music_pause2 : R.drawable.music_play2);
		}
	}

	/**
	 * Main-thread handler for the numbered messages posted by the timer, the seek bar and the
	 * track and device switch paths; it finds the page through a weak reference and drops messages
	 * once the page is gone.
	 */
	private static class UIHandler extends Handler
	{
		private WeakReference<MusicPlayerAct> mReference;
		private Context mContext;

		public UIHandler(MusicPlayerAct mave)
		{
			mContext = mave;
			mReference = new WeakReference<MusicPlayerAct>(mave);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			MusicPlayerAct mActivity = mReference.get();
			if (mActivity == null)
				return;
			switch (msg.what)
			{
				// Timer tick: turns into a progress refresh on mHandler.
				case 1:
					{
						mActivity.mHandler.sendEmptyMessage(SHOW_PROGRESS);
					}
					break;
				case 660:
					{
						mActivity.mDragging = false;
					}
					break;
				case 880:
					{
						mActivity.EnableTimer();
					}
					break;
				// Restores the position after a target switch: locally LibVLC seeks to iplayoption
				// in ms, remotely setPlayPosition sends iairplaypos.
				case 990:
					{
						if (mActivity.myapp.idcselidx == -1)
						{
							if (mActivity.myapp.mLibVLC != null)
								mActivity.myapp.mLibVLC.setTime(mActivity.myapp.iplayoption);
						}
						else
						{
							mActivity.setPlayPosition();
						}
					}
					break;
				// Debounce: pending 440 messages are removed and one is posted 200 ms later, so
				// several quick track changes cast only the last selection.
				case 44:
					{
						mActivity.bcanplay = false;
						while (mActivity.uiHandler.hasMessages(440))
							mActivity.uiHandler.removeMessages(440);
						mActivity.uiHandler.sendEmptyMessageDelayed(440, 200);
					}
					break;
				case 440:
					{
						mActivity.bcanplay = true;
						if (mActivity.bcanplay)
							mActivity.PlayMusicByAirPlay();
					}
					break;
			}
		}
	};

	private UIHandler uiHandler = new UIHandler(this);
	private boolean bcanplay;

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imgairplay:
				{
					myapp.idcselfrom = 3;
					Intent intent = new Intent(this, DeviceAct.class);
					intent.putExtra("isFullScreen", false);
					this.startActivity(intent);
					break;
				}
			case R.id.backLL:
				{
					this.finish();
					break;
				}
			case R.id.colse_listTV:
				{
					// The panel slides down by 350 density-scaled pixels (700 px at density 2.0)
					// over 500 ms, and the dim background behind it is hidden.
					ObjectAnimator.ofFloat(mmusiclist, "TranslationY", 0, 350 * density).setDuration(500).start();
					findViewById(R.id.clickbgIV).setVisibility(View.GONE);
				}
				break;
			case R.id.imgmrepeat:
				{
					// Cycles 1, 2, 3 and back to 1, shows the new mode's toast and saves it under
					// musicrepeatmode for initData.
					myapp.imusictype++;
					if (myapp.imusictype > 3)
						myapp.imusictype = 1;
					setrepeatstate(true);
					SharedPreferences.Editor editor = myapp.prefMgr.edit();
					editor.putInt("musicrepeatmode", myapp.imusictype);
					editor.commit();
					editor.clear();
					break;
				}
			case R.id.imgmlist:
				{
					// Brought to the front before sliding up from 350 scaled pixels below, so it
					// draws over the player controls.
					mmusiclist.bringToFront();
					bmmusiclistv = !bmmusiclistv;
					mmusiclist.setVisibility(View.VISIBLE);
					Log.i(MusicPlayerAct.TAG, String.valueOf(density));
					ObjectAnimator.ofFloat(mmusiclist, "TranslationY", 350 * density, 0).setDuration(500).start();
					findViewById(R.id.clickbgIV).setVisibility(View.VISIBLE);
					if (bmmusiclistv)
						setlstmusicpos();
					break;
				}
			case R.id.imgvprev:
				{
					// List mode steps back and wraps to the last index. Random mode returns to
					// ioldpos once; if the current index already equals ioldpos it picks a random
					// one and stores it there. Example: after next from 2 to 7, prev plays 2, and
					// a second prev picks at random. Mode 3 keeps the index and restarts the
					// track.
					switch (myapp.imusictype)
					{
						case 1:// 列表
							ioldpos = myapp.iposmusic;
							myapp.iposmusic = myapp.iposmusic - 1;
							if (myapp.iposmusic < 0)
								myapp.iposmusic = myapp.lstaudioinfo.size() - 1;
							break;
						case 2:// 随机
							if (myapp.iposmusic == ioldpos)
							{
								Random random = new Random();
								myapp.iposmusic = random.nextInt(myapp.lstaudioinfo.size());
								ioldpos = myapp.iposmusic;
							}
							else
								myapp.iposmusic = ioldpos;
							break;
					}
					Log.i(TAGA, "prevmusic myapp.iposmusic=" + myapp.iposmusic);
					// Clears the playing flag, remote progress and timer before restarting, so old
					// values are not restored onto the new track.
					myapp.bmusicplaying = false;
					myapp.iairplayoption = 0;
					myapp.iplayduration = 0;
					myapp.iplayoption = 0;
					DisableTimer();
					PlayMusic();
					break;
				}
			case R.id.imgvnext:
				{
					myapp.bmusicplaying = false;
					DisableTimer();
					playnextmusic();
					break;
				}
		}
	}

	/**
	 * Sets the icon for modes 1 to 3 and shows the toast only when the user changed the mode; any
	 * other value leaves the icon unchanged.
	 */
	public void setrepeatstate(boolean isShowToast)
	{
		switch (myapp.imusictype)
		{
			case 1:
				mmrepeat.setImageResource(R.drawable.music_repeat2);
				if (isShowToast)
					Toast.makeText(MusicPlayerAct.this, getResources().getString(R.string.repeat_alls), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				mmrepeat.setImageResource(R.drawable.music_repeatr2);
				if (isShowToast)
					Toast.makeText(MusicPlayerAct.this, getResources().getString(R.string.repeat_radom), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				mmrepeat.setImageResource(R.drawable.music_repeat12);
				if (isShowToast)
					Toast.makeText(MusicPlayerAct.this, getResources().getString(R.string.repeat_one), Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Moves playback to a newly chosen target. The resume position comes from LibVLC if the
	 * previous target was local (iolddcselidx -1), else from the last remote position; message
	 * 990, two seconds after PlayMusic, seeks the new target.
	 */
	public void playmusicbyset()
	{
		DisableTimer();
		if (myapp.iolddcselidx == -1)
		{
			if (myapp.mLibVLC != null)
				myapp.iairplaypos = (int) myapp.mLibVLC.getTime();
		}
		else
			myapp.iairplaypos = myapp.iplayoption;
		Log.i(TAG, "playmusicbyset  iairplaypos=" + myapp.iairplaypos + ",myapp.iolddcselidx=" + myapp.iolddcselidx
				+ ",myapp.idcselidx=" + myapp.idcselidx);
		PlayMusic();

		uiHandler.sendEmptyMessageDelayed(990, 2000);
	}

	/**
	 * Uses the music_bg drawable as the source for a blurred background behind the track list.
	 */
	public void blurtrans()
	{
		Drawable res = getResources().getDrawable(R.drawable.music_bg);
		BitmapDrawable bd = (BitmapDrawable) res;
		Bitmap inbmp = bd.getBitmap();
		blur(inbmp, lstmusic);
	}

	/**
	 * With bscale false the overlay is full size and blurred at radius 20. The view must already
	 * be measured, since Bitmap.createBitmap rejects a zero width or height; the canvas is shifted
	 * by the view's left and top so the part of the bitmap under the view is drawn.
	 * View.setBackground needs API 16.
	 */
	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view)
	{
		float scaleFactor = 1;
		float radius = 20;

		boolean bscale = false;
		if (bscale)
		{
			scaleFactor = 8;
			radius = 2;
		}

		Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view
				.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		view.setBackground(new BitmapDrawable(getResources(), overlay));

	}

	/**
	 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS on each resume and released on each pause.
	 */
	private static HomeWatcherReceiver mHomeKeyReceiver = null;

	private static void registerHomeKeyReceiver(Context context)
	{
		Log.i("MainActivity", "registerHomeKeyReceiver");
		mHomeKeyReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(mHomeKeyReceiver, homeFilter);
	}

	private static void unregisterHomeKeyReceiver(Context context)
	{
		Log.i("MainActivity", "unregisterHomeKeyReceiver");
		if (null != mHomeKeyReceiver)
		{
			context.unregisterReceiver(mHomeKeyReceiver);
		}
	}

	/**
	 * Every result is passed to myapp.happycast.StartMirror, whatever the request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		myapp.happycast.StartMirror(requestCode, resultCode, data);
	}

	/**
	 * With a remote device selected, the volume keys step the remote volume by 1, clamped to
	 * 0..100, and send it on a new thread; the key is always passed on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			if (myapp.idcselidx > -1)
			{
				if (myapp.happycast.photocast != null)
				{
					myapp.happycast.photocast.volume--;
					if (myapp.happycast.photocast.volume < 0)
						myapp.happycast.photocast.volume = 0;
					Thread lrctr = new Thread()
					{
						public void run()
						{
							myapp.happycast.photocast.airplaySetVol(myapp.happycast.photocast.volume);
						}
					};
					lrctr.start();
				}
			}
		}
		else
		{
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			{
				if (myapp.idcselidx > -1)
				{
					if (myapp.happycast.photocast != null)
					{
						myapp.happycast.photocast.volume++;
						if (myapp.happycast.photocast.volume > 100)
							myapp.happycast.photocast.volume = 100;
						Thread lrctr = new Thread()
						{
							public void run()
							{
								myapp.happycast.photocast.airplaySetVol(myapp.happycast.photocast.volume);
							}
						};
						lrctr.start();
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
