/*
 * Binds the guide screen layout, a FrameLayout root with three required children, into typed
 * public fields. inflate loads the layout and passes the root to bind. bind looks up each child in
 * turn and throws a NullPointerException naming the first id it cannot find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.banner.BannerLayout;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerLayout guideBanner;

  @NonNull
  public final TextView jumpTv;

  @NonNull
  public final TextView justStartTv;

  private ActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull BannerLayout guideBanner,
      @NonNull TextView jumpTv, @NonNull TextView justStartTv) {
    this.rootView = rootView;
    this.guideBanner = guideBanner;
    this.jumpTv = jumpTv;
    this.justStartTv = justStartTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it only when asked, and a true
    // flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves it pointing at the missing view.
    missingId: {
      id = R.id.guide_banner;
      BannerLayout guideBanner = ViewBindings.findChildViewById(rootView, id);
      if (guideBanner == null) {
        break missingId;
      }

      id = R.id.jump_tv;
      TextView jumpTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpTv == null) {
        break missingId;
      }

      id = R.id.just_start_tv;
      TextView justStartTv = ViewBindings.findChildViewById(rootView, id);
      if (justStartTv == null) {
        break missingId;
      }

      // Needs a FrameLayout root, otherwise the cast throws ClassCastException.
      return new ActivityGuideBinding((FrameLayout) rootView, guideBanner, jumpTv, justStartTv);
    }
    // Lookups stop at the first gap. If jump_tv is missing, just_start_tv is never checked and
    // only jump_tv is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
