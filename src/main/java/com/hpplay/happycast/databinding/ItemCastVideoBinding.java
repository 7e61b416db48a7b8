/*
 * Binds one inflated R.layout.item_cast_video tree: inflate creates it, and bind looks up its two
 * child views under the LinearLayout root and builds the instance, or throws a
 * NullPointerException naming the first id not found.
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

public final class ItemCastVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView resourceItemIv;

  private ItemCastVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView resourceItemIv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.resourceItemIv = resourceItemIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCastVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through the explicit addView, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cast_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCastVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // name_tv is searched before resource_item_iv, so if both are missing only name_tv is
    // reported.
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

      // Succeeds only for a LinearLayout root; any other root type throws ClassCastException.
      return new ItemCastVideoBinding((LinearLayout) rootView, nameTv, resourceItemIv);
    }
    // Runs after a break, when id still holds the id that failed, converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
