package com.hpplay.happycast.externalscreen.widget;

import android.content.Context;

import com.hpplay.picturelib.photoview.PhotoView;

/**
 * One zoomable photo page of the linked pagers; it knows its page index.
 */
public class LinkageZoomView extends PhotoView {
    private final int mPosition;

    public LinkageZoomView(Context context, int position) {
        super(context);
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Releases the shown image as the page leaves the pager.
     */
    public void clear() {
        setImageDrawable(null);
    }
}
