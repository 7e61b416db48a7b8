/*
 * Binds the opertate_device_pop_layout layout to typed fields: a LinearLayout root holding a name
 * text view, two check boxes with text views, a close button and a delete row. inflate and bind
 * share one path: inflation produces the root, then bind checks seven child IDs in turn and builds
 * the binding from them. A binding therefore exists only when all seven children are present below
 * the root.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class OpertateDevicePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * autoConnectCb and topDeviceCb keep their checked state in the views themselves; this class
   * reads and writes none of it.
   */
  @NonNull
  public final CheckBox autoConnectCb;

  @NonNull
  public final TextView autoConnectTv;

  @NonNull
  public final ImageButton closeIb;

  /**
   * deleteView is typed as a RelativeLayout, so bind fails with ClassCastException if the view
   * with that ID is of another type.
   */
  @NonNull
  public final RelativeLayout deleteView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final CheckBox topDeviceCb;

  @NonNull
  public final TextView topDeviceTv;

  private OpertateDevicePopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox autoConnectCb, @NonNull TextView autoConnectTv,
      @NonNull ImageButton closeIb, @NonNull RelativeLayout deleteView, @NonNull TextView nameTv,
      @NonNull CheckBox topDeviceCb, @NonNull TextView topDeviceTv) {
    this.rootView = rootView;
    this.autoConnectCb = autoConnectCb;
    this.autoConnectTv = autoConnectTv;
    this.closeIb = closeIb;
    this.deleteView = deleteView;
    this.nameTv = nameTv;
    this.topDeviceCb = topDeviceCb;
    this.topDeviceTv = topDeviceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpertateDevicePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is not part of any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpertateDevicePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate's own attach flag is always false, so the method returns the layout root. The next
    // step adds it to parent when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.opertate_device_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpertateDevicePopLayoutBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.auto_connect_cb;
      CheckBox autoConnectCb = ViewBindings.findChildViewById(rootView, id);
      if (autoConnectCb == null) {
        break missingId;
      }

      id = R.id.auto_connect_tv;
      TextView autoConnectTv = ViewBindings.findChildViewById(rootView, id);
      if (autoConnectTv == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.delete_view;
      RelativeLayout deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      // name_tv is the same ID that NewResourceItemBinding looks up. The search runs only under
      // rootView, so a view from another layout cannot match here.
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.top_device_cb;
      CheckBox topDeviceCb = ViewBindings.findChildViewById(rootView, id);
      if (topDeviceCb == null) {
        break missingId;
      }

      id = R.id.top_device_tv;
      TextView topDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (topDeviceTv == null) {
        break missingId;
      }

      // All seven lookups have passed at this point; the root cast requires the layout's root to
      // be a LinearLayout.
      return new OpertateDevicePopLayoutBinding((LinearLayout) rootView, autoConnectCb,
          autoConnectTv, closeIb, deleteView, nameTv, topDeviceCb, topDeviceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
