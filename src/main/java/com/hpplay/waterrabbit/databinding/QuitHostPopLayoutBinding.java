/*
 * Wraps the quit_host_pop_layout tree and exposes its two text views, tvCancel and tvSure, next to
 * the LinearLayout root. Every path to an instance goes through bind, which must find both views
 * before the private constructor runs, so neither field is ever null on a built binding.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class QuitHostPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  private QuitHostPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuitHostPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument overload with no parent, so the root gets no layout params
    // from a container and is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuitHostPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quit_host_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuitHostPopLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast is reached only after both lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error below.
      return new QuitHostPopLayoutBinding((LinearLayout) rootView, tvCancel, tvSure);
    }
    // id is whatever was assigned last before the break: if tvCancel was found but tvSure was not,
    // the resource name of tvSure goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
