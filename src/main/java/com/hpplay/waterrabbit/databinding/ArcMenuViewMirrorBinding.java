/*
 * Gives typed access to the two TextView children of the arc_menu_view_mirror layout under its
 * LinearLayout root. inflate creates the tree and hands it to bind. bind looks up first_view and
 * then second_view, and throws a NullPointerException naming whichever one is missing first.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

public final class ArcMenuViewMirrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstView;

    @NonNull
    public final TextView secondView;

    private ArcMenuViewMirrorBinding(@NonNull LinearLayout rootView, @NonNull TextView firstView,
                                     @NonNull TextView secondView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArcMenuViewMirrorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is detached and carries no layout params derived from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArcMenuViewMirrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Only the parent's layout params are used during inflation; when attachToParent is true,
        // the parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.arc_menu_view_mirror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArcMenuViewMirrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
                    // Lookups run in this fixed order, so if both views are missing the error
                    // names first_view.
                    id = R.id.first_view;
                    TextView firstView = rootView.findViewById(id);
                    if (firstView == null) {
                        break missingId;
                    }

                    id = R.id.second_view;
                    TextView secondView = rootView.findViewById(id);
                    if (secondView == null) {
                        break missingId;
                    }
                    // Reached only when both lookups succeeded; the root must be a LinearLayout
                    // for the cast to hold.
                    return new ArcMenuViewMirrorBinding((LinearLayout) rootView, firstView, secondView);
                }
        // id holds whichever lookup broke out of the block, and getResourceName renders it
        // readably for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
