/*
 * Wraps the lebo_hot_play_tab_layout layout and exposes its ConstraintLayout root together with
 * six children: a search image, a custom top image, two title texts, a TabLayout and a custom view
 * pager. The inflate overloads build the tree and pass its root to bind. Bind finds each child
 * once and gives them to the private constructor, which stores them in final fields. The binding
 * holds only these references; it does not link the TabLayout and the pager, so any pairing of the
 * two is left to the caller.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.AutoHeightViewPager;
import com.hpplay.view.widget.RoundedTopImageView;

public final class LeboHotPlayTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchIv;

  /**
   * Declared with the custom image type, so a view of another class at tab_bg_iv fails in bind
   * with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final RoundedTopImageView tabBgIv;

  @NonNull
  public final TextView tabTopTitleDescTv;

  @NonNull
  public final TextView tabTopTitleTv;

  @NonNull
  public final TabLayout tablayout;

  /**
   * Declared with the custom pager type for the same reason; callers can use its own methods
   * without casting.
   */
  @NonNull
  public final AutoHeightViewPager viewPager;

  private LeboHotPlayTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchIv, @NonNull RoundedTopImageView tabBgIv,
      @NonNull TextView tabTopTitleDescTv, @NonNull TextView tabTopTitleTv,
      @NonNull TabLayout tablayout, @NonNull AutoHeightViewPager viewPager) {
    this.rootView = rootView;
    this.searchIv = searchIv;
    this.tabBgIv = tabBgIv;
    this.tabTopTitleDescTv = tabTopTitleDescTv;
    this.tabTopTitleTv = tabTopTitleTv;
    this.tablayout = tablayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeboHotPlayTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeboHotPlayTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets LayoutParams of the parent's type;
    // attach stays false, and attaching is handled below.
    View root = inflater.inflate(R.layout.lebo_hot_play_tab_layout, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent throws NullPointerException here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeboHotPlayTabLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The variable id is set before each lookup, so the break leaves the failing id behind.
    // Example: if the first four views exist but tablayout does not, the exception names
    // tablayout, and viewPager is never searched.
    missingId: {
      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.tab_bg_iv;
      RoundedTopImageView tabBgIv = ViewBindings.findChildViewById(rootView, id);
      if (tabBgIv == null) {
        break missingId;
      }

      id = R.id.tab_top_title_desc_tv;
      TextView tabTopTitleDescTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTopTitleDescTv == null) {
        break missingId;
      }

      id = R.id.tab_top_title_tv;
      TextView tabTopTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTopTitleTv == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      AutoHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new LeboHotPlayTabLayoutBinding((ConstraintLayout) rootView, searchIv, tabBgIv,
          tabTopTitleDescTv, tabTopTitleTv, tablayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
