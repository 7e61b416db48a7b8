/*
 * Builds a wrap-content popup of drawing tools and forwards each button tap to one ToolListener
 * set through setTooPopupListener. The constructor inflates the layout and wires every handler, so
 * the listener can be attached afterwards. Until it is, taps change nothing, not even the
 * animations. One AnimationSet is shared between the paint and clear buttons: starting it on one
 * and clearing it on the other marks which tool is active. Picking a colour stops the paint
 * animation and swaps the paint icon to match. backgroundAlpha dims the hosting window and is
 * separate from showing or dismissing the popup.
 */
package com.hpplay.happycast.externalscreen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.listener.ToolListener;
import com.hpplay.view.utils.AnimationUtil;

public class ToolPopupWindow extends PopupWindow {
    private Context mContext;
    private ToolListener tooPopupListener;

    public ToolPopupWindow(Context context) {
        super(context);
        mContext = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
        // A non-null background, even an empty BitmapDrawable, is what lets setOutsideTouchable
        // close the popup on outside touches on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        AnimationSet paintAnim = AnimationUtil.paintAnim();
        View inflate = View.inflate(context, R.layout.tool_pop_window, null);
        ImageButton paintBtn = inflate.findViewById(R.id.tool_pop_window_paint);
        // Paint starts animated, so it is shown as the active tool when the popup first appears.
        paintBtn.startAnimation(paintAnim);
        ImageButton cleanBtn = inflate.findViewById(R.id.tool_pop_window_clear);
        // Every handler reads tooPopupListener at tap time, not at construction, so a listener set
        // later is still used.
        paintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooPopupListener != null) {
                    paintBtn.startAnimation(paintAnim);
                    cleanBtn.clearAnimation();
                    tooPopupListener.onPaint();
                }
            }
        });
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooPopupListener != null) {
                    // Reuses the same AnimationSet; clearing it on the paint button moves the
                    // highlight from paint to clear.
                    cleanBtn.startAnimation(paintAnim);
                    paintBtn.clearAnimation();
                    tooPopupListener.onClean();
                }
            }
        });
        inflate.findViewById(R.id.rb_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooPopupListener != null) {
                    // A colour choice stops the paint highlight and shows the chosen colour on the
                    // paint icon. The colour value passed on is resolved from resources on each
                    // tap.
                    paintBtn.clearAnimation();
                    paintBtn.setImageResource(R.drawable.app_paint_img_red);
                    tooPopupListener.onChooseColor(context.getResources().getColor(R.color.red_30));
                }
            }
        });
        inflate.findViewById(R.id.rb_yellow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooPopupListener != null) {
                    paintBtn.clearAnimation();
                    paintBtn.setImageResource(R.drawable.app_paint_img_yellow);
                    tooPopupListener.onChooseColor(context.getResources().getColor(R.color.yellow_ff9c01));
                }
            }
        });
        inflate.findViewById(R.id.rb_green).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooPopupListener != null) {
                    paintBtn.clearAnimation();
                    paintBtn.setImageResource(R.drawable.app_paint_img_green);
                    tooPopupListener.onChooseColor(context.getResources().getColor(R.color.green));
                }
            }
        });
        inflate.findViewById(R.id.rb_blue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooPopupListener != null) {
                    paintBtn.clearAnimation();
                    paintBtn.setImageResource(R.drawable.app_paint_img_blue);
                    tooPopupListener.onChooseColor(context.getResources().getColor(R.color.blue_39));
                }
            }
        });

        inflate.findViewById(R.id.tool_pop_window_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooPopupListener != null) {
                    tooPopupListener.onClearAll();
                    // Only clear-all dismisses the popup; the other buttons leave it open.
                    ToolPopupWindow.this.dismiss();
                }
            }
        });
        setContentView(inflate);
    }

    /**
     * Sets the alpha of mContext's window, so mContext must be an Activity or the cast throws
     * ClassCastException. For example, 0.5f dims the whole activity window by half and 1f restores
     * it; the popup itself is not affected.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Replaces any earlier listener; passing null makes every button inert again.
     */
    public void setTooPopupListener(ToolListener tooPopupListener) {
        this.tooPopupListener = tooPopupListener;
    }
}
