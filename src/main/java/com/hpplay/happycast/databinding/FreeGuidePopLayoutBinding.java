/*
 * Holds the views of an inflated free_guide_pop_layout under a LinearLayout root: the TextViews
 * buy_vip_tv and just_enter_tv and the ImageButton close_ib. bind looks them up in the order
 * buy_vip_tv, close_ib, just_enter_tv and builds the binding only if all three exist. Otherwise it
 * throws a NullPointerException naming the first missing one.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class FreeGuidePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyVipTv;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView justEnterTv;

  private FreeGuidePopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView buyVipTv,
      @NonNull ImageButton closeIb, @NonNull TextView justEnterTv) {
    this.rootView = rootView;
    this.buyVipTv = buyVipTv;
    this.closeIb = closeIb;
    this.justEnterTv = justEnterTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeGuidePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeGuidePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The manual addView keeps the layout root as what bind receives,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.free_guide_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeGuidePopLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.buy_vip_tv;
      TextView buyVipTv = rootView.findViewById(id);
      if (buyVipTv == null) {
        break missingId;
      }

      id = R.id.close_ib;
      // findViewById takes its type from the assignment, so a view under close_ib that is not an
      // ImageButton fails with ClassCastException rather than the missing-view error.
      ImageButton closeIb = rootView.findViewById(id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.just_enter_tv;
      TextView justEnterTv = rootView.findViewById(id);
      if (justEnterTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FreeGuidePopLayoutBinding((LinearLayout) rootView, buyVipTv, closeIb, justEnterTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
