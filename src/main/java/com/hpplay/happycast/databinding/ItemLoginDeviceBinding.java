/*
 * Gives typed access to one icon and six text views of the item_login_device layout, whose root is
 * a ConstraintLayout. The two inflate overloads inflate that layout and pass the root to bind.
 * bind, also usable directly on an existing tree, resolves each of the seven ids in turn. It
 * builds the object only when all are found and otherwise throws, naming the missing id.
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

public final class ItemLoginDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other seven fields are the child views found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCurrentFlag;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvTime;

  private ItemLoginDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvCurrentFlag, @NonNull TextView tvDevice, @NonNull TextView tvLocal,
      @NonNull TextView tvName, @NonNull TextView tvQuit, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCurrentFlag = tvCurrentFlag;
    this.tvDevice = tvDevice;
    this.tvLocal = tvLocal;
    this.tvName = tvName;
    this.tvQuit = tvQuit;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. parent only supplies layout params, and addView below attaches
    // when asked, so bind always receives the layout's root. attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_login_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches, which sends control to the throw below.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCurrentFlag;
      TextView tvCurrentFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentFlag == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvLocal;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new ItemLoginDeviceBinding((ConstraintLayout) rootView, ivIcon, tvCurrentFlag,
          tvDevice, tvLocal, tvName, tvQuit, tvTime);
    }
    // Example: a tree lacking tvQuit but holding the five earlier ids reports "package:id/tvQuit",
    // and tvTime is not looked up at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
