/*
 * Wraps the activity_nfc_mirror layout and keeps only its FrameLayout root, so bind needs no child
 * lookups.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class ActivityNfcMirrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityNfcMirrorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nfc_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcMirrorBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this explicit check is the only validation. A null root fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException at this cast.
    return new ActivityNfcMirrorBinding((FrameLayout) rootView);
  }
}
