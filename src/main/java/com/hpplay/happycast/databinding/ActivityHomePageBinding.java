/*
 * Binds the home page layout: a LinearLayout root holding a bottom navigation view and a view
 * pager, both found by id. The root itself fills a third field. inflate and bind follow the same
 * flow as the other bindings. Only the two looked-up children can cause the missing-view
 * NullPointerException.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hpplay.happycast.R;
import com.hpplay.view.widget.NoScrollViewPager;

public final class ActivityHomePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final NoScrollViewPager homePageViewpager;

  @NonNull
  public final LinearLayout homeTopView;

  /**
   * homeTopView and rootView receive the same object, so the field and getRoot return one view.
   */
  private ActivityHomePageBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull NoScrollViewPager homePageViewpager, @NonNull LinearLayout homeTopView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.homePageViewpager = homePageViewpager;
    this.homeTopView = homeTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; a true flag with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePageBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being searched, so a break leaves it set to the missing view's id.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.home_page_viewpager;
      NoScrollViewPager homePageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homePageViewpager == null) {
        break missingId;
      }

      // The root layout itself serves as the home top view.
      LinearLayout homeTopView = (LinearLayout) rootView;

      // A non-LinearLayout root fails here with ClassCastException, not with the missing-view
      // error.
      return new ActivityHomePageBinding((LinearLayout) rootView, bottomNavigation,
          homePageViewpager, homeTopView);
    }
    // If bottom_navigation is missing, home_page_viewpager is never searched and only
    // bottom_navigation is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
