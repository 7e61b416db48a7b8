/*
 * Popup window that shows a member's expiry time under an anchor view. The constructor sets the
 * size, focus, touch handling and animation, then inflates the member layout. It writes a
 * localized prefix followed by the given expiry text into the layout's text view. The
 * showAsDropDown override only changes behaviour on API level 24. There it stretches the window
 * from the anchor's visible bottom edge to the bottom of the screen before the normal drop-down
 * placement runs.
 */
package com.hpplay.happycast.view.popWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;

public class MemberPopupWindow extends PopupWindow {
    private static final String TAG = "MemberPopupWindow";

    private Context context;

    public MemberPopupWindow(Context context, String expire_time) {
        this(context, expire_time, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Width and height are passed straight to the PopupWindow, so the two-argument constructor
     * yields a window sized to its content.
     */
    public MemberPopupWindow(final Context context, String expire_time, int width, int height) {
        this.context = context;

        // 设置弹出窗体的宽高
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(true);
        this.setTouchable(true); // 设置PopupWindow可触摸
        this.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        this.setBackgroundDrawable(new BitmapDrawable());
        // 导入布局
        View convertView = LayoutInflater.from(context).inflate(R.layout.member_popup_window, null);
        // 设置弹出窗体的布局
        this.setContentView(convertView);
        this.setAnimationStyle(R.style.view_anim);
        // The expiry text is appended as given, so a null expire_time shows the prefix followed by
        // "null".
        StringBuilder str = new StringBuilder(context.getResources().getString(R.string.member_expretime));
        str.append(expire_time);
        TextView expire_time_tv = convertView.findViewById(R.id.member_expire_time_tv);
        expire_time_tv.setText(str);
    }

    private void backgroundAlpha(float bgAlpha) {
        // The stored context must be an Activity, otherwise the casts here throw
        // ClassCastException; lowering alpha dims the whole activity window.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 在Android 7.0上修正弹出窗体的高度，其他版本使用系统的方法
     *
     * @param anchor 弹出窗体的锚点View
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == 24) { // android 7.0版本
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height is the screen height minus the anchor's visible bottom, e.g. 1920 - 300 =
            // 1620 pixels, so the popup fills the space below the anchor.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
