/*
 * Wraps the activity_choose_cast_content layout: a LinearLayout root plus seventeen child views,
 * which are row containers, icons and description texts. inflate creates the tree and delegates to
 * bind. bind resolves every child by id, in field order, inside one labeled block. The first id
 * that resolves to null ends the search and becomes the subject of the thrown
 * NullPointerException. A successful bind yields an object whose fields are all non-null and which
 * stays tied to that one view tree.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

/**
 * The only way to get an instance is through bind, directly or through inflate, because the
 * constructor is private.
 */
public final class ActivityChooseCastContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Non-null for the life of the binding, because bind calls the constructor only after every
     * lookup has returned a view.
     */
    @NonNull
    public final LinearLayout chooseFileRl;

    @NonNull
    public final LinearLayout choosePhotoRl;

    @NonNull
    public final TextView cloudTagTv;

    @NonNull
    public final LinearLayout inputWebRl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivWeb;

    @NonNull
    public final LinearLayout shareScreenRl;

    @NonNull
    public final LinearLayout thirdAppRl;

    @NonNull
    public final TextView tvFileDesc;

    @NonNull
    public final TextView tvPhotoDesc;

    @NonNull
    public final TextView tvPhotoDescExt;

    @NonNull
    public final TextView tvShareScreenDesc;

    @NonNull
    public final LinearLayout tvShareScreenDescLl;

    @NonNull
    public final TextView tvThirdAppDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWebDesc;

    @NonNull
    public final TextView tvWebDescExt;

    /**
     * Receives the views exactly in the order bind resolved them. A reordered argument list would
     * silently swap fields of the same type, such as the many LinearLayout or TextView children.
     */
    private ActivityChooseCastContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chooseFileRl,
                                             @NonNull LinearLayout choosePhotoRl, @NonNull TextView cloudTagTv, @NonNull LinearLayout inputWebRl,
                                             @NonNull ImageView ivBack, @NonNull ImageView ivWeb, @NonNull LinearLayout shareScreenRl,
                                             @NonNull LinearLayout thirdAppRl, @NonNull TextView tvFileDesc, @NonNull TextView tvPhotoDesc,
                                             @NonNull TextView tvPhotoDescExt, @NonNull TextView tvShareScreenDesc,
                                             @NonNull LinearLayout tvShareScreenDescLl, @NonNull TextView tvThirdAppDesc,
                                             @NonNull TextView tvTitle, @NonNull TextView tvWebDesc, @NonNull TextView tvWebDescExt) {
        this.rootView = rootView;
        this.chooseFileRl = chooseFileRl;
        this.choosePhotoRl = choosePhotoRl;
        this.cloudTagTv = cloudTagTv;
        this.inputWebRl = inputWebRl;
        this.ivBack = ivBack;
        this.ivWeb = ivWeb;
        this.shareScreenRl = shareScreenRl;
        this.thirdAppRl = thirdAppRl;
        this.tvFileDesc = tvFileDesc;
        this.tvPhotoDesc = tvPhotoDesc;
        this.tvPhotoDescExt = tvPhotoDescExt;
        this.tvShareScreenDesc = tvShareScreenDesc;
        this.tvShareScreenDescLl = tvShareScreenDescLl;
        this.tvThirdAppDesc = tvThirdAppDesc;
        this.tvTitle = tvTitle;
        this.tvWebDesc = tvWebDesc;
        this.tvWebDescExt = tvWebDescExt;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, which is the type bind cast the root
     * to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseCastContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent-derived layout params and is left detached
        // for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseCastContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // attachToParent is always false here. Attaching happens in the next step, after a
        // successful inflate, through parent.addView, so parent must not be null when the flag is
        // true.
        View root = inflater.inflate(R.layout.activity_choose_cast_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseCastContentBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block to the shared error path after it;
        // only a run in which all seventeen lookups succeed reaches the return.
        missingId: {
                    id = R.id.choose_file_rl;
                    LinearLayout chooseFileRl = rootView.findViewById(id);
                    if (chooseFileRl == null) {
                        break missingId;
                    }

                    id = R.id.choose_photo_rl;
                    LinearLayout choosePhotoRl = rootView.findViewById(id);
                    if (choosePhotoRl == null) {
                        break missingId;
                    }

                    // Example: if choose_file_rl and choose_photo_rl are found but cloud_tag_tv is
                    // absent, id still equals R.id.cloud_tag_tv at the break, so the message names
                    // that id and the remaining fourteen lookups never run.
                    id = R.id.cloud_tag_tv;
                    TextView cloudTagTv = rootView.findViewById(id);
                    if (cloudTagTv == null) {
                        break missingId;
                    }

                    id = R.id.input_web_rl;
                    LinearLayout inputWebRl = rootView.findViewById(id);
                    if (inputWebRl == null) {
                        break missingId;
                    }

                    id = R.id.iv_back;
                    ImageView ivBack = rootView.findViewById(id);
                    if (ivBack == null) {
                        break missingId;
                    }

                    id = R.id.iv_web;
                    ImageView ivWeb = rootView.findViewById(id);
                    if (ivWeb == null) {
                        break missingId;
                    }

                    id = R.id.share_screen_rl;
                    LinearLayout shareScreenRl = rootView.findViewById(id);
                    if (shareScreenRl == null) {
                        break missingId;
                    }

                    id = R.id.third_app_rl;
                    LinearLayout thirdAppRl = rootView.findViewById(id);
                    if (thirdAppRl == null) {
                        break missingId;
                    }

                    id = R.id.tv_file_desc;
                    TextView tvFileDesc = rootView.findViewById(id);
                    if (tvFileDesc == null) {
                        break missingId;
                    }

                    id = R.id.tv_photo_desc;
                    TextView tvPhotoDesc = rootView.findViewById(id);
                    if (tvPhotoDesc == null) {
                        break missingId;
                    }

                    id = R.id.tv_photo_desc_ext;
                    TextView tvPhotoDescExt = rootView.findViewById(id);
                    if (tvPhotoDescExt == null) {
                        break missingId;
                    }

                    id = R.id.tv_share_screen_desc;
                    TextView tvShareScreenDesc = rootView.findViewById(id);
                    if (tvShareScreenDesc == null) {
                        break missingId;
                    }

                    id = R.id.tv_share_screen_desc_ll;
                    LinearLayout tvShareScreenDescLl = rootView.findViewById(id);
                    if (tvShareScreenDescLl == null) {
                        break missingId;
                    }

                    id = R.id.tv_third_app_desc;
                    TextView tvThirdAppDesc = rootView.findViewById(id);
                    if (tvThirdAppDesc == null) {
                        break missingId;
                    }

                    id = R.id.tv_title;
                    TextView tvTitle = rootView.findViewById(id);
                    if (tvTitle == null) {
                        break missingId;
                    }

                    id = R.id.tv_web_desc;
                    TextView tvWebDesc = rootView.findViewById(id);
                    if (tvWebDesc == null) {
                        break missingId;
                    }

                    id = R.id.tv_web_desc_ext;
                    TextView tvWebDescExt = rootView.findViewById(id);
                    if (tvWebDescExt == null) {
                        break missingId;
                    }
                    // The cast is checked only here, after all lookups have passed; a root that is
                    // not a LinearLayout throws a ClassCastException instead of the missing-id
                    // error.
                    return new ActivityChooseCastContentBinding((LinearLayout) rootView, chooseFileRl, choosePhotoRl,
                            cloudTagTv, inputWebRl, ivBack, ivWeb, shareScreenRl, thirdAppRl, tvFileDesc, tvPhotoDesc,
                            tvPhotoDescExt, tvShareScreenDesc, tvShareScreenDescLl, tvThirdAppDesc, tvTitle, tvWebDesc,
                            tvWebDescExt);
                }
        // getResourceName turns the integer id saved at the break into its full resource name, so
        // the message points at the layout entry rather than at a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
