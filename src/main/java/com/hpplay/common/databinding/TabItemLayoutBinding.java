/*
 * Binds the tab item layout and holds typed references to its two image views, its indicator view
 * and its text view. Both inflate overloads lead to the three-argument one, which inflates
 * tab_item_layout and passes the new root to bind. bind looks up the four children in a fixed
 * order and either builds the holder or throws an exception naming the first child it could not
 * find. The fields are final, so each instance keeps the views it was built with.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class TabItemLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated layout, typed as LinearLayout because bind casts the view it is given
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabItemImage;

  @NonNull
  public final View tabItemIndicator;

  @NonNull
  public final ImageView tabItemIv;

  @NonNull
  public final TextView tabItemText;

  private TabItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabItemImage,
      @NonNull View tabItemIndicator, @NonNull ImageView tabItemIv, @NonNull TextView tabItemText) {
    this.rootView = rootView;
    this.tabItemImage = tabItemImage;
    this.tabItemIndicator = tabItemIndicator;
    this.tabItemIv = tabItemIv;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards because with attachToRoot true the
    // inflater returns the parent, not the new layout, and bind needs the layout's own root.
    // Passing parent still lets it supply the layout parameters.
    View root = inflater.inflate(R.layout.tab_item_layout, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found. For
    // example, if the image is found but the indicator is not, the message names
    // tab_item_indicator's full resource name.
    missingId: {
      id = R.id.tab_item_image;
      ImageView tabItemImage = ViewBindings.findChildViewById(rootView, id);
      if (tabItemImage == null) {
        break missingId;
      }

      id = R.id.tab_item_indicator;
      View tabItemIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabItemIndicator == null) {
        break missingId;
      }

      id = R.id.tab_item_iv;
      ImageView tabItemIv = ViewBindings.findChildViewById(rootView, id);
      if (tabItemIv == null) {
        break missingId;
      }

      id = R.id.tab_item_text;
      TextView tabItemText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new TabItemLayoutBinding((LinearLayout) rootView, tabItemImage, tabItemIndicator,
          tabItemIv, tabItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
