/*
 * Shows a full-screen popup with a message and a circular progress ring that an animator advances
 * on its own until completed() pushes it to 100. When the ring reports completion, a checkmark
 * SVGA animation from assets plays and the popup dismisses itself 800 ms later. A close button
 * dismisses it at any time.
 */
package com.hpplay.happycast.view.popWindows;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.CircleProgressView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class ProgressPopupWindow extends PopupWindow {

    private final static String TAG = "ProgressPopupWindow";

    private CircleProgressView mCircleProgressView;
    private ValueAnimator animator;

    public ProgressPopupWindow(Context context, String content, int layout) {

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());

        View inflate = LayoutInflater.from(context).inflate(layout, null, false);

        TextView contentTv = inflate.findViewById(R.id.content_tv);
        contentTv.setText(content);

        mCircleProgressView = inflate.findViewById(R.id.circle_view);
        SVGAImageView stateSvg = inflate.findViewById(R.id.state_svg);

        // Progress moves linearly from 0 to 80 over 8000 ms, reaching 40 after 4 s; it never
        // reaches 100 on its own, which is left to completed().
        animator = ValueAnimator.ofFloat(0, 80f);
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mCircleProgressView.setmCurrent((int) value);
            }
        });
        // Starts in the constructor, so progress counts from construction rather than from when
        // the popup is shown.
        animator.start();

        // Runs when the progress view reports loading done; it plays dui.svga, then dismisses
        // after 800 ms.
        mCircleProgressView.setOnLoadingCompleteListener(new CircleProgressView.OnLoadingCompleteListener() {
            @Override
            public void complete() {
                LePlayLog.i(TAG, "complete!!!");
                startLocalAnim(context, stateSvg, "dui.svga");
                // new Handler() binds to the calling thread's Looper, so complete must be called
                // on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 800);


            }
        });

        inflate.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(inflate);

    }

    /**
     * Jumps the ring to 100 and stops the animator; listeners are removed first, so no further
     * update can set the value below 100.
     */
    public void completed() {
        if (mCircleProgressView != null) {
            LePlayLog.i(TAG, "completed!!!");
            mCircleProgressView.setmCurrent(100);
        }
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Decodes an SVGA file from assets and plays it on the given view; onError does nothing, so a
     * failed decode leaves the view unchanged while the delayed dismiss still runs.
     */
    private void startLocalAnim(Context context, SVGAImageView svgaImageView, String fileName) {
        final SVGAParser parser = new SVGAParser(context);
        parser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }

            public void onError() {
            }
        });
    }
}
