/*
 * Floating magnet view that inflates toucherlayout into itself and exposes only its icon image,
 * whose drawable setIconImage replaces.
 */
package com.hpplay.view.floatingview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.hpplay.common.R;

public class EnFloatingView extends FloatingMagnetView {
    private final ImageView mIcon;

    public EnFloatingView(@NonNull Context context) {
        super(context, null);
        // The layout must be inflated before findViewById runs, or mIcon would be null.
        View.inflate(context, R.layout.toucherlayout, this);
        mIcon = findViewById(R.id.icon);
    }

    public void setIconImage(@DrawableRes int resource) {
        mIcon.setImageResource(resource);
    }
}
