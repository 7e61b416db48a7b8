/*
 * Binds the activity_young_model_found_pwd layout, whose LinearLayout root holds two TextViews
 * looked up by id. Both inflate overloads delegate to bind, which returns a binding only if both
 * views exist and otherwise throws a NullPointerException naming the missing one.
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

public final class ActivityYoungModelFoundPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView phoneNumberTv;

  private ActivityYoungModelFoundPwdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSend, @NonNull TextView phoneNumberTv) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.phoneNumberTv = phoneNumberTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoungModelFoundPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated on its own and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoungModelFoundPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call fails at addView. If it is false,
    // placing the root is left to the caller.
    View root = inflater.inflate(R.layout.activity_young_model_found_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoungModelFoundPwdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // btn_send is checked before phone_number_tv, so if both are absent only btn_send is reported.
    missingId: {
      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.phone_number_tv;
      TextView phoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityYoungModelFoundPwdBinding((LinearLayout) rootView, btnSend, phoneNumberTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
