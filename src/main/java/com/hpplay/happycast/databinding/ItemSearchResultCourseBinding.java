/*
 * Inflates the search-result course item layout, or wraps one already inflated, and holds typed
 * references to its ConstraintLayout root and four child views so callers need no view lookups of
 * their own. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. Bind either returns a complete object or throws, so every public field is set once
 * and is non-null from then on.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

/**
 * ClassName         ItemSearchResultCourseBinding
 * <p>
 * Description       搜索结果课程视图绑定
 */
public final class ItemSearchResultCourseBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, the one method ViewBinding declares.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView channelText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TextView sourceText;

    private ItemSearchResultCourseBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView itemChannelTv, @NonNull TextView itemNameTv,
                                          @NonNull ImageView itemSearchIv, @NonNull TextView itemSourceTv) {
        this.root = rootView;
        this.channelText = itemChannelTv;
        this.nameText = itemNameTv;
        this.searchIcon = itemSearchIv;
        this.sourceText = itemSourceTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from any
     * container until a caller adds it somewhere.
     */
    @NonNull
    public static ItemSearchResultCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchResultCourseBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToRoot is false, so the inflater builds the root's layout
        // params from parent while attaching is left to the flag below.
        View root = inflater.inflate(R.layout.item_search_result_course, parent, false);
        // When the flag is true, parent must be non-null, because addView is called on it directly
        // before the children are bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchResultCourseBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.item_channel_tv;
            TextView itemChannelTv = ViewBindings.findChildViewById(rootView, id);
            if (itemChannelTv == null) {
                break missingId;
            }

            id = R.id.item_name_tv;
            TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
            if (itemNameTv == null) {
                break missingId;
            }

            id = R.id.item_search_iv;
            ImageView itemSearchIv = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchIv == null) {
                break missingId;
            }

            id = R.id.item_source_tv;
            TextView itemSourceTv = ViewBindings.findChildViewById(rootView, id);
            if (itemSourceTv == null) {
                break missingId;
            }

            // The cast holds only when the layout's root is a ConstraintLayout; any other root
            // type throws ClassCastException here, after all four children were already found.
            return new ItemSearchResultCourseBinding((ConstraintLayout) rootView, itemChannelTv,
                    itemNameTv, itemSearchIv, itemSourceTv);
        }
        // Reached only through a break, so id still holds the failed lookup. If item_name_tv is
        // absent, the message ends in the name for id/item_name_tv, and item_search_iv and
        // item_source_tv are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
