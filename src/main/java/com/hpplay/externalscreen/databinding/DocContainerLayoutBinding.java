/*
 * Binds the doc_container_layout layout, whose only required child is content_container, exposing
 * it as a MultiFrameLayout beside the FrameLayout root. inflate inflates the layout, optionally
 * attaches it, then hands the view to bind, which checks that one child and either builds the
 * instance or throws.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.doc.MultiFrameLayout;

public final class DocContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MultiFrameLayout contentContainer;

  private DocContainerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MultiFrameLayout contentContainer) {
    this.root = rootView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DocContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent's layout params apply but bind receives
    // the layout root, not parent. addView is called only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.doc_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      // A content_container view that is not a MultiFrameLayout fails this assignment with
      // ClassCastException instead of taking the missing-id path.
      MultiFrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      return new DocContainerLayoutBinding((FrameLayout) rootView, contentContainer);
    }
    // Reached only when content_container is absent, so the message can only ever name that one
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
