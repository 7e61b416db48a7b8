/*
 * Shows a dialog for adjusting how far each of the four edges of the dongle's picture is trimmed.
 * A radio group picks the current edge. trimAdd and trimDec step that edge's value by 5 within 0
 * to 100 and then push all four values to the dongle through SendControl.setBounds. The starting
 * values come from the public setters and default to 0.
 */
package com.hpplay.dongle.view.popupwindows;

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

public class SetTrimPopupWindow extends PopupWindow {

    private Context context;
    /**
     * Trim per edge, kept between 0 and 100 by the step methods. A lower value is treated as the
     * larger picture, so 0 is reported as the maximum.
     */
    private int leftTrim = 0;
    private int rightTrim = 0;
    private int topTrim = 0;
    private int bottomTrim = 0;
    private SendControl sendControl;

    /**
     * Edge changed by the step methods. It starts as TOP, matching no check until the user taps
     * the radio group.
     */
    private Direction currentDirection = Direction.TOP;

    public SetTrimPopupWindow(Context context, SendControl sendControl) {
        super(context);
        this.context = context;
        this.sendControl = sendControl;
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside the window do not dismiss it; only the close button does.
        setOutsideTouchable(false);
        setFocusable(true);
        View view = View.inflate(context, R.layout.dongle_setting_trim_window, null);
        RadioGroup trimRg = (RadioGroup) view.findViewById(R.id.dongle_setting_trim_rg);
        view.findViewById(R.id.dongle_setting_trim_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        trimRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.dongle_setting_trim_top) {
                    currentDirection = Direction.TOP;
                } else if (checkedId == R.id.dongle_setting_trim_bottom) {
                    currentDirection = Direction.BOTTOM;
                } else if (checkedId == R.id.dongle_setting_trim_left) {
                    currentDirection = Direction.LEFT;
                } else if (checkedId == R.id.dongle_setting_trim_right) {
                    currentDirection = Direction.RIGHT;
                }
            }
        });
        setContentView(view);
    }

    /**
     * The setters only store the starting values and send nothing; they should be called before
     * stepping so the next setBounds carries the dongle's current trims.
     */
    public void setLeftTrim(int leftTrim) {
        this.leftTrim = leftTrim;
    }

    public void setRightTrim(int rightTrim) {
        this.rightTrim = rightTrim;
    }

    public void setTopTrim(int topTrim) {
        this.topTrim = topTrim;
    }

    public void setBottomTrim(int bottomTrim) {
        this.bottomTrim = bottomTrim;
    }

    /**
     * Dims or restores the host window, with 1.0 fully opaque. The context passed to the
     * constructor must be an Activity, otherwise the cast throws.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Shrinks the selected edge's trim by 5. At exactly 0, it shows a toast and sends nothing.
     * Below 5 it clamps to 0, so 3 becomes -2, is clamped to 0, and is sent.
     */
    private void trimAdd() {
        switch (currentDirection) {
            case TOP:
                if (topTrim == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                topTrim = topTrim - 5;
                if (topTrim < 0) {
                    topTrim = 0;
                }
                break;
            case LEFT:
                if (leftTrim == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                leftTrim = leftTrim - 5;
                if (leftTrim < 0) {
                    leftTrim = 0;
                }
                break;
            case RIGHT:
                if (rightTrim == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                rightTrim = rightTrim - 5;
                if (rightTrim < 0) {
                    rightTrim = 0;
                }
                break;
            case BOTTOM:
                if (bottomTrim == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                bottomTrim = bottomTrim - 5;
                if (bottomTrim < 0) {
                    bottomTrim = 0;
                }
                break;
        }
        setTrim();
    }


    /**
     * Grows the selected edge's trim by 5. Going past 100 clamps the value to 100, shows a toast
     * and returns before sending: 98 becomes 103, is clamped to 100, and is not sent. Reaching
     * exactly 100, for example from 95, is still sent.
     */
    private void trimDec() {
        switch (currentDirection) {
            case TOP:
                topTrim = topTrim + 5;
                if (topTrim > 100) {
                    topTrim = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case LEFT:
                leftTrim = leftTrim + 5;
                if (leftTrim > 100) {
                    leftTrim = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case RIGHT:
                rightTrim = rightTrim + 5;
                if (rightTrim > 100) {
                    rightTrim = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case BOTTOM:
                bottomTrim = bottomTrim + 5;
                if (bottomTrim > 100) {
                    bottomTrim = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
        }
        setTrim();
    }


    /**
     * Sends all four edges together in top, bottom, left, right order. It is skipped when the
     * window was built without a SendControl.
     */
    private void setTrim() {
        if (sendControl != null) {
            sendControl.setBounds(topTrim, bottomTrim, leftTrim, rightTrim);
        }
    }


}
