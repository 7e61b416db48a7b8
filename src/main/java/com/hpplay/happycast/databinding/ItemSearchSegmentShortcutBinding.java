/*
 * Inflates the search segment shortcut item layout, or wraps one already inflated, and holds its
 * ConstraintLayout root and a TextView found under the id tvSegment. That is the same id the plain
 * segment item uses, but the view comes from the item_search_segment_shortcut layout. Inflation
 * always passes through bind, which builds the binding or throws.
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
 * ClassName         ItemSearchSegmentShortcutBinding
 * <p>
 * Description       搜索分类快捷方式项视图绑定
 */
public final class ItemSearchSegmentShortcutBinding implements ViewBinding {
    /**
     * Private root, returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView segmentText;

    private ItemSearchSegmentShortcutBinding(@NonNull ConstraintLayout rootView,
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
     * Same as the three-argument overload with no parent and no attachment.
     */
    @NonNull
    public static ItemSearchSegmentShortcutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchSegmentShortcutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach here; attaching is left to the flag check that follows.
        View root = inflater.inflate(R.layout.item_search_segment_shortcut, parent, false);
        // Attaching happens before bind, so a failed lookup still leaves the view added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchSegmentShortcutBinding bind(@NonNull View rootView) {
        // Looks up the required child; if missing, leaves the block with its id set.
        int id;
        missingId: {
            // This id resolves within this layout's own view tree, even though another layout uses
            // the same name.
            id = R.id.tvSegment;
            TextView tvSegment = ViewBindings.findChildViewById(rootView, id);
            if (tvSegment == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout.
            return new ItemSearchSegmentShortcutBinding((ConstraintLayout) rootView, tvSegment);
        }
        // If tvSegment is absent, its resource name is looked up and appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
