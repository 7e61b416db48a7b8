/*
 * Wraps the focus_group_card_item_view layout. inflate builds the view tree, optionally attaches
 * it, and then calls bind. bind resolves seven required child views in a fixed order and stores
 * them with the root in final fields. Lookups stop at the first absent id, and that id is reported
 * through a NullPointerException, so a returned binding never holds a null view.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageView;

public final class FocusGroupCardItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnCast;

  @NonNull
  public final RoundImageView imageCover;

  @NonNull
  public final RoundImageView imageIcon;

  @NonNull
  public final TextView tvAppDes;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Only reachable from bind, after every view has been found.
   */
  private FocusGroupCardItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnCast, @NonNull RoundImageView imageCover,
      @NonNull RoundImageView imageIcon, @NonNull TextView tvAppDes, @NonNull TextView tvAppName,
      @NonNull TextView tvMainTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.btnCast = btnCast;
    this.imageCover = imageCover;
    this.imageIcon = imageIcon;
    this.tvAppDes = tvAppDes;
    this.tvAppName = tvAppName;
    this.tvMainTitle = tvMainTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusGroupCardItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root stays detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusGroupCardItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by addView instead, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.focus_group_card_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusGroupCardItemViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_cast;
      // A view with this id that is not a RelativeLayout raises ClassCastException here, not the
      // missing-view exception.
      RelativeLayout btnCast = ViewBindings.findChildViewById(rootView, id);
      if (btnCast == null) {
        break missingId;
      }

      id = R.id.image_cover;
      RoundImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_icon;
      RoundImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_des;
      TextView tvAppDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDes == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        // The order of checks decides which id is reported. If both tv_app_name and tv_sub_title
        // are absent, only tv_app_name appears in the message.
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all seven
      // children were found.
      return new FocusGroupCardItemViewBinding((ConstraintLayout) rootView, btnCast, imageCover,
          imageIcon, tvAppDes, tvAppName, tvMainTitle, tvSubTitle);
    }
    // id still holds the lookup that broke out of the block, so its resource name identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
