/*
 * Feeds the process-wide WindowTaskManager three Popups with different priority constants and
 * disables one of them by name. Two calls to continueShow must show only "update". Dismissing it
 * must show "notify" from the dismiss callback alone. After both dismissals nothing is showing and
 * countWindows is 1. The result order shows that UPDATE_PRIORITY ranks ahead of
 * NOTIFY_PERMISSION_PRIORITY.
 */
package com.hpplay.view.windowmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home page's pop-ups show one at a time, the highest priority first, the next when one closes. */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the window queue is a process-wide singleton that other tests' screens fill.
@Config(application = android.app.Application.class, instrumentedPackages = "com.hpplay.view.windowmanager")
public class WindowTaskManagerTest {
    /**
     * Shared by every Popup through the inner class, so it holds the order of shows across all
     * windows.
     */
    private final List<String> shown = new ArrayList<>();

    /**
     * A minimal IWindow: showing only records its name, and dismissing hands control back through
     * the listener.
     */
    private class Popup implements IWindow {
        private final String name;
        private OnWindowDismissListener listener;
        private boolean showing;

        Popup(String name) {
            this.name = name;
        }

        @Override
        public void setOnWindowDismissListener(OnWindowDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void show(Activity activity, int gravity) {
            showing = true;
            shown.add(name);
        }

        @Override
        public void dismiss() {
            showing = false;
            // The listener must have been set by the manager first; this call is what lets the
            // manager move on to the next window.
            listener.onDismiss();
        }

        @Override
        public String getClassName() {
            return name;
        }

        @Override
        public boolean isShowing() {
            return showing;
        }
    }

    /**
     * The window name equals getClassName, which is the string that disableWindow looks up.
     */
    private WindowWrapper wrap(Popup popup, int priority) {
        return new WindowWrapper.Builder().priority(priority).windowType(WindowType.POUPOWINDOW)
                .window(popup).setCanShow(true).setWindowName(popup.getClassName()).build();
    }

    @Test
    public void queuedWindowsShowByPriorityOneAtATimeAndSkipDisabledOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowTaskManager manager = WindowTaskManager.getInstance();
        // Empties whatever earlier screens left in the singleton queue, so only these three
        // windows count.
        manager.clear();
        Popup notify = new Popup("notify");
        Popup firstConnect = new Popup("FirstConnectPopupWindow");
        Popup update = new Popup("update");
        manager.addWindow(wrap(notify, WindowConst.NOTIFY_PERMISSION_PRIORITY));
        manager.addWindow(wrap(firstConnect, WindowConst.FIRST_CONNECT_GUIDE));
        manager.addWindow(wrap(update, WindowConst.UPDATE_PRIORITY));
        manager.disableWindow("FirstConnectPopupWindow", true);

        manager.continueShow(activity, Gravity.CENTER);
        // A second continueShow while a window is showing adds nothing, so one window at a time
        // holds.
        manager.continueShow(activity, Gravity.CENTER);
        assertEquals(List.of("update"), shown);
        assertTrue(manager.hasShowingWindow());

        // No further continueShow call: "notify" must be shown by the manager's own reaction to
        // this dismissal.
        update.dismiss();
        notify.dismiss();
        assertEquals(List.of("update", "notify"), shown);
        assertFalse(manager.hasShowingWindow());
        // One window is still counted after both dismissals, while hasShowingWindow is false.
        assertEquals(1, manager.countWindows());
    }
}
