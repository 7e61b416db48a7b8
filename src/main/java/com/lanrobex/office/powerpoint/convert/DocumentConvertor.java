/*
 * Drives one conversion run and reports its lifecycle to an optional listener. change() signals
 * start, checks for cancellation, then hands off to the subclass's convertContent, which may call
 * checkCancel between steps. cancel() only raises a flag, and the run ends when checkCancel next
 * throws, after which change() reports onConvertCanceled. Other exceptions and errors reach the
 * listener through onConvertException, and the finally block then runs dispose() and
 * onConvertFinish, also after a cancel.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;

import olivejavax.oliveannotation.Nonnull;

public abstract class DocumentConvertor {

	/**
	 * When raised from change(), callbacks come on its calling thread in the order start, then at
	 * most one of canceled or exception, then finish.
	 */
	public interface ConvertStatusListener {

		/**
		 * New progress arrived.
		 * 
		 * @param progress
		 *            will be a integer value from 0 to
		 *            {@link DocumentConvertor#CONVERT_MAX_PROGRESS} .
		 */
		public void onConvertProgressChanged(int progress);

		public void onConvertStart();

		/**
		 * Exception happened, but convertor will finish,
		 * {@link #onConvertFinish()} will be invoked later.
		 * 
		 * @param e
		 */
		public void onConvertException(Exception e);

		public void onConvertCanceled();

		public void onConvertFinish();
	}

	protected ConvertStatusListener statusListener;

	protected PPTContextAccessor contextAccessor;

	public static final int CONVERT_MAX_PROGRESS = 10000;
	protected ResourceEntityContainer resourceEntityContainer;
	/**
	 * Marked volatile so that a cancel() made on another thread is seen by checkCancel inside the
	 * running conversion.
	 */
	private volatile boolean isCanceled = false;

	/***
	 * 
	 * @param contextRTPr
	 * @param resourceContainer
	 * @throws Exception
	 */
	public abstract void convertContent(PPTContextAccessor contextRTPr,
			ResourceEntityContainer resourceContainer)
			throws Exception;

	public DocumentConvertor() {
	}

	public void setConvertStatusListener(@Nonnull ConvertStatusListener l) {
		statusListener = l;
	}

	public void cancel() {
		isCanceled = true;
	}

	public void checkCancel() throws ConvertCanceledException {
		if (isCanceled) {
			throw new ConvertCanceledException();
		}
	}

	/**
	 * entry to start the convertor.
	 * 
	 * @param contextAccessor
	 * @param resourceContainer
	 */
	public void change(PPTContextAccessor contextAccessor,
			ResourceEntityContainer resourceContainer) {
		try {
			try {
				if (statusListener != null) {
					statusListener.onConvertStart();
				}
				checkCancel();
				convertContent(contextAccessor, resourceContainer);
			} catch (ConvertCanceledException e) {
				// A ConvertCanceledException thrown while the flag is unset is not a real cancel,
				// so it is reported as an exception wrapped in IllegalStateException.
				if (isCanceled) {
					if (statusListener != null) {
						statusListener.onConvertCanceled();
					}
					// The return still passes through the finally block, so dispose and
					// onConvertFinish follow the cancel callback.
					return;
				} else {
					if (statusListener != null) {
						try {
							statusListener.onConvertException(new IllegalStateException(
									e));
						} catch (Exception ee) {
							DebugConfig.e(null, ee);
						}
					}
				}
			} catch (Exception e) {
				if (statusListener != null) {
					try {
						statusListener.onConvertException(e);
					} catch (Exception ee) {
						DebugConfig.w(null, ee);
					}
				}
			} catch (Error e) {
				// Errors are wrapped for the listener, printed and swallowed, so change() itself
				// returns normally.
				if (statusListener != null) {
					try {
						statusListener.onConvertException(new RuntimeException(e));
					} catch (Exception ee) {
						DebugConfig.e(null, ee);
					}
				}
				e.printStackTrace();
			}
		} finally {
			// Dispose failures are only logged so that the finish callback is still delivered.
			try {
				dispose();
			} catch (Exception e) {
				DebugConfig.e("Convert dispose", e);
			}

			if (statusListener != null) {
				try {
					statusListener.onConvertFinish();
				} catch (Exception e) {
					DebugConfig.e("Extract finish but some problems..", e);
				}
			}
		}

	}

	public ConvertStatusListener getConvertStatusListener() {
		return statusListener;
	}

	protected void dispose() {

	}
}
