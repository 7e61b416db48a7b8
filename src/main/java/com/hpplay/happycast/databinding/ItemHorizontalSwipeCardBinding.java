/*
 * Gives typed access to the card, image and three text views of the item_horizontal_swipe_card
 * layout, whose root is a ConstraintLayout. Both inflate overloads end in bind, and bind can also
 * be called on a view tree that already exists. bind looks up every view before it builds the
 * object and throws if any is absent, so a returned instance has all five fields set.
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

public final class ItemHorizontalSwipeCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, while the child views are public final fields
   * for direct use.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView itemHotCv;

  @NonNull
  public final TextView itemHotDescTv;

  @NonNull
  public final ImageView itemHotIv;

  @NonNull
  public final TextView itemHotNameTv;

  @NonNull
  public final TextView itemHotTv;

  private ItemHorizontalSwipeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemHotCv, @NonNull TextView itemHotDescTv, @NonNull ImageView itemHotIv,
      @NonNull TextView itemHotNameTv, @NonNull TextView itemHotTv) {
    this.rootView = rootView;
    this.itemHotCv = itemHotCv;
    this.itemHotDescTv = itemHotDescTv;
    this.itemHotIv = itemHotIv;
    this.itemHotNameTv = itemHotNameTv;
    this.itemHotTv = itemHotTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalSwipeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalSwipeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step, so root is the layout's own root, not the parent. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_horizontal_swipe_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalSwipeCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_hot_cv;
      // ViewBindings.findChildViewById searches only beneath rootView's children, so an id set on
      // rootView itself would not match.
      CardView itemHotCv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotCv == null) {
        break missingId;
      }

      id = R.id.item_hot_desc_tv;
      TextView itemHotDescTv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotDescTv == null) {
        break missingId;
      }

      id = R.id.item_hot_iv;
      ImageView itemHotIv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotIv == null) {
        break missingId;
      }

      id = R.id.item_hot_name_tv;
      TextView itemHotNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotNameTv == null) {
        break missingId;
      }

      id = R.id.item_hot_tv;
      TextView itemHotTv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ItemHorizontalSwipeCardBinding((ConstraintLayout) rootView, itemHotCv,
          itemHotDescTv, itemHotIv, itemHotNameTv, itemHotTv);
    }
    // Example: if item_hot_iv is the first view not found, id still holds R.id.item_hot_iv, and
    // getResourceName turns it into the full "package:id/item_hot_iv" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
