/*
 * Binds the activity_mine_file layout: an action bar with back, title and commit views, a
 * SlideRecyclerView3 list with its empty-state text, a container frame and a bottom bar. inflate
 * builds the view tree from the resource and passes the root to bind. bind resolves the seven
 * views by id in a fixed order. It either returns a holder with every field set or throws, naming
 * the first id it could not find.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.view.widget.SlideRecyclerView3;
import com.hpplay.waterrabbit.R;

public final class ActivityMineFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView ivActionBarBack;

  @NonNull
  public final SlideRecyclerView3 recyclerView;

  @NonNull
  public final LinearLayout rlMainBottom;

  @NonNull
  public final TextView tvActionBarCommit;

  @NonNull
  public final TextView tvActionBarTitle;

  /**
   * Private, so only bind creates instances, and bind passes views already checked for null in the
   * same order as these parameters.
   */
  private ActivityMineFileBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView emptyTv, @NonNull ImageView ivActionBarBack,
      @NonNull SlideRecyclerView3 recyclerView, @NonNull LinearLayout rlMainBottom,
      @NonNull TextView tvActionBarCommit, @NonNull TextView tvActionBarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.emptyTv = emptyTv;
    this.ivActionBarBack = ivActionBarBack;
    this.recyclerView = recyclerView;
    this.rlMainBottom = rlMainBottom;
    this.tvActionBarCommit = tvActionBarCommit;
    this.tvActionBarTitle = tvActionBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters during inflation. The addView below attaches the
    // root when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_mine_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // All seven ids also appear in the meeting file select binding, which checks them plus seven
    // more. Example: with container present but empty_tv missing, id is left at R.id.empty_tv and
    // the error names it.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.iv_actionBar_back;
      ImageView ivActionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBarBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The result of findChildViewById is cast to the declared type on assignment, so a view
      // under recycler_view that is not a SlideRecyclerView3 fails with ClassCastException here.
      SlideRecyclerView3 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom;
      LinearLayout rlMainBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlMainBottom == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_commit;
      TextView tvActionBarCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarCommit == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_title;
      TextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes all seven lookups and then fails on this cast.
      return new ActivityMineFileBinding((LinearLayout) rootView, container, emptyTv,
          ivActionBarBack, recyclerView, rlMainBottom, tvActionBarCommit, tvActionBarTitle);
    }
    // The message carries the id's package:type/entry resource name. Because these ids are shared
    // with another layout, the name shows which view was missing but not from which layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
