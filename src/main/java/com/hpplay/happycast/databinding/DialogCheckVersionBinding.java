/*
 * Binds the dialog_check_version layout into twelve final child-view fields plus its LinearLayout
 * root, including a Button, an MProgressbar, and several TextViews and LinearLayouts. Instances
 * come only from bind, which is called directly or through inflate. bind checks every ID before
 * constructing and throws on the first missing one, so no field of a built instance is null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MProgressbar;

public final class DialogCheckVersionBinding implements ViewBinding {
    /**
     * The root returned by getRoot; bind casts its argument to LinearLayout, so a tree with
     * another root type fails only after all the lookups have passed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field name is its ID in camel case, for example checkUpdateFoundNewTv from
     * check_update_found_new_tv, so the ID a field comes from can be read from the field's name.
     */
    @NonNull
    public final TextView checkUpdateFoundNewTv;

    @NonNull
    public final LinearLayout checkUpdateLl;

    @NonNull
    public final TextView checkUpdateVersionTv;

    @NonNull
    public final LinearLayout diloagCheckLl;

    @NonNull
    public final ImageView loadingIv;

    @NonNull
    public final TextView loadingMsgTv;

    @NonNull
    public final TextView msgTv;

    @NonNull
    public final TextView okTv;

    @NonNull
    public final Button updateBtn;

    @NonNull
    public final ImageView updateClose;

    /**
     * Typed as MProgressbar, and bind assigns the found view to that type, so a view of an
     * unrelated class under update_pgb fails with a ClassCastException during the lookup.
     */
    @NonNull
    public final MProgressbar updatePgb;

    @NonNull
    public final TextView updateTitleTv;

    /**
     * Only bind calls this private constructor, after all twelve lookups have succeeded, and the
     * arguments are stored unchanged.
     */
    private DialogCheckVersionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView checkUpdateFoundNewTv, @NonNull LinearLayout checkUpdateLl,
            @NonNull TextView checkUpdateVersionTv, @NonNull LinearLayout diloagCheckLl,
            @NonNull ImageView loadingIv, @NonNull TextView loadingMsgTv, @NonNull TextView msgTv,
            @NonNull TextView okTv, @NonNull Button updateBtn, @NonNull ImageView updateClose,
            @NonNull MProgressbar updatePgb, @NonNull TextView updateTitleTv) {
        this.rootView = rootView;
        this.checkUpdateFoundNewTv = checkUpdateFoundNewTv;
        this.checkUpdateLl = checkUpdateLl;
        this.checkUpdateVersionTv = checkUpdateVersionTv;
        this.diloagCheckLl = diloagCheckLl;
        this.loadingIv = loadingIv;
        this.loadingMsgTv = loadingMsgTv;
        this.msgTv = msgTv;
        this.okTv = okTv;
        this.updateBtn = updateBtn;
        this.updateClose = updateClose;
        this.updatePgb = updatePgb;
        this.updateTitleTv = updateTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so there is no container to build layout params
     * for the root from its own layout_ attributes.
     */
    @NonNull
    public static DialogCheckVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent set to true, parent must be non-null because parent.addView is called on
     * it; the inflater itself is told not to attach in every case.
     */
    @NonNull
    public static DialogCheckVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_check_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckVersionBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was not found.
        int id;
        // Example: if update_btn is missing, the eight earlier lookups succeed, the block is
        // exited with id equal to R.id.update_btn, and update_close, update_pgb and
        // update_title_tv are never checked.
        missingId: {
            id = R.id.check_update_found_new_tv;
            TextView checkUpdateFoundNewTv = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdateFoundNewTv == null) {
                break missingId;
            }

            id = R.id.check_update_ll;
            LinearLayout checkUpdateLl = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdateLl == null) {
                break missingId;
            }

            id = R.id.check_update_version_tv;
            TextView checkUpdateVersionTv = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdateVersionTv == null) {
                break missingId;
            }

            id = R.id.diloag_check_ll;
            LinearLayout diloagCheckLl = ViewBindings.findChildViewById(rootView, id);
            if (diloagCheckLl == null) {
                break missingId;
            }

            id = R.id.loading_iv;
            ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
            if (loadingIv == null) {
                break missingId;
            }

            id = R.id.loading_msg_tv;
            TextView loadingMsgTv = ViewBindings.findChildViewById(rootView, id);
            if (loadingMsgTv == null) {
                break missingId;
            }

            id = R.id.msg_tv;
            TextView msgTv = ViewBindings.findChildViewById(rootView, id);
            if (msgTv == null) {
                break missingId;
            }

            id = R.id.ok_tv;
            TextView okTv = ViewBindings.findChildViewById(rootView, id);
            if (okTv == null) {
                break missingId;
            }

            id = R.id.update_btn;
            Button updateBtn = ViewBindings.findChildViewById(rootView, id);
            if (updateBtn == null) {
                break missingId;
            }

            id = R.id.update_close;
            ImageView updateClose = ViewBindings.findChildViewById(rootView, id);
            if (updateClose == null) {
                break missingId;
            }

            id = R.id.update_pgb;
            MProgressbar updatePgb = ViewBindings.findChildViewById(rootView, id);
            if (updatePgb == null) {
                break missingId;
            }

            id = R.id.update_title_tv;
            TextView updateTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (updateTitleTv == null) {
                break missingId;
            }

            // Reached only when all twelve views were found; the LinearLayout cast is the last
            // check before the binding exists.
            return new DialogCheckVersionBinding((LinearLayout) rootView, checkUpdateFoundNewTv,
                    checkUpdateLl, checkUpdateVersionTv, diloagCheckLl, loadingIv, loadingMsgTv,
                    msgTv, okTv, updateBtn, updateClose, updatePgb, updateTitleTv);
        }
        // The resource name, in package:type/entry form, is added to the message so the failing ID
        // is readable without looking up the number.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it propagates out of bind and both inflate overloads without being
        // declared.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
