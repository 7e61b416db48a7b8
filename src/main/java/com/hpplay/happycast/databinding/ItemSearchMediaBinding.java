/*
 * Binds the item_search_media layout, a search-result row with a cover image inside a card, name,
 * app name, description, a rating image and a LinearLayout grouping, to typed fields. Callers
 * either inflate the row, which then goes through bind, or pass an existing row to bind. bind
 * looks up all seven children in a fixed order, stopping at the first absent one with an exception
 * that names it. When all are present, the private constructor stores them in final fields, so
 * each binding stays tied to one row's views.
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

public final class ItemSearchMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout despite the name; any code that treats it as a guideline must account for its
   * real type.
   */
  @NonNull
  public final LinearLayout hotGuideLine;

  @NonNull
  public final ImageView hotRateIv;

  @NonNull
  public final TextView itemHotAppNameTv;

  /**
   * CardView container, typically the frame around the row image; looked up separately from the
   * image itself.
   */
  @NonNull
  public final CardView itemHotCv;

  @NonNull
  public final TextView itemHotDescTv;

  @NonNull
  public final ImageView itemHotIv;

  @NonNull
  public final TextView itemHotNameTv;

  private ItemSearchMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hotGuideLine, @NonNull ImageView hotRateIv,
      @NonNull TextView itemHotAppNameTv, @NonNull CardView itemHotCv,
      @NonNull TextView itemHotDescTv, @NonNull ImageView itemHotIv,
      @NonNull TextView itemHotNameTv) {
    this.rootView = rootView;
    this.hotGuideLine = hotGuideLine;
    this.hotRateIv = hotRateIv;
    this.itemHotAppNameTv = itemHotAppNameTv;
    this.itemHotCv = itemHotCv;
    this.itemHotDescTv = itemHotDescTv;
    this.itemHotIv = itemHotIv;
    this.itemHotNameTv = itemHotNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout parameters from the parent without
    // attaching. The later addView attaches only when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent; for example,
      // missing hot_rate_iv and item_hot_name_tv reports hot_rate_iv.
      id = R.id.hot_guide_line;
      LinearLayout hotGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (hotGuideLine == null) {
        break missingId;
      }

      id = R.id.hot_rate_iv;
      ImageView hotRateIv = ViewBindings.findChildViewById(rootView, id);
      if (hotRateIv == null) {
        break missingId;
      }

      id = R.id.item_hot_app_name_tv;
      TextView itemHotAppNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemHotAppNameTv == null) {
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

      // Every lookup succeeded; the layout's root must be a ConstraintLayout for this cast to
      // pass.
      return new ItemSearchMediaBinding((ConstraintLayout) rootView, hotGuideLine, hotRateIv,
          itemHotAppNameTv, itemHotCv, itemHotDescTv, itemHotIv, itemHotNameTv);
    }
    // id holds the failed lookup, and its resource name makes the exception identify the missing
    // view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
