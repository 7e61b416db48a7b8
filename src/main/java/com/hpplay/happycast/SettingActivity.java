/*
 * Lets the user pick a mirroring resolution preset and a bitrate band, then restarts screen
 * mirroring with them. The shared MediaCenterApplication holds the live values. The seek bar
 * writes the band there and to preferences at once, while the three resolution rows change only
 * the in-memory width, height and rate. The save row stores the rate and restarts mirroring only
 * when the rate differs from the stored one or the band differs from the snapshot taken when the
 * page opened. A restart needs a selected device, and onActivityResult passes the result to
 * StartMirror and restores the device index kept during the restart.
 */
package com.hpplay.happycast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.mc44.su.SuRunner;
import com.tencent.stat.StatService;

public class SettingActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private SeekBar seekbar;
	private SparseArray<TextView> mTextViews;
	private SparseArray<ImageView> mImageviews;
	MediaCenterApplication myapp;
	private static final String TAG = "SettingActivity";
	/**
	 * Device index kept when a save restarts mirroring; onActivityResult writes it back into
	 * myapp.idcselidx.
	 */
	private int mCurrentPositionDevice;
	/**
	 * Set once a save restarts mirroring, so onDestroy skips the small-player broadcast.
	 */
	private boolean isChange = false;
	/**
	 * idcband is the band snapshot that isChangeSettings compares the seek bar against; visible
	 * holds the caller's isShowSmallPlayer extra, which onDestroy compares with View.VISIBLE.
	 */
	private int idcband, rat, visible;
	/**
	 * Full screen size in pixels, used as the resolution for the auto row.
	 */
	private int iDWidth,iDHeight;		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapp = (MediaCenterApplication) getApplicationContext();
		// The default of 1 is not View.VISIBLE (0), so a caller that omits the extra gets no
		// small-player broadcast on destroy.
		visible = getIntent().getIntExtra("isShowSmallPlayer", 1);
		idcband = myapp.idcband;
		setContentView(R.layout.activity_setting);
		initView();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		iDWidth=mDisplayMetrics.widthPixels;
		iDHeight=mDisplayMetrics.heightPixels;
	}

	private void initView(){
		// activity_setting is also the current settings page's layout: this page's rows are shown here, its title bar and rows hidden.
		findViewById(R.id.ll_older_setting).setVisibility(View.VISIBLE);
		findViewById(R.id.title_bar).setVisibility(View.GONE);
		findViewById(R.id.ll_current_setting).setVisibility(View.GONE);
		View view = findViewById(R.id.actionbar);
		ImageView setIV=(ImageView) view.findViewById(R.id.settingIV);
		setIV.setVisibility(View.INVISIBLE);
		TextView titleTV=(TextView) view.findViewById(R.id.titleTV);
		titleTV.setText(getResources().getString(R.string.preferences));		
		view.findViewById(R.id.backLL).setOnClickListener(this);
		findViewById(R.id.super_dpi).setOnClickListener(this);
		findViewById(R.id.high_dpi).setOnClickListener(this);
		findViewById(R.id.auto_dpi).setOnClickListener(this);
		findViewById(R.id.updateLL).setOnClickListener(this);
		findViewById(R.id.rlabout).setOnClickListener(this);		
		findViewById(R.id.savesettingLL).setOnClickListener(this);		
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		// Starts at the app's current band; any later change fires onProgressChanged, which writes
		// through at once.
		seekbar.setProgress(myapp.idcband);
		seekbar.setOnSeekBarChangeListener(this);
		// Keyed by view id so refreshDpiItem can highlight one row by id and reset the rest by
		// iterating the values.
		mTextViews = new SparseArray<TextView>();
		TextView superTV = (TextView) findViewById(R.id.super_dpiTV);
		TextView highTV = (TextView) findViewById(R.id.high_dpiTV);
		TextView autoTV = (TextView) findViewById(R.id.auto_dpiTV);
		mTextViews.append(R.id.super_dpiTV, superTV);
		mTextViews.append(R.id.high_dpiTV, highTV);
		mTextViews.append(R.id.auto_dpiTV, autoTV);
		mImageviews = new SparseArray<ImageView>();
		ImageView superIV = (ImageView) findViewById(R.id.super_dpiIV);
		ImageView highIV = (ImageView) findViewById(R.id.high_dpiIV);
		ImageView autoIV = (ImageView) findViewById(R.id.auto_dpiIV);
		mImageviews.append(R.id.super_dpiIV, superIV);
		mImageviews.append(R.id.high_dpiIV, highIV);
		mImageviews.append(R.id.auto_dpiIV, autoIV);
		// A stored rate of 0, 1 or 2 marks super, high or auto; any other value leaves all three
		// rows unmarked.
		rat = myapp.prefMgr.getInt("mydcdisplayrate",
				1); // 默认高清
		if (rat == 0) {
			superIV.setVisibility(View.VISIBLE);
			superTV
					.setTextColor(getResources().getColor(
							R.color.actmain_devicename_font));
		} else if (1 == rat) {
			highIV.setVisibility(View.VISIBLE);
			highTV
					.setTextColor(getResources().getColor(
							R.color.actmain_devicename_font));
		} else if (2 == rat) {
			autoIV.setVisibility(View.VISIBLE);
			autoTV
					.setTextColor(getResources().getColor(
							R.color.actmain_devicename_font));
		}
		final TextView tvrooted=(TextView)findViewById(R.id.tvrooted);	
		if (SuRunner.hasRoot()) {
			tvrooted.setText(getString(R.string.rooted));
		}else {
			tvrooted.setText(getString(R.string.rootno));
		}
		//特殊版本开放isv不显示
		if(MediaCenterApplication.installchannel.equals(getString(R.string.inschldycl)) )
		{
			findViewById(R.id.lldpi).setVisibility(View.GONE);	
			findViewById(R.id.super_dpi).setVisibility(View.GONE);	
			findViewById(R.id.high_dpi).setVisibility(View.GONE);	
			findViewById(R.id.auto_dpi).setVisibility(View.GONE);	
			findViewById(R.id.rlabout).setVisibility(View.GONE);	
		}	
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backLL:
			finish();
			break;
		// The resolution rows change only the in-memory width, height and rate; nothing reaches
		// preferences until save.
		case R.id.super_dpi:
			refreshDpiItem(R.id.super_dpiTV, R.id.super_dpiIV);
			myapp.iDisplayWidth = 1920;//宽(横屏时)手机硬力输出横屏
			myapp.iDisplayHeight = 1080;			
			myapp.iDisplayRate=0;
			 break;  
		case R.id.high_dpi:
			refreshDpiItem(R.id.high_dpiTV, R.id.high_dpiIV);
			myapp.iDisplayWidth = 1280;//变横屏时真实宽高，宽
			myapp.iDisplayHeight = 720;			
			myapp.iDisplayRate=1;
			break;
		case R.id.auto_dpi:
			refreshDpiItem(R.id.auto_dpiTV, R.id.auto_dpiIV);
			// Auto passes the screen size captured in onCreate exactly as measured, with no swap
			// of width and height.
			myapp.iDisplayWidth = iDWidth;
			myapp.iDisplayHeight = iDHeight;
			myapp.iDisplayRate=2;
			break;
		case R.id.rlabout: 
			Uri uri = Uri.parse("http://www.castapp.example");
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        startActivity(intent);
			break;

		case R.id.updateLL:
			new UpdateManager(this);
			break;
		case R.id.savesettingLL:
			// The seek bar band is compared with the snapshot and the pending rate with the stored
			// one; e.g. an unchanged band and rate 1 picked while 1 is stored shows the toast
			// instead of restarting.
			if (isChangeSettings()) {
				saveDisplayRate(myapp.iDisplayRate);
				// -1 means no target device is selected, so there is nothing to restart.
				if (myapp.idcselidx != -1) {
					mCurrentPositionDevice = myapp.idcselidx;
					isChange=true;
					// The photo cast stop runs on its own thread and is not awaited; the mirror
					// stop and restart below go ahead in parallel with it.
					if (myapp.happycast.photocast != null) {
						new Thread(){
							public void run()
							{
								myapp.iposmusic=-1;
								myapp.happycast.photocast.airplayStop();
								myapp.bmusicplaying=false;
							}
						}.start();
						
					}
					myapp.happycast.StopMirror();
					try {
						// Blocks the UI thread for 200 ms between stopping and restarting
						// mirroring.
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// With bcanmirrored set, PrepareMirror is called; otherwise StartMirror4
					// starts at once and the mirrored flag and both broadcasts are set here.
					if (myapp.bcanmirrored) {
						myapp.happycast.PrepareMirror(SettingActivity.this, 
								myapp.mcastdevice, myapp.idcband,myapp.iDisplayWidth,myapp.iDisplayHeight);
					} else {						
						myapp.happycast.StartMirror4(SettingActivity.this,
								myapp.mcastdevice, myapp.idcband,myapp.iDisplayWidth,myapp.iDisplayHeight);	
						myapp.bmirrored=true;
						myapp.broadcastEvent("com.hpplay.happycast.seldevice");
						myapp.broadcastEvent("com.hpplay.happycast.updatebuttonstate");
						
					}
				} else {
					myapp.showmessage(getString(R.string.savebutnodevice));
				}
			} else {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this,
						getResources().getString(R.string.settings_tips), 0)
						.show();
			}
			break;
		}
	}	

	/**
	 * commit writes synchronously; the clear after it only resets this editor's pending edits and
	 * is never committed, so the stored rate stays.
	 */
	private void saveDisplayRate(int irate) {
		SharedPreferences.Editor editor = myapp.prefMgr.edit();
		editor.putInt("mydcdisplayrate", irate);
		editor.commit();
		editor.clear();
	}

	private boolean isChangeSettings() {
		boolean ischange = false;
		int newRat = myapp.prefMgr.getInt("mydcdisplayrate",
				1);
		int band = seekbar.getProgress();
		if (this.idcband != band || myapp.iDisplayRate!=newRat) {
			ischange = true;
		}
		return ischange;
	}

	/**
	 * Resets every row to the unselected color and hides every icon, then highlights only the
	 * given pair; resid and iconid must be ids appended in initView, or get returns null.
	 */
	private void refreshDpiItem(int resid, int iconid) {
		int size = mTextViews.size();
		for (int i = 0; i < size; i++) {
			TextView textView = mTextViews.valueAt(i);
			textView.setTextColor(getResources().getColor(
					R.color.actmain_wififont));
		}
		int iconSize = mImageviews.size();
		for (int i = 0; i < iconSize; i++) {
			ImageView imageView = mImageviews.valueAt(i);
			imageView.setVisibility(View.GONE);
		}
		mTextViews.get(resid).setTextColor(
				getResources().getColor(R.color.actmain_devicename_font));
		mImageviews.get(iconid).setVisibility(View.VISIBLE);

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0 is refused: the bar snaps back to the last accepted band, e.g. dragging from
		// 4 to 0 returns to 4, and that re-entry rewrites 4 as the stored band.
		if (progress != 0) {
			myapp.idcband = progress;
			SharedPreferences.Editor editor = myapp.prefMgr.edit();
			editor.putInt("mydcband", myapp.idcband);
			editor.commit();
			editor.clear();

		} else {
			seekbar.setProgress(myapp.idcband);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Acts only with a selected device and an active photo cast; volume is clamped to 0..100
		// and sent on a new thread, and the key still goes to super for normal handling.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (myapp.idcselidx > -1) {
				if(myapp.happycast.photocast!=null){
					myapp.happycast.photocast.volume--;
					if (myapp.happycast.photocast.volume < 0) {
						myapp.happycast.photocast.volume = 0;
					}
					new Thread(){	
						public void run(){
							myapp.happycast.photocast.airplaySetVol(myapp.happycast.photocast.volume);
						}
					}.start();
				}
					
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (myapp.idcselidx > -1) {
				if(myapp.happycast.photocast!=null){
					myapp.happycast.photocast.volume++;
					if (myapp.happycast.photocast.volume > 100) {
						myapp.happycast.photocast.volume = 100;
					}
					new Thread(){	
						public void run(){
							myapp.happycast.photocast.airplaySetVol(myapp.happycast.photocast.volume);
					
						}
					}.start();
				}	
				
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Static, so the field is shared by every instance; onResume registers a new receiver into it
	 * and onPause unregisters whichever one is stored last.
	 */
	private static HomeWatcherReceiver mHomeKeyReceiver = null;

    // 注册home键监听
    private static void registerHomeKeyReceiver(Context context) {
            Log.i("MainActivity", "registerHomeKeyReceiver");
            mHomeKeyReceiver = new HomeWatcherReceiver();
            // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the Home key is pressed, among other
            // cases.
            final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    // 取消注册home键监听
    private static void unregisterHomeKeyReceiver(Context context) {
            Log.i("MainActivity", "unregisterHomeKeyReceiver");
            if (null != mHomeKeyReceiver) {
                    context.unregisterReceiver(mHomeKeyReceiver);
            }
    }
    
	protected void 	onResume()
	{
		super.onResume();
		// Records this page as the app's last active activity.
		myapp.mlastActivity=this;
		registerHomeKeyReceiver(this);
        StatService.onResume(this);
	}

	protected void 	onPause()
	{
		unregisterHomeKeyReceiver(this);
        StatService.onPause(this);
		super.onPause();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Only a caller that passed View.VISIBLE gets the small-player broadcast, and only when no
		// save restarted mirroring.
		if(visible != View.VISIBLE){			
			Log.i(TAG,"ActMain smallmusic is invisible ");
		}
		else {
			if(!isChange)
			{
				myapp.broadcastEvent("com.hpplay.happycast.showsmallmusic.main");
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to StartMirror, not just RESULT_OK; the message is shown only on
		// success and begins with the band, e.g. 4 gives "4M".
		myapp.happycast.StartMirror(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
			myapp.showmessage((Integer.toString(myapp.idcband))+"M码流镜像中...");
		// Refreshes the snapshot so the next save compares against the band now in use, then
		// restores the device index kept at save time.
		this.idcband = myapp.idcband;
		myapp.idcselidx = mCurrentPositionDevice;
		if(myapp.happycast.photocast!=null)
		{
			new Thread(){
				public void run()
				{
					// Checked again here because the field is read when the thread runs, not when
					// it is created.
					if(myapp.happycast.photocast!=null)
					{
						myapp.happycast.photocast.airplayStop();				
					}
				}
			}.start();
		}
	}
}
