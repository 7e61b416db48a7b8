/*
 * On the boot-completed broadcast, stores the context and starts a timer that ticks every second
 * after a one-second delay. Each tick sends message 3 to a Handler, whose handling cancels the
 * timer if it is still running and calls StartVideoPlayerActivity with the stored context.
 */
package com.hpplay.happycast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class BootReceiver extends BroadcastReceiver {

	final static String ACTION = "android.intent.action.BOOT_COMPLETED";

	Context icontext;

	/**
	 * The daemon timer lets it not keep the process alive; it is created on each boot broadcast.
	 */
	Timer timer;
	/**
	 * Created with no looper argument, so it binds to the looper of the thread that builds the
	 * receiver, and timer ticks reach handleMessage on that thread rather than the timer's.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 3:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				StartVideoPlayerActivity(icontext);
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("BootReceiver", "onReceive action=" + action);
		if (action.equals(ACTION)) {

			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "boot start................");
			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "boot start................");
			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "boot start................");
			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "boot start................");
			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "boot start................");
			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "boot start................");
			Log.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "boot start................");

				// Kept in a field because handleMessage runs later and has no context of its own.
				icontext = context;
				timer = new Timer(true);
				timer.schedule(new timerTask(), 1000, 1000);

		}
	}

	public class timerTask extends TimerTask {

		public void run() {

			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		}

	}

	public void StartVideoPlayerActivity(Context icontext) {
	}
}
