/*
 * Shows a full-screen cast notice that ignores touches outside it and closes only through its
 * three controls. The "no hint anymore" text stores true under "hw_cast_on_hint" via SpUtils
 * before it dismisses. Tapping the notice text or the close icon just dismisses.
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
import com.hpplay.happycast.util.SpUtils;

public class ShowHintWindow extends PopupWindow {

    public ShowHintWindow(final Context context, String code) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches are ignored, so the user must pick one of the controls below to close
        // the popup.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.cast_notify_window, null, false);

        TextView castNotifyTv = (TextView) contentView.findViewById(R.id.cast_notify_tv);
        TextView noHintTv = (TextView) contentView.findViewById(R.id.cast_notify_nohint_anymore_tv);
        ImageView cast_notify_close_pop_iv = (ImageView) contentView.findViewById(R.id.cast_notify_close_pop_iv);
        noHintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only path that writes the key. The other two controls close the
                // popup and leave the key unset.
                SpUtils.putBoolean("hw_cast_on_hint", true);
                dismiss();
            }
        });
        // Tapping the message body closes the popup the same way the close icon does.
        castNotifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cast_notify_close_pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);

    }
}
