/*
 * Binds the extra_doc_top_menu_view layout: a LinearLayout root with four CheckBoxes and a stop
 * button. inflate creates the tree, optionally adds it to a parent, and calls bind. bind resolves
 * the five ids in a fixed order and returns a binding only when every one is found; otherwise it
 * throws, naming the first id it missed. Its ids and fields are the same as in
 * ExtraDocTopMenuView1280Binding, which inflates a different layout.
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

public final class ExtraDocTopMenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox allowControllerCb;

  /**
   * Comes from the id casting_controller_stop_mirror_btn, not from an id shaped like the field
   * name.
   */
  @NonNull
  public final Button stopMirrorButton;

  @NonNull
  public final CheckBox controlPageCb;

  @NonNull
  public final CheckBox paintHbCb;

  @NonNull
  public final CheckBox paintJgCb;

  private ExtraDocTopMenuViewBinding(@NonNull LinearLayout root,
      @NonNull CheckBox allowControllerCb, @NonNull Button stopMirrorButton,
      @NonNull CheckBox controlPageCb, @NonNull CheckBox paintHbCb, @NonNull CheckBox paintJgCb) {
    this.root = root;
    this.allowControllerCb = allowControllerCb;
    this.stopMirrorButton = stopMirrorButton;
    this.controlPageCb = controlPageCb;
    this.paintHbCb = paintHbCb;
    this.paintJgCb = paintJgCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExtraDocTopMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraDocTopMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.extra_doc_top_menu_view, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraDocTopMenuViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in this order. For example, if allow_controller_cb and control_page_cb are
    // both absent, the message names only allow_controller_cb.
    missingId: {
      id = R.id.allow_controller_cb;
      CheckBox allowControllerCb = ViewBindings.findChildViewById(rootView, id);
      if (allowControllerCb == null) {
        break missingId;
      }

      id = R.id.casting_controller_stop_mirror_btn;
      Button stopMirrorButton = ViewBindings.findChildViewById(rootView, id);
      if (stopMirrorButton == null) {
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

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ExtraDocTopMenuViewBinding((LinearLayout) rootView, allowControllerCb,
          stopMirrorButton, controlPageCb, paintHbCb, paintJgCb);
    }
    // The int id is turned into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
