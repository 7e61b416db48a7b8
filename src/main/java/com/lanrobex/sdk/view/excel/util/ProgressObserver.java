/*
 * Maps raw progress counts onto a sub-range of a 0..1000 output scale and passes the mapped value
 * to the subclass through progressNotified. setBounds fixes the output range and the input maximum
 * and resets the count. The static helpers do nothing when the observer is null.
 */
package com.lanrobex.sdk.view.excel.util;

public abstract class ProgressObserver {
	public static void notify(ProgressObserver obj, int value) {
		if (obj == null) {
			return;
		}
		obj.notifyProgress(value);
	}

	public static void notifyInc(ProgressObserver obj, int inc) {
		if (obj == null) {
			return;
		}
		obj.notifyProgressInc(inc);
	}

	public static void setBounds(ProgressObserver obj, int lo, int hi, int maxProgress) {
		if (obj == null) {
			return;
		}
		obj.setBounds(lo, hi, maxProgress);
	}

	protected abstract void progressNotified(int progress);
	
	public final void notifyProgress(int progress) {
		assert progress >= 0 && progress <= _inHigh;
		_progress = progress;
		// Example: with lo=200, hi=600 and maxProgress=50 the range is 400, so progress 25 maps to
		// 200 + 400*25/50 = 400. maxProgress must be above 0 before any notify.
		int val = _low + (_range * progress) / _inHigh;
		progressNotified(val);
	}

	public final void notifyProgressInc(int inc) {
		assert inc >= 0;
		// Increments add to the last raw progress, which setBounds resets to 0.
		notifyProgress(inc + _progress);
	}

	public final void setBounds(int lo, int hi, int maxProgress) {
		assert lo >= 0 && lo <= hi && hi <= 1000 && maxProgress >= 0;
		_low = lo;
		_range = hi - lo;
		_inHigh = maxProgress;
		_progress = 0;
	}

	private int _low = 0;
	private int _range = 1000;
	private int _inHigh = 1000;
	private int _progress = 0;
}
