/*
 * Gives typed access to the activity_device_manager layout: a FrameLayout root and nine required
 * child views. The inflate overloads produce the tree and pass its root to bind. bind checks each
 * child id in a fixed order and throws as soon as one is missing. Otherwise it constructs the
 * binding, whose final fields all refer to views in that tree.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.SlideRecyclerView;

public final class ActivityDeviceManagerBinding implements ViewBinding {
  /**
   * The root exactly as passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null like every public field here, since bind throws before construction when any required
   * view is missing.
   */
  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final SlideRecyclerView deviceListView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final Button removeBtn;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final CheckBox selectAllCb;

  @NonNull
  public final RelativeLayout selectAllRl;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Private and called only from bind after all nine views were found; it just stores them.
   */
  private ActivityDeviceManagerBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backIb,
      @NonNull SlideRecyclerView deviceListView, @NonNull TextView emptyTv,
      @NonNull Button removeBtn, @NonNull Button rightButton, @NonNull CheckBox selectAllCb,
      @NonNull RelativeLayout selectAllRl, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.deviceListView = deviceListView;
    this.emptyTv = emptyTv;
    this.removeBtn = removeBtn;
    this.rightButton = rightButton;
    this.selectAllCb = selectAllCb;
    this.selectAllRl = selectAllRl;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be generated for it; attaching waits for the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The current id is recorded before each lookup, so a break leaves it pointing at the absent
    // view. Example: if back_ib and device_list_view are found but empty_tv is not, id is
    // R.id.empty_tv and the six later lookups are skipped.
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.device_list_view;
      SlideRecyclerView deviceListView = ViewBindings.findChildViewById(rootView, id);
      if (deviceListView == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      Button removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.select_all_cb;
      CheckBox selectAllCb = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCb == null) {
        break missingId;
      }

      id = R.id.select_all_rl;
      RelativeLayout selectAllRl = ViewBindings.findChildViewById(rootView, id);
      if (selectAllRl == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all lookups succeed, so a missing view is always
      // reported before a wrong root type.
      return new ActivityDeviceManagerBinding((FrameLayout) rootView, backIb, deviceListView,
          emptyTv, removeBtn, rightButton, selectAllCb, selectAllRl, titleBar, titleTv);
    }
    // Only a break reaches this point; the resource name makes the thrown message identify the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
