/*
 * Turns an inflated item_net_disk_pic layout, with an image plus loading and load-failure
 * overlays, into an object whose fields point at each of those views, so callers do not repeat id
 * lookups. Both inflate overloads build the view tree and hand it to bind, and bind can also be
 * called on a tree that is already inflated. bind finds each required child and passes them to the
 * private constructor, which stores them once in final fields. A binding therefore stays tied to
 * the tree it was made from: if that tree is replaced, a new binding has to be made.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ItemNetDiskPicBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it, and bind searches under it for every child.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llLoadFail;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final TextView tvReload;

  private ItemNetDiskPicBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar ivLoading,
      @NonNull ImageView ivPic, @NonNull LinearLayout llLoadFail, @NonNull RelativeLayout rlLoading,
      @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivPic = ivPic;
    this.llLoadFail = llLoadFail;
    this.rlLoading = rlLoading;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetDiskPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and detached, so the inflater has no parent from which to derive
    // layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetDiskPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from the
    // parent without attaching it. Attaching is then done by hand below, so bind receives the same
    // root either way. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_net_disk_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetDiskPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivLoading;
      ProgressBar ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.llLoadFail;
      LinearLayout llLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (llLoadFail == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.tvReload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // Reached only after all five lookups found a view; the cast requires the layout's root
      // element to be a FrameLayout.
      return new ItemNetDiskPicBinding((FrameLayout) rootView, ivLoading, ivPic, llLoadFail,
          rlLoading, tvReload);
    }
    // id still holds the lookup that failed, so the exception names the exact layout entry that
    // was not found instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
