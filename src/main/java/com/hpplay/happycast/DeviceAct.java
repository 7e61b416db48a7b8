/*
 * Shows the list of cast devices and turns screen mirroring on or off for the tapped device.
 * Device state (selected index, chosen device, mirroring flags) lives on the shared application
 * object. Broadcasts from other screens arrive through a receiver and re-sync the list selection.
 * Selecting a device calls openrecord, which either prepares mirroring through a permission round
 * trip that ends in onActivityResult or starts it directly. Volume keys adjust the connected
 * device's volume.
 */
package com.hpplay.happycast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.lang.ref.WeakReference;

public class DeviceAct extends Activity  {
	private static final String TAG = "DeviceAct";
	MediaCenterApplication myapp;
	private ListView lstdevice;
	private AudioManager mAudioManager;
	private int mAudioMax;
	private boolean isCanCheck;
	private static final int PERMISSION_CODE = 1;
	private UiHandler uiHandler = new UiHandler(this);
	private static HomeWatcherReceiver mHomeKeyReceiver = null;

	/**
	 * Registered in onCreate and removed in onDestroy, so it keeps handling broadcasts while the
	 * activity is paused.
	 */
	protected BroadcastReceiver mMyMessageEvtReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "onReceive action=" + action);
			if (action.equals(Constant.UPDATEDEVICE)) {

				myapp.lstdcAdapter.notifyDataSetChanged();
			} else if (action.equals(Constant.DISCONNECTDEVICE)) {
				myapp.idcselidx = -1;
				updateadapter(myapp.idcselidx);
			}
			else if (action.equals(Constant.SELDEVICE)) {
				updateadapter(myapp.idcselidx);
			} else if (action.equals(Constant.CONNECTFAIL)) {
				updateadapter(myapp.idcselidx);
			} else if (action.equals(Constant.CLOSEDEVICEACT)) {
				finish();
			}else if (action.equals(Constant.OPENRECORD)) {
				openrecord();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent= getIntent();
		// Full screen is the default; callers must pass false explicitly to keep the status bar.
		boolean isFullScreen=intent.getBooleanExtra("isFullScreen",true);
		if(isFullScreen){	
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actdevice);
		myapp = (MediaCenterApplication) this.getApplicationContext();
		IntentFilter myFilter = new IntentFilter();
		myFilter.addAction(Constant.UPDATEDEVICE);
		myFilter.addAction(Constant.DISCONNECTDEVICE);
		myFilter.addAction(Constant.SELDEVICE);
		myFilter.addAction(Constant.OPENRECORD);
		myFilter.addAction(Constant.CLOSEDEVICEACT);
		myFilter.addAction(Constant.SELDEVICE);
		registerReceiver(mMyMessageEvtReceiver, myFilter);
		mAudioManager = (AudioManager) MediaCenterApplication.getAppContext()
				.getSystemService(Context.AUDIO_SERVICE);
		mAudioMax = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		initView();
		myapp.bdeviceactshowing = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		myapp.mlastActivity = this;
		// Re-syncs the highlighted row on every resume, since selection may have changed while
		// another screen was in front.
		setListDeviceState();
		registerHomeKeyReceiver(this);
	}



	@Override
	protected void onPause() {
		unregisterHomeKeyReceiver(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(mMyMessageEvtReceiver);
		myapp.bdeviceactshowing = false;
	}

	private void initView() {
		lstdevice = (ListView) findViewById(R.id.devicelist);
		// The adapter is stored on the application so broadcast handlers can refresh it. It wraps
		// the application's device list directly, so changes to that list appear after a notify.
		myapp.lstdcAdapter = new DeviceListAdapter(DeviceAct.this,
				myapp.lstcastdevice);
		lstdevice.setAdapter(myapp.lstdcAdapter);
		lstdevice.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		myapp.lstdcAdapter.setOnItemClick(new DeviceListAdapter.OnClickListener() {

			@Override
			public void onItemClickListener(int position, View view) {
				Log.i(TAG, "myapp.idcselidx=" + myapp.idcselidx
						+ ",position=" + position + ",myapp.bmaymirror="
						+ myapp.bmaymirror);
				// Taps are ignored, with a waiting message, until bmaymirror is set. Tapping the
				// already selected row deselects it and stops mirroring. For example, with
				// idcselidx 2, tapping row 2 sets it to -1, clears mcastdevice and calls
				// closerecord.
				if (myapp.bmaymirror) {
					if (myapp.idcselidx != position) {
						myapp.idcselidx = position;
						myapp.mcastdevice = myapp.lstcastdevice.get(position);
						openrecord();
					} else {
						myapp.idcselidx = -1;
						myapp.mcastdevice = null;
						closerecord();
					}
				}
				else {
					myapp.showmessage(getString(R.string.waiting));
				}
			}
		});

	}

	public void setListDeviceState() {
		updateadapter(myapp.idcselidx);
		Log.i(TAG, "setListDeviceState myapp.idcselidx=" + myapp.idcselidx);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return true;
	}

	public void ConnectPhotoCast(final CastDevice mCastDevice) {
		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}

	@SuppressLint("NewApi")
	public void openrecord() {
		// While bcanmirrored is true, the prepare path is tried. If it throws, the flag is
		// cleared, so later calls take the direct StartMirror4 path below.
		if (myapp.bcanmirrored) {
			try {
				myapp.happycast.PrepareMirror(this, myapp.mcastdevice,
						myapp.idcband, myapp.iDisplayWidth, myapp.iDisplayHeight);
			} catch (Exception e) {
				myapp.bcanmirrored = false;
				myapp.showmessage(getString(R.string.nosupport));
			}
		} 
		else {
			myapp.happycast.StartMirror4(this, myapp.mcastdevice, myapp.idcband,
					myapp.iDisplayWidth, myapp.iDisplayHeight);
			myapp.bmirrored = true;
			// SELDEVICE reaches this activity's own receiver as well, which re-highlights the
			// selected row.
			myapp.broadcastEvent(Constant.SELDEVICE);
			myapp.broadcastEvent(Constant.UPDATEBUTTONSTATE);
		}
	}

	public void closerecord() {
		myapp.broadcastEvent(Constant.DISABLETIMERPROGRESS);
		myapp.happycast.StopMirror();
		myapp.broadcastEvent(Constant.UPDATEBUTTONSTATE);
	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This receives the result of an activity started for result, presumably by PrepareMirror.
		// The request code is not checked.
		// A refusal starts no mirror there; it stops the service that PrepareMirror started.
		myapp.happycast.StartMirror(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Shown only after an approved result; the band value is prefixed, e.g. idcband 4 gives
		// "4M码流镜像中...".
		myapp.showmessage(Integer.toString(myapp.idcband)+"M码流镜像中...");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Acts only when a device is selected and photocast exists. The volume is clamped to
			// 0..100, so pressing down at 0 goes to -1, which is reset to 0. The call runs on a
			// new thread so the key handler does not wait, and the event still falls through to
			// the default handling.
			if (myapp.idcselidx > -1 && myapp.happycast.photocast != null) {
				myapp.happycast.photocast.volume--;
				if(myapp.happycast.photocast.volume<0) myapp.happycast.photocast.volume=0;
				new Thread() {
					@Override
					public void run() {
						myapp.happycast.photocast.airplaySetVol(myapp.happycast.photocast.volume);
					}
				}.start();
			}
		} 
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (myapp.idcselidx > -1 && myapp.happycast.photocast != null) {
				myapp.happycast.photocast.volume++;
				if(myapp.happycast.photocast.volume>100) myapp.happycast.photocast.volume=100;
				new Thread() {
					@Override
					public void run() {
						myapp.happycast.photocast.airplaySetVol(myapp.happycast.photocast.volume);
					}
				}.start();
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Paired with onResume and onPause. Each resume creates a new receiver for the
	 * system-dialog-close broadcast and replaces the static reference, and each pause unregisters
	 * the current one.
	 */
	private static void registerHomeKeyReceiver(Context context) {
		Log.i(TAG, "registerHomeKeyReceiver");
		mHomeKeyReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(mHomeKeyReceiver, homeFilter);
	}

	private static void unregisterHomeKeyReceiver(Context context) {
		Log.i(TAG, "unregisterHomeKeyReceiver");
		if (null != mHomeKeyReceiver) {
			context.unregisterReceiver(mHomeKeyReceiver);
		}
	}

	/**
	 * Holds the activity weakly so queued messages do not keep a destroyed activity alive;
	 * messages are dropped once it is gone.
	 */
	public static class UiHandler extends Handler {
		private WeakReference<DeviceAct> mReference;
		private Context mContext;

		public UiHandler(DeviceAct activity) {
			mContext = activity;
			mReference = new WeakReference<DeviceAct>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DeviceAct mActivity = mReference.get();
			if (mActivity != null) {
				switch (msg.what) {
				// Debounce: each 1010 cancels any pending 10101 and schedules a new one a second
				// later, so a burst of 1010 messages leads to a single openrecord one second after
				// the last.
				case 1010:
					mActivity.isCanCheck = false;
					if (mActivity.uiHandler.hasMessages(10101)) {
						mActivity.uiHandler.removeMessages(10101);
					}
					mActivity.uiHandler.sendEmptyMessageDelayed(10101, 1000);
					break;
				case 10101:
					mActivity.isCanCheck = true;
					if (mActivity.isCanCheck) {
						mActivity.openrecord();
					}
					break;
				}
			}
		}
	}

	/**
	 * When -1 is requested while mirroring is active, the highlight is restored to the row holding
	 * the mirrored device, matched by object identity. For example, after DISCONNECTDEVICE with
	 * the mirrored device at index 1, idcselidx goes back to 1. Invalidation then redraws every
	 * row.
	 */
	public void updateadapter(int position) {
		Log.i(TAG, "updateadapter position="+position);
		myapp.lstdcAdapter.setSelected(position);
		if(myapp.bmirrored && position==-1 && myapp.mcastdevice!=null){
			for(int i=0;i<myapp.lstcastdevice.size();i++){
				if(myapp.lstcastdevice.get(i)==myapp.mcastdevice){
					myapp.lstdcAdapter.setSelected(i);
					myapp.idcselidx=i;
					break;
				}
			}
		}
		myapp.lstdcAdapter.notifyDataSetInvalidated();
	}
}
