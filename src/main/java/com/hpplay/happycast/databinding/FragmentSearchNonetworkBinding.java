/*
 * Binds the fragment_search_nonetwork layout: a LinearLayout root with one required TextView,
 * retryBtn, resolved from id retry_btn. inflate builds the tree, and bind checks that view before
 * constructing the binding.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FragmentSearchNonetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the lookup succeeds for any TextView subclass under that id, including a
   * Button.
   */
  @NonNull
  public final TextView retryBtn;

  private FragmentSearchNonetworkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView retryBtn) {
    this.rootView = rootView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNonetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and its layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNonetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_nonetwork, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNonetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new FragmentSearchNonetworkBinding((LinearLayout) rootView, retryBtn);
    }
    // Reached only when retry_btn is not found. The failure surfaces as a NullPointerException
    // with the resource name, so code that tolerates a mismatched layout has to catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
