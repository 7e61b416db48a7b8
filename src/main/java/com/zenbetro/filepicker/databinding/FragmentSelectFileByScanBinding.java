/*
 * Gives typed access to the fragment_select_file_by_scan layout: a Material TabLayout and an
 * AndroidX ViewPager under a LinearLayout root. inflate builds the view tree and passes it to
 * bind. bind looks up the tab strip first and the pager second. If either is missing it throws,
 * naming the id of the first one not found; otherwise it returns a binding that holds both.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenbetro.filepicker.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSelectFileByScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id R.id.tabl_select_file_scan.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * The view with id R.id.vp_select_file_scan.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentSelectFileByScanBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectFileByScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFileByScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent below, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.fragment_select_file_by_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFileByScanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // The tab layout is checked first. If it is missing, the pager is never looked up and the tab
    // layout's id is the one reported.
    missingId: {
      id = R.id.tabl_select_file_scan;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_select_file_scan;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a LinearLayout.
      return new FragmentSelectFileByScanBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // The name has the form package:id/entry, for example ending in id/vp_select_file_scan when
    // only the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
