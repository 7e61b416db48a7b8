/*
 * Binds five children of the dialog_netdisk_login_guide layout to final fields of one object: a
 * CardView, an ImageView and three TextViews. inflate creates the tree detached, attaches it if
 * asked, and hands the root to bind. bind resolves each id in sequence and throws on the first one
 * that is missing, so no binding is returned with a null field.
 */
package com.hpplay.waterrabbit.databinding;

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

import com.hpplay.waterrabbit.R;

public final class DialogNetdiskLoginGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, and only after all five lookups returned non-null views.
   */
  private DialogNetdiskLoginGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull ImageView ivImage, @NonNull TextView tvAction,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.ivImage = ivImage;
    this.tvAction = tvAction;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetdiskLoginGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height are not applied, because
    // inflation has no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetdiskLoginGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_netdisk_login_guide, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; otherwise this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetdiskLoginGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cvHandle;
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Each field now refers to a view inside rootView's tree, found below the root rather than
      // on the root itself.
      return new DialogNetdiskLoginGuideBinding((ConstraintLayout) rootView, cvHandle, ivImage,
          tvAction, tvDesc, tvTitle);
    }
    // For example, a layout lacking tvDesc gets past cvHandle, ivImage and tvAction, then breaks
    // with id set to tvDesc, so the message ends with ":id/tvDesc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
