/*
 * Holds typed references to the two child views of the activity_cast_space_desk layout, whose root
 * is a LinearLayout. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up each child by id and constructs the instance only when both are found; otherwise
 * it throws a NullPointerException that names the missing id. Callers reach the whole tree through
 * getRoot and the children through the public final fields.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;
import com.hpplay.view.widget.NoScrollViewPager;

public final class ActivityCastSpaceDeskBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout rtcContainer;

    @NonNull
    public final NoScrollViewPager viewPager;

    private ActivityCastSpaceDeskBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout rtcContainer, @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.rtcContainer = rtcContainer;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCastSpaceDeskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCastSpaceDeskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done separately below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_cast_space_desk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCastSpaceDeskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
                    // id is set before each lookup so that, after a break, it still holds the id
                    // that was not found.
                    id = R.id.rtc_container;
                    FrameLayout rtcContainer = rootView.findViewById(id);
                    if (rtcContainer == null) {
                        break missingId;
                    }

                    id = R.id.view_pager;
                    NoScrollViewPager viewPager = rootView.findViewById(id);
                    if (viewPager == null) {
                        break missingId;
                    }
                    // The cast assumes the layout's root is a LinearLayout; any other root type
                    // fails here with a ClassCastException.
                    return new ActivityCastSpaceDeskBinding((LinearLayout) rootView, rtcContainer, viewPager);
                }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
