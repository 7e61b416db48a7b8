/*
 * Inflates the super cast item layout, or wraps one already inflated, and holds its FrameLayout
 * root and the ImageView found under ivImage. Inflation always ends in bind, which returns the
 * binding or throws when that child is absent.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

/**
 * ClassName         ItemSuperCastBinding
 * <p>
 * Description       超级投屏项目视图绑定
 */
public final class ItemSuperCastBinding implements ViewBinding {
    /**
     * A FrameLayout rather than a ConstraintLayout, so getRoot returns that type.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView image;

    private ItemSuperCastBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage) {
        this.root = rootView;
        this.image = ivImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Delegates with a null parent and no attachment.
     */
    @NonNull
    public static ItemSuperCastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuperCastBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the flag below decides that.
        View root = inflater.inflate(R.layout.item_super_cast, parent, false);
        // A true flag needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuperCastBinding bind(@NonNull View rootView) {
        // Looks up the required child; if missing, leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            // The cast holds only if the layout's root is a FrameLayout; any other type throws
            // ClassCastException.
            return new ItemSuperCastBinding((FrameLayout) rootView, ivImage);
        }
        // ivImage is the only lookup, so the message always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
