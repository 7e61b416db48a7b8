/*
 * Binds the item_search_result_app layout, a search-result row with a rounded cover image, name
 * and source text and a search icon, to typed fields. The inflate overloads build the row and pass
 * it to bind, which checks the four children in order. bind then either constructs the binding or
 * throws naming the first missing view. Callers fill the row through the public fields and add
 * getRoot to their containers.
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
import com.hpplay.view.widget.RoundImageView;

public final class ItemSearchResultAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RoundImageView from the shared widget package; image loading that relies on a specific view
   * type has to account for it.
   */
  @NonNull
  public final RoundImageView itemCoverIv;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final ImageView itemSearchIv;

  @NonNull
  public final TextView itemSourceTv;

  private ItemSearchResultAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView itemCoverIv, @NonNull TextView itemNameTv,
      @NonNull ImageView itemSearchIv, @NonNull TextView itemSourceTv) {
    this.rootView = rootView;
    this.itemCoverIv = itemCoverIv;
    this.itemNameTv = itemNameTv;
    this.itemSearchIv = itemSearchIv;
    this.itemSourceTv = itemSourceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can derive layout parameters for the root. Attaching
    // is done through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_result_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first; if the cover and any later view are both missing, item_cover_iv is the id
      // reported.
      id = R.id.item_cover_iv;
      RoundImageView itemCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCoverIv == null) {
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

      // Reached after all four lookups found a view; the root must be a ConstraintLayout or the
      // cast throws a ClassCastException.
      return new ItemSearchResultAppBinding((ConstraintLayout) rootView, itemCoverIv, itemNameTv,
          itemSearchIv, itemSourceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
