/*
 * Shows a full-screen popup with one row per SchemaData entry, in list order. Each row has a logo
 * loaded through Glide4Helper and the app name. Tapping a row calls jumpThirdApp. If the package
 * is installed, it opens the schema as a VIEW intent, or falls back to the package's launch
 * intent. If not installed, it opens the download URL or shows a toast. The close text dismisses
 * the popup; the row paths never dismiss it.
 */
package com.hpplay.movies.widget.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.movies.R;
import com.hpplay.movies.beans.SchemaData;

import java.util.ArrayList;

/**
 * 第三方app弹窗
 */
public class ThirdAppPopupWindow extends PopupWindow {
    private static final String TAG = "ThirdAppPopupWindow";
    private Context mContext;

    public ThirdAppPopupWindow(Context context, String id, ArrayList<SchemaData> schemaDataList) {
        this.mContext = context;
        // -1 is MATCH_PARENT, so the popup covers the whole screen and the translucent background
        // dims what is behind it.
        setHeight(-1);
        setWidth(-1);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.movie_third_app_pop_layout, null, false);
        LinearLayout containerLayout = contentView.findViewById(R.id.third_app_container);
        containerLayout.removeAllViews();
        for (final SchemaData schemaData : schemaDataList) {
            // Rows are inflated with the context from Utils, while the placeholder drawable and
            // the launching of activities use the constructor's context.
            View itemView = LayoutInflater.from(Utils.getContext()).inflate(R.layout.third_app_item, null);
            ImageView iconIv = itemView.findViewById(R.id.third_app_launcher_iv);
            Glide4Helper.getInstance().loadImage(0, mContext.getResources().getDrawable(R.drawable.movies_placeholder), iconIv, schemaData.appLogo);
            TextView nameTv = itemView.findViewById(R.id.third_app_name_tv);
            nameTv.setText(schemaData.appName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The constructor's id parameter is used only in this log line.
                    LePlayLog.i("ThirdAppPopupWindow-behavior", "打开第三方app:" + id);
                    jumpThirdApp(schemaData.androidPkg, schemaData.androidSchema, schemaData.androidDownloadUrl, schemaData.appName);
                }
            });
            containerLayout.addView(itemView);
        }
        TextView closeTv = contentView.findViewById(R.id.close_tv);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The content view is set only after every row and click listener is attached.
        setContentView(contentView);
    }

    /**
     * 跳转第三方app
     */
    private void jumpThirdApp(String pkg, String schema, String url, String name) {
        try {
            LePlayLog.i(TAG, "schema=" + schema + " package=" + pkg + " download url=" + url);
            // Whether the package is installed decides the branch. When it is installed, a
            // non-empty schema takes priority over the launch intent.
            boolean isInstall = Utils.isPkgInstalled(Utils.getContext(), pkg);
            if (isInstall) {
                if (!TextUtils.isEmpty(schema)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schema));
                    // Only the schema intent adds FLAG_ACTIVITY_NEW_TASK; the launch intent and
                    // the download intent are started as they are.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Intent appIntent = mContext.getPackageManager().getLaunchIntentForPackage(pkg);
                    if (appIntent != null)
                        mContext.startActivity(appIntent);
                    else
                        ToastUtils.toastMessage(mContext, mContext.getString(R.string.app_open_fail), -1);
                }
            } else {
                if (TextUtils.isEmpty(url)) {
                    // With no download URL, the toast prefixes the app name with a fixed prompt to
                    // download and install it, and no activity is started.
                    ToastUtils.toastMessage(mContext, "请下载安装" + name, -1);
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, such as no activity handling the schema or URL, is logged as a
            // warning and swallowed, and the popup stays open.
            LePlayLog.w(TAG, e);
        }
    }
}
