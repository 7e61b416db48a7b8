/*
 * Gives typed access to the card, image and three text views of the
 * item_multi_line_horizontal_swipe_card layout, rooted at a ConstraintLayout. Either inflate
 * overload inflates that layout and hands its root to bind, which callers may also use on an
 * existing tree. bind checks all five ids before it builds the object and throws on the first one
 * missing, so no field of a returned instance is null.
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

public final class ItemMultiLineHorizontalSwipeCardBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; the public fields are the children found beneath it.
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

  /**
   * Unlike the other four fields, this one is looked up by the id tvAction, not by an item_hot id.
   */
  @NonNull
  public final TextView tvAction;

  private ItemMultiLineHorizontalSwipeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemHotCv, @NonNull TextView itemHotDescTv, @NonNull ImageView itemHotIv,
      @NonNull TextView itemHotNameTv, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.itemHotCv = itemHotCv;
    this.itemHotDescTv = itemHotDescTv;
    this.itemHotIv = itemHotIv;
    this.itemHotNameTv = itemHotNameTv;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiLineHorizontalSwipeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout params from the root's XML are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiLineHorizontalSwipeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only shapes the layout params, and
    // addView below attaches if asked. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_multi_line_horizontal_swipe_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiLineHorizontalSwipeCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_hot_cv;
      // findChildViewById only searches beneath rootView, and a null result sends control to the
      // exception with this id.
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

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // Requires the tree's root to be a ConstraintLayout; any other type fails with
      // ClassCastException.
      return new ItemMultiLineHorizontalSwipeCardBinding((ConstraintLayout) rootView, itemHotCv,
          itemHotDescTv, itemHotIv, itemHotNameTv, tvAction);
    }
    // Example: when only tvAction is missing, the first four lookups pass and the message ends
    // with "package:id/tvAction".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
