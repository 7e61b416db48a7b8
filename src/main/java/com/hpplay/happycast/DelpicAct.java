/*
 * Confirms and deletes the currently viewed photo. The photo's position is held in the application
 * as iposphoto. On confirm, the photo is removed from disk, from the media store and from both of
 * the application's parallel photo lists, and then listeners are told to refresh. Cancel or any
 * touch just closes the screen.
 */
package com.hpplay.happycast;

import android.app.Activity;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;

public class DelpicAct extends Activity implements OnClickListener {
	private static final String TAG = "DelpicAct";
	private ImageView imgdelpic;
	private ImageView imgcancel;
	MediaCenterApplication myapp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actdeletepic);
		myapp = (MediaCenterApplication) this.getApplicationContext();

		imgdelpic = (ImageView) findViewById(R.id.imgdelpic);
		imgcancel = (ImageView) findViewById(R.id.imgcancel);
		imgdelpic.setOnClickListener(this);
		imgcancel.setOnClickListener(this);
	}

	/**
	 * The same index is used for lstphotos and lstphotoinfo, so both lists must stay parallel;
	 * removing from only one would shift every later photo against its info.
	 */
	public void delpic() {
		String spicfile = MediaCenterApplication.lstphotos.get(myapp.iposphoto);
		File file = new File(spicfile);
		if (file.exists()) {
			file.delete();
		}
		// Removes the media-store row whose stored path equals the file path, so galleries stop
		// listing the deleted file.
		String where = MediaStore.Images.Media.DATA + " = ?";
		Log.i(TAG, "delpic where=" + where);
		getContentResolver().delete(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
				new String[] { spicfile });
		String Uuid = myapp.lstphotoinfo.get(myapp.iposphoto).Uuid;

		// Removal happens only after the path and info have been read, because removing first
		// would make iposphoto point at the next photo.
		MediaCenterApplication.lstphotos.remove(myapp.iposphoto);
		myapp.lstphotoinfo.remove(myapp.iposphoto);
		myapp.broadcastEvent(Constant.REFRESHPHOTO);
		myapp.broadcastEvent(Constant.NOTIFYPHOTOCHANGED);
		this.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgdelpic:
			delpic();
			break;
		case R.id.imgcancel:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * A touch that reaches the activity itself rather than a button dismisses the dialog without
	 * deleting.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
