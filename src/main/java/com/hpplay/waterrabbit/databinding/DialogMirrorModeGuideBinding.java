/*
 * Binds the dialog_mirror_mode_guide layout's image, action text and two title texts to typed
 * fields. Either inflate overload inflates the layout and passes its root to bind. bind searches
 * for the four views in a fixed order and constructs the holder only when every one is present and
 * the root is a ConstraintLayout. A missing view stops the search and produces an exception naming
 * its id.
 */
package com.hpplay.waterrabbit.databinding;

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

import com.hpplay.waterrabbit.R;

public final class DialogMirrorModeGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot; it comes from the view given to bind, cast to ConstraintLayout after all
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  private DialogMirrorModeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvAction, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMirrorModeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached, and layout attributes on it that need a
    // parent's LayoutParams are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMirrorModeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to resolve LayoutParams while inflating, but attaching is left to the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mirror_mode_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMirrorModeGuideBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the missing view's id. For example, if
    // tvTitle is absent, ivImage and tvAction were found, id equals R.id.tvTitle, and tvTitle2 is
    // not looked up.
    int id;
    missingId: {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only with all four views found; a root of another type makes the cast throw
      // ClassCastException.
      return new DialogMirrorModeGuideBinding((ConstraintLayout) rootView, ivImage, tvAction,
          tvTitle, tvTitle2);
    }
    // getResourceName turns the id into a readable resource name; the missing view is reported as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
