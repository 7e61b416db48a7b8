/*
 * Gives typed access to the sixteen views of the cast_content_layout layout, including two
 * EditTexts, six ImageViews, the app's ConfigContentView and a plain View. inflate creates the
 * tree and passes its root to bind. bind resolves each id in turn, stops at the first one that is
 * absent and reports it by resource name. When every lookup succeeds, bind passes the views to the
 * private constructor, so each public field refers to a view found under the root. The binding
 * holds only references and keeps no other state.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.ConfigContentView;

public final class CastContentLayoutBinding implements ViewBinding {

    @NonNull
    public final TextView btnWatch;

    /**
     * Typed as the app's own ConfigContentView, so the view with id config_content_view must be
     * that class or a subclass.
     */
    @NonNull
    public final ConfigContentView configContentView;

    /**
     * Both EditText fields are the same views found in the tree, so text typed into the layout is
     * read through them directly.
     */
    @NonNull
    public final EditText etCastWeb;

    @NonNull
    public final EditText etRoomCode;

    @NonNull
    public final ImageView ivAlbumCast;

    @NonNull
    public final ImageView ivCastWebSubmit;

    @NonNull
    public final ImageView ivFileCast;

    @NonNull
    public final ImageView ivMirrorCast;

    @NonNull
    public final ImageView ivNetDiskCast;

    @NonNull
    public final ImageView ivShareScreenCast;

    @NonNull
    public final ImageView ivWebCast;

    @NonNull
    public final LinearLayout layoutWatch;

    @NonNull
    public final LinearLayout layoutWebCast;

    @NonNull
    public final TextView tvGuideTooltip;

    /**
     * Declared as plain View, so any view type with id view_guide_border satisfies the lookup.
     */
    @NonNull
    public final View viewGuideBorder;

    /**
     * Kept private and returned by getRoot typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Private, so the only route to an instance is bind, after all fifteen child lookups have
     * succeeded.
     */
    private CastContentLayoutBinding(@NonNull final LinearLayout rootView, @NonNull final TextView btnWatch,
            @NonNull final ConfigContentView configContentView, @NonNull final EditText etCastWeb,
            @NonNull final EditText etRoomCode, @NonNull final ImageView ivAlbumCast,
            @NonNull final ImageView ivCastWebSubmit, @NonNull final ImageView ivFileCast,
            @NonNull final ImageView ivMirrorCast, @NonNull final ImageView ivNetDiskCast,
            @NonNull final ImageView ivShareScreenCast, @NonNull final ImageView ivWebCast,
            @NonNull final LinearLayout layoutWatch, @NonNull final LinearLayout layoutWebCast,
            @NonNull final TextView tvGuideTooltip, @NonNull final View viewGuideBorder) {
        this.root = rootView;
        this.btnWatch = btnWatch;
        this.configContentView = configContentView;
        this.etCastWeb = etCastWeb;
        this.etRoomCode = etRoomCode;
        this.ivAlbumCast = ivAlbumCast;
        this.ivCastWebSubmit = ivCastWebSubmit;
        this.ivFileCast = ivFileCast;
        this.ivMirrorCast = ivMirrorCast;
        this.ivNetDiskCast = ivNetDiskCast;
        this.ivShareScreenCast = ivShareScreenCast;
        this.ivWebCast = ivWebCast;
        this.layoutWatch = layoutWatch;
        this.layoutWebCast = layoutWebCast;
        this.tvGuideTooltip = tvGuideTooltip;
        this.viewGuideBorder = viewGuideBorder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static CastContentLayoutBinding bind(@NonNull final View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // A null lookup breaks out of this label to the throw, and id still holds the id that
        // failed. The lookups run in the order the ids are listed, so if both etRoomCode and
        // ivWebCast are absent, only etRoomCode is named.
        missingId: {
            id = R.id.btnWatch;
            final TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
            if (btnWatch == null) {
                break missingId;
            }

            id = R.id.config_content_view;
            // findChildViewById is generic, so the assignment carries a hidden cast: if the view
            // found is not a ConfigContentView, this line throws ClassCastException instead of
            // breaking out.
            final ConfigContentView configContentView = ViewBindings.findChildViewById(rootView, id);
            if (configContentView == null) {
                break missingId;
            }

            id = R.id.etCastWeb;
            final EditText etCastWeb = ViewBindings.findChildViewById(rootView, id);
            if (etCastWeb == null) {
                break missingId;
            }

            id = R.id.etRoomCode;
            final EditText etRoomCode = ViewBindings.findChildViewById(rootView, id);
            if (etRoomCode == null) {
                break missingId;
            }

            id = R.id.ivAlbumCast;
            final ImageView ivAlbumCast = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumCast == null) {
                break missingId;
            }

            id = R.id.ivCastWebSubmit;
            final ImageView ivCastWebSubmit = ViewBindings.findChildViewById(rootView, id);
            if (ivCastWebSubmit == null) {
                break missingId;
            }

            id = R.id.ivFileCast;
            final ImageView ivFileCast = ViewBindings.findChildViewById(rootView, id);
            if (ivFileCast == null) {
                break missingId;
            }

            id = R.id.ivMirrorCast;
            final ImageView ivMirrorCast = ViewBindings.findChildViewById(rootView, id);
            if (ivMirrorCast == null) {
                break missingId;
            }

            id = R.id.ivNetDiskCast;
            final ImageView ivNetDiskCast = ViewBindings.findChildViewById(rootView, id);
            if (ivNetDiskCast == null) {
                break missingId;
            }

            id = R.id.ivShareScreenCast;
            final ImageView ivShareScreenCast = ViewBindings.findChildViewById(rootView, id);
            if (ivShareScreenCast == null) {
                break missingId;
            }

            id = R.id.ivWebCast;
            final ImageView ivWebCast = ViewBindings.findChildViewById(rootView, id);
            if (ivWebCast == null) {
                break missingId;
            }

            id = R.id.layoutWatch;
            final LinearLayout layoutWatch = ViewBindings.findChildViewById(rootView, id);
            if (layoutWatch == null) {
                break missingId;
            }

            id = R.id.layoutWebCast;
            final LinearLayout layoutWebCast = ViewBindings.findChildViewById(rootView, id);
            if (layoutWebCast == null) {
                break missingId;
            }

            id = R.id.tv_guide_tooltip;
            final TextView tvGuideTooltip = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideTooltip == null) {
                break missingId;
            }

            id = R.id.view_guide_border;
            // No cast is involved here beyond View, so this lookup fails only when the id is
            // absent.
            final View viewGuideBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewGuideBorder == null) {
                break missingId;
            }

            // Casting rootView requires the layout root to be a LinearLayout; the argument order
            // must match the constructor's parameter order, since several adjacent parameters
            // share a type and a swap would still compile.
            return new CastContentLayoutBinding((LinearLayout) rootView, btnWatch, configContentView, etCastWeb,
                    etRoomCode, ivAlbumCast, ivCastWebSubmit, ivFileCast, ivMirrorCast, ivNetDiskCast,
                    ivShareScreenCast, ivWebCast, layoutWatch, layoutWebCast, tvGuideTooltip, viewGuideBorder);
        }
        // The label is not an expression, so this String of the same name does not clash with it;
        // getResourceName turns the numeric id into its package:type/entry name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CastContentLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than parent; parent
        // only lends its layout params.
        final View root = inflater.inflate(R.layout.cast_content_layout, parent, false);
        if (attachToParent) {
            // Adding the view by hand gives the same result as attaching during inflation, but
            // bind still gets the correct root; this branch needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CastContentLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Produces an unattached tree with no parent layout params.
        return inflate(inflater, null, false);
    }
}
