/*
 * Shows a full-screen popup telling the user their free uses are exhausted and offering a
 * membership or an ad to unlock one more use, with part of the message highlighted. Confirm and
 * cancel only report a result and notify the optional listener; only the close icon also
 * dismisses, so the caller decides when to close after the other two. Exposure and result events
 * share card type 34 on the cast page.
 */
package com.hpplay.happycast.view.popWindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.helper.DataReportBaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class MotivationalADConfirmPopupWindow2 extends PopupWindow {

    private static final String TAG = "MotivationalADConfirmPopupWindow2";

    /**
     * Optional; each click handler checks it for null before calling it.
     */
    private MotivationalADConfirmPopupWindowListener motivationalADConfirmPopupWindowListener;

    private TextView mContentTv;

    public MotivationalADConfirmPopupWindow2(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.motivation_ad_pop_confirm_layout_2, null);
        setContentView(contentView);
        // An empty drawable gives the window a background so it behaves as usual, while the layout
        // supplies the visible backdrop.
        setBackgroundDrawable(new BitmapDrawable());
        initView(contentView);
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setFocusable(false);
    }

    private void initView(View view) {
        mContentTv = view.findViewById(R.id.confirm_window_content_tv);
        SpannableString spannableString = new SpannableString("超级连接体验次数已用完，您可选择开通会员，每天只需1毛钱，或看视频广告解锁本次数超级连接～");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#CE9403"));
        // Colors characters at index 21 up to but not including 29, i.e. eight characters. The
        // indices are fixed, so changing the text means updating them too.
        spannableString.setSpan(foregroundColorSpan, 21, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv.setText(spannableString);
        view.findViewById(R.id.confirm_window_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result type 1 for confirm. The popup stays open here, so the listener must
                // dismiss it if needed.
                reportPageCardResult(1);
                if (motivationalADConfirmPopupWindowListener != null)
                    motivationalADConfirmPopupWindowListener.onConfirm();
            }
        });
        view.findViewById(R.id.confirm_window_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports result type 4, unlike close, which reports 2, so the two exits
                // can be told apart in reports.
                reportPageCardResult(4);
                if (motivationalADConfirmPopupWindowListener != null)
                    motivationalADConfirmPopupWindowListener.onCancel();
            }
        });

        view.findViewById(R.id.close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close is the only button that dismisses the popup itself.
                reportPageCardResult(2);
                if (motivationalADConfirmPopupWindowListener != null)
                    motivationalADConfirmPopupWindowListener.onClose();
                dismiss();
            }
        });
    }

    public void setMotivationalADConfirmPopupWindowListener(MotivationalADConfirmPopupWindowListener motivationalADConfirmPopupWindowListener) {
        this.motivationalADConfirmPopupWindowListener = motivationalADConfirmPopupWindowListener;
    }

    /**
     * Three outcomes: confirm and cancel leave the popup open, close dismisses it.
     */
    public interface MotivationalADConfirmPopupWindowListener {
        //确定按钮
        void onConfirm();

        //取消按钮
        void onCancel();

        //关闭
        void onClose();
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
     * Sends a one-element JSON array as the exposure event; on a JSON error the array may be empty
     * but the event is still sent.
     */
    private void reportPageCardEvent() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_type", 34);  // 卡片类型
            jsonObject.put("cast_page_type", 41);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        DataReportBaseHelper.Companion.getInstance().pageCardEvent("cast_page", "vip_card",
                jsonArray.toString());
    }

    /**
     * Adds card_result_type to the same card fields and sends it as a result event.
     */
    private void reportPageCardResult(int resut) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_type", 34);
            jsonObject.put("cast_page_type", 41);
            jsonObject.put("card_result_type", resut);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        DataReportBaseHelper.Companion.getInstance().pageCardEventResult("cast_page", "vip_card",
                jsonArray.toString());
    }
}
