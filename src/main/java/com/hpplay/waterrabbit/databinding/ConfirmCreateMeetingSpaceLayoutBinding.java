/*
 * Binds the confirm_create_meeting_space_layout layout, which has a LinearLayout root, to seven
 * typed child views: an ImageButton, an ImageView, a LinearLayout and four TextViews. inflate
 * builds the tree from the layout resource, then passes it to bind. bind looks up each ID in a
 * fixed order, and the first one with no matching view ends the lookup with a NullPointerException
 * that names it.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ConfirmCreateMeetingSpaceLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as ImageButton, so the view under close_ib must be one. Several field names here are
     * camel case while their IDs in bind use underscores, as close_ib does for closeIb.
     */
    @NonNull
    public final ImageButton closeIb;

    @NonNull
    public final TextView createMeetingPopTitle;

    @NonNull
    public final ImageView guideIv;

    @NonNull
    public final TextView guideTv;

    /**
     * Unlike most IDs in this binding, layoutContent and tvTitle keep camel case in their resource
     * IDs as well.
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView okTv;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so it runs only from bind, after all seven views have been found.
     */
    private ConfirmCreateMeetingSpaceLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton closeIb, @NonNull TextView createMeetingPopTitle,
            @NonNull ImageView guideIv, @NonNull TextView guideTv,
            @NonNull LinearLayout layoutContent, @NonNull TextView okTv,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.closeIb = closeIb;
        this.createMeetingPopTitle = createMeetingPopTitle;
        this.guideIv = guideIv;
        this.guideTv = guideTv;
        this.layoutContent = layoutContent;
        this.okTv = okTv;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmCreateMeetingSpaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root then has no LayoutParams until a caller gives it some.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmCreateMeetingSpaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself. Passing parent only lets the inflater build
        // LayoutParams from the root's attributes.
        View root = inflater.inflate(R.layout.confirm_create_meeting_space_layout, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout root of this layout. A root of another type fails at the
     * cast after all the lookups have passed.
     */
    @NonNull
    public static ConfirmCreateMeetingSpaceLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in a fixed order, from close_ib through tvTitle. Whichever view is
        // missing first decides the ID named in the exception, and later IDs go unchecked.
        missingId: {
            id = R.id.close_ib;
            ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
            if (closeIb == null) {
                break missingId;
            }

            id = R.id.create_meeting_pop_title;
            TextView createMeetingPopTitle = ViewBindings.findChildViewById(rootView, id);
            if (createMeetingPopTitle == null) {
                break missingId;
            }

            id = R.id.guide_iv;
            ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
            if (guideIv == null) {
                break missingId;
            }

            id = R.id.guide_tv;
            TextView guideTv = ViewBindings.findChildViewById(rootView, id);
            if (guideTv == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.ok_tv;
            TextView okTv = ViewBindings.findChildViewById(rootView, id);
            if (okTv == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when none of the seven lookups returned null.
            return new ConfirmCreateMeetingSpaceLayoutBinding((LinearLayout) rootView, closeIb,
                    createMeetingPopTitle, guideIv, guideTv, layoutContent, okTv, tvTitle);
        }
        // After a break, id holds the unmatched ID. For example, a layout without guide_tv yields
        // a message ending in id/guide_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
