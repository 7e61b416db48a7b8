/*
 * Shows a dialog with a circular progress view while DownloadUtils downloads a video into a .mp4
 * file named by timestamp. The download is started inside show(), before the dialog is displayed.
 * Progress updates drive the view. On finish the view is hidden, a toast appears, and the file in
 * Utils.getVideoDir() is passed to FileUtils.saveVideo. The dialog is held in a static field that
 * dismiss(), also bound to the close icon, clears.
 */
package com.hpplay.view.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.R;
import com.hpplay.common.listeners.DownloadStatusListener;
import com.hpplay.common.logcollector.utils.FileUtils;
import com.hpplay.common.util.DateUtils;
import com.hpplay.common.util.DownloadUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.view.widget.DonutProgress;

import java.io.File;

public class DownLoadDialog {


    private static final String TAG = "DownLoadDialog";

    private static Dialog waitDialog;

    /**
     * Dismisses the dialog and clears the field only while it is showing; a dialog that is not
     * showing stays referenced.
     */
    public static void dismiss() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
                waitDialog = null;
            }
        }
    }

    public static Dialog show(final Context context, String textTitle, String uri) {
        LayoutInflater li = LayoutInflater.from(context); //此方法最终还是调用 LayoutInflater.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  来获取具体的实现
        @SuppressLint("InflateParams") View v = li.inflate(R.layout.dialog_down_load, null, false);
        final TextView tvWaitContent = (TextView) v.findViewById(R.id.dialog_download_tv);
        final DonutProgress dlDonutUpdateStatus = v.findViewById(R.id.dialog_download_progress);
        final ImageView dialogCloseIv = v.findViewById(R.id.dialog_close_iv);
        dialogCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is the only way to close the dialog, because back and outside
                // touches are disabled below.
                DownLoadDialog.dismiss();
            }
        });
        tvWaitContent.setText(textTitle);
        waitDialog = new Dialog(context);
        waitDialog.setContentView(v);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setCancelable(false);
        // onDownloadFinish rebuilds the file path from this same name and Utils.getVideoDir(), so
        // both must refer to the same file.
        final String name = DateUtils.getTimesStamp()+".mp4";
        DownloadUtils.getInstance().downloadVideo(uri, name, new DownloadStatusListener() {
            @Override
            public void onDownloadError() {
                // On error the progress view is hidden, and the dialog itself stays open.
                dlDonutUpdateStatus.setVisibility(View.GONE);
            }

            @Override
            public void onDownloadFinish(String path) {
                dlDonutUpdateStatus.setVisibility(View.GONE);
                ToastUtils.toastMessage(context,"下载完成！", 4);
                String videoDir = Utils.getVideoDir();
                File file = new File(videoDir,name);
                FileUtils.saveVideo(context,file);            }

            @Override
            public void onDownloadUpdate(String url, long completed, long total) {
                // Computed in float before scaling. For example, 512 of 2048 bytes gives 0.25 *
                // 100 = 25.
                int p = (int) ((float) completed / (float) total * 100);
                dlDonutUpdateStatus.setProgress(p);
            }
        });
        Window window = waitDialog.getWindow();
        if (window == null) {
            // With no window, null is returned even though the download has already been started
            // and the field already set.
            return null;
        }
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0));
        waitDialog.create();
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        return waitDialog;
    }


}
