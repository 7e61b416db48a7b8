/*
 * Binds the widget_ellipsize_icon_text layout, a LinearLayout root holding an EllipsizeTextView
 * and a plain View, to public final fields. Both inflate methods feed bind, which resolves
 * ellipsizeTV and then vIcon, and throws with the first missing id's resource name.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.widget.EllipsizeTextView;

public final class WidgetEllipsizeIconTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup's generic result is cast to EllipsizeTextView when it is assigned, so a different
   * view type under this id throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final EllipsizeTextView ellipsizeTV;

  /**
   * Typed as a plain View, so any widget carrying the vIcon id fits.
   */
  @NonNull
  public final View vIcon;

  private WidgetEllipsizeIconTextBinding(@NonNull LinearLayout rootView,
      @NonNull EllipsizeTextView ellipsizeTV, @NonNull View vIcon) {
    this.rootView = rootView;
    this.ellipsizeTV = ellipsizeTV;
    this.vIcon = vIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEllipsizeIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEllipsizeIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the root is added through addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_ellipsize_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEllipsizeIconTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ellipsizeTV;
      EllipsizeTextView ellipsizeTV = ViewBindings.findChildViewById(rootView, id);
      if (ellipsizeTV == null) {
        break missingId;
      }

      id = R.id.vIcon;
      View vIcon = ViewBindings.findChildViewById(rootView, id);
      if (vIcon == null) {
        break missingId;
      }

      // The root is cast after both children are found, so a non-LinearLayout root throws
      // ClassCastException at this point.
      return new WidgetEllipsizeIconTextBinding((LinearLayout) rootView, ellipsizeTV, vIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
