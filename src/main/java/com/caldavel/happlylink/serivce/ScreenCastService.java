/*
 * Runs the mirroring sender as a sticky background service. When started, it registers a broadcast
 * receiver on the shared Util.mContext and takes a partial wake lock. A startmirror broadcast then
 * makes startMirror build and start one ScreenCast thread from settings held in Util, stored in
 * the static Util.screencast. onDestroy undoes all three steps: it unregisters the receiver, quits
 * and clears the thread, and releases the wake lock.
 */
package com.caldavel.happlylink.serivce;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

import com.caldavel.happlylink.thread.ScreenCast;
import com.caldavel.happlylink.utils.LogCat;
import com.caldavel.happlylink.utils.Util;

public class ScreenCastService extends Service {

	protected static final String TAG = "ScreenCastService";
	private PowerManager.WakeLock wakeLock;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	 @Override
	 public void onCreate() {
		 LogCat.d(TAG, "-------onCreate--- "+ (Util.mContext==null));
	 }

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogCat.d(TAG, "-------onDestroy--- "+ (Util.mContext==null));
		
		// The receiver was registered on Util.mContext, not on the service, so it must be
		// unregistered there.
		if (Util.mContext!=null && myMessageEvtReceiver!=null)
			Util.mContext.unregisterReceiver(myMessageEvtReceiver);
		
		// Clearing the static reference lets a later startMirror create a fresh thread.
		if (Util.screencast != null) {
			Util.screencast.quit();
			Util.screencast = null;
		}

		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		LogCat.d(TAG, "-------onStart--- "+ (Util.mContext==null) + "-------" + (myMessageEvtReceiver==null));
		// These guards mean the receiver and wake lock are set up once per service instance. If
		// Util.mContext is still null, nothing is registered and no broadcast can start mirroring.
		if (Util.mContext!=null && myMessageEvtReceiver==null) {
			myMessageEvtReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {	
					String msgevt = intent.getAction();
					LogCat.d(TAG,"onReceive action   =    "+msgevt);
					if (msgevt.equals("com.hpplaysdk.happycast.startmirror")) {
						startMirror();			
					}
				}
			};
			PowerManager pm= (PowerManager) Util.mContext.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.hpplay.happycast.ScreenCastService");
			wakeLock.acquire();

			IntentFilter intentFilter = new IntentFilter();			
			intentFilter.addAction("com.hpplaysdk.happycast.startmirror");
			Util.mContext.registerReceiver(myMessageEvtReceiver, intentFilter);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base implementation passes the call on to onStart, which is where registration
		// happens.
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	public synchronized void startMirror() {	
		// The method is synchronized and checks the shared field, so repeated broadcasts start at
		// most one ScreenCast.
		if (Util.screencast == null) {
			LogCat.d(TAG,"Util.idcband="+Util.idcband+",Util.iDWidth="+Util.iDWidth+",Util.iDHeight="+Util.iDHeight+", Util.iDpi=" + Util.iDpi);
			// idcband is scaled by 1024*1024; for example, 4 becomes 4194304.
			Util.screencast = new ScreenCast(Util.idcband*1024*1024, Util.iDpi, Util.mContext,Util.castdevice,Util.iDWidth,Util.iDHeight);
			Util.screencast.setPriority(Thread.MAX_PRIORITY);
			// As a daemon thread, it does not keep the VM alive on its own.
			Util.screencast.setDaemon(true);			
			Util.screencast.start();
		}		
	}
	
	protected BroadcastReceiver myMessageEvtReceiver = null;
}
