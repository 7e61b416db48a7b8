/*
 * Sums the sizes of the files under the given directories on a background thread, then posts a
 * dialog to the main thread offering to clear Glide's disk cache. Confirming clears the disk cache
 * on a new thread and writes the amount into the TextView; cancelling resets the view's text. If
 * sizing throws a RuntimeException, the view shows "error" and a toast gives the details. After
 * the background work returns, onPostExecute clears Glide's memory cache.
 */
package com.hpplay.happycast.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.view.CustomDialog;

import java.io.File;
import java.util.Arrays;

public class GetDiskCacheSizeTask extends AsyncTask<File, Long, Long> {
    private final TextView resultView;
    private Context mContext;
    private Handler mHandler;

    public GetDiskCacheSizeTask(Context context, TextView result) {
        mContext = context;
        resultView = result;
        // The handler is bound to the main looper so the dialog and view updates can be posted
        // from the worker thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Long... values) {
    }


    @Override
    protected Long doInBackground(final File... dirs) {
        try {

            long size = 0;
            for (File dir : dirs) {
                // The running total is published before each directory is added, but
                // onProgressUpdate ignores it.
                publishProgress(size);
                size += calculateSize(dir);
            }
            // The anonymous Runnables below need an effectively final copy of the total.
            final long size1 = size;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CustomDialog.Builder builder = new CustomDialog.Builder(resultView.getContext());
                    // The dialog width is the screen width minus 20dp on each side, with a height
                    // of 600. For example, a 1080px-wide screen where 20dp is 60px gives a width
                    // of 960.
                    builder.setDiglogMatrix(DisplayUtils.getWindowWidth(mContext) - DisplayUtils.dip2px(mContext, 20) * 2, 600);
                    builder.setMessage("是否清除" + Formatter.formatFileSize(resultView.getContext(), size1));
                    builder.setPositiveButton("确定",
                            new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Glide requires clearDiskCache to run off the main thread, so
                                    // it is started on a new thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.get(MyApplication.getContext()).clearDiskCache();
                                            // The result goes back through the main-looper handler
                                            // because views may only be touched on the UI thread.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    resultView.setText("清除缓存(已清除" + Formatter.formatFileSize(resultView.getContext(), size1) + ")");
                                                }
                                            });
                                        }
                                    }).start();
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            resultView.setText("清除缓存");
                        }
                    });
                    builder.create().show();
                }
            });
            return size;
        } catch (final RuntimeException ex) {
            final String message = String.format("Cannot get size of %s: %s", Arrays.toString(dirs), ex);
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    resultView.setText("error");
                    Toast.makeText(resultView.getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
            // On an error, 0 is returned, so onPostExecute still runs and clears the memory cache.
            return 0L;
        }
    }

    @Override
    protected void onPostExecute(Long result) {

        // This runs on the main thread, as Glide's clearMemory requires, and it does so whatever
        // the user chooses in the dialog.
        Glide.get(MyApplication.getContext()).clearMemory();

    }

    /**
     * Walks the tree recursively. A null file counts as 0 and a plain file counts as its length. A
     * directory whose listFiles returns null, for example because it is unreadable, also counts as
     * 0.
     */
    private static long calculateSize(File dir) {
        if (dir == null)
            return 0;
        if (!dir.isDirectory()) {
            return dir.length();
        }

        long result = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                result += calculateSize(child);
            }
        }
        return result;
    }
}
