/*
 * Binds the doc_top_menu_view layout to typed fields. inflate builds the view tree and hands it to
 * bind, which finds four check boxes and one button under the LinearLayout root. A binding is
 * built only when all five are found, otherwise bind throws. The fields are final and set once in
 * the private constructor, so a binding never holds only some of its children.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class DocTopMenuViewBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; the five public fields are looked up beneath this
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox allowControllerCb;

  @NonNull
  public final Button castingControllerStopMirrorBtn;

  @NonNull
  public final CheckBox controlPageCb;

  @NonNull
  public final CheckBox paintHbCb;

  @NonNull
  public final CheckBox paintJgCb;

  private DocTopMenuViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox allowControllerCb, @NonNull Button castingControllerStopMirrorBtn,
      @NonNull CheckBox controlPageCb, @NonNull CheckBox paintHbCb, @NonNull CheckBox paintJgCb) {
    this.rootView = rootView;
    this.allowControllerCb = allowControllerCb;
    this.castingControllerStopMirrorBtn = castingControllerStopMirrorBtn;
    this.controlPageCb = controlPageCb;
    this.paintHbCb = paintHbCb;
    this.paintJgCb = paintJgCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocTopMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocTopMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so the inflater can make layout params from it without adding
    // the view. The addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.doc_top_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocTopMenuViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.allow_controller_cb;
      CheckBox allowControllerCb = ViewBindings.findChildViewById(rootView, id);
      if (allowControllerCb == null) {
        break missingId;
      }

      id = R.id.casting_controller_stop_mirror_btn;
      Button castingControllerStopMirrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (castingControllerStopMirrorBtn == null) {
        break missingId;
      }

      id = R.id.control_page_cb;
      CheckBox controlPageCb = ViewBindings.findChildViewById(rootView, id);
      if (controlPageCb == null) {
        break missingId;
      }

      id = R.id.paint_hb_cb;
      CheckBox paintHbCb = ViewBindings.findChildViewById(rootView, id);
      if (paintHbCb == null) {
        break missingId;
      }

      id = R.id.paint_jg_cb;
      CheckBox paintJgCb = ViewBindings.findChildViewById(rootView, id);
      if (paintJgCb == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the layout's root and is reached only after all five
      // lookups have succeeded.
      return new DocTopMenuViewBinding((LinearLayout) rootView, allowControllerCb,
          castingControllerStopMirrorBtn, controlPageCb, paintHbCb, paintJgCb);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // paint_hb_cb is absent, the first three lookups pass and the message names paint_hb_cb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
