/*
 * Shows an explanatory popup around Android runtime permission requests raised through the Unicorn
 * event API. onEvent builds a message from the scene type and the requested permissions and
 * reports the user's confirm or refuse back through the EventCallback. onDenyEvent tells the user
 * the permissions are missing and offers a jump to the system settings. Both use
 * transToPermissionStr to turn permission lists into readable labels and show a ConfirmPopupWindow
 * centred over the Activity's decor view.
 */
package com.hpplay.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RequestPermissionEvent implements UnicornEventBase<RequestPermissionEventEntry> {
    private final static String TAG = "RequestPermissionEvent";
    /**
     * Maps permission names to the labels shown to the user; several permissions share one label,
     * so both storage permissions map to 存储.
     */
    private final Map<String, String> h5MessageHandlerMap = new HashMap<>();

    public RequestPermissionEvent() {
        h5MessageHandlerMap.put(Manifest.permission.RECORD_AUDIO,"麦克风");
        h5MessageHandlerMap.put(Manifest.permission.CAMERA,"相机");
        h5MessageHandlerMap.put(Manifest.permission.READ_EXTERNAL_STORAGE,"存储");
        h5MessageHandlerMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,"存储");
        h5MessageHandlerMap.put(Manifest.permission.READ_MEDIA_AUDIO,"多媒体文件");
        h5MessageHandlerMap.put(Manifest.permission.READ_MEDIA_IMAGES,"多媒体文件");
        h5MessageHandlerMap.put(Manifest.permission.READ_MEDIA_VIDEO,"多媒体文件");
        h5MessageHandlerMap.put(Manifest.permission.POST_NOTIFICATIONS,"通知栏权限");
    }


    /**
     * Returns an empty string for a null or empty list, or when no listed permission has a label;
     * permissions missing from the map are skipped.
     */
    private String transToPermissionStr(List<String> list ) {
        if (list == null || list.size() == 0) {
            return "";
        }
        // The set removes repeated labels, so READ_EXTERNAL_STORAGE plus WRITE_EXTERNAL_STORAGE
        // yields 存储 once. HashSet order is unspecified, so with several labels their order in the
        // text may vary.
        HashSet<String> hashSet = new HashSet<>();
        for (int i=0; i<list.size(); i++) {
            if (!TextUtils.isEmpty(h5MessageHandlerMap.get(list.get(i)))) {
                hashSet.add(h5MessageHandlerMap.get(list.get(i)));
            }
        }
        if (hashSet.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String temp : hashSet) {
            builder.append(temp);
            builder.append("、");
        }
        // Drops the 、 appended after the last label; the set {相机, 存储} becomes 相机、存储 or 存储、相机.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Cancel only closes the popup, and OK opens the permission settings through
     * Utils.goToSetPermissons. Returns true on every path, including when showing the popup
     * throws.
     */
    @Override
    public boolean onDenyEvent(final Context context, RequestPermissionEventEntry requestPermissionEventEntry) {
        String permission = transToPermissionStr(requestPermissionEventEntry.getPermissionList());
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("您没有：");
            // An empty label string, such as from an unmapped permission, falls back to the
            // generic word 相关.
            builder.append(TextUtils.isEmpty(permission) ? "相关" : permission);
            builder.append("权限，\n是否去开启？");
            ConfirmPopupWindow.ButtonOnclickListener clickListener = new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onCancel() {}

                @Override
                public void onOk() {
                    Utils.goToSetPermissons(context);
                }
            };
            // Button texts come from the context returned by Utils.getContext(), while the popup
            // itself is created with the passed context.
            ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(context, "权限使用说明", builder.toString(), Utils.getContext().getString(R.string.go_open), Utils.getContext().getString(R.string.cancel), clickListener);
            // The context is cast to Activity to reach its window; a context that is not an
            // Activity throws ClassCastException, which the catch below logs.
            confirmPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return true;
    }


    /**
     * Cancel maps to onInterceptEvent and OK to onProcessEventSuccess with the same entry, so the
     * request proceeds only after OK.
     */
    @Override
    public void onEvent(final RequestPermissionEventEntry requestPermissionEventEntry, Context context, final EventCallback<RequestPermissionEventEntry> eventCallback) {
        int type = requestPermissionEventEntry.getScenesType();
        // Scene type 10 returns before any popup is shown or callback is made, as does a null
        // context below.
        if(type == 10){
            return;
        }
        String permission = transToPermissionStr(requestPermissionEventEntry.getPermissionList());
        if(null == context){
            return;
        }
        String connectString = "";
        // Each known scene type supplies a feature name for the message prefix. For example, type
        // 7 with CAMERA produces 拍照功能需要使用您的：相机权限 followed by the fixed tail; unknown types leave
        // the prefix empty, so the text starts with 功能.
        switch (type) {
            case 6:
                connectString = "选择本地图片";
                break;
            case 4:
                connectString = "选择本地视频";
                break;
            case 5:
                connectString = "选择本地文件";
                break;
            case 7:
                connectString = "拍照";
                break;
            case 8:
                connectString = "录音";
                break;
            case 2:
                connectString = "保存图片到本地";
                break;
            case 3:
                connectString = "保存视频到本地";
                break;
            case 9:
                connectString = "视频客服";
                break;
            case 1:
                connectString = "拍摄视频";
                break;
            default:
                break;
        }
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(connectString);
            builder.append("功能需要使用您的：");
            builder.append(TextUtils.isEmpty(permission) ? "相关" : permission);
            builder.append("权限，\n拒绝不影响使用其他功能");
            ConfirmPopupWindow.ButtonOnclickListener clickListener = new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onCancel() {
                    eventCallback.onInterceptEvent();
                }

                @Override
                public void onOk() {
                    eventCallback.onProcessEventSuccess(requestPermissionEventEntry);
                }
            };
            ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(context, "权限使用说明", builder.toString(), Utils.getContext().getString(R.string.confirm), Utils.getContext().getString(R.string.reject), clickListener);
            confirmPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
