/*
 * Inflates the search segment item layout, or wraps one already inflated, and holds its
 * ConstraintLayout root and the one TextView found under the id tvSegment. Both inflate overloads
 * funnel into bind, which either builds the binding or throws when that child is absent.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

/**
 * ClassName         ItemSearchSegmentBinding
 * <p>
 * Description       搜索分类项视图绑定
 */
public final class ItemSearchSegmentBinding implements ViewBinding {
    /**
     * Private; exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView segmentText;

    /**
     * Private, so bind is the only way to create an instance, and it passes only views it has
     * already found.
     */
    private ItemSearchSegmentBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull TextView tvSegment) {
        this.root = rootView;
        this.segmentText = tvSegment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Delegates with a null parent and no attachment.
     */
    @NonNull
    public static ItemSearchSegmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchSegmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching the view, so the returned view is
        // the layout root that bind expects.
        View root = inflater.inflate(R.layout.item_search_segment, parent, false);
        // A true flag with a null parent is not handled; addView needs the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchSegmentBinding bind(@NonNull View rootView) {
        // Looks up the required child; if missing, leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.tvSegment;
            TextView tvSegment = ViewBindings.findChildViewById(rootView, id);
            if (tvSegment == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout; any other root type ends in
            // ClassCastException.
            return new ItemSearchSegmentBinding((ConstraintLayout) rootView, tvSegment);
        }
        // Only one lookup exists, so this branch always names tvSegment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
