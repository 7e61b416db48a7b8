/*
 * Binds the activity_user_center layout, whose LinearLayout root must hold a FragmentContainerView
 * with id mine_fragment. Inflate creates the tree, and bind wraps that root and the container in
 * one holder, throwing when the container is absent.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView mineFragment;

  private ActivityUserCenterBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView mineFragment) {
    this.rootView = rootView;
    this.mineFragment = mineFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      // The view is added by hand because the inflater was told not to attach; a true flag with a
      // null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.mine_fragment;
      // findChildViewById searches only below rootView, so a root that itself carries the
      // mine_fragment id does not count and leads to the exception.
      FragmentContainerView mineFragment = ViewBindings.findChildViewById(rootView, id);
      if (mineFragment == null) {
        break missingId;
      }

      return new ActivityUserCenterBinding((LinearLayout) rootView, mineFragment);
    }
    // getResourceName gives the full package:id/mine_fragment form, so the message shows which
    // layout id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
