/*
 * Binds the desk_file_pop_layout tree: a LinearLayout root with an add button, a close button, a
 * SlideRecyclerView, a title text and an included sub-layout. inflate creates the tree and defers
 * to bind. bind resolves the four direct children by id, then finds the included view and wraps it
 * in its own EmptyDeskFileViewBinding. The nested binding is exposed as a field rather than as a
 * raw View. A missing id at any of the five lookups ends in a NullPointerException that names it.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.view.widget.SlideRecyclerView;
import com.hpplay.waterrabbit.R;

public final class DeskFilePopLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button addDeskFileBtn;

    @NonNull
    public final ImageButton closeIb;

    @NonNull
    public final SlideRecyclerView deskFileRv;

    @NonNull
    public final TextView deskFileTitleTv;

    /**
     * Holds a nested binding instead of a view, so callers reach the included layout's children
     * through this object.
     */
    @NonNull
    public final EmptyDeskFileViewBinding emptyDeskFileView;

    private DeskFilePopLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button addDeskFileBtn,
                                     @NonNull ImageButton closeIb, @NonNull SlideRecyclerView deskFileRv,
                                     @NonNull TextView deskFileTitleTv,
                                     @NonNull EmptyDeskFileViewBinding emptyDeskFileView) {
        this.rootView = rootView;
        this.addDeskFileBtn = addDeskFileBtn;
        this.closeIb = closeIb;
        this.deskFileRv = deskFileRv;
        this.deskFileTitleTv = deskFileTitleTv;
        this.emptyDeskFileView = emptyDeskFileView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeskFilePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the popup's root is returned detached and with no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeskFilePopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The root is never attached by the inflater; when attachToParent is true, addView below
        // attaches it, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.desk_file_pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeskFilePopLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
                    // Each lookup records its id first, so a break leaves id pointing at the view
                    // that was not found.
                    id = R.id.add_desk_file_btn;
                    Button addDeskFileBtn = rootView.findViewById(id);
                    if (addDeskFileBtn == null) {
                        break missingId;
                    }

                    id = R.id.close_ib;
                    ImageButton closeIb = rootView.findViewById(id);
                    if (closeIb == null) {
                        break missingId;
                    }

                    id = R.id.desk_file_rv;
                    SlideRecyclerView deskFileRv = rootView.findViewById(id);
                    if (deskFileRv == null) {
                        break missingId;
                    }

                    id = R.id.desk_file_title_tv;
                    TextView deskFileTitleTv = rootView.findViewById(id);
                    if (deskFileTitleTv == null) {
                        break missingId;
                    }

                    id = R.id.empty_desk_file_view;
                    // Looked up as a plain View because only its presence is checked here; its
                    // typed children are resolved by the nested bind.
                    View emptyDeskFileView = rootView.findViewById(id);
                    if (emptyDeskFileView == null) {
                        break missingId;
                    }
                    // Runs only after the included view was found. It lies inside the labeled
                    // block, but anything EmptyDeskFileViewBinding.bind throws propagates directly
                    // and is not turned into this method's missing-id message.
                    EmptyDeskFileViewBinding binding_emptyDeskFileView = EmptyDeskFileViewBinding.bind(emptyDeskFileView);

                    // The root cast to LinearLayout happens last, after all five lookups and the
                    // nested bind have completed.
                    return new DeskFilePopLayoutBinding((LinearLayout) rootView, addDeskFileBtn, closeIb, deskFileRv,
                            deskFileTitleTv, binding_emptyDeskFileView);
                }
        // Example: if add_desk_file_btn and close_ib are found but desk_file_rv is not, id equals
        // R.id.desk_file_rv here, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
