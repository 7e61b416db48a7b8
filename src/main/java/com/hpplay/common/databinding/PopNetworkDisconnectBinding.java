/*
 * Binds the pop_network_disconnect layout, a RelativeLayout root with a plain View, four
 * TextViews, a CheckBox, a RelativeLayout, an ImageView and a MyScrollView. inflate inflates the
 * layout and passes it to bind, and bind can also be called on a view inflated by other means.
 * bind looks up the nine children by id one after another and stops at the first absent one with
 * an exception naming it. A returned instance therefore has every reference filled in.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;
import com.hpplay.view.widget.MyScrollView;

public final class PopNetworkDisconnectBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot, set from the view bind receives after a cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as plain View, so a view of any type with this id binds without a cast failure.
     */
    @NonNull
    public final View btnLine;

    @NonNull
    public final TextView dialogCancel;

    @NonNull
    public final CheckBox dialogCheck;

    @NonNull
    public final RelativeLayout dialogCheckContainer;

    @NonNull
    public final TextView dialogContentTv;

    @NonNull
    public final ImageView dialogIv;

    @NonNull
    public final TextView dialogSetting;

    @NonNull
    public final TextView dialogTitleTv;

    /**
     * Typed as MyScrollView, so the view with this id must be that class or a subclass, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final MyScrollView scrollView;

    private PopNetworkDisconnectBinding(@NonNull RelativeLayout rootView, @NonNull View btnLine,
            @NonNull TextView dialogCancel,
            @NonNull CheckBox dialogCheck,
            @NonNull RelativeLayout dialogCheckContainer,
            @NonNull TextView dialogContentTv,
            @NonNull ImageView dialogIv,
            @NonNull TextView dialogSetting,
            @NonNull TextView dialogTitleTv,
            @NonNull MyScrollView scrollView) {
        this.rootView = rootView;
        this.btnLine = btnLine;
        this.dialogCancel = dialogCancel;
        this.dialogCheck = dialogCheck;
        this.dialogCheckContainer = dialogCheckContainer;
        this.dialogContentTv = dialogContentTv;
        this.dialogIv = dialogIv;
        this.dialogSetting = dialogSetting;
        this.dialogTitleTv = dialogTitleTv;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopNetworkDisconnectBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, and a break leaves it on the missing
        // one. With dialog_check and scroll_view both absent, the message names dialog_check
        // because it is searched first.
        missingId: {
            id = R.id.btn_line;
            View btnLine = ViewBindings.findChildViewById(rootView, id);
            if (btnLine == null) {
                break missingId;
            }

            id = R.id.dialog_cancel;
            TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }

            id = R.id.dialog_check;
            // Assigning to CheckBox means a view of another type under this id fails with
            // ClassCastException, not a null.
            CheckBox dialogCheck = ViewBindings.findChildViewById(rootView, id);
            if (dialogCheck == null) {
                break missingId;
            }

            id = R.id.dialog_check_container;
            RelativeLayout dialogCheckContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogCheckContainer == null) {
                break missingId;
            }

            id = R.id.dialog_content_tv;
            TextView dialogContentTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentTv == null) {
                break missingId;
            }

            id = R.id.dialog_iv;
            ImageView dialogIv = ViewBindings.findChildViewById(rootView, id);
            if (dialogIv == null) {
                break missingId;
            }

            id = R.id.dialog_setting;
            TextView dialogSetting = ViewBindings.findChildViewById(rootView, id);
            if (dialogSetting == null) {
                break missingId;
            }

            id = R.id.dialog_title_tv;
            TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleTv == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The cast needs the root given to bind to be a RelativeLayout, or ClassCastException
            // is thrown.
            return new PopNetworkDisconnectBinding((RelativeLayout) rootView, btnLine,
                    dialogCancel, dialogCheck, dialogCheckContainer, dialogContentTv, dialogIv,
                    dialogSetting, dialogTitleTv, scrollView);
        }
        // Only a break reaches here. The failing id is turned into its full resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PopNetworkDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopNetworkDisconnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. The inflater never attaches, and attaching is
        // handled by the next step.
        View root = inflater.inflate(R.layout.pop_network_disconnect, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so a missing child leaves it attached when bind
            // throws. attachToParent true also requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
