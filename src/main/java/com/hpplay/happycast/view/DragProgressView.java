/*
 * A horizontal drag slider built from two child images: a stretched track and a round button drawn
 * over it. Pressing the button enlarges it, dragging moves it along the track within the track's
 * ends, and releasing shrinks it back. Each phase reports to the listener, and drag and release
 * carry a value from 0 to max taken from where the button's centre sits on the track. The stored
 * progress is used only once, at the first pre-draw, to place the button; drags never change it,
 * so getProgress returns the last value given to setProgress.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hpplay.happycast.R;

public class DragProgressView extends RelativeLayout {

    /**
     * Top of the reported range; setMax neither reclamps progress nor moves the button.
     */
    private int max = 100;

    private int progress = 0;

    private Context context;
    private ImageView textImage;
    /**
     * Captured at the first pre-draw and used only for the initial placement; the touch handler
     * reads the track's width live instead.
     */
    private int textWidth;
    private ImageView dragButton;
    private int buttonSize;

    /**
     * Makes the pre-draw placement run only once, so a setProgress after the first draw does not
     * move the button.
     */
    private boolean initialized = false;

    private OnDragProgressListener listener;

    public DragProgressView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DragProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    public DragProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    private void init() {
        buttonSize = getResources().getDimensionPixelOffset(R.dimen.DIMEN_40PX);

        removeAllViews();
        textImage = new ImageView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.DIMEN_100PX));
        // With a right margin of half the button, the button's centre can reach the track's right
        // end while the button's right edge stays within this layout.
        params.rightMargin = buttonSize / 2;
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DIMEN_10PX);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.DIMEN_20PX);
        addView(textImage, params);
        textImage.setImageResource(R.drawable.seekbar_text);
        textImage.setScaleType(ImageView.ScaleType.FIT_XY);
        textImage.setAdjustViewBounds(true);

        dragButton = new ImageView(context);
        LayoutParams params2 = new LayoutParams(buttonSize, buttonSize);
        params2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DIMEN_10PX);
        params2.topMargin = getResources().getDimensionPixelOffset(R.dimen.DIMEN_20PX);
        // Added after the track, so it is drawn on top of it.
        addView(dragButton, params2);
        dragButton.setImageResource(R.drawable.selfpage_switch_red);
        dragButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scaleDragButton(1.2f);
                        if (listener != null) {
                            listener.onProgressChanged(0, -1);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scaleDragButton(1f);
                        if (listener != null) {
                            // Uses the button's current x, so release reports where the last move
                            // left it. With max 100, the track at x 10 and 200 wide, and a
                            // 40-pixel button at x 90, the centre is 110, giving
                            // round(100*100/200) = 50.
                            listener.onProgressChanged(2,
                                    Math.round(max * (v.getX() + v.getWidth() / 2
                                            - textImage.getX()) / textImage.getWidth()));
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        // Moves whose raw x falls outside this view's horizontal span are ignored,
                        // leaving the button where it was.
                        if(x > getX() && x < getX() + getWidth()) {
                            // Button left edge that puts its centre under the finger.
                            float newx = x - getX() - v.getWidth() / 2;
                            // Clamped so the button center stays between the track's ends, which
                            // report 0 and max.
                            newx = Math.max(textImage.getX() - v.getWidth() / 2,
                                    Math.min(newx, textImage.getX() + textImage.getWidth() - v.getWidth() / 2));
                            v.setX(newx);
                            if (listener != null) {
                                listener.onProgressChanged(1,
                                        Math.round(max * (newx + v.getWidth() / 2
                                                - textImage.getX()) / textImage.getWidth()));
                            }
                        }
                        break;
                }
                // Returning true for every action claims the whole gesture, so MOVE and UP events
                // keep arriving here.
                return true;
            }
        });

        // Child sizes are unknown while init runs, so placement waits for the first pre-draw, when
        // the track has a width. The listener stays registered and returns true, so drawing goes
        // on; later calls only log.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int h = textImage.getHeight();
                int w = textImage.getWidth();
                Log.v("获取TextView宽高", "宽度:" + w + ",高度:" + h);
                if (!initialized) {
                    textWidth = w;
                    // Cast to float so progress/max is not truncated to 0. Example: progress 25,
                    // max 100, track at 10 and 200 wide, and a 40-pixel button give 10 + 50 - 20 =
                    // 40, which centres the button a quarter of the way along.
                    dragButton.setX(textImage.getX() + progress / (float)max * textWidth - buttonSize / 2);
                    initialized = true;
                }
                return true;
            }
        });
    }
    private void scaleDragButton(float scale) {
        // Animates from the current scale: 1.2 on press and back to 1 on release or cancel.
        dragButton.animate().scaleX(scale).scaleY(scale).start();
    }
    public int getProgress() {
        return progress;
    }

    public interface OnDragProgressListener {
        /**
         * 进度变化时触发
         *
         * @param action   变化类型
         *                 0:按住
         *                 1: 拖动中
         *                 2: 放下
         * @param progress 进度值
         *                 当action为0时，progress总是-1
         */
        void onProgressChanged(int action, int progress);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setOnDragProgressListener(OnDragProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Clamps to the range 0 to max: with max 100, 150 becomes 100 and -5 becomes 0. The value
        // is only stored, not drawn.
        this.progress = Math.max(0, Math.min(max, progress));
    }
}
