/*
 * Builds a fresh download row in code on every getView call, ignoring convertView. Each row shows
 * the task's name and its current and total sizes, which DownApksDBHelperManager looks up by the
 * task's URL. The running task is tracked by URL in mCurrentUrl, which setCurrentUrl,
 * setCurrentTaskRow or a button click sets. Because the mark follows the URL and not a row index,
 * it stays on the same task when rows are removed. A click either deletes the row (edit type 1) or
 * flips mCurrentUrl and reports the row and its old status to the listener, then redraws.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.ApkDownBean;
import com.hpplay.happycast.sqlite.DownApksDBHelperManager;

import java.util.List;

/**
 * The download list: each task's name, its stored progress and a button that starts it (status 0) or, on the task
 * that runs, stops it (status 1). In edit mode (type 1) the button removes the task from the list instead.
 */
public class ApkDownAdapter extends BaseAdapter {

    /**
     * Receives the row and 1 when that row was running (a stop is asked) or 0 when it was not (a
     * start is asked).
     */
    public interface OnDownControlListener {
        void onControlBtnClicked(int pos, int status);
    }

    private final Context mContext;
    private final List<ApkDownBean> mList;
    private OnDownControlListener mListener;
    /**
     * URL of the task shown as running; null means every row shows the download label.
     */
    private String mCurrentUrl;
    /**
     * 1 means edit mode; any other value means normal mode.
     */
    private int mEditType;

    public ApkDownAdapter(Context context, List<ApkDownBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnDownControlListener(OnDownControlListener listener) {
        mListener = listener;
    }

    public void setCurrentUrl(String url) {
        mCurrentUrl = url;
        notifyDataSetChanged();
    }

    /** The running task's row, -1 for none. */
    public void setCurrentTaskRow(int row) {
        // Example: with three rows, row 1 takes row 1's URL, while -1 or 3 are out of range and
        // clear the mark to null.
        mCurrentUrl = row >= 0 && row < mList.size() ? mList.get(row).getApkUrl() : null;
        notifyDataSetChanged();
    }

    public void setEditType(int editType) {
        mEditType = editType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ApkDownBean bean = mList.get(position);
        // 12dp converted to pixels by the screen density, e.g. 36 px at density 3.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(mContext);
        String current = DownApksDBHelperManager.getInstance().getApkCurrentSize(bean.getApkUrl());
        String total = DownApksDBHelperManager.getInstance().getApkTotalSize(bean.getApkUrl());
        text.setText(bean.getApkName() + "\n" + current + "/" + total);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // A row whose URL is null never matches, so it always shows the download label.
        final boolean running = bean.getApkUrl() != null && bean.getApkUrl().equals(mCurrentUrl);
        TextView button = new TextView(mContext);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        if (mEditType == 1) {
            button.setText(R.string.market_delete);
        } else {
            button.setText(running ? R.string.market_stop : R.string.market_download);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditType == 1) {
                    // The row goes from the stored download list and from this adapter's list. The
                    // captured position is only valid until then, which is why the redraw rebuilds
                    // every row with its new position.
                    DownApksDBHelperManager.getInstance().removeFromDownList(bean.getApkUrl(), true);
                    mList.remove(position);
                    notifyDataSetChanged();
                } else if (mListener != null) {
                    // Set before the listener and the redraw so the row shows its new label at
                    // once. Only one URL is held, so starting a row takes the stop label from any
                    // other row.
                    mCurrentUrl = running ? null : bean.getApkUrl();
                    mListener.onControlBtnClicked(position, running ? 1 : 0);
                    notifyDataSetChanged();
                }
            }
        });
        row.addView(button);
        return row;
    }
}
