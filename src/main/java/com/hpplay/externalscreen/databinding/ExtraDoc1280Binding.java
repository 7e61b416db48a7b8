/*
 * Binds the extra_doc_1280 layout: inflate builds a FrameLayout-rooted tree and bind finds the
 * MultiFrameLayout content container and the LinearLayout top view beneath it. The private
 * constructor runs only after both lookups succeed, so callers can use contentContainer and
 * topView without null checks. If either child is missing, bind throws a NullPointerException
 * naming that id.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.doc.MultiFrameLayout;

public final class ExtraDoc1280Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiFrameLayout contentContainer;

  @NonNull
  public final LinearLayout topView;

  private ExtraDoc1280Binding(@NonNull FrameLayout rootView,
      @NonNull MultiFrameLayout contentContainer, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.topView = topView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraDoc1280Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraDoc1280Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.extra_doc_1280, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraDoc1280Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.content_container;
      // content_container is checked first, so when both children are absent the error names
      // content_container, not top_view.
      MultiFrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ExtraDoc1280Binding((FrameLayout) rootView, contentContainer, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
