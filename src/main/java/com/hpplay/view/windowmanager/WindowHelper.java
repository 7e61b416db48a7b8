package com.hpplay.view.windowmanager;

/**
 * Whether a window is being shown for a whole activity (an activity opened only to show it), and
 * what to do when that window closes.
 */
public class WindowHelper {
    private static volatile WindowHelper instance;
    private boolean activityShow;
    private ActivityDismiss activityDismissListener;

    public interface ActivityDismiss {
        void onDismiss();
    }

    private WindowHelper() {
    }

    public static WindowHelper getInstance() {
        if (instance == null) {
            synchronized (WindowHelper.class) {
                if (instance == null) {
                    instance = new WindowHelper();
                }
            }
        }
        return instance;
    }

    public boolean isActivityShow() {
        return activityShow;
    }

    public void setActivityShow(boolean activityShow) {
        this.activityShow = activityShow;
    }

    public void setActivityDismissListener(ActivityDismiss listener) {
        this.activityDismissListener = listener;
    }

    /**
     * The activity's window closed: its listener runs once.
     */
    void notifyActivityDismiss() {
        ActivityDismiss listener = activityDismissListener;
        activityDismissListener = null;
        if (activityShow && listener != null) {
            listener.onDismiss();
        }
    }
}
