/*
 * Binds the dialog_auto_play_interval layout: a ConstraintLayout root plus a CardView, three
 * ImageViews, five TextViews and one plain View, each in a public final field. inflate builds the
 * tree and hands its root to bind, which looks up the ten children in a fixed order and constructs
 * the binding only once all are present. The fields are final and set once in the private
 * constructor, so a binding keeps referring to the views found at bind time.
 */
package com.hpplay.common.databinding;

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

import com.hpplay.common.R;

public final class DialogAutoPlayIntervalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTimeMinus;

  @NonNull
  public final ImageView ivTimePlus;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so whatever widget class carries the vItemBg id satisfies this lookup.
   */
  @NonNull
  public final View vItemBg;

  private DialogAutoPlayIntervalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull ImageView ivClose, @NonNull ImageView ivTimeMinus,
      @NonNull ImageView ivTimePlus, @NonNull TextView tvConfirm, @NonNull TextView tvLabel,
      @NonNull TextView tvSecond, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View vItemBg) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.ivClose = ivClose;
    this.ivTimeMinus = ivTimeMinus;
    this.ivTimePlus = ivTimePlus;
    this.tvConfirm = tvConfirm;
    this.tvLabel = tvLabel;
    this.tvSecond = tvSecond;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vItemBg = vItemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoPlayIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoPlayIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Passing it with true would make the inflater
    // return parent instead of the layout root.
    View root = inflater.inflate(R.layout.dialog_auto_play_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoPlayIntervalBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The ten lookups stop at the first null. For example, if tvSecond is missing, the six lookups
    // before it succeed, id stays at tvSecond, and the last three are never attempted.
    missingId: {
      id = R.id.cvHandle;
      // The generic lookup is cast to the declared type at assignment. An id that exists on a
      // different widget class therefore throws ClassCastException instead of taking the
      // missing-id path.
      CardView cvHandle = ViewBindings.findChildViewById(rootView, id);
      if (cvHandle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTimeMinus;
      ImageView ivTimeMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeMinus == null) {
        break missingId;
      }

      id = R.id.ivTimePlus;
      ImageView ivTimePlus = ViewBindings.findChildViewById(rootView, id);
      if (ivTimePlus == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vItemBg;
      View vItemBg = ViewBindings.findChildViewById(rootView, id);
      if (vItemBg == null) {
        break missingId;
      }

      // The root cast is checked only after all ten children resolve, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-id error.
      return new DialogAutoPlayIntervalBinding((ConstraintLayout) rootView, cvHandle, ivClose,
          ivTimeMinus, ivTimePlus, tvConfirm, tvLabel, tvSecond, tvTime, tvTitle, vItemBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
