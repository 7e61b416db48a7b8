/*
 * A one-shot watchdog for one verification stage. start clears the timed-out flag and posts the
 * task to the main looper after timeoutMs, and cancelTimeout removes it. If it runs, it marks
 * itself timed out, fails whichever callback matches the stage code with a timeout
 * VerifyException, clears that callback, and reports through the request. Callers such as
 * ConfigManager read isTimedOut and isDone to ignore results that arrive too late.
 */
package com.mob.secverify.core;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.OperationCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.ConfigCache;
import com.mob.secverify.common.ErrorHelper;
import com.mob.secverify.common.VerifyRequest;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.pure.config.VerifyStage;

import java.util.concurrent.atomic.AtomicBoolean;

public class VerifyTimeoutTask implements Runnable {
	private Handler handler = new Handler(Looper.getMainLooper());
	private int timeoutMs = 4*1000;
	/**
	 * Starts true, so isTimedOut reads true until start is called; cancelTimeout leaves it false.
	 */
	private AtomicBoolean timedOut = new AtomicBoolean(true);
	/**
	 * Never read by this class itself; callers use it to mark that they have already answered.
	 */
	private boolean done = false;
	/**
	 * Used on the INIT path of the two-argument constructor when a config is already cached.
	 */
	private int defaultTimeoutMs = 2*1000;
	private PageCallback pageCallback;
	private VerifyCallback verifyCallback;
	private  OperationCallback operationCallback;
	private InternalCallback internalCallback;
	private VerifyStage stage;
	private VerifyRequest request;
	
	/**
	 * Stage LOGIN takes the login timeout and any other stage the pre timeout; VerifySettings
	 * turns unset values into 4000 ms.
	 */
	public VerifyTimeoutTask(VerifyStage stage){
		this.stage = stage;
		if(stage == VerifyStage.LOGIN){/* login */
			timeoutMs = VerifySettings.getInstance().getLoginTimeoutMs();
		}else{
			timeoutMs = VerifySettings.getInstance().getPreTimeoutMs();
		}
	}
	
	public VerifyTimeoutTask(VerifyStage stage,int timeout){
		// Only 1 to 9999 ms is accepted, so 15000 or 0 keeps the 4000 default. PRELOGIN and LOGIN
		// then overwrite it with VerifySettings values, so the argument counts only for INIT and
		// other stages.
		if(timeout >0 && timeout< 10*1000){
			timeoutMs = timeout;
		}

		switch(stage){
		case INIT:
			// a config is already available, so a shorter wait is enough
			if(ConfigManager.getInstance().getCachedConfig() != null || ConfigCache.getConfig() != null){
				// For example, INIT with 4000 and a cached config waits 2000 ms.
				timeoutMs  = defaultTimeoutMs;
			}
			break;
	    case PRELOGIN:
			timeoutMs = VerifySettings.getInstance().getPreTimeoutMs();
			break;
		case LOGIN:
			timeoutMs = VerifySettings.getInstance().getLoginTimeoutMs();
			break;
		default:
			break;
		}

		this.stage = stage;
	}
	
	public void start(){
		// The flag is reset before posting so a result that arrives in time is not treated as
		// late.
		timedOut.set(false);
		handler.postDelayed(this, timeoutMs);
	}

	public void setDone(boolean done){
		this.done = done;
	}

	public boolean isDone(){
		return done;
	}

	public void setRequest(VerifyRequest request){
		this.request = request;
	}
	
	public final void cancelTimeout(){
		// Removes any pending post of this task; timedOut is left as it is.
		handler.removeCallbacks(this);
	}
	
	public void setInternalCallback(InternalCallback callback) {
		this.internalCallback = callback;
	}
	
	public void setOperationCallback(OperationCallback callback){
		this.operationCallback = callback;
	}
	
	public void setCallbacks(PageCallback pageCallback, VerifyCallback verifyCallback) {
		this.pageCallback = pageCallback;
		this.verifyCallback = verifyCallback;
	}

	public VerifyCallback getVerifyCallback() {
		return verifyCallback;
	}
	
	public boolean isTimedOut() {
		return timedOut.get();
	}

	@Override
	public void run() {
		try {
			VerifyLog.getInstance().d("[SecVerify] ==>%s","Time out,DelayRunnable start run");
			// Set before any callback runs, so a callback that checks isTimedOut sees the timeout,
			// as ConfigManager's onFailure relies on.
			timedOut.set(true);
			if (null != stage) {
				if (null == request) {
					// A request given through setRequest is used; otherwise a new one collects the
					// error so report has a target.
					request = new VerifyRequest();
				}

				VerifyException exception = null;

				if (stage.getCode() == 2) {

					// With a page callback the page is told of the timeout and the verify callback
					// is marked canceled; both references are then cleared so they are not called
					// again.
					if (pageCallback != null) {
						exception = new VerifyException(6119144,
								ErrorHelper.getString("pull_up_page_timeout", "pull up page timeout"));
						pageCallback.pageCallback(6119144,
								ErrorHelper.getString("pull_up_page_timeout", "pull up page timeout"));
						VerifySettings.getInstance().setLoginEnabled(true);
						pageCallback = null;
						verifyCallback.setCanceled(true);
						verifyCallback = null;
						request.recordError(6119144, exception);
					} else {
						exception =  new VerifyException(6119164,
								ErrorHelper.getString("pull_up_page_timeout", "pull up page timeout"));
						verifyCallback.onFailure(new VerifyException(6119164,
								ErrorHelper.getString("pull_up_page_timeout", "pull up page timeout")));
						VerifySettings.getInstance().setLoginEnabled(true);
						verifyCallback.setCanceled(true);
						verifyCallback = null;
						request.recordError(6119164, exception);
					}
				} else if (stage.getCode() == 1) {

					// Stage code 1 reports only when an operation callback is registered;
					// otherwise no exception is built and nothing is reported.
					if (operationCallback != null) {
						exception = new VerifyException(6119124,
								ErrorHelper.getString("preverify_timeout", "preverify timeout"));
						operationCallback.onFailure(new VerifyException(6119124,
								ErrorHelper.getString("preverify_timeout", "preverify timeout")));
						operationCallback.setCanceled(true);
						operationCallback = null;

						request.recordError(6119124, exception);
					}
				} else if (stage.getCode() == 0) {

					if (internalCallback != null) {
						exception = new VerifyException(6119104,
								ErrorHelper.getString("init_timeout", "init timeout"));
						// The same exception object is passed on, and the reference is cleared so
						// a second run cannot call it again; no error is recorded on the request
						// for this stage.
						internalCallback.onFailure(exception);
						internalCallback = null;
					}
				}

				// A report is made only when a branch built an exception, that is, when a callback
				// was registered for the stage.
				if (null != exception) {
					request.report();
				}
			}
		} catch (Throwable e) {
			// Exceptions thrown by callbacks are logged here and go no further, so they do not
			// reach the main looper.
			VerifyLog.getInstance().d(e, "[SecVerify] ==>%s","Delayrunnable run error");
		}
	}

}
