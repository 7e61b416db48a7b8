/*
 * Binds the cast_content_layout tree: a LinearLayout root holding five RelativeLayout choice rows
 * and four description TextViews. The inflate overloads produce the view tree and pass its root to
 * bind. bind resolves the nine children by id, one after another, and returns a fully populated
 * instance. If any child is missing, bind throws a NullPointerException naming the first absent
 * id. The public final fields are set once in the private constructor and are never reassigned.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

/**
 * Every field is final, so a binding always refers to the views of the single tree it was built
 * from; a re-inflated layout needs a new binding.
 */
public final class CastContentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout chooseFile;

    @NonNull
    public final RelativeLayout chooseOffice;

    @NonNull
    public final RelativeLayout chooseOnline;

    @NonNull
    public final RelativeLayout choosePhoto;

    @NonNull
    public final RelativeLayout chooseWeb;

    @NonNull
    public final TextView tvFileDesc;

    @NonNull
    public final TextView tvOnlineDesc;

    @NonNull
    public final TextView tvPhotoDesc;

    @NonNull
    public final TextView tvWebDesc;

    /**
     * Private, so bind is the only caller; it passes the five RelativeLayouts first and then the
     * four TextViews, matching the field order.
     */
    private CastContentLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout chooseFile,
                                     @NonNull RelativeLayout chooseOffice, @NonNull RelativeLayout chooseOnline,
                                     @NonNull RelativeLayout choosePhoto, @NonNull RelativeLayout chooseWeb,
                                     @NonNull TextView tvFileDesc, @NonNull TextView tvOnlineDesc,
                                     @NonNull TextView tvPhotoDesc, @NonNull TextView tvWebDesc) {
        this.rootView = rootView;
        this.chooseFile = chooseFile;
        this.chooseOffice = chooseOffice;
        this.chooseOnline = chooseOnline;
        this.choosePhoto = choosePhoto;
        this.chooseWeb = chooseWeb;
        this.tvFileDesc = tvFileDesc;
        this.tvOnlineDesc = tvOnlineDesc;
        this.tvPhotoDesc = tvPhotoDesc;
        this.tvWebDesc = tvWebDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CastContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CastContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // false keeps the inflater from attaching the root; the parent is used only for layout
        // params here, and addView below does the attaching when requested.
        View root = inflater.inflate(R.layout.cast_content_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CastContentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break anywhere in this block skips the return and falls through to the exception,
        // carrying the id of the lookup that failed.
        missingId: {
                    // The order of these lookups decides which id is reported when several are
                    // missing; choose_file is checked first.
                    id = R.id.choose_file;
                    RelativeLayout chooseFile = rootView.findViewById(id);
                    if (chooseFile == null) {
                        break missingId;
                    }

                    id = R.id.choose_office;
                    RelativeLayout chooseOffice = rootView.findViewById(id);
                    if (chooseOffice == null) {
                        break missingId;
                    }

                    id = R.id.choose_online;
                    RelativeLayout chooseOnline = rootView.findViewById(id);
                    if (chooseOnline == null) {
                        break missingId;
                    }

                    id = R.id.choose_photo;
                    RelativeLayout choosePhoto = rootView.findViewById(id);
                    if (choosePhoto == null) {
                        break missingId;
                    }

                    id = R.id.choose_web;
                    RelativeLayout chooseWeb = rootView.findViewById(id);
                    if (chooseWeb == null) {
                        break missingId;
                    }

                    // R.id.tv_file_desc is the same constant that ActivityChooseCastContentBinding
                    // looks up, but findViewById searches only this binding's own root, so the two
                    // bindings do not interfere.
                    id = R.id.tv_file_desc;
                    TextView tvFileDesc = rootView.findViewById(id);
                    if (tvFileDesc == null) {
                        break missingId;
                    }

                    // Example: if only tv_online_desc is absent, the first six lookups succeed, id
                    // equals R.id.tv_online_desc at the break, and that name appears in the
                    // exception.
                    id = R.id.tv_online_desc;
                    TextView tvOnlineDesc = rootView.findViewById(id);
                    if (tvOnlineDesc == null) {
                        break missingId;
                    }

                    id = R.id.tv_photo_desc;
                    TextView tvPhotoDesc = rootView.findViewById(id);
                    if (tvPhotoDesc == null) {
                        break missingId;
                    }

                    id = R.id.tv_web_desc;
                    TextView tvWebDesc = rootView.findViewById(id);
                    if (tvWebDesc == null) {
                        break missingId;
                    }
                    // A root that is not a LinearLayout fails this cast with a ClassCastException
                    // even when all nine children were found.
                    return new CastContentLayoutBinding((LinearLayout) rootView, chooseFile, chooseOffice, chooseOnline,
                            choosePhoto, chooseWeb, tvFileDesc, tvOnlineDesc, tvPhotoDesc, tvWebDesc);
                }
        // The message is built from the id that failed, not from a view, because no view exists
        // for it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
