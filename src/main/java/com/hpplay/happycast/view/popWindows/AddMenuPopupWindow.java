/*
 * Builds a wrap-content dropdown menu from add_menu_popup_window with four entries: PIN code,
 * online video casting, a help-center entry and the new-user guide. Constructing the menu
 * immediately dims the host Activity window to alpha 0.4, and the dismiss listener restores alpha
 * 1. The context passed in must therefore be an Activity, and the dimming starts before any show
 * call. Each entry either opens another screen and dismisses, or leaves the menu open after a
 * login prompt or a toast.
 */
package com.hpplay.happycast.view.popWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.activitys.HelpCenterActivity;
import com.hpplay.happycast.activitys.ThirdAppCastActivity;
import com.hpplay.helper.VerificationHelperFactory;

public class AddMenuPopupWindow extends PopupWindow {

    private static final String TAG = "AddMenuPopupWindow";

    private Context context;

    private View view;

    public AddMenuPopupWindow(Context context) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the menu takes
        // the size of its layout.
        this(context, -2, -2);
    }

    public AddMenuPopupWindow(final Context context, int width, int height) {
        this.context = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that taps outside the menu can dismiss it; on older
        // platform versions a window with a null background ignores outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        view = LayoutInflater.from(context).inflate(R.layout.add_menu_popup_window, null);
        setContentView(view);
        setAnimationStyle(R.style.view_anim);
        // The dimming happens here, at construction, not in a show method; only the dismiss
        // listener below brings the host back to full opacity.
        backgroundAlpha(0.4f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        initData();
    }

    /**
     * Writes the alpha into the host window's attributes. The cast means a context that is not an
     * Activity throws ClassCastException here, and so does the constructor.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void initData() {
        //pin码入口，未登录时先进入登录
        view.findViewById(R.id.add_menu_pin_code_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, this starts login and returns without reporting
                // or dismissing, so the menu stays open behind the login flow.
                if(!SpUtils.getBoolean("is_login", false)){
                    VerificationHelperFactory.getInstance().loginAuth((Activity) context);
                    return;
                }
                SourceDataReport.getInstance().clickEventReport("708", "41");
                dismiss();
            }
        });

        //进入投屏在线视频页面
        view.findViewById(R.id.add_menu_online_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online video casting is offered only when the receiver platform is "tv"; for any
                // other receiver a toast is shown and the menu stays open.
                if (!SDKManager.getInstance().getRcvPlatform().equals("tv")) {
                    ToastUtils.toastMessage(context, "电脑/手机不支持投在线视频", 4);
                    return;
                }
                ActivityUtils.startActivity((Activity) context, ThirdAppCastActivity.class, false);
                dismiss();
            }
        });

        //上墙模式入口，打开帮助中心
        view.findViewById(R.id.add_menu_strong_model_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SourceDataReport.getInstance().clickEventReport("708", "44");
                ActivityUtils.startActivity((Activity) context, HelpCenterActivity.class, false);
                dismiss();
            }
        });

        //进入新手引导页
        view.findViewById(R.id.add_menu_guide_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("h5url", AppUrl.NEW_USE_GUIDE_URL);
                bundle.putString("h5title", Utils.getContext().getString(R.string.new_user_guide));
                // The guide is shown by the generic H5Activity, which receives the guide URL under
                // "h5url" and a localized title under "h5title".
                ActivityUtils.startActivity((Activity) context, H5Activity.class, bundle, false);
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only on API 24, the height becomes the screen height minus the anchor's bottom edge in
        // screen coordinates; for example, heightPixels 1920 with rect.bottom 200 gives 1720, so
        // the window fills the space below the anchor.
        if (android.os.Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
