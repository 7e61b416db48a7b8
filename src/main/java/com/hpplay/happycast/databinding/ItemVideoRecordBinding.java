/*
 * Wraps one inflated item_video_record layout and keeps direct references to its six child views,
 * so callers do not repeat id lookups. Both inflate overloads end in bind, and bind is the only
 * path to an instance. bind checks every child and throws if one is absent, so a returned binding
 * never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ItemVideoRecordBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to LinearLayout, so a root
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final CardView itemHotCv;

  @NonNull
  public final TextView itemHotDescTv;

  @NonNull
  public final ImageView itemHotIv;

  @NonNull
  public final TextView itemHotNameTv;

  @NonNull
  public final ImageView itemHotTopIv;

  /**
   * Private so that every instance passes through the null checks in bind first.
   */
  private ItemVideoRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteTv,
      @NonNull CardView itemHotCv, @NonNull TextView itemHotDescTv, @NonNull ImageView itemHotIv,
      @NonNull TextView itemHotNameTv, @NonNull ImageView itemHotTopIv) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.itemHotCv = itemHotCv;
    this.itemHotDescTv = itemHotDescTv;
    this.itemHotIv = itemHotIv;
    this.itemHotNameTv = itemHotNameTv;
    this.itemHotTopIv = itemHotTopIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating with attachToParent false lets the root take layout
    // params from parent without being added yet. Adding happens next only on request, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoRecordBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being looked up, so a break out of this block
    // leaves the failing id in it for the message below.
    missingId: {
      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.item_hot_cv;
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

      id = R.id.item_hot_top_iv;
      ImageView itemHotTopIv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotTopIv == null) {
        break missingId;
      }

      return new ItemVideoRecordBinding((LinearLayout) rootView, deleteTv, itemHotCv, itemHotDescTv,
          itemHotIv, itemHotNameTv, itemHotTopIv);
    }
    // Reached only through a break. For example, if delete_tv and item_hot_cv are found but
    // item_hot_desc_tv is not, id is R.id.item_hot_desc_tv and the message ends with that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
