/*
 * Binds the extra_doc_layout view tree: a FrameLayout root and its one required child, a
 * DocContainerLayout with id content_container. inflate builds the tree, optionally adds it to a
 * parent, and passes it to bind. bind returns the binding or throws, naming content_container when
 * that child is absent.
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
import com.hpplay.externalscreen.doc.DocContainerLayout;

public final class ExtraDocLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final DocContainerLayout contentContainer;

  private ExtraDocLayoutBinding(@NonNull FrameLayout root,
      @NonNull DocContainerLayout contentContainer) {
    this.root = root;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExtraDocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraDocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params. If attaching is asked,
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.extra_doc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraDocLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_container;
      DocContainerLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new ExtraDocLayoutBinding((FrameLayout) rootView, contentContainer);
    }
    // getResourceName gives the package:id/entry form of the id, so the message names
    // content_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
