/*
 * Inflates the search-result media item layout, or wraps one already inflated, and exposes its
 * ConstraintLayout root plus six typed children, one of them a CardView. Inflation always goes
 * through bind, which checks the six ids in a fixed order and stops at the first absent one.
 * Nothing is cached or shared between instances; each call produces a new binding over the views
 * it was given.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

/**
 * ClassName         ItemSearchResultMediaBinding
 * <p>
 * Description       搜索结果媒体视图绑定
 */
public final class ItemSearchResultMediaBinding implements ViewBinding {
    /**
     * Held privately so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView channelText;

    @NonNull
    public final ImageView coverImage;

    /**
     * Filled from the id item_cv. The generic lookup result is assigned to a CardView, so a view
     * of another type under that id fails with ClassCastException rather than with the
     * missing-view error.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TextView sourceText;

    private ItemSearchResultMediaBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextView itemChannelTv, @NonNull ImageView itemCoverIv,
                                         @NonNull CardView itemCv, @NonNull TextView itemNameTv,
                                         @NonNull ImageView itemSearchIv, @NonNull TextView itemSourceTv) {
        this.root = rootView;
        this.channelText = itemChannelTv;
        this.coverImage = itemCoverIv;
        this.cardView = itemCv;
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
     * Shorthand for the three-argument form with a null parent and no attachment.
     */
    @NonNull
    public static ItemSearchResultMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchResultMediaBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the inflated root itself
        // rather than the parent, which bind needs in order to look up the children.
        View root = inflater.inflate(R.layout.item_search_result_media, parent, false);
        // Attaching is done by hand only when asked, and it needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchResultMediaBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id set.
        int id;
        // Six lookups run in this order: item_channel_tv, item_cover_iv, item_cv, item_name_tv,
        // item_search_iv, item_source_tv.
        missingId: {
            id = R.id.item_channel_tv;
            TextView itemChannelTv = ViewBindings.findChildViewById(rootView, id);
            if (itemChannelTv == null) {
                break missingId;
            }

            id = R.id.item_cover_iv;
            ImageView itemCoverIv = ViewBindings.findChildViewById(rootView, id);
            if (itemCoverIv == null) {
                break missingId;
            }

            id = R.id.item_cv;
            CardView itemCv = ViewBindings.findChildViewById(rootView, id);
            if (itemCv == null) {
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

            // Reached only when all six lookups succeeded; the cast requires the root to be a
            // ConstraintLayout.
            return new ItemSearchResultMediaBinding((ConstraintLayout) rootView, itemChannelTv,
                    itemCoverIv, itemCv, itemNameTv, itemSearchIv, itemSourceTv);
        }
        // For example, if item_cover_iv is the first id absent, id still holds that value. The
        // resource name resolved from it goes into the NullPointerException, and the last four ids
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
