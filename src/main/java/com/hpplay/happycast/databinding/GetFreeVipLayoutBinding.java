/*
 * Wraps the get_free_vip_layout resource, a RelativeLayout root with two required ImageView
 * children, closeIv and freeVipTipIv. Both inflate overloads create the tree and pass it to bind.
 * bind finds each child by ID, throws naming the first absent one, and otherwise returns the
 * binding.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class GetFreeVipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView freeVipTipIv;

  private GetFreeVipLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView freeVipTipIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.freeVipTipIv = freeVipTipIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetFreeVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetFreeVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the parent only shapes the root's layout
    // parameters. Attaching happens in the addView call.
    View root = inflater.inflate(R.layout.get_free_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetFreeVipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.freeVipTipIv;
      ImageView freeVipTipIv = ViewBindings.findChildViewById(rootView, id);
      if (freeVipTipIv == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new GetFreeVipLayoutBinding((RelativeLayout) rootView, closeIv, freeVipTipIv);
    }
    // id here is whichever of the two lookups failed, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
