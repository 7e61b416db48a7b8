/*
 * Wraps the device_list_ai_view layout: an image and two tip texts found by id, plus the root
 * LinearLayout exposed again as aiRoot. inflate creates the tree and delegates to bind. bind looks
 * up the three children in order and throws on the first missing one, naming its resource.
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

public final class DeviceListAiViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aiImage;

  @NonNull
  public final TextView aiLeftTipText;

  @NonNull
  public final TextView aiRightTipText;

  @NonNull
  public final LinearLayout aiRoot;

  private DeviceListAiViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView aiIv,
      @NonNull TextView aiLeftTipTv, @NonNull TextView aiRightTipTv,
      @NonNull LinearLayout aiRoot) {
    this.rootView = rootView;
    this.aiImage = aiIv;
    this.aiLeftTipText = aiLeftTipTv;
    this.aiRightTipText = aiRightTipTv;
    this.aiRoot = aiRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListAiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListAiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters; attaching is done by addView
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_list_ai_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListAiViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the code after the labeled block can report which one
      // failed; e.g. a missing ai_right_tip_tv leaves id at that value once the first two lookups
      // succeed.
      id = R.id.ai_iv;
      ImageView aiImage = ViewBindings.findChildViewById(rootView, id);
      if (aiImage == null) {
        break missingId;
      }

      id = R.id.ai_left_tip_tv;
      TextView aiLeftTipText = ViewBindings.findChildViewById(rootView, id);
      if (aiLeftTipText == null) {
        break missingId;
      }

      id = R.id.ai_right_tip_tv;
      TextView aiRightTipText = ViewBindings.findChildViewById(rootView, id);
      if (aiRightTipText == null) {
        break missingId;
      }

      // The layout's root view is itself the ai_root view.
      LinearLayout aiRoot = (LinearLayout) rootView;

      // rootView is passed twice, once as the root and once as aiRoot; a root that is not a
      // LinearLayout fails the cast with a ClassCastException.
      return new DeviceListAiViewBinding((LinearLayout) rootView, aiImage, aiLeftTipText,
          aiRightTipText, aiRoot);
    }
    // Only reached via a break, since aiRoot needs no lookup and cannot be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
