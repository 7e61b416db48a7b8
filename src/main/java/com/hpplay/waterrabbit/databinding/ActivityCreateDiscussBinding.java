/*
 * Binds the views of the activity_create_discuss layout. inflate builds the view tree from that
 * layout resource and passes its root to bind. bind looks up the frame container and the pager by
 * id and wraps them, with the root, in a holder whose fields never change. Callers can either
 * inflate a new tree or bind a root that is already inflated; both paths run the same lookups and
 * fail the same way when a required view is absent.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;
import com.hpplay.view.widget.NoScrollViewPager;

public final class ActivityCreateDiscussBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rtcContainer;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * found under the root.
   */
  private ActivityCreateDiscussBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rtcContainer, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.rtcContainer = rtcContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater take the root's layout parameters from it, while
    // attach is forced to false. The addView below then attaches the root only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_discuss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateDiscussBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rtc_container;
      FrameLayout rtcContainer = ViewBindings.findChildViewById(rootView, id);
      if (rtcContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with ClassCastException instead of the missing-view error.
      return new ActivityCreateDiscussBinding((LinearLayout) rootView, rtcContainer, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
