/*
 * Gives typed access to the icon and two text views of the item_nav_card_app layout, whose root is
 * a LinearLayout. The inflate overloads inflate that layout and pass its root to bind. bind
 * resolves the three ids in order and returns an instance only if all are found; otherwise it
 * throws, naming the first missing id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageView;

public final class ItemNavCardAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as com.hpplay.view.widget.RoundImageView, so the layout must give img_app_icon to that
   * class.
   */
  @NonNull
  public final RoundImageView imgAppIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDisplay;

  private ItemNavCardAppBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView imgAppIcon, @NonNull TextView tvAppName,
      @NonNull TextView tvDisplay) {
    this.rootView = rootView;
    this.imgAppIcon = imgAppIcon;
    this.tvAppName = tvAppName;
    this.tvDisplay = tvDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavCardAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller places getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavCardAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params and attaching is done below. attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_nav_card_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavCardAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_app_icon;
      RoundImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_display;
      TextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemNavCardAppBinding((LinearLayout) rootView, imgAppIcon, tvAppName, tvDisplay);
    }
    // Example: a tree with img_app_icon but no tv_app_name reports "package:id/tv_app_name", and
    // tv_display is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
