/*
 * Holds one lazily built PhotoCast for the saved cast device, plus a play-on-TV flag.
 * getPhotoCast, releasePhotoCast and the rebuild in reset all lock this instance, so creating,
 * releasing and replacing the PhotoCast do not interleave.
 */
package com.hpplay.happycast.util;

import android.content.Context;

import com.caldavel.happlylink.PhotoCast;
import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.threadmanager.NativeRunnable;

public class PhotoCastManager {
	private static PhotoCastManager mInstance;
	
	private PhotoCast mPhotoCast;
	private boolean isPlayOnTV = false;

	private boolean isVideoPlayOnTV = false;
	private boolean isPhotoPlayOnTV = false;
	
	private PhotoCastManager(){}
	
	public static synchronized PhotoCastManager getInstance(){
		if(mInstance==null){
			mInstance = new PhotoCastManager();
		}
		return mInstance;
	}
	
	public synchronized PhotoCast getPhotoCast(Context context){
		CastDevice castDevice = LeBoRemoteUtil.getInstance().deSerialization(context.getApplicationContext());
		// The saved device is read on every call but is used only when no PhotoCast exists yet.
		// With no saved device and no existing instance, the result is null.
		if(mPhotoCast==null && castDevice!=null){
			mPhotoCast = new PhotoCast(context.getApplicationContext(), castDevice);
		}
		return mPhotoCast;
	}
	
	public synchronized void releasePhotoCast(){
		if(mPhotoCast!=null){
			mPhotoCast.quit();
			mPhotoCast = null;
		}
		// isPlayOnTV is cleared even when there was no PhotoCast to quit.
		isPlayOnTV = false;
	}

	public boolean isPlayOnTV() {
		return isPlayOnTV;
	}

	public void setPlayOnTV(boolean isPlayOnTV) {
		this.isPlayOnTV = isPlayOnTV;
	}
	
	/**
	 * The rebuild runs inside a NativeRunnable under this instance's lock. If no device is saved,
	 * the new PhotoCast gets a null device.
	 */
	public synchronized void reset(final Context context){
		new NativeRunnable(null, 0) {
			@Override
			public Object doInBackground() {
				synchronized (PhotoCastManager.this) {
					if(mPhotoCast!=null){
						mPhotoCast.quit();
					}
					mPhotoCast = new PhotoCast(context.getApplicationContext(), LeBoRemoteUtil.getInstance().deSerialization(context.getApplicationContext()));
				}
				return null;
			}
		};
	}
}
