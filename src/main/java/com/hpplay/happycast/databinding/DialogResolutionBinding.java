/*
 * Wraps the dialog_resolution layout as typed fields for three rows, 1080, 480 and 720. Each row
 * has a Group, a background View, a selection ImageView and a resolution TextView, and the 1080
 * and 720 rows also have a VIP TextView. Beside the rows come a title and a handle view. inflate
 * inflates the layout and passes the root to bind. bind looks up all sixteen children in a fixed
 * order and returns a binding only when every one exists. The cast in bind requires the root to be
 * a ConstraintLayout.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class DialogResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so a visibility change on it also applies to the views it
   * references. Those views are listed in the layout XML, not here.
   */
  @NonNull
  public final Group group1080;

  /**
   * Bound as a plain View, so code that needs more than View methods has to cast it.
   */
  @NonNull
  public final View group1080Bg;

  @NonNull
  public final Group group480;

  @NonNull
  public final View group480Bg;

  @NonNull
  public final Group group720;

  @NonNull
  public final View group720Bg;

  /**
   * Also bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View handle;

  @NonNull
  public final ImageView ivSelected1080;

  @NonNull
  public final ImageView ivSelected480;

  @NonNull
  public final ImageView ivSelected720;

  @NonNull
  public final TextView tvResolution1080;

  @NonNull
  public final TextView tvResolution480;

  @NonNull
  public final TextView tvResolution720;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the 1080 and 720 rows have a VIP label, and no field exists for 480. Code that handles
   * the three rows alike must skip this step for 480.
   */
  @NonNull
  public final TextView tvVip1080;

  @NonNull
  public final TextView tvVip720;

  /**
   * The constructor is private, so instances come only from bind, and every field is then
   * non-null.
   */
  private DialogResolutionBinding(@NonNull ConstraintLayout rootView, @NonNull Group group1080,
      @NonNull View group1080Bg, @NonNull Group group480, @NonNull View group480Bg,
      @NonNull Group group720, @NonNull View group720Bg, @NonNull View handle,
      @NonNull ImageView ivSelected1080, @NonNull ImageView ivSelected480,
      @NonNull ImageView ivSelected720, @NonNull TextView tvResolution1080,
      @NonNull TextView tvResolution480, @NonNull TextView tvResolution720,
      @NonNull TextView tvTitle, @NonNull TextView tvVip1080, @NonNull TextView tvVip720) {
    this.rootView = rootView;
    this.group1080 = group1080;
    this.group1080Bg = group1080Bg;
    this.group480 = group480;
    this.group480Bg = group480Bg;
    this.group720 = group720;
    this.group720Bg = group720Bg;
    this.handle = handle;
    this.ivSelected1080 = ivSelected1080;
    this.ivSelected480 = ivSelected480;
    this.ivSelected720 = ivSelected720;
    this.tvResolution1080 = tvResolution1080;
    this.tvResolution480 = tvResolution480;
    this.tvResolution720 = tvResolution720;
    this.tvTitle = tvTitle;
    this.tvVip1080 = tvVip1080;
    this.tvVip720 = tvVip720;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, so the root's layout_
    // attributes do not take effect until the caller adds the view to a container that supplies
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_resolution, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResolutionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all sixteen lookups one failure exit. id always holds the id tried
    // last, so if both group480 and tvVip720 are missing, the error names group480, because it is
    // looked up first.
    missingId: {
      id = R.id.group1080;
      Group group1080 = ViewBindings.findChildViewById(rootView, id);
      if (group1080 == null) {
        break missingId;
      }

      id = R.id.group1080Bg;
      View group1080Bg = ViewBindings.findChildViewById(rootView, id);
      if (group1080Bg == null) {
        break missingId;
      }

      id = R.id.group480;
      Group group480 = ViewBindings.findChildViewById(rootView, id);
      if (group480 == null) {
        break missingId;
      }

      id = R.id.group480Bg;
      View group480Bg = ViewBindings.findChildViewById(rootView, id);
      if (group480Bg == null) {
        break missingId;
      }

      id = R.id.group720;
      Group group720 = ViewBindings.findChildViewById(rootView, id);
      if (group720 == null) {
        break missingId;
      }

      id = R.id.group720Bg;
      View group720Bg = ViewBindings.findChildViewById(rootView, id);
      if (group720Bg == null) {
        break missingId;
      }

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.ivSelected1080;
      ImageView ivSelected1080 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected1080 == null) {
        break missingId;
      }

      id = R.id.ivSelected480;
      ImageView ivSelected480 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected480 == null) {
        break missingId;
      }

      id = R.id.ivSelected720;
      ImageView ivSelected720 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected720 == null) {
        break missingId;
      }

      id = R.id.tvResolution1080;
      TextView tvResolution1080 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution1080 == null) {
        break missingId;
      }

      id = R.id.tvResolution480;
      TextView tvResolution480 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution480 == null) {
        break missingId;
      }

      id = R.id.tvResolution720;
      TextView tvResolution720 = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution720 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVip1080;
      TextView tvVip1080 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip1080 == null) {
        break missingId;
      }

      id = R.id.tvVip720;
      TextView tvVip720 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip720 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even though
      // every child lookup succeeded.
      return new DialogResolutionBinding((ConstraintLayout) rootView, group1080, group1080Bg,
          group480, group480Bg, group720, group720Bg, handle, ivSelected1080, ivSelected480,
          ivSelected720, tvResolution1080, tvResolution480, tvResolution720, tvTitle, tvVip1080,
          tvVip720);
    }
    // getResourceName turns the numeric id back into its full resource name for the message. The
    // exception is a NullPointerException, not a custom type, so callers catching it must catch
    // that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
