/*
 * Shows a full-screen popup that explains one runtime permission. The constructor inflates the
 * layout, finds the four permission rows and passes the permission string to showInfo, which shows
 * only the matching row. Tapping the content dismisses the popup. showInfo must run after the four
 * row fields are assigned, because it uses them directly.
 */
package com.hpplay.happycast.view.popWindows;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hpplay.happycast.R;

public class PermissionInfoWindow extends PopupWindow {
    private static final String TAG = "PermissionInfoWindow";
    private LinearLayout mLocationPermission, mMicPermission, mStoragePermission;
    private LinearLayout mReadPhoneSatePermission;

    public PermissionInfoWindow(Context mContext, String info) {
        super(mContext);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Turning clipping off lets the full-screen popup extend past the normal window bounds.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(false);
        // An empty background drawable is set because older Android versions only dismiss a
        // PopupWindow on outside touches when it has a background.
        setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(mContext).inflate(R.layout.permission_window, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLocationPermission = view.findViewById(R.id.location_permission_ll);
        mMicPermission = view.findViewById(R.id.mic_permission_ll);
        mStoragePermission = view.findViewById(R.id.storage_permission_ll);
        mReadPhoneSatePermission = view.findViewById(R.id.code_permission_ll);

        // The row visibility is set before setContentView. This works because the rows are already
        // held in fields.
        showInfo(info);

        setAnimationStyle(R.style.PermissionInfoWindowStyle);
        setContentView(view);
    }

    private void showInfo(String info) {
        // The value stays -1 for any permission not listed, so the second switch changes nothing.
        // A null info would throw NullPointerException in the String switch.
        int permissionType = -1;
        switch (info) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionType = 0;
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionType = 1;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionType = 2;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissionType = 3;
                break;
        }
        // For example, RECORD_AUDIO maps to 1, so the mic row becomes VISIBLE and the other three
        // become GONE. With -1, every row keeps the visibility set in the layout XML.
        switch (permissionType) {
            case 0:
                mLocationPermission.setVisibility(View.VISIBLE);
                mMicPermission.setVisibility(View.GONE);
                mStoragePermission.setVisibility(View.GONE);
                mReadPhoneSatePermission.setVisibility(View.GONE);
                break;
            case 1:
                mMicPermission.setVisibility(View.VISIBLE);
                mLocationPermission.setVisibility(View.GONE);
                mStoragePermission.setVisibility(View.GONE);
                mReadPhoneSatePermission.setVisibility(View.GONE);
                break;
            case 2:
                mStoragePermission.setVisibility(View.VISIBLE);
                mMicPermission.setVisibility(View.GONE);
                mLocationPermission.setVisibility(View.GONE);
                mReadPhoneSatePermission.setVisibility(View.GONE);
                break;
            case 3:
                mReadPhoneSatePermission.setVisibility(View.VISIBLE);
                mLocationPermission.setVisibility(View.GONE);
                mMicPermission.setVisibility(View.GONE);
                mStoragePermission.setVisibility(View.GONE);
                break;
        }
    }
}
