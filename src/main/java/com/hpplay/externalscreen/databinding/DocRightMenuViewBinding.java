/*
 * View binding for the doc_right_menu_view layout, whose five required children are all CheckBoxes
 * under a LinearLayout root. inflate() inflates without attaching, optionally adds the view to the
 * given parent, and hands it to bind(). bind() finds each child by id and builds the binding, or
 * throws NullPointerException naming the first id it cannot find.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.externalscreen.R;

public final class DocRightMenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox castingControllerStopMirrorBtn;

  @NonNull
  public final CheckBox cbFileInCast;

  @NonNull
  public final CheckBox cbLaunchMeeting;

  @NonNull
  public final CheckBox paintHbCb;

  @NonNull
  public final CheckBox paintJgCb;

  private DocRightMenuViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox castingControllerStopMirrorBtn, @NonNull CheckBox cbFileInCast,
      @NonNull CheckBox cbLaunchMeeting, @NonNull CheckBox paintHbCb,
      @NonNull CheckBox paintJgCb) {
    this.rootView = rootView;
    this.castingControllerStopMirrorBtn = castingControllerStopMirrorBtn;
    this.cbFileInCast = cbFileInCast;
    this.cbLaunchMeeting = cbLaunchMeeting;
    this.paintHbCb = paintHbCb;
    this.paintJgCb = paintJgCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocRightMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocRightMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, not by the inflater; true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.doc_right_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocRightMenuViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and each sets id first, so a break leaves id at the first missing
    // view and the rest are not looked up.
    missingId: {
      id = R.id.casting_controller_stop_mirror_btn;
      CheckBox castingControllerStopMirrorBtn = rootView.findViewById(id);
      if (castingControllerStopMirrorBtn == null) {
        break missingId;
      }

      id = R.id.cbFileInCast;
      CheckBox cbFileInCast = rootView.findViewById(id);
      if (cbFileInCast == null) {
        break missingId;
      }

      id = R.id.cbLaunchMeeting;
      CheckBox cbLaunchMeeting = rootView.findViewById(id);
      if (cbLaunchMeeting == null) {
        break missingId;
      }

      id = R.id.paint_hb_cb;
      CheckBox paintHbCb = rootView.findViewById(id);
      if (paintHbCb == null) {
        break missingId;
      }

      id = R.id.paint_jg_cb;
      CheckBox paintJgCb = rootView.findViewById(id);
      if (paintJgCb == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind() is given a view of
      // another type.
      return new DocRightMenuViewBinding((LinearLayout) rootView, castingControllerStopMirrorBtn,
          cbFileInCast, cbLaunchMeeting, paintHbCb, paintJgCb);
    }
    // getResourceName gives the id's package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
