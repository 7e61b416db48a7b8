/*
 * Holds the ok_tv and rule_tv TextViews of an inflated free_rule_pop_layout with a LinearLayout
 * root. bind checks ok_tv first and then rule_tv, and creates the binding only when both are
 * present. Otherwise it throws a NullPointerException with the resource name of the first missing
 * id.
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

import com.hpplay.happycast.R;

public final class FreeRulePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView ruleTv;

  private FreeRulePopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView okTv,
      @NonNull TextView ruleTv) {
    this.rootView = rootView;
    this.okTv = okTv;
    this.ruleTv = ruleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeRulePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeRulePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attaching happens below and requires a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.free_rule_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeRulePopLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.ok_tv;
      TextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.rule_tv;
      TextView ruleTv = rootView.findViewById(id);
      if (ruleTv == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of
      // returning a binding.
      return new FreeRulePopLayoutBinding((LinearLayout) rootView, okTv, ruleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
