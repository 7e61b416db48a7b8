/*
 * Full-screen panel for cropping the edges of the cast picture. A RadioGroup chooses which edge
 * (direction) the later adjustments target. Four fields hold per-edge crop amounts, stepped by 5
 * and kept within 0..100. applyBounds pushes all four to SendControl. The public setters seed the
 * starting values without sending them, and setWindowAlpha dims the host activity.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.hpplay.common.control.SendControl;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;
import com.hpplay.dongle.view.popupwindows.Direction;

/**
 * 投屏画面裁剪窗口
 */
public class TrimPopupWindow extends PopupWindow {


    private int left = 0;
    private int right = 0;
    private int top = 0;
    private int bottom = 0;
    /**
     * This is the edge that shrinkTrim and expandTrim change; it stays TOP until the radio group
     * reports another checked id.
     */
    private Direction direction = Direction.TOP;
    private Context context;
    private SendControl sendControl;

    @SuppressLint("NonConstantResourceId")
    public TrimPopupWindow(Context context, SendControl sendControl) {
        super(context);
        this.context = context;
        this.sendControl = sendControl;

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 给悬浮框设置动画
        setAnimationStyle(R.style.AnimBottom);
        // 给悬浮框设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // Outside touches do not dismiss the panel; the close-button handler below calls
        // dismiss().
        setOutsideTouchable(false);
        setFocusable(true);
        View view = View.inflate(context, R.layout.dongle_setting_trim_window, null);
        RadioGroup rg = view.findViewById(R.id.dongle_setting_trim_rg);
        view.findViewById(R.id.dongle_setting_trim_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrimPopupWindow.this.dismiss();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any id other than these four leaves direction unchanged; for example, -1 is
                // reported when the group is cleared.
                if (i == R.id.dongle_setting_trim_top) {
                    setDirection(TrimPopupWindow.this, Direction.TOP);
                } else if (i == R.id.dongle_setting_trim_bottom) {
                    setDirection(TrimPopupWindow.this, Direction.BOTTOM);
                } else if (i == R.id.dongle_setting_trim_left) {
                    setDirection(TrimPopupWindow.this, Direction.LEFT);
                } else if (i == R.id.dongle_setting_trim_right) {
                    setDirection(TrimPopupWindow.this, Direction.RIGHT);
                }
            }
        });
        setContentView(view);
    }

    /**
     * Static helper through which the anonymous listener writes the direction field.
     */
    static void setDirection(TrimPopupWindow window, Direction direction) {
        window.direction = direction;
    }


    /**
     * Lowers the selected edge by 5 with a floor of 0. When the edge is already 0, it only shows a
     * toast and returns without sending. Otherwise, for example, top=3 becomes -2, is clamped to 0
     * and is then sent.
     */
    private void shrinkTrim() {

        switch (direction) {
            case TOP:
                if (top == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                top -= 5;
                if (top < 0) {
                    top = 0;
                }
                break;
            case LEFT:
                if (left == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                left -= 5;
                if (left < 0) {
                    left = 0;
                }
                break;
            case RIGHT:
                if (right == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                right -= 5;
                if (right < 0) {
                    right = 0;
                }
                break;
            case BOTTOM:
                if (bottom == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                bottom -= 5;
                if (bottom < 0) {
                    bottom = 0;
                }
                break;
        }
        applyBounds();
    }

    /**
     * Raises the selected edge by 5. If that passes 100, the edge is clamped to 100, a toast is
     * shown and the method returns before applyBounds. So 98 becomes 103, then 100 is stored but
     * not sent, while 95 becomes 100 and is sent normally.
     */
    private void expandTrim() {
        switch (direction) {
            case TOP:
                top += 5;
                if (top > 100) {
                    top = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case LEFT:
                left += 5;
                if (left > 100) {
                    left = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case RIGHT:
                right += 5;
                if (right > 100) {
                    right = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case BOTTOM:
                bottom += 5;
                if (bottom > 100) {
                    bottom = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
        }
        applyBounds();
    }

    /**
     * The arguments go in the order top, bottom, left, right. With a null sendControl this does
     * nothing, though the fields keep their new values.
     */
    private void applyBounds() {
        if (null != sendControl) {
            sendControl.setBounds(top, bottom, left, right);
        }
    }

    public void setWindowAlpha(float alpha) {
        // The context is cast to Activity, so a non-Activity context passed to the constructor
        // makes this throw ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * The setters only store the value, without clamping; nothing reaches SendControl until the
     * next shrink or expand calls applyBounds.
     */
    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
