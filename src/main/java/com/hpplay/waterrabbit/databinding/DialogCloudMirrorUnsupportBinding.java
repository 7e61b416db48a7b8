/*
 * Binds the dialog_cloud_mirror_unsupport layout's views to typed fields so callers can skip
 * repeated id lookups. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up six required views by id and builds an instance only if every one is found; otherwise
 * it throws, naming the first id it could not find. The constructor is private, so bind is the
 * only place an instance is made, and all fields are final after construction.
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

public final class DialogCloudMirrorUnsupportBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to ConstraintLayout, so a root of
   * another type fails with ClassCastException, and only after all six lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHandle;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvActionLeft;

  @NonNull
  public final TextView tvActionRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleInfo;

  private DialogCloudMirrorUnsupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHandle, @NonNull ImageView ivImage, @NonNull TextView tvActionLeft,
      @NonNull TextView tvActionRight, @NonNull TextView tvTitle, @NonNull TextView tvTitleInfo) {
    this.rootView = rootView;
    this.cvHandle = cvHandle;
    this.ivImage = ivImage;
    this.tvActionLeft = tvActionLeft;
    this.tvActionRight = tvActionRight;
    this.tvTitle = tvTitle;
    this.tvTitleInfo = tvTitleInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudMirrorUnsupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout attributes on the root that need a parent's LayoutParams are
    // not applied and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudMirrorUnsupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets LayoutParams from it, but always passes false so
    // the root itself is returned rather than the parent. Attaching is done below by hand; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_cloud_mirror_unsupport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudMirrorUnsupportBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup returns null, the break leaves the
    // block with id still naming that view. For example, if ivImage is absent, id is R.id.ivImage
    // at the break and the four later views are never searched.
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

      id = R.id.tvActionLeft;
      TextView tvActionLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvActionLeft == null) {
        break missingId;
      }

      id = R.id.tvActionRight;
      TextView tvActionRight = ViewBindings.findChildViewById(rootView, id);
      if (tvActionRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleInfo;
      TextView tvTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInfo == null) {
        break missingId;
      }

      return new DialogCloudMirrorUnsupportBinding((ConstraintLayout) rootView, cvHandle, ivImage,
          tvActionLeft, tvActionRight, tvTitle, tvTitleInfo);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message. A
    // missing view is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
