/*
 * Binds the activity_personalize_setting layout, a LinearLayout root with two CheckBox children,
 * to typed final fields. The inflate overloads inflate the layout and delegate to bind. bind finds
 * both boxes by id and returns the holder, or throws naming the missing one.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityPersonalizeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPersonalizeRecommend;

  @NonNull
  public final CheckBox cbPushReceiver;

  private ActivityPersonalizeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbPersonalizeRecommend, @NonNull CheckBox cbPushReceiver) {
    this.rootView = rootView;
    this.cbPersonalizeRecommend = cbPersonalizeRecommend;
    this.cbPushReceiver = cbPushReceiver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalizeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params and attaches the root separately. With
    // attachToParent true, a null parent cannot be used.
    View root = inflater.inflate(R.layout.activity_personalize_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalizeSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cb_personalize_recommend;
      // The result is assigned to a CheckBox. A view with this id but of another type fails at
      // this assignment rather than at the null check.
      CheckBox cbPersonalizeRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cbPersonalizeRecommend == null) {
        break missingId;
      }

      id = R.id.cb_push_receiver;
      CheckBox cbPushReceiver = ViewBindings.findChildViewById(rootView, id);
      if (cbPushReceiver == null) {
        break missingId;
      }

      // Only reached when both checkboxes were found, so neither field is ever null.
      return new ActivityPersonalizeSettingBinding((LinearLayout) rootView,
          cbPersonalizeRecommend, cbPushReceiver);
    }
    // Resolves the failing id to its resource name. For example, a layout lacking cb_push_receiver
    // produces a message ending in "id/cb_push_receiver".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
