/*
 * Gives typed access to the fragment_select_file_by_third_app layout: a Material TabLayout and an
 * AndroidX ViewPager under a LinearLayout root. inflate builds the view tree and passes it to
 * bind. bind finds both children by their generic ids tab_layout and view_pager and returns a
 * binding that holds them. If either is missing it throws a NullPointerException naming that id.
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

public final class FragmentSelectFileByThirdAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id R.id.tab_layout.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * The view with id R.id.view_pager.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentSelectFileByThirdAppBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSelectFileByThirdAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFileByThirdAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. It is added to parent below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_file_by_third_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFileByThirdAppBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // tab_layout is looked up before view_pager, so a layout missing both reports only tab_layout.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new FragmentSelectFileByThirdAppBinding((LinearLayout) rootView, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
