/*
 * Shows a full-screen popup on a translucent dark background that offers two ways out of a limit:
 * watching a reward video or opening the buy page. Each constructor inflates a portrait or
 * landscape layout, then calls initView to bind the views. initView calls setType to fill the
 * title and tip for click or time-over mode. The constructor then calls requestDataRes, which
 * asynchronously loads remote button images by resource code. Page view, page leave and button
 * clicks are reported with a page type taken from mOverTimeType, and isShow tracks whether the
 * popup is currently shown.
 */
package com.hpplay.happycast.view.popWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.advertisement.RewardVideoHelper;
import com.hpplay.common.activityevent.PageController;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;

import org.json.JSONObject;

public class MotivationalADPopupWindow extends PopupWindow {
    private static final String TAG = "MotivationalADPopupWindow";
    private ImageView mWatchVideoIv, mBuyVipIv;
    private ImageView mWatchVideoTipIv;
    private Context mContext;

    private TextView titleTxt;
    private TextView tipTxt;
    private ClickCloseListener mListener;
    /**
     * Set only by the three-argument constructor, before initView runs, so the first setType call
     * already sees it.
     */
    private boolean isLandScapeScreen = false;
    /**
     * Guards the landscape margin shrink in setType so that it runs at most once per instance.
     */
    private boolean isMarginShrunk = false;
    /**
     * Set true after a successful showAtLocation and false in dismiss.
     */
    public boolean isShow = false;



    /**
     * Resource codes matched case-insensitively against the app_mirror_ad_guide response to decide
     * which image view each remote image goes into.
     */
    private static final String CODE_MIRROR_AD_WATCH_VIDEO_TIP = "app_mirror_background";
    private static final String CODE_MIRROR_AD_WATCH_VIDEO = "app_mirror_watch_ad";
    private static final String CODE_MIRROR_AD_BUY_VIP = "app_mirror_join_member";


    private int mOverTimeType;//0 点击弹出 1 时间到弹出

    /**
     * Values for overTimeType; setType treats 0 as click mode and any other value as time-over.
     */
    public static final int POP_SHOW_TYPE_CLICK=0;
    public static final int POP_SHOW_TYPE_TIME_OVER=1;


    /**
     * Uses the portrait layout; initView runs before requestDataRes, so the image views that the
     * callback writes to already exist.
     */
    public MotivationalADPopupWindow(Context context, int overTimeType) {
        mContext = context;
        mOverTimeType = overTimeType;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.motivation_ad_pop_layout, null);
        setContentView(view);
        setBackgroundDrawable(new PaintDrawable(Color.parseColor("#CC000000")));
        initView(view);
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setFocusable(false);
        requestDataRes();
    }

    /**
     * Same setup as the two-argument constructor, except it picks the landscape layout when the
     * flag is true.
     */
    public MotivationalADPopupWindow(Context context, int overTimeType, boolean isLandScapeScreen) {
        mContext = context;
        mOverTimeType = overTimeType;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view;
        if (isLandScapeScreen) {
            this.isLandScapeScreen = true;
            view = LayoutInflater.from(context).inflate(R.layout.motivation_ad_pop_lan_layout, null);
            setContentView(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.motivation_ad_pop_layout, null);
            setContentView(view);
        }
        initView(view);
        setBackgroundDrawable(new PaintDrawable(Color.parseColor("#CC000000")));
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setFocusable(false);
        requestDataRes();
    }

    /**
     * Can be called again after construction. In landscape, the margins are shifted only on the
     * first time-over call, so repeated calls leave them as they are.
     */
    public void setType(int overTimeType) {
        mOverTimeType = overTimeType;
        // Click mode hides the tip line and time-over mode makes it visible again.
        if (overTimeType == 0) {
            tipTxt.setVisibility(View.GONE);
            titleTxt.setText(mContext.getString(R.string.ad_fix_limit_time_over));
        } else {
            tipTxt.setVisibility(View.VISIBLE);
            if (isLandScapeScreen && !isMarginShrunk) {
                isMarginShrunk = true;
                // The tip line is visible in landscape time-over mode, so the tip's top margin is
                // halved and the watch button's top margin quartered; for example, a 40px margin
                // becomes 20 and 10 respectively.
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) tipTxt.getLayoutParams();
                layoutParams1.topMargin = layoutParams1.topMargin >> 1;
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) mWatchVideoIv.getLayoutParams();
                layoutParams2.topMargin = layoutParams2.topMargin >> 2;
            }
            tipTxt.setText(mContext.getString(R.string.ad_fix_limit_time_way));
            titleTxt.setText(mContext.getString(R.string.ad_limit_time_over));
        }
    }

    /**
     * Views are looked up before setType because it uses titleTxt, tipTxt and, in landscape,
     * mWatchVideoIv.
     */
    private void initView(View view) {
        LePlayLog.i(TAG, "initView");
        titleTxt = view.findViewById(R.id.ad_pop_title);
        tipTxt = view.findViewById(R.id.ad_pop_tip);
        mWatchVideoIv = view.findViewById(R.id.watch_video_iv);
        setType(mOverTimeType);
        view.findViewById(R.id.close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LePlayLog.i(TAG, "initView,click close pop,mOverTimeType: " + mOverTimeType + " mListener:" + mListener);
                // The listener runs before dismiss, and the page-leave event is reported last.
                if (null != mListener) {
                    mListener.onClickClose();
                }
                dismiss();
                dateReportPageEvent(true);
            }
        });
        mWatchVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LePlayLog.i(TAG, "initView,click watch video");
                // Casts the context, so the popup must be built with an Activity context or this
                // click throws ClassCastException.
                RewardVideoHelper.getInstance().showAd((Activity) mContext);
                // Button type 1 marks the watch-video click; 2 below marks the buy click.
                dateReportClickEvent(1);

            }
        });
        mWatchVideoTipIv = view.findViewById(R.id.watch_video_tip_iv);
        mBuyVipIv = view.findViewById(R.id.buy_vip_iv);
        mBuyVipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LePlayLog.i(TAG, "initView,click goto buy");
                gotoBuyPage();
                dateReportClickEvent(2);

            }
        });
    }


    private void gotoBuyPage() {
        LePlayLog.i(TAG, "gotoBuyPage");
        // With mOverTimeType 1 the cashier gets "12" and "5", and with 0 it gets "11" and "4". The
        // two ternaries test different values, so a type such as 2 yields "11" and "5".
        PageController.startCashier(3, 0, (mOverTimeType == 1) ? "12" : "11", "pub_page", null, null,
                (mOverTimeType == 0) ? "4" : "5", PageController.INSTANCE.getCURRENT_BUY_SCENE_ACTIVE_AD(), null, Integer.valueOf(1));
    }

    private void requestDataRes() {
        LePlayLog.i(TAG, "requestDataRes");
        // The request is asynchronous; the popup may already be showing the layout's own images
        // before this callback arrives.
        CommonDataSource.getInstance().getAppResource("app_mirror_ad_guide", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {

            @Override
            public void onSuccess(AppReSourceDataBean appReSourceData) {
                // A null or empty response falls back to the default buy background.
                if (appReSourceData == null || appReSourceData.data == null || appReSourceData
                        .data.size() == 0) {
                    LePlayLog.online(TAG, "requestDataRes,getAppResource data is null");
                    setDefaultBtnBg();
                    return;
                }
                // Only a usable buy-vip entry clears this flag; watch-video and tip entries don't
                // affect the fallback.
                boolean needSetDefault = true;
                for (AppReSourceDataBean.Data data : appReSourceData.data) {
                    if (CODE_MIRROR_AD_BUY_VIP.equalsIgnoreCase(data.code) && !TextUtils.isEmpty(data.image)) {
                        LePlayLog.i(TAG, "requestDataRes,show buy vip iv");
                        Glide4Helper.getInstance().loadImageNormal(mBuyVipIv, data.image);
                        needSetDefault = false;
                    }
                    // The watch-video image is skipped when RewardVideoHelper reports overLimit,
                    // leaving the image the layout provides.
                    if (CODE_MIRROR_AD_WATCH_VIDEO.equalsIgnoreCase(data.code) && !TextUtils.isEmpty(data.image) && !RewardVideoHelper.getInstance().overLimit) {
                        LePlayLog.i(TAG, "requestDataRes,show watch video iv");
                        Glide4Helper.getInstance().loadImageNormal(mWatchVideoIv, data.image);
                    }
                    if (CODE_MIRROR_AD_WATCH_VIDEO_TIP.equalsIgnoreCase(data.code) && !TextUtils.isEmpty(data.image)) {
                        LePlayLog.i(TAG, "requestDataRes,show watch video iv tip");
                        Glide4Helper.getInstance().loadImageNormal(mWatchVideoTipIv, data.image);
                    }
                }
                if (needSetDefault) {
                    mBuyVipIv.setBackgroundResource(R.drawable.bg_ad_buy_vip);
                }
            }

            @Override
            public void onFail(String s) {
                // A failed request uses the same default as an empty response.
                setDefaultBtnBg();
                LePlayLog.online(TAG, "requestDataRes,getAppResource onFail:" + s);

            }
        });
    }

    private void setDefaultBtnBg() {
        LePlayLog.i(TAG, "setDefaultBtnBg");
        mBuyVipIv.setBackgroundResource(R.drawable.bg_ad_buy_vip);
    }


    public void setClickCloseListener(ClickCloseListener listener) {
        LePlayLog.i(TAG, "setClickCloseListener,listener:" + listener);
        mListener = listener;
    }

    public interface ClickCloseListener {
        void onClickClose();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Exceptions from the super call are logged and swallowed; isShow and the page-view report
        // happen only when the call succeeds.
        try {
            super.showAtLocation(parent, gravity, x, y);
            LePlayLog.i(TAG, "showAtLocation");
            isShow = true;
            dateReportPageEvent(false);

        } catch (Exception e) {
            LePlayLog.w(TAG,e);
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal clears isShow here, but only the close button also reports a page-leave.
        super.dismiss();
        LePlayLog.i(TAG,"dismiss");
        isShow=false;
    }

    public void dateReportPageEvent(boolean isLeave) {
        JSONObject jsonObject = new JSONObject();
        try {
            // pub_page_type is 2 for time-over (type 1) and 1 otherwise; if put throws, the report
            // is still sent with the JSON built so far.
            jsonObject.put("pub_page_type", mOverTimeType == 1 ? 2 : 1);
        } catch (Exception e) {
            LePlayLog.w(TAG,e);
        }

        // True sends a page-leave event, false a page-view event.
        if (isLeave) {
            DataReportBaseHelper.Companion.getInstance().pageLeaveEvent("pub_page", jsonObject.toString());
        } else {
            DataReportBaseHelper.Companion.getInstance().pageViewEvent("pub_page", null, null, jsonObject.toString(), null);
        }
    }

    public void dateReportClickEvent(int buttonType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pub_page_type", mOverTimeType == 1 ? 2 : 1);
            jsonObject.put("pub_button_type", buttonType);
        } catch (Exception e) {
            LePlayLog.w(TAG,e);
        }
        DataReportBaseHelper.Companion.getInstance().buttonClickEvent("pub_page", "pub_button",  "", "",  jsonObject.toString(), "");
    }


}
