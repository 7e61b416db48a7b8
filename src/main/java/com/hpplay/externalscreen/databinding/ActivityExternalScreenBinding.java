/*
 * Binds the external screen layout to typed references. `inflate` builds the view tree and passes
 * its root to `bind`. `bind` resolves each required child by id in a fixed order and returns a
 * holder only when all are found. Otherwise it throws NullPointerException with the missing id's
 * resource name. The holder exposes the root twice: as the private root behind `getRoot` and as
 * the public `rootFrameLayout` field.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.doc.MultiFrameLayout;

public final class ActivityExternalScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MultiFrameLayout contentContainer;

  @NonNull
  public final View nextPageView;

  /**
   * Same object as the private root, not a separate child view; `bind` assigns the root itself
   * here.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final View prevPageView;

  @NonNull
  public final RelativeLayout topView;

  private ActivityExternalScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backButton, @NonNull MultiFrameLayout contentContainer,
      @NonNull View nextPageView, @NonNull FrameLayout rootFrameLayout, @NonNull View prevPageView,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.nextPageView = nextPageView;
    this.rootFrameLayout = rootFrameLayout;
    this.prevPageView = prevPageView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens in the next step,
    // which needs a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.activity_external_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalScreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.back_ib;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      // The generic lookup is cast to MultiFrameLayout on assignment, so a view of another class
      // under content_container throws ClassCastException here rather than breaking out to the
      // missing-view error.
      MultiFrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.next_page_view;
      View nextPageView = ViewBindings.findChildViewById(rootView, id);
      if (nextPageView == null) {
        break missingId;
      }

      // Not looked up: the root itself becomes this field with no null check, and the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.prev_page_view;
      View prevPageView = ViewBindings.findChildViewById(rootView, id);
      if (prevPageView == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // `rootView` and `rootFrameLayout` are passed as the same object, so `getRoot()` and
      // `rootFrameLayout` always refer to one view.
      return new ActivityExternalScreenBinding((FrameLayout) rootView, backButton, contentContainer,
          nextPageView, rootFrameLayout, prevPageView, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
