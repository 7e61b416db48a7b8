package com.hpplay.happycast.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.view.stickygridheaders.StickyGridHeadersGridView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Grid of all the phone's pictures (newest first, as LocalAllImageFragment sorts them), headed by the
 * day each was added.
 */
public class LocalAllImageAdapter extends LocalMediaAdapter implements StickyGridHeadersGridView.HeaderAdapter {
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public LocalAllImageAdapter(Context context, List<LocalImageBean> list) {
        super(context, list);
    }

    /** The day of the media store's date added (seconds); a picture without one has no header. */
    @Override
    public String getHeaderText(int position) {
        String dateAdded = mList.get(position).getDateAdded();
        if (TextUtils.isEmpty(dateAdded) || !TextUtils.isDigitsOnly(dateAdded) || "0".equals(dateAdded)) {
            return "";
        }
        return mDayFormat.format(new Date(Long.parseLong(dateAdded) * 1000));
    }
}
