/*
 * Full-screen translucent popup hosting an ad view and a close button. The constructor inflates
 * adpopup_window, attaches an ADStatusListener whose callbacks do nothing, calls getSSPData with
 * the argument "9", and wires the close button to dismiss. Nothing here shows the window; the
 * caller does that.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.interfaces.ADStatusListener;
import com.hpplay.happycast.view.SenderAdvertisement;

public class AdPopupWindow extends PopupWindow {
    private static final String TAG = "AdPopupWindow";


    public AdPopupWindow(Context context) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches do not dismiss it, so the close button is the way out offered by this
        // class.
        this.setOutsideTouchable(false);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)); // 取得背景颜色
        setBackgroundDrawable(cd);
        View mView = LayoutInflater.from(context).inflate(R.layout.adpopup_window, null, false);
        // 广告
        SenderAdvertisement mAdIv = mView.findViewById(R.id.ad_ssp);
        ImageButton mCloseIb = mView.findViewById(R.id.close_ib);
        // All three ad callbacks are empty, so shown, clicked and data-returned events have no
        // effect here.
        mAdIv.setADStatusListener(new ADStatusListener() {
            @Override
            public void onADShown(int adPosition) {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onADDataBack() {

            }
        });
        // A failure while requesting ad data is logged as a warning so construction still finishes
        // and the close button still gets wired.
        try {
            mAdIv.getSSPData("9");
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        mCloseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mView);

    }


}
