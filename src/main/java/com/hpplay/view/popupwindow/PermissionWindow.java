/*
 * Builds focusable full-screen popups that ask the user to grant a permission in system settings.
 * Both constructors inflate the same layout and fill its icon, title, body and hint texts. The int
 * constructor picks strings by code, while the string constructor maps a Manifest permission
 * through initData to a Permission of resource ids. The "go" button calls Utils.goToSetPermissons
 * and then dismisses. The "ignore" button dismisses, and in the string variant it first calls the
 * listener's cancel.
 */
package com.hpplay.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.view.bean.Permission;

public class PermissionWindow extends PopupWindow {
    private static final String TAG = "PermissionWindow";

    /**
     * Type codes: 1 is phone, 2 is camera and 3 uses the GPS strings. Any other value leaves the
     * layout's default texts, but both buttons are still wired.
     */
    public PermissionWindow(Context context, int type) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Focusable, unlike PermissionInfoWindow, so this popup takes input focus from the window
        // underneath.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.phone_permission_window, null, false);
        ImageView permissionTopIv = (ImageView) contentView.findViewById(R.id.permission_top_iv);
        TextView permissionTitleTv = (TextView) contentView.findViewById(R.id.permission_title_tv);
        TextView title = (TextView) contentView.findViewById(R.id.permission_window_text_Tv);
        TextView hintName = (TextView) contentView.findViewById(R.id.permission_hint_tv);
        TextView notifyPerIgore = (TextView) contentView.findViewById(R.id.notify_per_igore);
        TextView notifyPerGo = (TextView) contentView.findViewById(R.id.notify_per_go);

        // One try covers both text setup and listener wiring, so if a setText throws, the buttons
        // below stay unwired; the content view is still attached at the end.
        try {
            switch (type) {
                case 1:
                    permissionTopIv.setImageResource(R.mipmap.msg_pop_tel_default);
                    permissionTitleTv.setText(context.getResources().getString(R.string.phone_permission_title_window));
                    title.setText(context.getResources().getString(R.string.phone_permission_window));
                    hintName.setText(context.getResources().getString(R.string.phone));
                    break;
                case 2:
                    permissionTopIv.setImageResource(R.mipmap.msg_pop_camera_default);
                    permissionTitleTv.setText(context.getResources().getString(R.string.camera_permission_title_window));
                    title.setText(context.getResources().getString(R.string.camera_permission_window));
                    hintName.setText(context.getResources().getString(R.string.camera));
                    break;
                case 3:
                    permissionTopIv.setImageResource(R.mipmap.msg_pop_notice_default);
                    permissionTitleTv.setText(context.getResources().getString(R.string.open_gps_title_window));
                    title.setText(context.getResources().getString(R.string.open_gps_permission_window));
                    hintName.setText(context.getResources().getString(R.string.location));
                    break;
                default:
                    break;
            }

            notifyPerIgore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            notifyPerGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Only the phone type stores the "permissionwindow" flag as true, and it
                        // does so before settings are opened.
                        if (type == 1) {
                            SpUtils.putBoolean("permissionwindow", true);
                        }
                        // If opening settings throws, the catch logs it and dismiss is never
                        // reached, so the popup stays open.
                        Utils.goToSetPermissons(context);
                        dismiss();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        setContentView(contentView);
    }

    /**
     * Maps a permission to name, title and content string ids plus an icon. Any unlisted
     * permission returns null; READ_MEDIA_VIDEO, for example, is not mapped. A null argument
     * throws from the string switch.
     */
    private Permission initData(String permission) {
        Permission info = null;
        switch (permission) {
            case android.Manifest.permission.CAMERA:
                info = new Permission
                        .Builder(R.string.camera, R.string.camera_permission_title_window, R.string.camera_permission_window)
                        .icon(R.mipmap.msg_pop_camera_default).build();
                break;
            case android.Manifest.permission.RECORD_AUDIO:
                info = new Permission
                        .Builder(R.string.mic, R.string.mic_permission_title_window, R.string.mic_permission_window)
                        .icon(R.mipmap.msg_pop_mic_default).build();
                break;
            case android.Manifest.permission.ACCESS_FINE_LOCATION:
                info = new Permission
                        .Builder(R.string.location, R.string.open_gps_title_window, R.string.open_gps_permission_window)
                        .icon(R.mipmap.msg_pop_tel_default).build();
                break;
            // The three storage and media permissions share the storage strings and icon.
            case android.Manifest.permission.READ_EXTERNAL_STORAGE:
            case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case android.Manifest.permission.READ_MEDIA_IMAGES:
                info = new Permission
                        .Builder(R.string.permission_storage, R.string.storage_permission_title_window, R.string.storage_permission_window)
                        .icon(R.mipmap.msg_pop_store_default).build();
                break;
            case android.Manifest.permission.READ_PHONE_STATE:
                info = new Permission
                        .Builder(R.string.phone, R.string.phone_permission_title_window, R.string.phone_permission_window)
                        .icon(R.mipmap.msg_pop_tel_default).build();
                break;
            default:
                break;
        }
        return info;
    }

    /**
     * The listener may be null; it is told only about the ignore button, not about the go button.
     */
    public PermissionWindow(Context context, String permission, OnButtonLickListener listener) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.phone_permission_window, null, false);
        ImageView permissionTopIv = (ImageView) contentView.findViewById(R.id.permission_top_iv);
        TextView permissionTitleTv = (TextView) contentView.findViewById(R.id.permission_title_tv);
        TextView title = (TextView) contentView.findViewById(R.id.permission_window_text_Tv);
        TextView hintName = (TextView) contentView.findViewById(R.id.permission_hint_tv);
        TextView notifyPerIgore = (TextView) contentView.findViewById(R.id.notify_per_igore);
        TextView notifyPerGo = (TextView) contentView.findViewById(R.id.notify_per_go);

        // info is null for unmapped permissions, and then the layout keeps its default texts.
        Permission info = initData(permission);
        // All four views are filled together or not at all; a null info or a zero icon leaves
        // every one of them at the layout defaults.
        if (info != null && info.icon != 0) {
            permissionTopIv.setImageResource(info.icon);
            permissionTitleTv.setText(info.title);
            title.setText(info.content);
            hintName.setText(info.name);
        }

        notifyPerIgore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, so it runs while the popup is still
                // showing.
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });

        notifyPerGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the int constructor, no preference flag is stored here and no exception
                // is caught.
                Utils.goToSetPermissons(context);
                dismiss();
            }
        });

        setContentView(contentView);
    }

    /**
     * Callback fired only when the user picks the ignore button.
     */
    public interface OnButtonLickListener {
        void cancel();
    }
}
