/*
 * Binds the activity_photo_crop layout, a RelativeLayout root holding a UCropView, a
 * CustomOverlayView and a bottom bar with cancel and OK texts, to typed final fields. The inflate
 * overloads inflate the layout and delegate to bind. bind finds the five children by id and
 * returns the holder, or throws naming the first missing one.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.CustomOverlayView;
import com.yalantis.ucrop.view.UCropView;

public final class ActivityPhotoCropBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, and getRoot exposes it as that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child bar separate from the root, although both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout bottomControls;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CustomOverlayView overlayView;

  /**
   * Holds the UCropView from the uCrop library that the layout contains.
   */
  @NonNull
  public final UCropView ucrop;

  private ActivityPhotoCropBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomControls, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull CustomOverlayView overlayView, @NonNull UCropView ucrop) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.overlayView = overlayView;
    this.ucrop = ucrop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent by addView rather than by the
    // inflater, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_photo_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCropBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottom_controls;
      RelativeLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The id is spelled overlayView in camel case, unlike the underscore ids around it, and
      // error messages keep that spelling.
      id = R.id.overlayView;
      CustomOverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.ucrop;
      // The view is assigned to a UCropView. A view with this id but of another class fails here
      // with a ClassCastException.
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties bind to roots of that type. Passing any other root throws
      // before a holder is built.
      return new ActivityPhotoCropBinding((RelativeLayout) rootView, bottomControls, btnCancel,
          btnOk, overlayView, ucrop);
    }
    // For example, a layout without btn_ok stops at that check, and the message ends in
    // "id/btn_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
