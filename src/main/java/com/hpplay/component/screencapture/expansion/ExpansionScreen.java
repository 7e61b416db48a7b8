/*
 * Shows a caller-supplied view on a secondary display as a Presentation owned by an activity, and
 * sends Back key presses on that display to the activity. The three-argument constructor registers
 * application-wide activity callbacks, so destruction of the owning activity ends in onDestroy, as
 * does removal of the display. onDestroy detaches the view on the UI thread, unregisters the
 * callbacks, dismisses the dialog and then notifies the optional lifecycle listener. Below Android
 * O, resume and stop are delegated to that listener and stop also dismisses; from O onward resume
 * shows the presentation again itself.
 */
package com.hpplay.component.screencapture.expansion;

import android.app.Activity;
import android.app.Application;
import android.app.Presentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.component.common.utils.CLog;

public class ExpansionScreen extends Presentation {
    private static final String TAG = "ExpansionMirrorScreen";
    private Activity mActivity;
    private View mView;
    /**
     * Set by onDestroy and never cleared; callers read it through isDestroy() to decide whether a
     * fresh instance is needed.
     */
    private boolean isDestroy;

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CLog.i(TAG, " onActivityCreated ");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            CLog.i(TAG, " onActivityStarted ");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            CLog.i(TAG, " onActivityResumed ");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            CLog.i(TAG, " onActivityPaused ");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            CLog.i(TAG, " onActivityStopped ");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            CLog.i(TAG, " onActivitySaveInstanceState ");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // mActivity is null after onDestroy or display removal, so later callbacks do nothing;
            // the activity is matched by hash code, so destruction of any other activity in the
            // application is only logged.
            if (mActivity != null) {
                CLog.i(TAG, " onActivityDestroyed " + activity.hashCode()
                        + " hash code " + mActivity.hashCode());
                if (activity.hashCode() == mActivity.hashCode()) {
                    onDestroy();
                }
            }

        }
    };

    private IExternalScreenLifecycleListener mExternalScreenLifecycleListener;

    public ExpansionScreen(Context outerContext, Display display, View childContent) {
        super(outerContext, display);
        // The context must be an Activity; any other context fails this cast.
        mActivity = (Activity) outerContext;
        mView = childContent;
        CLog.i(TAG, "------- ExpansionScreen ---- " + (mView == null));
        // Registered on the Application, so events for every activity arrive here; onDestroy
        // unregisters it.
        mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }


    /**
     * Unlike the constructor above, this one registers no activity callbacks, so only display
     * removal or an explicit onDestroy tears the screen down.
     */
    public ExpansionScreen(Context outerContext, Display display, View childContent, int theme) {
        super(outerContext, display, theme);
        mActivity = (Activity) outerContext;
        mView = childContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.i(TAG, "------- onCreate ---- " + (mView == null) + " === " + this.hashCode());
        // mView must have no parent here; onDestroy detaches it from this presentation so the same
        // view can be set on a new one.
        setContentView(mView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mActivity != null) {
                CLog.i(TAG, "------onKeyDown ----- ");
                mActivity.onKeyDown(keyCode, event);
            }
            // Back is consumed even without an activity, so the dialog's own default Back
            // handling, which would cancel it, never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The activity's own key-down only starts tracking Back; its key-up does the back action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mActivity != null) {
                mActivity.onKeyUp(keyCode, event);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    public void setExternalScreenLifecycleListener(IExternalScreenLifecycleListener listener) {
        mExternalScreenLifecycleListener = listener;
    }


    @Override
    public void onDisplayRemoved() {
        super.onDisplayRemoved();
        CLog.i(TAG, "------- onDisplayRemoved ---- ");
        // The presentation cannot outlive its display, so it is torn down fully, including the
        // listener's onDestroy.
        onDestroy();
        mActivity = null;
    }

    public void onExpansionResume() {
        // Below O the listener decides how to resume; from O on the presentation re-shows itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (mExternalScreenLifecycleListener != null) {
                mExternalScreenLifecycleListener.onResume();
            }
        } else {
            if (isShowing()) {
                return;
            }
            // The presentation is not shown for an activity that is finishing or already
            // destroyed.
            if ((mActivity != null) && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                show();
            }
        }
    }

    public synchronized void onExpansionStop() {
        // From O on this does nothing, so the presentation stays up while the activity is stopped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (isShowing()) {
                dismiss();
            }
            if (mExternalScreenLifecycleListener != null) {
                mExternalScreenLifecycleListener.onStop();
            }
        }
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Shares the instance lock with onExpansionStop, so the two never interleave; the flag is set
     * first so readers see the screen as gone before teardown finishes.
     */
    public synchronized void onDestroy() {
        isDestroy = true;
        onStop();
        CLog.i(TAG, " onDestroy  ");
        if (mActivity != null) {
            // The view is removed on the UI thread because views may only be changed there; the
            // posted task reads mView when it runs, and a view with no parent throws inside the
            // try and is only logged.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mView != null) {
                            CLog.i(TAG, " remove view in Presentation");
                            ((ViewGroup) mView.getParent()).removeView(mView);
                            mView = null;
                        }
                    } catch (Exception e) {
                        CLog.w(TAG, e);
                    }
                }
            });
        }

        try {
            if ((mActivity) != null) {
                // After this the activity callback and onExpansionResume see a null activity and
                // do nothing.
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                mActivity = null;
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }

        // Dismissal comes after the view removal is scheduled, and the listener is told last so it
        // sees a fully torn-down screen.
        if (isShowing()) {
            dismiss();
        }
        if (mExternalScreenLifecycleListener != null) {
            mExternalScreenLifecycleListener.onDestroy();
        }
    }

    public interface IExternalScreenLifecycleListener {
        void onResume();

        void onStop();

        void onDestroy();
    }

}
