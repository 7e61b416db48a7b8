/*
 * Extends NestedScrollView so that several scroll listeners can watch one view. Each constructor
 * reaches the three-argument one, which installs a single scroll listener on the view itself. That
 * listener passes every scroll change to each entry in the list, in the order they were added. A
 * separate single touch listener gets the current vertical offset when a finger lifts.
 */
package com.hpplay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExListenerNestedScrollView extends NestedScrollView {
    private static final String TAG = "ExListenerNestedScrollV";
    private List<OnScrollChangeListener> listenerList = new ArrayList<>();
    private OnTouchListener touchListener;

    public ExListenerNestedScrollView(Context context) {
        this(context, null);
    }

    public ExListenerNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExListenerNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The list is still empty here, because field initializers run before this constructor
        // body.
        listenerList.clear();
        // NestedScrollView holds only one scroll listener. If setOnScrollChangeListener is called
        // again later, this forwarder is replaced and the listed listeners stop being called.
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                for (OnScrollChangeListener onScrollChangeListener : listenerList) {
                    onScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
    }


    public void addOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        // Duplicates are allowed, so adding the same listener twice calls it twice per scroll.
        listenerList.add(onScrollChangeListener);
    }


    public void removeOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        // ArrayList.remove drops only the first matching entry.
        listenerList.remove(onScrollChangeListener);
    }

    public void addTouchListener(ExListenerNestedScrollView.OnTouchListener onTouchListener) {
        // Replaces any earlier touch listener, and null turns the callback off.
        this.touchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The action is compared unmasked, so a secondary finger's pointer-up or an ACTION_CANCEL
        // does not trigger the callback.
        if (ev.getAction() == MotionEvent.ACTION_UP && touchListener != null) {
            // Reads the offset before super handles this event.
            touchListener.onTouch(getScrollY());
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchListener {
        void onTouch(float scrollY);
    }

}
