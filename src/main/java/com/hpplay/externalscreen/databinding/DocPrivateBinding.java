/*
 * Binds the doc_private layout, which exposes no child views, so the binding holds only its
 * LinearLayout root. inflate inflates the layout and optionally attaches it, and bind only checks
 * for null and casts.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.externalscreen.R;

public final class DocPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private DocPrivateBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DocPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; attaching happens below, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.doc_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocPrivateBinding bind(@NonNull View rootView) {
    // The only check bind makes, since there are no ids to look up; a null view fails here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException on this cast.
    return new DocPrivateBinding((LinearLayout) rootView);
  }
}
