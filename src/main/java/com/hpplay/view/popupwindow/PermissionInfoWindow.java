/*
 * Shows a full-screen, non-focusable popup that explains a permission or Bluetooth step. The first
 * constructor inflates a layout with one row per permission kind, and showInfo reveals the row for
 * the given key. The second constructor fills a generic title, content, icon and button layout
 * instead. In both, a tap on the content view dismisses the popup. showWithDelay posts
 * showAtLocation on a main-looper handler under the token "showWithDelay", and dismiss removes
 * that token so a pending delayed show is dropped.
 */
package com.hpplay.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.os.HandlerCompat;

import com.hpplay.common.R;
import com.hpplay.common.util.Utils;
import com.hpplay.view.utils.ScreenUtils;

public class PermissionInfoWindow extends PopupWindow {
    /**
     * Keys accepted by showInfo alongside Manifest permission strings; each one reveals a
     * Bluetooth row instead of a permission row.
     */
    public static final String BOND_BLUETOOTH = "bondBluetooth";
    public static final String OPEN_BLUETOOTH = "openBluetooth";
    private Context mContext;
    private LinearLayout mLocationPermission;
    private LinearLayout mMicPermission;
    private LinearLayout mStoragePermission;
    private LinearLayout mCameraPermission;
    private LinearLayout mNotifyPermission;
    private LinearLayout mOpenBluetooth;
    private LinearLayout mBondBluetooth;
    /**
     * Main-looper handler, so a delayed show always runs on the UI thread; dismiss clears its
     * pending work by token.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PermissionInfoWindow(Context context, String permission) {
        super(context);
        mContext = context;
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // With clipping off, the full-screen window may extend past the screen's decor bounds
        // instead of being fitted inside them.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        // Not focusable, so key input and focus stay with the window underneath.
        setFocusable(false);
        // An empty BitmapDrawable draws nothing, so the backdrop stays transparent while a
        // background is still set.
        setBackgroundDrawable(new BitmapDrawable());
        View contentView = LayoutInflater.from(context).inflate(R.layout.permission_window, null, false);
        // A tap anywhere on the content view dismisses, so the whole overlay acts as a close
        // target.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLocationPermission = contentView.findViewById(R.id.location_permission_ll);
        mMicPermission = contentView.findViewById(R.id.mic_permission_ll);
        mStoragePermission = contentView.findViewById(R.id.storage_permission_ll);
        mCameraPermission = contentView.findViewById(R.id.camera_permission_ll);
        mNotifyPermission = contentView.findViewById(R.id.notify_permission_ll);
        mOpenBluetooth = contentView.findViewById(R.id.open_bluetooth);
        mBondBluetooth = contentView.findViewById(R.id.bond_bluetooth);
        // Visibility is adjusted on the inflated views before they are attached with
        // setContentView.
        showInfo(permission);
        setAnimationStyle(R.style.PermissionInfoWindowStyle);
        setContentView(contentView);
    }

    /**
     * A string switch throws NullPointerException for a null key. Permission cases show their own
     * row and hide the others they list; the notification row is hidden by none of them. The
     * Bluetooth and default cases only reveal, so other rows keep their layout visibility.
     */
    private void showInfo(String permission) {
        switch (permission) {
            case android.Manifest.permission.CAMERA:
                mCameraPermission.setVisibility(View.VISIBLE);
                mLocationPermission.setVisibility(View.GONE);
                mMicPermission.setVisibility(View.GONE);
                mStoragePermission.setVisibility(View.GONE);
                break;
            case android.Manifest.permission.RECORD_AUDIO:
                mMicPermission.setVisibility(View.VISIBLE);
                mLocationPermission.setVisibility(View.GONE);
                mStoragePermission.setVisibility(View.GONE);
                mCameraPermission.setVisibility(View.GONE);
                break;
            case android.Manifest.permission.ACCESS_FINE_LOCATION:
                mLocationPermission.setVisibility(View.VISIBLE);
                mMicPermission.setVisibility(View.GONE);
                mStoragePermission.setVisibility(View.GONE);
                mCameraPermission.setVisibility(View.GONE);
                break;
            case android.Manifest.permission.READ_EXTERNAL_STORAGE:
            // The storage and media permissions fall through to one shared case; for example,
            // READ_MEDIA_IMAGES shows the storage row just as READ_EXTERNAL_STORAGE does.
            case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED:
            case android.Manifest.permission.READ_MEDIA_VIDEO:
            case android.Manifest.permission.READ_MEDIA_IMAGES:
                mStoragePermission.setVisibility(View.VISIBLE);
                mMicPermission.setVisibility(View.GONE);
                mLocationPermission.setVisibility(View.GONE);
                mCameraPermission.setVisibility(View.GONE);
                break;
            // Only this case also hides the camera row alongside location, mic and storage.
            case android.Manifest.permission.POST_NOTIFICATIONS:
                mNotifyPermission.setVisibility(View.VISIBLE);
                mLocationPermission.setVisibility(View.GONE);
                mMicPermission.setVisibility(View.GONE);
                mStoragePermission.setVisibility(View.GONE);
                mCameraPermission.setVisibility(View.GONE);
                break;
            // Only the matching Bluetooth row is made visible; nothing is hidden here.
            case OPEN_BLUETOOTH:
                mOpenBluetooth.setVisibility(View.VISIBLE);
                break;
            case BOND_BLUETOOTH:
                mBondBluetooth.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is swallowed so the token removal below still
        // runs.
        try {
            super.dismiss();
        } catch (Exception e) {
            // ignore
        }
        // Removal matches the token by identity; both uses are the same interned literal, so a
        // dismiss before the delay elapses cancels the pending show.
        mHandler.removeCallbacksAndMessages("showWithDelay");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // When mContext is null the check is skipped and the window shows; otherwise it shows only
        // if Utils.isLiving is true for the activity taken from the context.
        if (mContext != null && !Utils.isLiving(ScreenUtils.getActivityFromContext(mContext))) return;
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The delay is counted from this call. The lambda goes through the overridden showAtLocation,
     * so the liveness check runs when the delay ends, not when it is posted.
     */
    public void showWithDelay(View parent, int gravity, int x, int y, long delayMillis){
        HandlerCompat.postDelayed(mHandler, () -> {
            showAtLocation(parent, gravity, x, y);
        },"showWithDelay", delayMillis);
    }

    /**
     * This variant never sets mContext, so showAtLocation skips the liveness check for it.
     */
    public PermissionInfoWindow(Context context, String title, String content, int iconResourceID, String buttonText) {
        super(context);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(false);
        // Unlike the first constructor, this backdrop is a translucent colour resource.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.permission_window_1, null, false);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) contentView.findViewById(R.id.permission_window_title_tv)).setText(title);
        }
        // The content view is revealed only when text is given, so an empty content leaves it at
        // its layout visibility.
        if (!TextUtils.isEmpty(content)) {
            TextView contentTV = contentView.findViewById(R.id.permission_window_content_tv);
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        }
        // -1 means no icon; any other value is treated as a drawable resource id and reveals the
        // image.
        if (iconResourceID != -1) {
            ImageView iconIV = contentView.findViewById(R.id.permission_window_content_iv);
            iconIV.setVisibility(View.VISIBLE);
            iconIV.setImageResource(iconResourceID);
        }
        TextView bottomTV = contentView.findViewById(R.id.permission_window_btn);
        // The button text is set unconditionally, even when empty.
        bottomTV.setText(buttonText);
        // The button and the background tap both just dismiss; no callback reports which one was
        // used.
        bottomTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
    }
}
