/*
 * Binds casting_controller_view, a LinearLayout holding two CheckBoxes, a nested LinearLayout, a
 * Button and an ImageButton. It is used on its own through inflate and also as a nested binding,
 * where ActivityPicturePrivateModelBinding passes its included container view to bind. bind
 * resolves the five ids in order and throws on the first one missing.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class CastingControllerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox allowCb;

  @NonNull
  public final CheckBox privateModelCb;

  @NonNull
  public final LinearLayout privateModelLl;

  @NonNull
  public final Button stopMirrorBtn;

  @NonNull
  public final ImageButton privateModelTipIb;

  private CastingControllerViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox allowCb,
      @NonNull CheckBox privateModelCb, @NonNull LinearLayout privateModelLl,
      @NonNull Button stopMirrorBtn, @NonNull ImageButton privateModelTipIb) {
    this.rootView = rootView;
    this.allowCb = allowCb;
    this.privateModelCb = privateModelCb;
    this.privateModelLl = privateModelLl;
    this.stopMirrorBtn = stopMirrorBtn;
    this.privateModelTipIb = privateModelTipIb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastingControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastingControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root. The later addView requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.casting_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from ActivityPicturePrivateModelBinding, rootView is the view found under
   * picture_controller_container, and it must be a LinearLayout for the final cast.
   */
  @NonNull
  public static CastingControllerViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is set before each search. A missing casting_controller_stop_mirror_btn, for example,
    // leaves id at that value after the three earlier views were found, and private_model_tip_ib
    // is never searched.
    missingId: {
      id = R.id.casting_controller_allow_cb;
      CheckBox allowCb = ViewBindings.findChildViewById(rootView, id);
      if (allowCb == null) {
        break missingId;
      }

      id = R.id.casting_controller_private_model_cb;
      CheckBox privateModelCb = ViewBindings.findChildViewById(rootView, id);
      if (privateModelCb == null) {
        break missingId;
      }

      id = R.id.casting_controller_private_model_ll;
      LinearLayout privateModelLl = ViewBindings.findChildViewById(rootView, id);
      if (privateModelLl == null) {
        break missingId;
      }

      id = R.id.casting_controller_stop_mirror_btn;
      Button stopMirrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopMirrorBtn == null) {
        break missingId;
      }

      id = R.id.private_model_tip_ib;
      ImageButton privateModelTipIb = ViewBindings.findChildViewById(rootView, id);
      if (privateModelTipIb == null) {
        break missingId;
      }

      return new CastingControllerViewBinding((LinearLayout) rootView, allowCb, privateModelCb,
          privateModelLl, stopMirrorBtn, privateModelTipIb);
    }
    // The message names an id from this layout even when the call came from the enclosing binding,
    // which shows which layout lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
