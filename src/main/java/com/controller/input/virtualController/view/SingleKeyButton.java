/*
 * Shows one selectable key tile inside AddHandleKeyDialog, and each press toggles whether the key
 * is part of the combination being built. Before checking a key, it asks the dialog how many keys
 * are already checked and whether a stick is chosen. It refuses with a toast when the limit is
 * reached or the view type conflicts. Unchecking is never blocked. After a toggle, the highlight
 * flag follows the new state, and the click-state listener gets the view, the new state and the
 * id. Drawing follows the same scheme as the controller buttons, but with white text, a fixed
 * alpha and the icon at half its intrinsic size.
 */
package com.controller.input.virtualController.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.controller.manager.ResourceManager;
import com.controller.ui.AddHandleKeyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggleable key button used to pick keys for a key combination,
 * with customization like text, extra icon and background.
 */
public class SingleKeyButton extends View {

    public interface OnClickStateListener{
        /**
         * isAdd is the checked state after the toggle, and id is the value given to the
         * constructor.
         */
        void onClickState(View v, boolean isAdd, int id);
    }

    private int id;
    private OnClickStateListener mOnClickStateListener;


    private List<DigitalButtonNew.DigitalButtonListener> listeners = new ArrayList<DigitalButtonNew.DigitalButtonListener>();

    public void setOnClickStateListener(OnClickStateListener mOnClickStateListener){
        this.mOnClickStateListener = mOnClickStateListener;
    }

    private String text = "";
    private String bgNId = null;
    private String bgHId = null;
    private String srcId = null;

    private Context mContext;

    private final Paint paint = new Paint();

    /**
     * Whether this key is currently part of the combination; flipped on each accepted press.
     */
    private boolean isChecked;

    /**
     * Codes 100, 101 and 102 select the extra combination rules in onTouchEvent. Any other value
     * is limited only by MAX_EDIT_NUM.
     */
    private int viewType;
    private int fontSize;

    /**
     * 178 of 255, about 70% opaque, used for the background and the text.
     */
    private int alpha = 178;

    /**
     * The most keys that may be checked at once; a fourth key is refused while three are checked.
     */
    public static final int MAX_EDIT_NUM = 3;

    /**
     * Ends up equal to isChecked after every toggle, so checked tiles draw the highlight
     * background.
     */
    private boolean bShowHLBg = false;

    /**
     * Asked on every press for the checked-key count and the stick selection, so it must not be
     * null.
     */
    private AddHandleKeyDialog mAddHandleKeyDialog;

    /**
     * @param context .
     * @param id      id reported to the click state listener
     * @param dialog  dialog holding the current key selection
     */
    public SingleKeyButton(Context context, int id, AddHandleKeyDialog dialog) {
        super(context);
        this.id = id;
        mContext = context;
        mAddHandleKeyDialog = dialog;
    }

    public void setText(String msk) {
        this.text = msk;
        invalidate();
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    public int getViewType(){
        return this.viewType;
    }

    public String getText() {
        return text;
    }

    /**
     * change button's background resource 设置按钮的背景资源等
     *
     * @param backgroundNId normal background resId
     * @param backgroundHId hightlight background resId
     * @param srcId         icon resId
     */
    public void setIcon(String backgroundNId, String backgroundHId, String srcId) {
        this.bgNId = backgroundNId;
        this.bgHId = backgroundHId;
        this.srcId = srcId;
        invalidate();
    }

    /**
     * Text size depends on label length as in the controller buttons. With a width of 200, one
     * character gives 50 px and four or more give 28 px.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // resize the text size
        if (text != null && text.length() >= 4)
            paint.setTextSize(getPercent(getWidth(), 14));
        else if (text != null && text.length() >= 3)
            paint.setTextSize(getPercent(getWidth(), 17));
        else if (text != null && text.length() >= 2)
            paint.setTextSize(getPercent(getWidth(), 19));
        else
            paint.setTextSize(getPercent(getWidth(), 25));

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(getDefaultStrokeWidth());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        Drawable bgN = null;
        if (bgNId != null && bgNId.length() > 0) {
            // Paths containing an http or https URL are skipped and leave the drawable null.
            if (!isFromNetWork(bgNId)) {
                bgN = ResourceManager.getDrawable(bgNId);
            }
        }

        Drawable bgH = null;
        if (bgHId != null && bgHId.length() > 0) {
            if (!isFromNetWork(bgHId)) {
                bgH = ResourceManager.getDrawable(bgHId);
            }
        }

        Drawable src = null;
        if (srcId != null && srcId.length() > 0) {
            if (!isFromNetWork(srcId)) {
                src = ResourceManager.getDrawable(srcId);
            }
        }
        // draw background image
        if (bShowHLBg) {
            // A checked tile swaps in the highlight drawable. If there is no highlight id, it
            // draws the plain rectangle instead.
            bgN = bgH;
        }
        if (bgN != null) {
            bgN.setAlpha(alpha);
            bgN.setBounds(0, 0, getWidth(), getHeight());
            bgN.draw(canvas);
            if (text != null && text.length() > 0) {
                paint.setAlpha(alpha);
                // The baseline sits at a fixed 63% of the height instead of being centered from
                // font metrics.
                canvas.drawText(text, getPercent(getWidth(), 50), getPercent(getHeight(), 63), paint);
            } else if (src != null) {
                // Halving the half-extent draws the icon at half size. An icon 80 px wide becomes
                // 40 px, centered.
                int icon_width_half = src.getIntrinsicWidth() / 4;
                int icon_height_half = src.getIntrinsicHeight() / 4;
                src.setBounds(getWidth() / 2 - icon_width_half, getHeight() / 2
                                - icon_height_half, getWidth() / 2 + icon_width_half,
                        getHeight() / 2 + icon_height_half);
                src.draw(canvas);
            }
        } else {
            // Without a background, fills a rectangle inset by one stroke width, then draws the
            // label over it.
            canvas.drawRect(paint.getStrokeWidth(), paint.getStrokeWidth(),
                    getWidth() - paint.getStrokeWidth(),
                    getHeight() - paint.getStrokeWidth(), paint);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(getDefaultStrokeWidth() / 2);
            paint.setAlpha(alpha);
            canvas.drawText(text, getPercent(getWidth(), 50),
                    getPercent(getHeight(), 63), paint);
        }
    }

    /**
     * Callback send when the Button is pressed 当按钮被按下时的回调函数
     */
    private void onClickCallback() {
        for (DigitalButtonNew.DigitalButtonListener listener : listeners) {
            listener.onClick();
        }
    }

    /**
     * Handle the touch event 处理触控事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Every guard requires !isChecked, so only adding a key can be refused. With two
                // keys checked a third is accepted, and with three it is refused.
                if(mAddHandleKeyDialog.getCheckedKeyNum() >= MAX_EDIT_NUM && !isChecked){
                    Toast.makeText(mContext.getApplicationContext(), "\u76ee\u524d\u4ec5\u652f\u6301\u81f3\u591a3\u4e2a\u6309\u952e\u7684\u7ec4\u5408", Toast.LENGTH_SHORT).show();
                    // Returning true consumes the refused press without toggling or notifying
                    // anyone.
                    return true;
                }
                // 100: stick key type
                if(viewType == 100
                        && mAddHandleKeyDialog.hasLeftOrRightStick() && !isChecked){
                    // Refused when the dialog already holds a left or right stick.
                    Toast.makeText(mContext.getApplicationContext(), "\u6447\u6746\u4e0d\u53ef\u548c\u5176\u4ed6\u6309\u952e\u7ec4\u5408", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // 101 / 102: analog key types
                if((viewType == 101
                        || viewType == 102)
                        && mAddHandleKeyDialog.getCheckedKeyNum() > 0 && !isChecked){
                    // Types 101 and 102 must stand alone, so they are refused once any key is
                    // checked.
                    Toast.makeText(mContext.getApplicationContext(), "\u6447\u6746\u4e0d\u53ef\u548c\u5176\u4ed6\u6309\u952e\u7ec4\u5408", Toast.LENGTH_SHORT).show();
                    return true;
                }
                setPressed(true);
                invalidate();
                // Reads the old isChecked before the flip, so both flags end up holding the new
                // state.
                bShowHLBg = !isChecked;
                isChecked = !isChecked;//切换状态
                if(mOnClickStateListener != null){
                    mOnClickStateListener.onClickState(this,isChecked,id);
                }
                break;
        }
        // Only presses act; all other actions are consumed so the gesture stays with this view.
        return true;
    }

    protected int getDefaultStrokeWidth() {
        // 0.4% of the screen height, truncated. For a height of 1080 that is 4.32, so 4 px.
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.004f);
    }

    protected boolean isFromNetWork(String sourcePath) {
        boolean result = false;
        if (sourcePath != null)
            result = sourcePath.contains("http://")
                    || sourcePath.contains("https://");
        return result;
    }

    protected final float getPercent(float base, float percent) {
        // Example: a base of 200 at 14 percent gives 2 × 14 = 28.
        return (base / 100) * percent;
    }
}
