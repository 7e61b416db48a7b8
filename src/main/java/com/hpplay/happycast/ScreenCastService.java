/*
 * Holds a partial wake lock and waits for a "startmirror" broadcast, which launches the
 * screen-cast thread. onCreate does this only when the static myapp.mContext is set: it registers
 * the receiver on that context and remembers it, so onDestroy unregisters from the same one.
 * StartMirror builds a ScreenCast from values stored on myapp and starts it as a daemon thread at
 * maximum priority. onDestroy releases the wake lock, unregisters the receiver and quits the cast.
 */
package com.hpplay.happycast;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.caldavel.happlylink.thread.ScreenCast;

public class ScreenCastService extends Service {
	
	protected static final String TAG = "ScreenCastService";

	PowerManager.WakeLock wakeLock;

	private Context mReceiverContext;
	
	@Override
	public void onCreate() {		
		// When myapp.mContext is null nothing is set up, and onDestroy skips the release and the
		// unregister because the fields stay null.
		if(myapp.mContext!=null)
		{
			PowerManager pm = (PowerManager)myapp.mContext.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the screen is off.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.hpplay.happycast.ScreenCastService");
			wakeLock.acquire();	
			
			IntentFilter filter = new IntentFilter();		
			filter.addAction("com.hpplaysdk.happycast.startmirror");
			// From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps other
			// apps' broadcasts out.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				myapp.mContext.registerReceiver(mMyMessageEvtReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				myapp.mContext.registerReceiver(mMyMessageEvtReceiver, filter);
			}
			mReceiverContext = myapp.mContext;
		}				
	}
	
	protected BroadcastReceiver mMyMessageEvtReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "onReceive action=" + action);
				
			if (action.equals("com.hpplaysdk.happycast.startmirror")) {
				StartMirror();	
			}									
		}
	};
	
	/**
	 * Each call replaces myapp.screencast with a newly started thread.
	 */
	public void StartMirror()
	{
		Log.i(TAG,"myapp.idcband="+myapp.idcband + ",myapp.iDWidth="+myapp.iDWidth+",myapp.iDHeight="+myapp.iDHeight+", myapp.iDpi="+myapp.iDpi);
		// myapp.idcband is scaled by 1024 * 1024 before it is passed, so 4 becomes 4194304.
		myapp.screencast = new ScreenCast(myapp.idcband * 1024 * 1024,
				myapp.iDpi,  myapp.mMediaProjection, myapp.mContext,myapp.castdevice,myapp.iDWidth,myapp.iDHeight);
		myapp.screencast.setPriority(Thread.MAX_PRIORITY);
		// setDaemon must come before start(), because calling it on a started thread throws.
		myapp.screencast.setDaemon(true);
		myapp.screencast.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(wakeLock!=null)
		{
			wakeLock.release();
			wakeLock = null;
		}
		if (mReceiverContext != null) {
			mReceiverContext.unregisterReceiver(mMyMessageEvtReceiver);
			mReceiverContext = null;
		}
		
		// Quitting here stops the cast when the service goes; the receiver is unregistered
		// above.
		if (myapp.screencast != null) {
			myapp.screencast.quit();
			myapp.screencast = null;
		}
	}

}
