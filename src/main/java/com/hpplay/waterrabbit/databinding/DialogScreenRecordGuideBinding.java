/*
 * Binds eight children of the dialog_screen_record_guide layout to final fields: a CardView, a
 * FrameLayout, three ImageViews and three TextViews. Callers either use inflate, which creates the
 * tree detached from any parent, optionally attaches it and binds it, or call bind on a tree they
 * already hold. bind resolves ids in a fixed order and throws on the first missing one, so a
 * returned binding never has a null field.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class DialogScreenRecordGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  /**
   * Bound as a FrameLayout. The lookup's generic return type is inferred from this type, so a view
   * of an unrelated class under this id fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvNoMore;

  @NonNull
  public final TextView tvTitle;

  private DialogScreenRecordGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull FrameLayout flAction, @NonNull ImageView ivAction,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivImage, @NonNull TextView tvAction,
      @NonNull TextView tvNoMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.flAction = flAction;
    this.ivAction = ivAction;
    this.ivCheckBox = ivCheckBox;
    this.ivImage = ivImage;
    this.tvAction = tvAction;
    this.tvNoMore = tvNoMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenRecordGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching; the root's
    // layout_width and layout_height are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenRecordGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, false keeps the returned view the layout root; attaching, if asked
    // for, happens in the next step.
    View root = inflater.inflate(R.layout.dialog_screen_record_guide, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; otherwise addView is
      // called on null and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenRecordGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cvHandle;
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.flAction;
      // Like every lookup here, this searches only the children of rootView, so a matching id on
      // the root itself is not found.
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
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

      id = R.id.tvNoMore;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout needs the layout root to be one; otherwise this throws a
      // ClassCastException even though all eight children were found.
      return new DialogScreenRecordGuideBinding((ConstraintLayout) rootView, cvHandle, flAction,
          ivAction, ivCheckBox, ivImage, tvAction, tvNoMore, tvTitle);
    }
    // For example, if ivAction is absent, cvHandle and flAction are found, then the break leaves
    // id at ivAction and the message ends with ":id/ivAction". Ids later in the order are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
