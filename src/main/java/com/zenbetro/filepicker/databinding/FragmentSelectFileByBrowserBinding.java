/*
 * Gives typed access to the fragment_select_file_by_browser layout: a breadcrumbs RecyclerView, an
 * image button for choosing the SD card, and the file RecyclerView, all under a LinearLayout root.
 * inflate builds the tree and passes it to bind. bind looks up the three children in that fixed
 * order and stops at the first one missing. It then throws a NullPointerException naming that id;
 * otherwise it returns a binding that holds all three views.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;

public final class FragmentSelectFileByBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id R.id.breadcrumbs_view.
   */
  @NonNull
  public final RecyclerView breadcrumbsView;

  /**
   * The view with id R.id.imb_select_sdcard, typed as a plain ImageView.
   */
  @NonNull
  public final ImageView selectSdcardButton;

  /**
   * The view with id R.id.rcv_file_list.
   */
  @NonNull
  public final RecyclerView fileList;

  private FragmentSelectFileByBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView breadcrumbsView, @NonNull ImageView selectSdcardButton,
      @NonNull RecyclerView fileList) {
    this.rootView = rootView;
    this.breadcrumbsView = breadcrumbsView;
    this.selectSdcardButton = selectSdcardButton;
    this.fileList = fileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectFileByBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFileByBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, and only when attachToParent is true, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_select_file_by_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFileByBrowserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // Lookups run in this order, and id is updated before each one. If breadcrumbs_view and
    // imb_select_sdcard are found but rcv_file_list is not, id ends up as R.id.rcv_file_list and
    // that name is reported.
    missingId: {
      id = R.id.breadcrumbs_view;
      RecyclerView breadcrumbsView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsView == null) {
        break missingId;
      }

      id = R.id.imb_select_sdcard;
      ImageView selectSdcardButton = ViewBindings.findChildViewById(rootView, id);
      if (selectSdcardButton == null) {
        break missingId;
      }

      id = R.id.rcv_file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new FragmentSelectFileByBrowserBinding((LinearLayout) rootView, breadcrumbsView,
          selectSdcardButton, fileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
