/*
 * Shows a bottom popup that adjusts four screen-edge trim values on a dongle and sends them
 * through a SendControl after each step. A radio group picks which edge the plus and minus buttons
 * act on, starting with the top. Each edge is kept in its own field, seeded by the setters and
 * moved in steps of 5 within 0 to 100. All four values are sent together. The plus button lowers
 * the stored value and the minus button raises it, with a toast at either limit.
 */
package com.hpplay.happycast.view.popWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.common.control.SendControl;
import com.hpplay.happycast.view.popWindows.bean.Direction;

public class SetTrimPopupWindow extends PopupWindow {

    private Context context;
    private int leftTrim = 0;
    private int rightTrim = 0;
    private int topTrim = 0;
    /**
     * trimAdd and trimDec keep each trim between 0 and 100; the setters store any value unchecked.
     */
    private int bottomTrim = 0;

    /**
     * Edge the buttons change. It starts as TOP, and a radio id outside the four known ones leaves
     * it unchanged.
     */
    private Direction currentDirection = Direction.TOP;
    private SendControl sendControl;


    public SetTrimPopupWindow(Context context, SendControl sendControl) {
        super(context);
        this.context = context;
        this.sendControl = sendControl;
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches do not dismiss, so the close button or the back key closes the popup.
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        View view = View.inflate(context, R.layout.dongle_setting_trim_window, null);
        RadioGroup radioGroup = view.findViewById(R.id.dongle_setting_trim_rg);
        view.findViewById(R.id.dongle_setting_trim_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.dongle_setting_trim_add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimAdd();
            }
        });
        view.findViewById(R.id.dongle_setting_trim_dec_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimDec();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.dongle_setting_trim_top:
                        currentDirection = Direction.TOP;
                        break;
                    case R.id.dongle_setting_trim_bottom:
                        currentDirection = Direction.BOTTOM;
                        break;
                    case R.id.dongle_setting_trim_left:
                        currentDirection = Direction.LEFT;
                        break;
                    case R.id.dongle_setting_trim_right:
                        currentDirection = Direction.RIGHT;
                        break;
                }
            }
        });
        this.setContentView(view);
    }

    /**
     * The setters only seed the starting values; nothing is sent until a button is pressed.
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
     * Dims or restores the host window. The context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Lowers the current edge's trim by 5 and sends it. At 0 it toasts and sends nothing. A value
     * below 5 lands on 0, so 3 becomes 0 and is sent.
     */
    private void trimAdd() {
        switch (currentDirection) {
            case TOP:
                if (topTrim == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                topTrim -= 5;
                if (topTrim < 0)
                    topTrim = 0;
                break;
            case LEFT:
                if (leftTrim == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                leftTrim -= 5;
                if (leftTrim < 0)
                    leftTrim = 0;
                break;
            case RIGHT:
                if (rightTrim == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                rightTrim -= 5;
                if (rightTrim < 0)
                    rightTrim = 0;
                break;
            case BOTTOM:
                if (bottomTrim == 0) {
                    ToastUtils.toastMessage(context, "已经到最大值了", -1);
                    return;
                }
                bottomTrim -= 5;
                if (bottomTrim < 0)
                    bottomTrim = 0;
                break;
        }
        setTrim();
    }

    /**
     * Raises the current edge's trim by 5 and sends it. A step past 100 is clamped back to 100 and
     * returns after a toast without sending. For example, 100 becomes 105 and is stored as 100,
     * and 97 becomes 102 and is also stored as 100, with nothing sent in either case.
     */
    private void trimDec() {
        switch (currentDirection) {
            case TOP:
                topTrim += 5;
                if (topTrim > 100) {
                    topTrim = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case LEFT:
                leftTrim += 5;
                if (leftTrim > 100) {
                    leftTrim = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case RIGHT:
                rightTrim += 5;
                if (rightTrim > 100) {
                    rightTrim = 100;
                    ToastUtils.toastMessage(context, "已经到最小值了", -1);
                    return;
                }
                break;
            case BOTTOM:
                bottomTrim += 5;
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
     * Sends all four values at once in top, bottom, left, right order; without a SendControl the
     * values change only locally.
     */
    private void setTrim() {
        if (sendControl != null) {
            sendControl.setBounds(topTrim, bottomTrim, leftTrim, rightTrim);
        }
    }

}
