/*
 * Builds a full-screen translucent overlay from the AP guide layout with three buttons. The back
 * and dismiss buttons close the window, while the open button calls Utils.openAPUI and leaves the
 * window showing. The constructor wires every listener and sets the content view last, so callers
 * only need to show the popup.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;

public class ApGuidePopup extends PopupWindow {

    public ApGuidePopup(final Context context) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // With no outside dismissal and no focus, the window stays until a button closes it, and
        // the screen underneath keeps key input.
        setOutsideTouchable(false);
        setFocusable(false);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        setBackgroundDrawable(cd);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dongle_ap_guide_window, null, false);
        view.findViewById(R.id.back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.open_ap_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss, so the guide is still showing when the user comes back.
                Utils.openAPUI();
            }
        });
        view.findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);

    }
}
