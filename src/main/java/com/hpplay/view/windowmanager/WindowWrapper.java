/*
 * Holds one queued window's settings, built through a Builder whose values are copied into final
 * fields once, by build(). Only canShow stays mutable, so WindowTaskManager.disableWindow can hold
 * back or release a waiting window without rebuilding it.
 */
package com.hpplay.view.windowmanager;

/**
 * One window waiting its turn in {@link WindowTaskManager}: the window, its kind, its name and its
 * priority (the higher shows first); a window that may not show (canShow false) is skipped.
 */
public class WindowWrapper {
    private final int priority;
    private final WindowType windowType;
    private final IWindow window;
    private final String windowName;
    /**
     * This is the one mutable field. WindowTaskManager.continueShow skips wrappers whose value is
     * false, and disableWindow flips it while the wrapper waits.
     */
    private boolean canShow;

    private WindowWrapper(Builder builder) {
        priority = builder.priority;
        windowType = builder.windowType;
        window = builder.window;
        windowName = builder.windowName;
        canShow = builder.canShow;
    }

    public int getPriority() {
        return priority;
    }

    public WindowType getWindowType() {
        return windowType;
    }

    public IWindow getWindow() {
        return window;
    }

    public String getWindowName() {
        return windowName;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public static class Builder {
        private int priority;
        /**
         * windowType defaults to OTHERS when windowType() is never called; priority defaults to 0
         * and canShow to false. A wrapper built without setCanShow(true) is queued, but
         * continueShow never picks it; only showTarget shows it.
         */
        private WindowType windowType = WindowType.OTHERS;
        private IWindow window;
        private String windowName;
        private boolean canShow;

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder windowType(WindowType windowType) {
            this.windowType = windowType;
            return this;
        }

        public Builder window(IWindow window) {
            this.window = window;
            return this;
        }

        public Builder setWindowName(String windowName) {
            this.windowName = windowName;
            return this;
        }

        public Builder setCanShow(boolean canShow) {
            this.canShow = canShow;
            return this;
        }

        public WindowWrapper build() {
            return new WindowWrapper(this);
        }
    }
}
