/*
 * A FloatingMagnetView whose content is inflated from the toucherlayout layout into itself. The
 * icon ImageView is looked up once in the constructor, and setIconImage replaces its drawable from
 * a resource id.
 */
package com.hpplay.happycast.dongle.controller.floatingview;

import com.hpplay.view.floatingview.FloatingMagnetView;

import android.content.Context;
import android.widget.ImageView;

import com.hpplay.happycast.R;

public class EnFloatingView extends FloatingMagnetView {
    private final ImageView mIcon;

    public EnFloatingView(Context context) {
        super(context, null);
        inflate(context, R.layout.toucherlayout, this);
        mIcon = findViewById(R.id.icon);
    }

    public void setIconImage(int resId) {
        mIcon.setImageResource(resId);
    }
}
