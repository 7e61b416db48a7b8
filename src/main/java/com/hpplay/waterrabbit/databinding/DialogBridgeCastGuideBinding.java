/*
 * Binds the bridge-cast guide dialog layout: a ConstraintLayout root with eleven required
 * children. inflate creates the tree from the dialog_bridge_cast_guide resource and passes its
 * root to bind, which resolves each child by id in declaration order. If every lookup succeeds,
 * the private constructor stores the views in final public fields. Otherwise bind throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class DialogBridgeCastGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final LinearLayout guideGroup;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivCheckBox;

  /**
   * Typed as ImageView; since ImageButton extends ImageView, either class in the layout satisfies
   * the cast.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAction;

  /**
   * Its id, tv_dmr_name, is the only snake-case id this binding looks up.
   */
  @NonNull
  public final TextView tvDmrName;

  @NonNull
  public final TextView tvNoMore;

  @NonNull
  public final TextView tvTitle;

  private DialogBridgeCastGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull FrameLayout flAction, @NonNull LinearLayout guideGroup,
      @NonNull ImageView ivAction, @NonNull ImageView ivCheckBox, @NonNull ImageView ivClose,
      @NonNull ImageView ivImage, @NonNull TextView tvAction, @NonNull TextView tvDmrName,
      @NonNull TextView tvNoMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.flAction = flAction;
    this.guideGroup = guideGroup;
    this.ivAction = ivAction;
    this.ivCheckBox = ivCheckBox;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvAction = tvAction;
    this.tvDmrName = tvDmrName;
    this.tvNoMore = tvNoMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is inflated detached and without parent-derived layout params.
   */
  @NonNull
  public static DialogBridgeCastGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the inflater returns the dialog root that bind needs; attaching
   * happens afterwards through addView. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static DialogBridgeCastGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bridge_cast_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBridgeCastGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Each step sets id before it searches, so a break leaves id on the view that failed. For
    // example, with the first eight present and tv_dmr_name absent, the search breaks at the ninth
    // check.
    missingId: {
      id = R.id.cvHandle;
      // findChildViewById's result is generic, so a view of the wrong class under this id throws
      // ClassCastException here instead of yielding null.
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.flAction;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.guideGroup;
      LinearLayout guideGroup = ViewBindings.findChildViewById(rootView, id);
      if (guideGroup == null) {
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

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.tv_dmr_name;
      TextView tvDmrName = ViewBindings.findChildViewById(rootView, id);
      if (tvDmrName == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new DialogBridgeCastGuideBinding((ConstraintLayout) rootView, cvHandle, flAction,
          guideGroup, ivAction, ivCheckBox, ivClose, ivImage, tvAction, tvDmrName, tvNoMore,
          tvTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
