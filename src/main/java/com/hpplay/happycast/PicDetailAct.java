/*
 * Shows the shared photo list full screen in a swipeable pager, keeps the application-wide index
 * myapp.iposphoto in step with the visible page, and pushes the selected photo to a connected
 * receiver. Page changes and device-selection broadcasts post message 44 to mairplaymusichander,
 * which collapses bursts into one SendPhotoByAirPlay call 200 ms after the last one, run on a
 * worker thread. A Timer started in onResume or by the auto-play button posts message 1 every 3000
 * ms, and handler advances and wraps the index. Single taps toggle the top and bottom overlay
 * bars, and dispatchTouchEvent decides which touches reach the gesture detectors. Lifecycle
 * methods pair receiver registration, statistics events and timer cancellation.
 */
package com.hpplay.happycast;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.mc44.su.SuRunner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.libvlc.LibVlcUtil;
import org.videolan.vlc.util.AndroidDevices;

import uk.co.senab.photoview.PhotoView;

/**
 * Listens to its own pager for page changes and to its overlay buttons for clicks.
 */
public class PicDetailAct extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	public static final String TAG = "PicDetailAct";
	private PhotoView photoView;
	private ScaleGestureDetector scaleGestureDetector;
	private GestureDetectorCompat gestureDetector;
	/**
	 * Tracks whether the overlay bars are shown; starts false to match the hideoverlay call at the
	 * end of onCreate.
	 */
	private boolean bshow = false;
	private View fltop, flbottom;
	private ImageView imgautopic, imgdelpic, imgbackpic, imgairplayp,imgshare;
	private TextView tvpage, tvpicfilename;
	private ViewPager viewPager;
	MediaCenterApplication myapp;
	ViewPagerAdapter adapter;

	/**
	 * Period in milliseconds between auto-advance ticks; the first tick comes 1000 ms after
	 * scheduling.
	 */
	private static final int idelay = 3000;
	Timer timerautopic;
	/**
	 * Set false when message 44 arrives and back to true when the delayed message 45 fires.
	 */
	private boolean bcanplay = true;
	/**
	 * The same Properties object is passed to both the begin and end statistics events so the two
	 * calls match.
	 */
	private Properties propmirrorphoto = new Properties();
	/**
	 * Only ever set to true, in onResume, so once a mirroring session is counted it stays counted
	 * for the rest of this activity's life.
	 */
	private boolean bmirrorphoto = false;

	protected BroadcastReceiver mMyMessageEvtReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "onReceive action=" + action);
			if (action.equals("com.hpplay.happycast.refreshphoto")) {// 图片
				// Because the adapter returns POSITION_NONE, this rebuilds every page; the index
				// is then read back from shared state, which another screen may have changed.
				adapter.notifyDataSetChanged();
				viewPager.setCurrentItem(myapp.iposphoto);
				tvpage.setText((myapp.iposphoto + 1) + "/" + MediaCenterApplication.lstphotos.size());

			} else if (action.equals("com.hpplay.happycast.disconnectdevice")) {
				// -1 means no receiver is selected; every cast check here tests idcselidx > -1.
				myapp.idcselidx = -1;
			} else if (action.equals("FINISHPICDETAILACT")) {
				finish();
			} else if (action.equals("com.hpplay.happycast.seldevice")) {
				// Pushes the photo directly only when screen mirroring is not available and a
				// receiver is selected.
				if (!myapp.bcanmirrored&&myapp.idcselidx>-1)
					mairplaymusichander.sendEmptyMessage(44);
			}
		}
	};
	/**
	 * Runs on the main thread; message 44 requests a send and message 45 performs it after a 200
	 * ms quiet period.
	 */
	public Handler mairplaymusichander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 44:
				bcanplay = false;
				// Dropping any pending 45 and rescheduling makes the send happen 200 ms after the
				// last request, e.g. three swipes within 150 ms produce one send, of the third
				// photo.
				while (mairplaymusichander.hasMessages(45)) {
					mairplaymusichander.removeMessages(45);
				}
				mairplaymusichander.sendEmptyMessageDelayed(45, 200);
				break;
			case 45:
				bcanplay = true;
				if (bcanplay) {
					SendPhotoByAirPlay();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Receives ticks from the timer thread so the pager is only touched on the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				myapp.iposphoto++;
				// Wraps to the first photo, e.g. with 5 entries index 4 becomes 5, which is past
				// 4, so it resets to 0.
				if (myapp.iposphoto > myapp.lstphotoinfo.size() - 1)
					myapp.iposphoto = 0;
				// Moving the pager fires onPageSelected, which updates the labels and may push the
				// new photo to the receiver.
				viewPager.setCurrentItem(myapp.iposphoto);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature has to come before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String fileName = getIntent().getStringExtra("filename");
		setContentView(R.layout.actpicdetail);

		myapp = (MediaCenterApplication) getApplicationContext();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.hpplay.happycast.refreshphoto");
		filter.addAction("com.hpplay.happycast.disconnectdevice");
		filter.addAction("FINISHPICDETAILACT");
		// Unregistered in onDestroy; the pairing keeps the receiver from outliving the activity.
		registerReceiver(mMyMessageEvtReceiver, filter);
		imgautopic = (ImageView) findViewById(R.id.imgautopic);//自动轮播
		imgdelpic = (ImageView) findViewById(R.id.imgdelpic);//删除图片
		imgbackpic = (ImageView) findViewById(R.id.imgbackpic);//返回按钮
		imgairplayp = (ImageView) findViewById(R.id.imgairplayp);//Airplay播放按钮
		imgshare = (ImageView) findViewById(R.id.imgshare);//分享按钮
		tvpicfilename = (TextView) findViewById(R.id.tvpicfilename);//图片的名字
		tvpicfilename.setText(fileName);
		imgautopic.setOnClickListener(this);
		imgdelpic.setOnClickListener(this);
		imgbackpic.setOnClickListener(this);
		imgairplayp.setOnClickListener(this);
		imgshare.setOnClickListener(this);

		tvpage = (TextView) findViewById(R.id.tvpage);//进度显示
		viewPager = (ViewPager) findViewById(R.id.view_pager);//显示图片页面
		viewPager.setOffscreenPageLimit(2);//当前页面左右两侧各保留两个页面
		adapter = new ViewPagerAdapter();
		viewPager.setAdapter(adapter);
		// Opens on the photo that was chosen before this screen started, since the index lives in
		// the application object.
		viewPager.setCurrentItem(myapp.iposphoto);
		viewPager.setOnPageChangeListener(this);
		viewPager.setEnabled(false);
		fltop = findViewById(R.id.flpictop);
		flbottom = findViewById(R.id.flpicbottom);
		// Width -1 is MATCH_PARENT; addRule with -1 (RelativeLayout.TRUE) centres the bar instead,
		// which is done only on non-phone devices with a navigation bar.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flbottom.getLayoutParams();//设置layout的规则参数
		if (!AndroidDevices.isPhone()) {//不是手机的情况下
			if (AndroidDevices.hasNavBar()) {//是否有虚拟按键
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);//居中显示
			}
			else {
				layoutParams.width = -1;		
			}
		} else {
			layoutParams.width = -1;
		}
		flbottom.setLayoutParams(layoutParams);
		// 创建手势识别器，传入自己刚刚写的手势识别类
		gestureDetector = new GestureDetectorCompat(this, new MySimpleGesture());

		scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGesture());

		tvpage.setText((myapp.iposphoto + 1) + "/" + MediaCenterApplication.lstphotos.size());
		// Starts with the bars hidden and the system bars dimmed, matching bshow being false.
		hideoverlay();
		
		// Cleared here and set again by delpic or setlovepic, so onDestroy broadcasts a change
		// only when this visit altered the list.
		myapp.bpicneedrefresh = false;//设置不需要刷新页面
	}

	@Override
	protected void onResume() {
		super.onResume();
		myapp.mlastActivity = this;
		// Any existing timer is cancelled before a new one is made so that only one ticks at a
		// time.
		if (myapp.bautopic) {
			if (timerautopic != null) {
				timerautopic.cancel();
				timerautopic = null;
			}
			timerautopic = new Timer();
			timerautopic.schedule(new timeautopicTask(), 1000, idelay);
		} else {
			if (timerautopic != null) {
				timerautopic.cancel();
				timerautopic = null;
			}
		}
		// Registered on each resume and unregistered in onPause, keeping the two calls balanced.
		registerHomeKeyReceiver(this);
		StatService.onResume(PicDetailAct.this);
		if (myapp.idcselidx>-1) {
			// On SDK 19 and 20 a session is counted only on rooted devices; from SDK 21 any
			// selected receiver counts.
			if (Build.VERSION.SDK_INT==19||Build.VERSION.SDK_INT==20) {
				if (SuRunner.hasRoot()) {
					bmirrorphoto=true;
				}
			}
			else if (Build.VERSION.SDK_INT>=21) {
				bmirrorphoto=true;
			}
			if (bmirrorphoto) {
				// Stores the SDK level under the key "time" for the statistics event.
				propmirrorphoto.setProperty("time",""+Build.VERSION.SDK_INT);
				StatService.trackCustomBeginKVEvent(PicDetailAct.this, "airplay mirroring photo time", propmirrorphoto);
			}
		}
	}
	@Override
	protected void onPause() {
		unregisterHomeKeyReceiver(this);
		StatService.onPause(this);
		if (bmirrorphoto) {
			// Closes the event opened in onResume, using the same name and properties.
			StatService.trackCustomEndKVEvent(PicDetailAct.this, "airplay mirroring photo time", propmirrorphoto);
		}
		super.onPause();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands every result, whatever its request code, to the cast helper's StartMirror.
		myapp.happycast.StartMirror(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMyMessageEvtReceiver);
		// Restores the system bars and clears the window fullscreen flag before leaving.
		dimStatusBar(false);
		if (timerautopic != null) {
			timerautopic.cancel();
			timerautopic = null;
		}
		// Turns auto-play off so the next visit starts without a slideshow.
		myapp.bautopic = false;
		if (myapp.bpicneedrefresh) {
			myapp.broadcastEvent("com.hpplay.happycast.notifyphotochanged");
		}
		if (!myapp.bcanmirrored) {
			if (myapp.idcselidx>-1&&myapp.happycast.photocast!=null) {
				// The stop call runs on its own thread so the main thread only waits for the fixed
				// sleep below.
				new Thread() {

					public void run() {
						myapp.happycast.photocast.airplayStopPhoto();
					}
				}.start();
				
			}
			try {
				// The main thread pauses 200 ms whenever mirroring is unavailable, whether or not
				// a stop thread was started.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * Touches are always passed on to super afterwards, so the overlay buttons keep working
	 * whatever the detectors do.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager w = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		w.getDefaultDisplay().getMetrics(dm);
		int mDisplayHeight = dm.heightPixels;
		int itopheight = fltop.getHeight();
		int ibottomheight = flbottom.getHeight();
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// 浮层显示时,只有上下控制条之间的区域交给手势识别
		float x = ev.getX();
		float y = ev.getY();

		if (fltop.getVisibility() == View.VISIBLE) {
			
			// The gesture band lies below the status bar plus top bar and above the bottom bar,
			// e.g. status 50, top 100, screen 1920, bottom 150 gives y strictly between 150 and
			// 1770.
			if (y > statusBarHeight + itopheight && y < (mDisplayHeight - ibottomheight)) {
				gestureDetector.onTouchEvent(ev);
				scaleGestureDetector.onTouchEvent(ev);
			} 
			else {
				// 点返回键
				if (y <= itopheight && x <= itopheight * 2) {
					imgbackpic.performClick();
				}
			}
		} else {
			gestureDetector.onTouchEvent(ev);
			scaleGestureDetector.onTouchEvent(ev);
		}
		// An IllegalArgumentException from normal dispatch is logged and the event is reported as
		// unhandled rather than crashing.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Since onScaleBegin returns false, ScaleGestureDetector drops each pinch at its start and
	 * never calls onScale.
	 */
	private class ScaleGesture extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		float originalScale;
		float baseValue;

		public ScaleGesture() {
			super();
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return false;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			String imagePath = MediaCenterApplication.lstphotos.get(position);
			// Each page gets a fresh PhotoView; the photoView field ends up holding the most
			// recently built page, which need not be the visible one.
			photoView = new PhotoView(container.getContext());
			ImageLoader.getInstance().displayImage("file://" + imagePath, photoView);
			// Now just add PhotoView to ViewPager and return it
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public int getCount() {
			return MediaCenterApplication.lstphotos.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so after
			// a deletion no view still shows a removed photo.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			collection.removeView((View) view);
		}
	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// onSingleTapConfirmed fires only once the double-tap timeout passes, so a double tap
			// does not toggle the bars.
			bshow = !bshow;
			if (bshow) {
				showoverlay();
			} else {
				hideoverlay();
			}
			return false;
		}
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int arg0) {
		// Page position doubles as an index into lstphotoinfo, so that list has to stay parallel
		// to lstphotos.
		myapp.iposphoto = arg0;
		tvpage.setText((arg0 + 1) + "/" + MediaCenterApplication.lstphotos.size());
		MyMediaInfo mymediainfo = myapp.lstphotoinfo.get(arg0);
		tvpicfilename.setText(mymediainfo.FileName);
		Log.i(TAG,"myapp.bcanmirrored="+myapp.bcanmirrored);
		// Pushes directly only when mirroring is unavailable, the device is not both rooted and
		// KitKat or later, and a receiver is selected.
		if (!myapp.bcanmirrored&&!(SuRunner.hasRoot() && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)&&myapp.idcselidx>-1) {
			Log.i(TAG,"sendEmptyMessage(44)");
			mairplaymusichander.sendEmptyMessage(44);
		}
	}

	private void SendPhotoByAirPlay() {
		// Reads the index when the debounced message fires; path and id are copied into finals so
		// a later swipe cannot change what this thread sends.
		MyMediaInfo mymediainfo = myapp.lstphotoinfo.get(myapp.iposphoto);
		final String simgurl = mymediainfo.FilePath;
		final String suuid = mymediainfo.Uuid;
		if (myapp.happycast.photocast != null) {
			new Thread() {

				public void run() {
					Log.i(TAG,"simgurl="+simgurl);
					myapp.happycast.photocast.sendphotoa(simgurl, suuid);
					// Set on the worker thread, and only after sendphotoa returns.
					myapp.bmirrored = true;
				}
			}.start();
		}
	}

	public void showoverlay() {
		fltop.setVisibility(View.VISIBLE);
		flbottom.setVisibility(View.VISIBLE);
		showview();
	}

	public void hideoverlay() {
		// Starts the fade-out animations first, then hides the bars and dims the system bars.
		hideview();
		fltop.setVisibility(View.INVISIBLE);
		flbottom.setVisibility(View.INVISIBLE);
		dimStatusBar(true);
	}

	public void showview() {
		fltop.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		flbottom.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
	}

	public void hideview() {
		fltop.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		flbottom.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
	}

	public boolean isPhone() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// True when the device reports any phone radio type.
		return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	public class timeautopicTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgdelpic:
			Intent intent = new Intent(this, DelpicAct.class);
			startActivity(intent);
			break;
		case R.id.imgautopic:
			// The flag lives in the application object, so onResume restarts the slideshow after
			// returning from another screen.
			myapp.bautopic = !myapp.bautopic;
			if (myapp.bautopic) {
				if (timerautopic != null) {
					timerautopic.cancel();
					timerautopic = null;
				}
				timerautopic = new Timer();
				timerautopic.schedule(new timeautopicTask(), 1000, idelay);
				imgautopic.setImageResource(R.drawable.autopic_pressed);
			} else {
				if (timerautopic != null) {
					timerautopic.cancel();
					timerautopic = null;
				}
				imgautopic.setImageResource(R.drawable.autopic);
			}
			break;
		case R.id.imgshare:
			// Shares only when the file still exists on disk.
			String spicfile = myapp.lstphotoinfo.get(myapp.iposphoto).FilePath;
			File file = new File(spicfile);
			if (file.exists()) {
				SharePhoto(spicfile);
			}
			break;
		case R.id.imgbackpic:
			Log.d(TAG,"imgbackpic click");
			finish();
			break;
		case R.id.imgairplayp:
			myapp.idcselfrom = 1;
			Intent intentsdevice = new Intent(this, DeviceAct.class);
			intentsdevice.putExtra("isFullScreen", true);
			startActivity(intentsdevice);
			break;
		}
	}

	private void setlovepic() {
		// The preference holds file names joined by ";", e.g. "" becomes "a.jpg", then
		// "a.jpg;b.jpg".
		String spics = myapp.prefMgr.getString("lovepics", "");
		String spicname = MediaCenterApplication.lstphotos.get(myapp.iposphoto);
		// Keeps only the file name after the last "/".
		spicname = spicname.substring(spicname.lastIndexOf("/") + 1);
		MyMediaInfo mymediainfo = myapp.lstphotoinfo.get(myapp.iposphoto);
		if (mymediainfo.isLove == 1) {
			mymediainfo.isLove = 0;
			// A name that is not last is removed with its separator, e.g. removing a.jpg from
			// "a.jpg;b.jpg" leaves "b.jpg".
			if (!spics.endsWith(spicname)) {
				spics = spics.replace(spicname + ";", "");
			} else
				spics = spics.replace(spicname, "");
		} else {
			// Marking a photo loved also makes it the main background and tells other screens to
			// update.
			myapp.smainpicbg = MediaCenterApplication.lstphotos.get(myapp.iposphoto);
			myapp.broadcastEvent("com.hpplay.happycast.updatemainbg");
			mymediainfo.isLove = 1;
			if (spics.equals("")) {
				spics = spicname;
			} else
				spics = spics + ";" + spicname;
		}
		Log.d(TAG, "imglovepic " + spics);
		SharedPreferences.Editor editor = myapp.prefMgr.edit();
		editor.putString("lovepics", spics);
		editor.commit();
		editor.clear();
		myapp.bpicneedrefresh = true;
	}

	public void delpic() {
		// Deletes the file, then the MediaStore row whose DATA column equals the same path, then
		// the entry at the same index in both parallel lists.
		String spicfile = MediaCenterApplication.lstphotos.get(myapp.iposphoto);
		File file = new File(spicfile);
		if (file.exists()) {
			file.delete();
		}
		String where = MediaStore.Images.Media.DATA + " = ?";
		Log.i(TAG, "delpic where=" + where);
		getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[] { spicfile });
		MediaCenterApplication.lstphotos.remove(myapp.iposphoto);
		myapp.lstphotoinfo.remove(myapp.iposphoto);

		adapter.notifyDataSetChanged();
		// The index is kept, so the photo that followed the deleted one moves into its place.
		viewPager.setCurrentItem(myapp.iposphoto);
		tvpage.setText((myapp.iposphoto + 1) + "/" + MediaCenterApplication.lstphotos.size());
		myapp.bpicneedrefresh = true;

	}

	public void refreshlovepic() {
		// Requires lstphotoinfoa to hold at least one entry; an existing "喜欢的" header at index 0
		// of lstphotoinfoa and lstphotoinfob is removed before being rebuilt.
		MyMediaInfo mymediainfoa = myapp.lstphotoinfoa.get(0);
		if (mymediainfoa.Date.equals("喜欢的")) {
			myapp.lstphotoinfoa.remove(0);
			myapp.lstphotoinfob.remove(0);
		}
		String spics = myapp.prefMgr.getString("lovepics", "");
		if (spics.length() > 0) {
			String[] arrpics = spics.split(";");
			int len = arrpics.length;
			// Each match is moved to index 0, so later names in the preference end up nearer the
			// front, e.g. "a;b" gives b then a.
			for (int i = 0; i < len; i++) {
				String spicname = arrpics[i];
				for (int j = 0, size = myapp.lstphotoinfo.size(); j < size; j++) {
					String tmpname = myapp.lstphotoinfo.get(j).FileName;
					if (spicname.equals(tmpname)) {
						Log.i(TAG, "refreshlovepic tmpname=" + tmpname);
						MyMediaInfo mymediainfo = myapp.lstphotoinfo.get(j);
						mymediainfo.isLove = 1;
						myapp.lstphotoinfo.remove(j);
						myapp.lstphotoinfo.add(0, mymediainfo);
						break;
					}
				}
				for (int j = 0, size = myapp.lstphotoinfosa.size(); j < size; j++) {
					String tmpname = myapp.lstphotoinfosa.get(j).FileName;
					if (spicname.equals(tmpname)) {
						Log.i(TAG, "refreshlovepic tmpname=" + tmpname);
						MyMediaInfo mymediainfo = myapp.lstphotoinfosa.get(j);
						mymediainfo.isLove = 1;
						myapp.lstphotoinfosa.remove(j);
						myapp.lstphotoinfosa.add(0, mymediainfo);
						break;
					}
				}
				for (int j = 0, size = myapp.lstphotoinfosb.size(); j < size; j++) {
					String tmpname = myapp.lstphotoinfosb.get(j).FileName;
					if (spicname.equals(tmpname)) {
						Log.i(TAG, "refreshlovepic tmpname=" + tmpname);
						MyMediaInfo mymediainfo = myapp.lstphotoinfosb.get(j);
						mymediainfo.isLove = 1;
						myapp.lstphotoinfosb.remove(j);
						myapp.lstphotoinfosb.add(0, mymediainfo);
						break;
					}
				}
				for (int j = 0, size = myapp.lstphotoinfoa.size(); j < size; j++) {
					String tmpname = myapp.lstphotoinfoa.get(j).FileName;
					// In lstphotoinfoa only rows with an empty Date are photos; rows with a Date
					// are group headers and are never moved.
					if (spicname.equals(tmpname) && myapp.lstphotoinfoa.get(j).Date.equals("")) {
						Log.i(TAG, "refreshlovepic tmpname=" + tmpname);
						MyMediaInfo mymediainfo = myapp.lstphotoinfoa.get(j);
						mymediainfo.isLove = 1;
						myapp.lstphotoinfoa.remove(j);
						myapp.lstphotoinfoa.add(0, mymediainfo);
						boolean bdel = true;
						if (j + 1 < myapp.lstphotoinfoa.size()) {
							if (myapp.lstphotoinfoa.get(j + 1).Date.equals("")) {
								bdel = false;
							}
						}
						// After the move, index j holds the row that stood just before the moved
						// photo; if that is a header whose next row is not a photo, or there is
						// none, the group is empty and the header is removed.
						if (!myapp.lstphotoinfoa.get(j).Date.equals("") && bdel) {
							myapp.lstphotoinfoa.remove(j);
						}
						break;
					}
				}
				for (int j = 0, size = myapp.lstphotoinfob.size(); j < size; j++) {
					String tmpname = myapp.lstphotoinfob.get(j).FileName;
					if (spicname.equals(tmpname) && myapp.lstphotoinfob.get(j).Date.equals("")) {
						Log.i(TAG, "refreshlovepic tmpname=" + tmpname);
						MyMediaInfo mymediainfo = myapp.lstphotoinfob.get(j);
						mymediainfo.isLove = 1;
						myapp.lstphotoinfob.remove(j);
						myapp.lstphotoinfob.add(0, mymediainfo);
						boolean bdel = true;
						if (j + 1 < myapp.lstphotoinfob.size()) {
							if (myapp.lstphotoinfob.get(j + 1).Date.equals("")) {
								bdel = false;
							}
						}
						if (!myapp.lstphotoinfob.get(j).Date.equals("") && bdel) {
							myapp.lstphotoinfob.remove(j);
						}
						break;
					}
				}
			}
			// One header object is shared by both lists and inserted only when at least one loved
			// name is stored.
			MyMediaInfo mymediainfo = new MyMediaInfo("", "", "", "", "喜欢的", 0);
			myapp.lstphotoinfoa.add(0, mymediainfo);
			myapp.lstphotoinfob.add(0, mymediainfo);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void dimStatusBar(boolean dim) {
		if (LibVlcUtil.isHoneycombOrLater()) {
			int visibility = 0;
			int navbar = 0;
			// Stable and hide-navigation layout flags are used only on Jelly Bean or later without
			// a combined bar.
			if (!AndroidDevices.hasCombBar() && LibVlcUtil.isJellyBeanOrLater()) {
				visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				navbar = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			}

			visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

			if (dim) {
				navbar |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
				// Dimming hides navigation and status bars only without a combined bar, adding
				// immersive mode from KitKat.
				if (!AndroidDevices.hasCombBar()) {
					navbar |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
					if (LibVlcUtil.isKitKatOrLater())
						visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;
					visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;

				}
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				visibility |= View.SYSTEM_UI_FLAG_VISIBLE;
			}

			// Navigation flags are applied only when the device has a navigation bar.
			if (AndroidDevices.hasNavBar()) {
				visibility |= navbar;
			}
			getWindow().getDecorView().setSystemUiVisibility(visibility);
		}
	}
	public void SharePhoto(String photoUri) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// Sends a file Uri with type image/jpeg whatever the file's actual format.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoUri)));
		shareIntent.setType("image/jpeg");
		startActivity(Intent.createChooser(shareIntent, "分享到"));
	}
	/**
	 * HomeWatcher 广播监听类以及相关处理
	 */
	private static HomeWatcherReceiver mHomeKeyReceiver = null;

	private static void registerHomeKeyReceiver(Context context) {
		Log.i("MainActivity", "registerHomeKeyReceiver");
		// The receiver field is static, so every instance shares it; each registration replaces it
		// with a new object.
		mHomeKeyReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(mHomeKeyReceiver, homeFilter);
	}

	private static void unregisterHomeKeyReceiver(Context context) {
		Log.i("MainActivity", "unregisterHomeKeyReceiver");
		// The field is not cleared after unregistering.
		if (null != mHomeKeyReceiver) {
			context.unregisterReceiver(mHomeKeyReceiver);
		}
	}

}
