/*
 * Binds activity_login_device_manager: a ConstraintLayout root with a FrameLayout title bar, a
 * back ImageView, a title TextView and a RecyclerView. bind resolves the four children by ID and
 * exposes the root a second time as contentRoot, so rootView and contentRoot are the same object.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityLoginDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBarBack;

  /**
   * This is the same object that getRoot returns. It is not looked up by ID, so it can never be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView actionBarTitle;

  /**
   * The parameters are renamed on assignment: ivActionBarBack becomes actionBarBack, root becomes
   * contentRoot, rvList becomes deviceList and tvActionBarTitle becomes actionBarTitle.
   */
  private ActivityLoginDeviceManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivActionBarBack, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvList, @NonNull FrameLayout titleBar,
      @NonNull TextView tvActionBarTitle) {
    this.rootView = rootView;
    this.actionBarBack = ivActionBarBack;
    this.contentRoot = root;
    this.deviceList = rvList;
    this.titleBar = titleBar;
    this.actionBarTitle = tvActionBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginDeviceManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_actionBar_back;
      ImageView ivActionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBarBack == null) {
        break missingId;
      }

      // contentRoot is filled by casting the root itself, with no lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining children are
      // searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // This ID is camel case while the others use underscores, so the layout must use exactly
      // rvList.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_title;
      TextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      return new ActivityLoginDeviceManagerBinding((ConstraintLayout) rootView, ivActionBarBack,
          root, rvList, titleBar, tvActionBarTitle);
    }
    // Reached only through a break, so id holds the first absent view's ID. For example, a missing
    // title_bar gives a message ending in id/title_bar, and the title text lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
