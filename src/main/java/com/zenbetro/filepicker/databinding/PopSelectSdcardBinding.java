/*
 * View-binding holder for a layout whose root is itself the RecyclerView, so bind does no lookups
 * and exposes that one view both as the root and as rcvPopSelectSdcard.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbetro.filepicker.R;

public final class PopSelectSdcardBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rcvPopSelectSdcard;

  private PopSelectSdcardBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rcvPopSelectSdcard) {
    this.rootView = rootView;
    this.rcvPopSelectSdcard = rcvPopSelectSdcard;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectSdcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectSdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.pop_select_sdcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectSdcardBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only guard against a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast only: a root that is not a RecyclerView throws ClassCastException.
    RecyclerView rcvPopSelectSdcard = (RecyclerView) rootView;

    return new PopSelectSdcardBinding((RecyclerView) rootView, rcvPopSelectSdcard);
  }
}
