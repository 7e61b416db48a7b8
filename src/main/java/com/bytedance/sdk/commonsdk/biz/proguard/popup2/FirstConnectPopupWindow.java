/*
 * Shows a full-screen guide popup on first launch that invites the user to connect a device, and
 * reports its display and outcome as card events. The popup cannot take focus. The constructor
 * inflates the layout and fills the image, title, connect button and skip text from an optional
 * server resource bean. show() dims the host activity to half alpha and reports the page view.
 * Close and skip report result 2, while either connect button opens the device list and reports
 * result 1. Both paths call dismiss(), which restores full alpha when the context is an Activity.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.happycast.R;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.view.popupwindow.BasePopupWindow;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首次启动时的引导连接窗口
 *
 */
public class FirstConnectPopupWindow extends BasePopupWindow {

    public static final String CLASS_NAME = "FirstConnectPopupWindow";
    private static final String LOG_TAG = "FirstConnectPopupWindow";

    private final Context context;

    public FirstConnectPopupWindow(Context context, ResourceDataBaseBean dataBaseBean) {
        this.context = context;

        // Full width and height with outside touches disabled make the popup cover the screen so
        // taps beside the card do nothing, and disabling clipping lets it extend past the screen
        // edges.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setClippingEnabled(false);
        this.setFocusable(false);

        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_first_launch_connect, null, false);
        setContentView(popView);

        bindContent(popView, dataBaseBean);
    }

    /**
     * Changes the alpha of the whole host window: show() sets 0.5 and dismiss() sets 1, so the
     * host stays dimmed until this popup is dismissed.
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private void closeAndReportSkip() {
        dismiss();
        reportResult(2);
    }

    /**
     * Dismisses first so the host alpha is back to 1 before the device list opens; launching needs
     * an Activity, so with any other context only result 1 is reported.
     */
    private void connectAndReport() {
        dismiss();
        if (context instanceof Activity) {
            CastModel.setCastType(0);
            DeviceListLauncher.INSTANCE.showDeviceActivity(((Activity) context), "FirstLaunchConnectPopup");
        }
        reportResult(1);
    }

    private void bindContent(View root, ResourceDataBaseBean dataBaseBean) {
        ImageView ivClose = root.findViewById(R.id.iv_close);
        ImageView ivGuide = root.findViewById(R.id.iv_guide);
        TextView tvTitle = root.findViewById(cn.smssdk.gui.R.id.tv_title);
        TextView tvConnectBtn = root.findViewById(R.id.btn_connect_text);
        ImageView ivConnectBtn = root.findViewById(R.id.btn_connect_image);
        TextView tvSkip = root.findViewById(R.id.tv_skip);
        ivClose.setOnClickListener(this::onCloseClick);
        tvSkip.setOnClickListener(this::onSkipClick);
        tvConnectBtn.setOnClickListener(this::onConnectTextClick);
        ivConnectBtn.setOnClickListener(this::onConnectImageClick);

        // With a null bean nothing below runs and every view keeps what the layout defines.
        if (dataBaseBean != null) {
            String image = dataBaseBean.image;
            if (!TextUtils.isEmpty(image)) {
                // Lower-casing with Locale.ROOT makes "GUIDE.GIF" match ".gif" and avoids
                // locale-specific case rules; GIFs load at a fixed 170x68 dp converted to pixels,
                // other URLs fall back to the bundled guide drawable.
                String lowerCaseImage = image.toLowerCase(Locale.ROOT);
                if (lowerCaseImage.endsWith(".gif")) {
                    Glide4Helper.getInstance().loadGif(ivGuide, image, DesityUtils.dip2px(context, 170), DesityUtils.dip2px(context, 68));
                } else {
                    Glide4Helper.getInstance().loadImage(ivGuide, image, R.drawable.ic_connect_guide);
                }
            } else {
                ivGuide.setImageResource(R.drawable.ic_connect_guide);
            }

            if (!TextUtils.isEmpty(dataBaseBean.richText)) {
                tvTitle.setText(Html.fromHtml(dataBaseBean.richText));
            }
            // Picks the connect button by priority: an icon URL shows the image button and hides
            // the text one; otherwise the text button shows, with the bean title if set or the
            // layout text if not.
            if (!TextUtils.isEmpty(dataBaseBean.icon)) {
                ivConnectBtn.setVisibility(View.VISIBLE);
                tvConnectBtn.setVisibility(View.GONE);
                Glide4Helper.getInstance().loadImage(ivConnectBtn, dataBaseBean.icon, 0);
            } else {
                if (!TextUtils.isEmpty(dataBaseBean.title)) {
                    tvConnectBtn.setVisibility(View.VISIBLE);
                    ivConnectBtn.setVisibility(View.GONE);
                    tvConnectBtn.setText(dataBaseBean.title);
                } else {
                    tvConnectBtn.setVisibility(View.VISIBLE);
                    ivConnectBtn.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(dataBaseBean.descInfo)) {
                tvSkip.setText(dataBaseBean.descInfo);
            }
        }
    }

    private void onCloseClick(View v) {
        closeAndReportSkip();
    }

    private void onSkipClick(View v) {
        closeAndReportSkip();
    }

    private void onConnectTextClick(View v) {
        connectAndReport();
    }

    private void onConnectImageClick(View v) {
        connectAndReport();
    }

    @Override
    public void dismiss() {
        // The superclass dismisses first, then the activity alpha is restored; both button
        // handlers rely on this to undo the dimming from show().
        super.dismiss();
        if (context instanceof Activity) {
            setWindowAlpha((Activity) context, 1f);
        }
    }

    public void reportPageShow() {
        // Sends a one-element array {"card_type":"264"} as a card view on the home page; any JSON
        // or report failure is only logged, so display never fails on reporting.
        try {
            JSONObject object;
            JSONArray array = new JSONArray();
            object = new JSONObject();
            object.put("card_type", "264");
            array.put(object);
            DataReportBaseHelper.Companion.getInstance().pageCardEvent("home_page", "home_card", array.toString());
        } catch (Exception exception) {
            LePlayLog.w(LOG_TAG, exception);
        }
    }

    @Override
    public String getClassName() {
        return CLASS_NAME;
    }

    // 1：连接，2：关闭或跳过
    public void reportResult(int resultType) {
        // Uses the same card_type 264 as the view event plus card_result_type, for example
        // [{"card_type":"264","card_result_type":2}] after close or skip.
        try {
            JSONObject object;
            JSONArray array = new JSONArray();
            object = new JSONObject();
            object.put("card_type", "264");
            object.put("card_result_type", resultType);
            array.put(object);
            DataReportBaseHelper.Companion.getInstance().pageCardEventResult("home_page", "home_card", array.toString());
        } catch (Exception exception) {
            LePlayLog.w(LOG_TAG, exception);
        }
    }

    @Override
    public void show(Activity activity, int gravity) {
        // Reporting and dimming run after the superclass shows the popup, so each call to show()
        // sends one view event and sets the passed activity to half alpha.
        super.show(activity, gravity);
        reportPageShow();
        setWindowAlpha(activity, 0.5f);
    }
}
