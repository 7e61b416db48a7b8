/*
 * Gives typed access to the four TextViews of the confirm_dialog_2 layout, under a LinearLayout
 * root. bind looks up tvCancel, tv_content, tvSave and tv_title in that order and throws a
 * NullPointerException that names the first ID with no view. inflate builds the layout and then
 * routes it through bind.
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
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ConfirmDialog2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so it is reached only from bind, once all four TextViews have been found.
     */
    private ConfirmDialog2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvContent, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root carries no LayoutParams from its layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialog2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never done by the inflater here. parent, when given, only shapes the root's
        // LayoutParams.
        View root = inflater.inflate(R.layout.confirm_dialog_2, parent, false);
        // A true value requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialog2Binding bind(@NonNull View rootView) {
        int id;
        // id keeps the last ID tried, so on a break the message below names the view that is
        // absent.
        missingId: {
            // R.id.tvCancel is an app-wide constant that other layouts may reuse. The lookup only
            // searches beneath rootView, so the view found belongs to this layout.
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and runs only after all four lookups have
            // succeeded.
            return new ConfirmDialog2Binding((LinearLayout) rootView, tvCancel, tvContent, tvSave,
                    tvTitle);
        }
        // For example, if tvSave is absent, id still holds R.id.tvSave, and the resource name
        // built from it becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
