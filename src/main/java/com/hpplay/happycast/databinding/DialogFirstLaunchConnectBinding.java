/*
 * Binds the dialog_first_launch_connect layout to final, typed fields: a plain container view, two
 * ImageViews for close and guide, one more ImageView and four TextViews. Either inflate overload
 * inflates the tree, optionally attaches it to a parent, then calls bind. bind searches the tree
 * for each of the eight child IDs in order and throws on the first one missing. Only then does it
 * build the instance around the FrameLayout root that getRoot returns.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class DialogFirstLaunchConnectBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Held as a plain View, so any view class under btn_connect_container satisfies bind.
     */
    @NonNull
    public final View btnConnectContainer;

    @NonNull
    public final ImageView btnConnectImage;

    @NonNull
    public final TextView btnConnectText;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGuide;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind is the only caller, and it passes each view only after finding it, so no
     * argument can be null.
     */
    private DialogFirstLaunchConnectBinding(@NonNull FrameLayout rootView, @NonNull View btnConnectContainer,
                                            @NonNull ImageView btnConnectImage, @NonNull TextView btnConnectText,
                                            @NonNull ImageView ivClose, @NonNull ImageView ivGuide,
                                            @NonNull TextView tvSkip, @NonNull TextView tvSubtitle,
                                            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnConnectContainer = btnConnectContainer;
        this.btnConnectImage = btnConnectImage;
        this.btnConnectText = btnConnectText;
        this.ivClose = ivClose;
        this.ivGuide = ivGuide;
        this.tvSkip = tvSkip;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFirstLaunchConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment; the caller then owns placing getRoot()
        // into a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFirstLaunchConnectBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the returned value the layout root instead of
        // parent. The optional addView below then attaches that same root. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_first_launch_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFirstLaunchConnectBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource ID.
        int id;
        // A failed lookup records its ID and breaks to the code after this block; success returns
        // from inside, so the throw runs only for a missing view.
        missingId: {
            View btnConnectContainer = ViewBindings.findChildViewById(rootView, R.id.btn_connect_container);
            if (btnConnectContainer == null) {
                id = R.id.btn_connect_container;
                break missingId;
            }
            // A view found under this ID but not an ImageView makes this assignment throw
            // ClassCastException instead of the missing-view exception.
            ImageView btnConnectImage = ViewBindings.findChildViewById(rootView, R.id.btn_connect_image);
            if (btnConnectImage == null) {
                id = R.id.btn_connect_image;
                break missingId;
            }
            TextView btnConnectText = ViewBindings.findChildViewById(rootView, R.id.btn_connect_text);
            if (btnConnectText == null) {
                id = R.id.btn_connect_text;
                break missingId;
            }
            ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
            if (ivClose == null) {
                id = R.id.iv_close;
                break missingId;
            }
            ImageView ivGuide = ViewBindings.findChildViewById(rootView, R.id.iv_guide);
            if (ivGuide == null) {
                id = R.id.iv_guide;
                break missingId;
            }
            // Lookups follow the alphabetical order of the IDs. With tv_skip and tv_title both
            // absent, tv_skip is the one reported.
            TextView tvSkip = ViewBindings.findChildViewById(rootView, R.id.tv_skip);
            if (tvSkip == null) {
                id = R.id.tv_skip;
                break missingId;
            }
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tv_subtitle);
            if (tvSubtitle == null) {
                id = R.id.tv_subtitle;
                break missingId;
            }
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle == null) {
                id = R.id.tv_title;
                break missingId;
            }
            // The cast requires the layout root to be a FrameLayout; another root class throws
            // ClassCastException.
            return new DialogFirstLaunchConnectBinding((FrameLayout) rootView, btnConnectContainer, btnConnectImage,
                    btnConnectText, ivClose, ivGuide, tvSkip, tvSubtitle, tvTitle);
        }
        // The ID becomes a readable package:id/name string. A missing iv_guide, for example, gives
        // a message ending in id/iv_guide.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
