/*
 * Shows a full-screen, dimmed confirmation popup that offers to unlock a feature by watching an
 * ad. Its title and button text come from a remote app resource that is requested as soon as the
 * popup is built and applied whenever the response arrives. Each button reports a result event and
 * tells the optional listener before dismissing, and a successful show reports an exposure event.
 * Exposure and result events share card type 17 on the public page.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.net.base.AppReSourceDataBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;

import org.json.JSONArray;
import org.json.JSONObject;

public class MotivationalADConfirmPopupWindow extends PopupWindow {

    private static final String TAG = "MotivationalADConfirmPopupWindow";
    /**
     * Filled by initView and later overwritten by the remote resource if it arrives.
     */
    private TextView mTitleTv;
    private TextView mButtonTv;
    /**
     * Optional; every button checks it for null, so the popup works without one.
     */
    private MotivationalADConfirmPopupWindowListener motivationalADConfirmPopupWindowListener;

    public MotivationalADConfirmPopupWindow(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.motivation_ad_pop_confirm_layout, null);
        // The content view is set before initView so the fields and click handlers are in place
        // before the network request can update the texts.
        setContentView(contentView);
        // The ARGB value is semi-transparent black, which dims everything behind the full-screen
        // popup.
        setBackgroundDrawable(new PaintDrawable(Color.parseColor("#CC000000")));
        initView(contentView);
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setFocusable(false);
        requestDataRes();
    }

    private void initView(View view) {
        mTitleTv = view.findViewById(R.id.confirm_window_title_tv);
        mButtonTv = view.findViewById(R.id.confirm_window_unlock_tv);
        mButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result type 1 means confirm; cancel and close both send 2.
                reportPageCardResult(1);
                if (motivationalADConfirmPopupWindowListener != null)
                    motivationalADConfirmPopupWindowListener.onConfirm();
                dismiss();
            }
        });
        view.findViewById(R.id.confirm_window_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportPageCardResult(2);
                if (motivationalADConfirmPopupWindowListener != null)
                    motivationalADConfirmPopupWindowListener.onCancel();
                dismiss();
            }
        });

        // The close icon behaves the same as the cancel button.
        view.findViewById(R.id.close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportPageCardResult(2);
                if (motivationalADConfirmPopupWindowListener != null)
                    motivationalADConfirmPopupWindowListener.onCancel();
                dismiss();
            }
        });
    }

    public void setMotivationalADConfirmPopupWindowListener(MotivationalADConfirmPopupWindowListener motivationalADConfirmPopupWindowListener) {
        this.motivationalADConfirmPopupWindowListener = motivationalADConfirmPopupWindowListener;
    }

    /**
     * The request starts from the constructor, so the texts can change while the popup is already
     * on screen. If it fails, the layout's default texts stay.
     */
    private void requestDataRes() {
        CommonDataSource.getInstance().getAppResource("app_mirror_ad_guide", new AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
            @Override
            public void onSuccess(AppReSourceDataBean dataBean) {
                try {
                    // Every item whose code matches, ignoring case, is applied, so when there are
                    // several matches the last one wins. A missing data list or a bad item ends up
                    // in the catch and is only logged.
                    for (AppReSourceDataBean.Data data : dataBean.data) {
                        if ("app_mirror_retention".equalsIgnoreCase(data.code)) {
                            // The item's event body is used as the button label and its title as
                            // the popup title.
                            mButtonTv.setText(data.eventBody);
                            mTitleTv.setText(data.title);
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public interface MotivationalADConfirmPopupWindowListener {
        //确定按钮
        void onConfirm();

        //取消按钮
        void onCancel();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
            LePlayLog.i(TAG, "showAtLocation");
            reportPageCardEvent();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Builds a one-element JSON array describing the card and sends it as an exposure event; a
     * JSON error is logged and an empty array is sent.
     */
    private void reportPageCardEvent() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_type", 17);  // 卡片类型
            jsonObject.put("pub_page_type", 1);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        DataReportBaseHelper.Companion.getInstance().pageCardEvent("pub_page", "home_card",
                jsonArray.toString());
    }

    /**
     * Same card fields as the exposure event plus card_result_type, sent as a result event.
     */
    private void reportPageCardResult(int resut) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_type", 17);
            jsonObject.put("pub_page_type", 1);
            jsonObject.put("card_result_type", resut);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        DataReportBaseHelper.Companion.getInstance().pageCardEventResult("pub_page", "home_card",
                jsonArray.toString());
    }
}
