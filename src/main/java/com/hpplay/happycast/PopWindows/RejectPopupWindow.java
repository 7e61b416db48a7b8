/*
 * Shows a full-screen popup telling the user that the connection to the named device was refused,
 * with a close icon and a retry button. Retry asks LelinkSourceSDK to connect to whatever
 * SDKManager reports as the disconnected service, then dismisses. Close only dismisses. Touches
 * outside the content also close it.
 */
package com.hpplay.happycast.PopWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

public class RejectPopupWindow extends PopupWindow {

    public RejectPopupWindow(final Context context, final String name) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.connect_reject_window, null, false);

            TextView reject_again_tv = (TextView) contentView.findViewById(R.id.reject_again_tv);
            ImageView reject_cancel_iv = (ImageView) contentView.findViewById(R.id.reject_cancel_iv);
            TextView reject_window_text_Tv = (TextView) contentView.findViewById(R.id.reject_window_text_Tv);
            // The name is appended directly after the connect_to string with no separator, and a
            // null name appends the text "null".
            reject_window_text_Tv.setText(context.getString(R.string.connect_to) +name);

            reject_cancel_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            reject_again_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target is read from SDKManager at click time, not taken from the name
                    // given to the constructor, so the retry goes to whatever service SDKManager
                    // holds when the button is tapped.
                    LelinkSourceSDK.getInstance().connect(SDKManager.getInstance().getDisConnectedServiceInfo());
                    dismiss();
                }
            });


        setContentView(contentView);

    }
}
