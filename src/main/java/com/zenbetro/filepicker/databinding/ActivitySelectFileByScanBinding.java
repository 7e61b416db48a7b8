/*
 * Binds the activity_select_file_by_scan layout to a root LinearLayout, a TabLayout, a Toolbar and
 * a ViewPager. The root also fills the contentLayout field. As in the other bindings, inflate ends
 * in bind, which finds the three children or throws, naming the first one missing.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenbetro.filepicker.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySelectFileByScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySelectFileByScanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileByScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFileByScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, and a true flag needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_select_file_by_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFileByScanBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before the missing-view checks.
    LinearLayout contentLayout = (LinearLayout) rootView;

    int id;
    // Order is tabl_select_file_scan, toolbar, vp_select_file_scan. Since id is assigned before
    // each search, a break leaves it on the first absent view.
    missingId: {
      id = R.id.tabl_select_file_scan;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_select_file_scan;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again here and passed next to contentLayout, so both constructor
      // arguments refer to one view.
      return new ActivitySelectFileByScanBinding((LinearLayout) rootView, contentLayout, tabLayout,
          toolbar, viewPager);
    }
    // Only a break reaches this line, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
