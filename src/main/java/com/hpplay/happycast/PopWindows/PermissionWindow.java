/*
 * Builds a full-screen, focusable popup that asks the user to grant a phone, camera or location
 * permission. It picks its icon and three texts from the type passed to the constructor. The
 * content view is inflated, filled and wired to its two buttons before setContentView attaches it,
 * so all setup finishes inside the constructor. The ignore button only dismisses. The go button
 * stores a flag for the phone case, calls Utils.goToSetPermissons and then dismisses. Failures
 * during setup, or in the go handler, are logged as warnings instead of being thrown.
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

import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.util.SpUtils;
import com.hpplay.common.util.Utils;

public class PermissionWindow extends PopupWindow {
    private static final String TAG = "PermissionWindow";

    public PermissionWindow(final Context context, final int type) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // Setting a background drawable together with setOutsideTouchable(true) lets a touch
        // outside the content dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        // The view is inflated with a null parent, so the popup's own MATCH_PARENT width and
        // height decide its size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.phone_permission_window, null, false);
        ImageView permission_top_iv = (ImageView) contentView.findViewById(R.id.permission_top_iv);
        TextView permission_title_tv = (TextView) contentView.findViewById(R.id.permission_title_tv);
        TextView permission_window_text_Tv = (TextView) contentView.findViewById(R.id.permission_window_text_Tv);

        TextView permission_hint_tv = (TextView) contentView.findViewById(R.id.permission_hint_tv);
        TextView perIgoreTv = (TextView) contentView.findViewById(R.id.notify_per_igore);
        TextView perGoTv = (TextView) contentView.findViewById(R.id.notify_per_go);
        try {
            // type: 1 = phone, 2 = camera, 3 = location
            switch (type) {
                // A type other than 1, 2 or 3 matches no case, so the image and texts stay as the
                // layout defines them.
                case 1:
                    permission_top_iv.setImageResource(R.mipmap.msg_pop_tel_default);
                    permission_title_tv.setText(context.getResources().getString(R.string.phone_permission_title_window));
                    permission_window_text_Tv.setText(context.getResources().getString(R.string.phone_permission_window));
                    permission_hint_tv.setText(context.getResources().getString(R.string.phone));
                    break;
                case 2:
                    permission_top_iv.setImageResource(R.mipmap.msg_pop_camera_default);
                    permission_title_tv.setText(context.getResources().getString(R.string.camera_permission_title_window));
                    permission_window_text_Tv.setText(context.getResources().getString(R.string.camera_permission_window));
                    permission_hint_tv.setText(context.getResources().getString(R.string.camera));
                    break;
                case 3:
                    permission_top_iv.setImageResource(R.mipmap.msg_pop_notice_default);
                    permission_title_tv.setText(context.getResources().getString(R.string.open_gps_title_window));
                    permission_window_text_Tv.setText(context.getResources().getString(R.string.open_gps_permission_window));
                    permission_hint_tv.setText(context.getResources().getString(R.string.location));
                    break;

            }
            // Closes without writing any flag, unlike the go button in the phone case.
            perIgoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            perGoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Only the phone type writes the "permissionwindow" flag. It is written
                        // before Utils.goToSetPermissons runs, so it stays set even if that call
                        // throws.
                        if (type == 1) {
                            SpUtils.putBoolean("permissionwindow", true);
                        }
                        Utils.goToSetPermissons(context);
                        // Dismiss comes after the navigation call, so if that call throws, the
                        // catch logs it and the popup stays open.
                        dismiss();
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            // A failure here skips the rest of the setup in the try, but setContentView below
            // still runs, so the window can be shown with partly filled content.
            LeLog.w(TAG, e);
        }

        setContentView(contentView);

    }
}
