/*
 * View-binding holder for the file-browse screen layout: inflate builds the view tree and passes
 * its root to bind, which looks up each required child by id and wraps them all in one object of
 * final fields. The root LinearLayout is also exposed as coordinatorLayout. If any child cannot be
 * found, bind throws with that child's resource name, so the layout and this class must change
 * together.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbetro.filepicker.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySelectFileByBroseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView breadcrumbsView;

  /**
   * Same object as the root view; bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout coordinatorLayout;

  @NonNull
  public final ImageView imbSelectSdcard;

  @NonNull
  public final RecyclerView rcvFileList;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectFileByBroseBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView breadcrumbsView,
      @NonNull LinearLayout coordinatorLayout, @NonNull ImageView imbSelectSdcard,
      @NonNull RecyclerView rcvFileList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.breadcrumbsView = breadcrumbsView;
    this.coordinatorLayout = coordinatorLayout;
    this.imbSelectSdcard = imbSelectSdcard;
    this.rcvFileList = rcvFileList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileByBroseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFileByBroseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is never attached by the inflater; the attach
    // is done below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_file_by_brose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFileByBroseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Ids are checked in a fixed order and id holds the one being tried, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.breadcrumbs_view;
      RecyclerView breadcrumbsView = rootView.findViewById(id);
      if (breadcrumbsView == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout coordinatorLayout = (LinearLayout) rootView;

      id = R.id.imb_select_sdcard;
      ImageView imbSelectSdcard = rootView.findViewById(id);
      if (imbSelectSdcard == null) {
        break missingId;
      }

      id = R.id.rcv_file_list;
      RecyclerView rcvFileList = rootView.findViewById(id);
      if (rcvFileList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySelectFileByBroseBinding((LinearLayout) rootView, appBarLayout,
          breadcrumbsView, coordinatorLayout, imbSelectSdcard, rcvFileList, toolbar);
    }
    // getResourceName returns the full package:type/entry form, for example a name ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
