/*
 * Binds a resource list item whose LinearLayout root holds a name text and an image. The
 * one-argument inflate delegates with no parent, and every path ends in bind. bind looks up both
 * children and returns a binding that holds the root plus those two views. If a child is missing,
 * it throws with the resource name of that child instead.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ResourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView resourceItemIv;

  private ResourceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView resourceItemIv) {
    this.root = rootView;
    this.nameTv = nameTv;
    this.resourceItemIv = resourceItemIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container; the caller adds it
   * wherever it is needed.
   */
  @NonNull
  public static ResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // If name_tv is found but resource_item_iv is not, id still holds resource_item_iv when the
    // break lands at the throw, so that name is reported.
    missingId: {
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.resource_item_iv;
      ImageView resourceItemIv = ViewBindings.findChildViewById(rootView, id);
      if (resourceItemIv == null) {
        break missingId;
      }

      return new ResourceItemBinding((LinearLayout) rootView, nameTv, resourceItemIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
