package com.hpplay.view.windowmanager;

import android.app.Activity;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the app's pop-up windows one at a time: windows wait in a queue by priority (the higher
 * first, then in the order added), and when the shown one closes the next that may show follows.
 */
public class WindowTaskManager {
    private static final String TAG = "WindowTaskManager";
    private static volatile WindowTaskManager instance;

    private final List<WindowWrapper> windows = new ArrayList<>();
    private WindowWrapper showingWindow;

    private WindowTaskManager() {
    }

    public static WindowTaskManager getInstance() {
        if (instance == null) {
            synchronized (WindowTaskManager.class) {
                if (instance == null) {
                    instance = new WindowTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues a window; one of the same name already waiting is replaced.
     */
    public synchronized void addWindow(WindowWrapper wrapper) {
        if (wrapper == null || wrapper.getWindow() == null) {
            return;
        }
        remove(wrapper.getWindowName());
        int index = 0;
        while (index < windows.size() && windows.get(index).getPriority() >= wrapper.getPriority()) {
            index++;
        }
        windows.add(index, wrapper);
        LePlayLog.i(TAG, "addWindow " + wrapper.getWindowName() + " priority:" + wrapper.getPriority());
    }

    /**
     * Queues the window and shows the first in line, unless one is showing.
     */
    public void showWindow(Activity activity, int gravity, WindowWrapper wrapper) {
        addWindow(wrapper);
        if (!hasShowingWindow()) {
            continueShow(activity, gravity);
        }
    }

    /**
     * Shows this window now, whatever waits before it.
     */
    public void showTarget(Activity activity, int gravity, WindowWrapper wrapper) {
        if (wrapper == null || wrapper.getWindow() == null) {
            return;
        }
        synchronized (this) {
            windows.remove(wrapper);
        }
        show(activity, gravity, wrapper);
    }

    /**
     * Shows the next window that may show, if none is showing.
     */
    public void continueShow(Activity activity, int gravity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WindowWrapper next = null;
        synchronized (this) {
            if (hasShowingWindow()) {
                return;
            }
            for (WindowWrapper wrapper : windows) {
                if (wrapper.isCanShow()) {
                    next = wrapper;
                    break;
                }
            }
            if (next != null) {
                windows.remove(next);
            }
        }
        if (next != null) {
            show(activity, gravity, next);
        }
    }

    private void show(final Activity activity, final int gravity, final WindowWrapper wrapper) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final IWindow window = wrapper.getWindow();
        synchronized (this) {
            showingWindow = wrapper;
        }
        window.setOnWindowDismissListener(new OnWindowDismissListener() {
            @Override
            public void onDismiss() {
                synchronized (WindowTaskManager.this) {
                    if (showingWindow == wrapper) {
                        showingWindow = null;
                    }
                }
                WindowHelper.getInstance().notifyActivityDismiss();
                continueShow(activity, gravity);
            }
        });
        LePlayLog.i(TAG, "show " + wrapper.getWindowName());
        window.show(activity, gravity);
    }

    public synchronized boolean hasShowingWindow() {
        if (showingWindow != null && !showingWindow.getWindow().isShowing()) {
            showingWindow = null;
        }
        return showingWindow != null;
    }

    /**
     * The windows waiting, and the one showing.
     */
    public synchronized int countWindows() {
        return windows.size() + (hasShowingWindow() ? 1 : 0);
    }

    /**
     * Lets the named waiting window show, or keeps it back.
     */
    public synchronized void disableWindow(String windowName, boolean disable) {
        for (WindowWrapper wrapper : windows) {
            if (wrapper.getWindowName() != null && wrapper.getWindowName().equals(windowName)) {
                wrapper.setCanShow(!disable);
            }
        }
    }

    /**
     * Drops every waiting window; the one showing stays.
     */
    public synchronized void clear() {
        windows.clear();
    }

    private void remove(String windowName) {
        if (windowName == null) {
            return;
        }
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windowName.equals(windows.get(i).getWindowName())) {
                windows.remove(i);
            }
        }
    }
}
