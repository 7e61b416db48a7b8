/*
 * Gives typed access to the nine child views of the item_hot_play layout, a ConstraintLayout
 * holding a LinearLayout, a card, three image views and four text views. Callers get an instance
 * from one of the inflate overloads, which both delegate to bind, or from bind on a tree they
 * already inflated. bind looks up every view in a fixed order and returns only when all are
 * present. Otherwise it throws, naming the first id it could not find, so a returned instance
 * never holds a null field.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ItemHotPlayBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out by getRoot as the view to place in a list item or
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout; the
   * assignment in bind relies on that type.
   */
  @NonNull
  public final LinearLayout hotGuideLine;

  @NonNull
  public final TextView hotTagTv;

  @NonNull
  public final TextView itemHotAppNameTv;

  @NonNull
  public final CardView itemHotCv;

  @NonNull
  public final TextView itemHotDescTv;

  @NonNull
  public final ImageView itemHotIv;

  @NonNull
  public final TextView itemHotNameTv;

  @NonNull
  public final ImageView itemHotOptionIv;

  @NonNull
  public final ImageView itemHotTopIv;

  private ItemHotPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hotGuideLine, @NonNull TextView hotTagTv,
      @NonNull TextView itemHotAppNameTv, @NonNull CardView itemHotCv,
      @NonNull TextView itemHotDescTv, @NonNull ImageView itemHotIv,
      @NonNull TextView itemHotNameTv, @NonNull ImageView itemHotOptionIv,
      @NonNull ImageView itemHotTopIv) {
    this.rootView = rootView;
    this.hotGuideLine = hotGuideLine;
    this.hotTagTv = hotTagTv;
    this.itemHotAppNameTv = itemHotAppNameTv;
    this.itemHotCv = itemHotCv;
    this.itemHotDescTv = itemHotDescTv;
    this.itemHotIv = itemHotIv;
    this.itemHotNameTv = itemHotNameTv;
    this.itemHotOptionIv = itemHotOptionIv;
    this.itemHotTopIv = itemHotTopIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the root's layout params stay
    // unresolved until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater itself: it only uses parent for layout params, and
    // the addView below does the attaching, so the returned binding always wraps the inflated
    // root. A null parent with attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.item_hot_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared; only the first missing id is
      // reported, even if several are absent.
      id = R.id.hot_guide_line;
      LinearLayout hotGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (hotGuideLine == null) {
        break missingId;
      }

      id = R.id.hot_tag_tv;
      TextView hotTagTv = ViewBindings.findChildViewById(rootView, id);
      if (hotTagTv == null) {
        break missingId;
      }

      id = R.id.item_hot_app_name_tv;
      TextView itemHotAppNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotAppNameTv == null) {
        break missingId;
      }

      id = R.id.item_hot_cv;
      // Each lookup returns a typed view. The layout must give this id to a CardView, or the
      // assignment fails with ClassCastException instead of the missing-view error.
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

      id = R.id.item_hot_option_iv;
      ImageView itemHotOptionIv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotOptionIv == null) {
        break missingId;
      }

      id = R.id.item_hot_top_iv;
      ImageView itemHotTopIv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotTopIv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind works only on a tree whose root has that
      // type.
      return new ItemHotPlayBinding((ConstraintLayout) rootView, hotGuideLine, hotTagTv,
          itemHotAppNameTv, itemHotCv, itemHotDescTv, itemHotIv, itemHotNameTv, itemHotOptionIv,
          itemHotTopIv);
    }
    // Example: if the layout lacks item_hot_option_iv but has all earlier ids, the message names
    // "package:id/item_hot_option_iv", and item_hot_top_iv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
