/*
 * Base for a list footer row that shows a loading, failure or end-of-list state. A subclass
 * supplies a layout id and three view ids. The caller stores one of the four STATUS constants with
 * setLoadStatus, and convert then passes each of the three ids to the holder, with true for the
 * view matching the state and false for the rest. An end view id of 0 means the layout has no end
 * view, which convert skips and isLoadEndGone reports as gone.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 加载更多View的基类
 */

public abstract class BaseLoadMoreView {
    /**
     * Current state, one of the STATUS constants, starting at STATUS_DEFAULT; a value outside 1 to
     * 4 matches no case in convert, so the holder is left untouched.
     */
    private int loadStatus = STATUS_DEFAULT;
    /**
     * Set only through setLoadEndShown; when true, isLoadEndGone returns true even if the layout
     * has an end view.
     */
    private boolean loadEndShown = false;

    /**
     * 返回该布局文件的id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Passes true for at most one of the three views, none in the default state; for example,
     * status 3 (STATUS_FAIL) gives loading false, fail true, end false.
     */
    public void convert(BaseViewHolder holder) {
        switch (loadStatus) {
            case STATUS_DEFAULT:
                setLoadingViewVisible(holder, false);
                setFailViewVisible(holder, false);
                setEndViewVisible(holder, false);
                break;
            case STATUS_LOADING:
                setLoadingViewVisible(holder, true);
                setFailViewVisible(holder, false);
                setEndViewVisible(holder, false);
                break;
            case STATUS_FAIL:
                setLoadingViewVisible(holder, false);
                setFailViewVisible(holder, true);
                setEndViewVisible(holder, false);
                break;
            case STATUS_END:
                setLoadingViewVisible(holder, false);
                setFailViewVisible(holder, false);
                setEndViewVisible(holder, true);
                break;
        }
    }

    /**
     * Hands the loading view id and the flag to the holder's P; unlike the end view, this id is
     * not checked for 0.
     */
    private void setLoadingViewVisible(BaseViewHolder holder, boolean visible) {
        holder.P(getLoadingViewId(), visible);
    }

    private void setFailViewVisible(BaseViewHolder holder, boolean visible) {
        holder.P(getLoadFailViewId(), visible);
    }

    private void setEndViewVisible(BaseViewHolder holder, boolean visible) {
        int id = getLoadEndViewId();
        // An id of 0 means the layout has no end view, so the call is skipped instead of passing
        // an id that names no view.
        if (id != 0) {
            holder.P(id, visible);
        }
    }

    /**
     * 获取正在加载View的id
     */
    @IdRes
    protected abstract int getLoadingViewId();

    /**
     * 获取加载失败View的id
     */
    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * 获取加载结束View的id
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    /**
     * 设置当前的状态
     */
    public void setLoadStatus(int loadStatus) {
        // No range check here; the stored value reaches the views only when convert next runs.
        this.loadStatus = loadStatus;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Deprecated
    public boolean isLoadEndShown() {
        return this.loadEndShown;
    }

    /**
     * True when there is no end view (id 0) or the shown flag is set; for example, id 0 with the
     * flag false still gives true.
     */
    public final boolean isLoadEndGone() {
        return getLoadEndViewId() == 0 || loadEndShown;
    }

    /**
     * Sets the flag read by both isLoadEndShown and isLoadEndGone.
     */
    public final void setLoadEndShown(boolean isLoadEndShown) {
        this.loadEndShown = isLoadEndShown;
    }

    /**
     * 默认状态
     */
    public static final int STATUS_DEFAULT = 1;
    /**
     * 正在加载中
     */
    public static final int STATUS_LOADING = 2;
    /**
     * 加载失败
     */
    public static final int STATUS_FAIL = 3;
    /**
     * 加载结束
     */
    public static final int STATUS_END = 4;
}
