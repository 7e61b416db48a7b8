/*
 * Wraps the item_netdisk_video layout, a list row with icon, title, name, description, divider and
 * a casting indicator, as typed fields. The inflate overloads create the view tree and forward it
 * to bind, while bind alone serves rows that are already inflated. bind checks the seven children
 * in a fixed order and fails on the first one absent. Otherwise it builds an instance whose final
 * fields keep those views for the binding's lifetime. The casting indicator is an SVGA player view
 * rather than a plain image, so it is driven through that library's API.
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
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemNetdiskVideoBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Held as a plain View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View divider;

  /**
   * SVGAImageView from the SVGA player library; animation playback goes through its own methods,
   * not through ImageView setters.
   */
  @NonNull
  public final SVGAImageView ivCasting;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCasting;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ItemNetdiskVideoBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull View divider, @NonNull SVGAImageView ivCasting, @NonNull ImageView ivIcon,
      @NonNull TextView tvCasting, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivCasting = ivCasting;
    this.ivIcon = ivIcon;
    this.tvCasting = tvCasting;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetdiskVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetdiskVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root suitable layout parameters. The manual addView
    // below performs the actual attach, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_netdisk_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetdiskVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order sets which id the exception reports when several views are absent: for
      // example, if both divider and tvTitle are missing, divider is the one named.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCasting;
      SVGAImageView ivCasting = ViewBindings.findChildViewById(rootView, id);
      if (ivCasting == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCasting;
      TextView tvCasting = ViewBindings.findChildViewById(rootView, id);
      if (tvCasting == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root element fails
      // here with a ClassCastException rather than the missing-view error.
      return new ItemNetdiskVideoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          divider, ivCasting, ivIcon, tvCasting, tvDesc, tvName, tvTitle);
    }
    // Converts the failed numeric id into its resource name, so the error points at the layout
    // entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
