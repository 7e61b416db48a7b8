/*
 * Wraps the cloud_desk_tab_content_layout layout, rooted at a LinearLayout, in a binding that
 * gives typed access to five of its children. Two of these are app views: a CloudDeskFileListView
 * and a CloudDeskPortPlayControlView. inflate builds the tree from the layout and passes it to
 * bind. bind finds each child by ID, in order, and throws a NullPointerException that names the
 * first ID it does not find.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.view.desk.CloudDeskFileListView;
import com.hpplay.waterrabbit.view.desk.CloudDeskPortPlayControlView;

public final class CloudDeskTabContentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as CloudDeskFileListView, so the view under deskFilesLayout must be of that class, or
     * the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final CloudDeskFileListView deskFilesLayout;

    @NonNull
    public final FrameLayout flLabelContent;

    /**
     * Likewise, the view under portPlayControlView must be a CloudDeskPortPlayControlView for bind
     * to succeed.
     */
    @NonNull
    public final CloudDeskPortPlayControlView portPlayControlView;

    @NonNull
    public final TextView tvLabelCastContent;

    @NonNull
    public final TextView tvLabelPlayControl;

    /**
     * Reached only from bind, once all five lookups have returned views.
     */
    private CloudDeskTabContentLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull CloudDeskFileListView deskFilesLayout, @NonNull FrameLayout flLabelContent,
            @NonNull CloudDeskPortPlayControlView portPlayControlView,
            @NonNull TextView tvLabelCastContent, @NonNull TextView tvLabelPlayControl) {
        this.rootView = rootView;
        this.deskFilesLayout = deskFilesLayout;
        this.flLabelContent = flLabelContent;
        this.portPlayControlView = portPlayControlView;
        this.tvLabelCastContent = tvLabelCastContent;
        this.tvLabelPlayControl = tvLabelPlayControl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CloudDeskTabContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes produce no LayoutParams, so whoever adds
        // the view must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudDeskTabContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always deferred to the addView call below. When parent is non-null, it
        // still supplies the LayoutParams for the root.
        View root = inflater.inflate(R.layout.cloud_desk_tab_content_layout, parent, false);
        // A true value needs a non-null parent, because addView is called on parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout root of this layout, or the cast at the end throws a
     * ClassCastException.
     */
    @NonNull
    public static CloudDeskTabContentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The id variable keeps the last ID tried, so after a break it names the view that was not
        // found.
        missingId: {
            id = R.id.deskFilesLayout;
            CloudDeskFileListView deskFilesLayout = ViewBindings.findChildViewById(rootView, id);
            if (deskFilesLayout == null) {
                break missingId;
            }

            id = R.id.flLabelContent;
            FrameLayout flLabelContent = ViewBindings.findChildViewById(rootView, id);
            if (flLabelContent == null) {
                break missingId;
            }

            id = R.id.portPlayControlView;
            CloudDeskPortPlayControlView portPlayControlView = ViewBindings.findChildViewById(rootView, id);
            if (portPlayControlView == null) {
                break missingId;
            }

            id = R.id.tvLabelCastContent;
            TextView tvLabelCastContent = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelCastContent == null) {
                break missingId;
            }

            id = R.id.tvLabelPlayControl;
            TextView tvLabelPlayControl = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelPlayControl == null) {
                break missingId;
            }

            // Reached only when deskFilesLayout, flLabelContent, portPlayControlView and both
            // label TextViews were all found.
            return new CloudDeskTabContentLayoutBinding((LinearLayout) rootView, deskFilesLayout,
                    flLabelContent, portPlayControlView, tvLabelCastContent, tvLabelPlayControl);
        }
        // Runs only after a break. For example, if flLabelContent is absent, id still holds
        // R.id.flLabelContent and the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
