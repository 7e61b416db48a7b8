/*
 * Gives typed access to the activity_wallpaper_cast layout, whose root is a ConstraintLayout
 * holding image views, text views, a TabLayout, a ViewPager2, a FrameLayout and two plain views.
 * inflate creates the layout and hands its root to bind. bind looks up eleven views by id and
 * returns a binding only when all of them exist. The root is kept privately for getRoot and
 * publicly as clRoot, and both refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hpplay.happycast.R;

public final class ActivityWallpaperCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root into it rather than looking it up, so it is never
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView actionBarBackImage;

  @NonNull
  public final ImageView loadErrorImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView actionBarTitleText;

  @NonNull
  public final TextView castText;

  @NonNull
  public final TextView loadErrorText;

  @NonNull
  public final TextView loadErrorRetryText;

  /**
   * Declared as plain View, so bind accepts any view type under this id and callers get only View
   * methods; the same holds for errorBackgroundView.
   */
  @NonNull
  public final View bottomBackgroundView;

  @NonNull
  public final View errorBackgroundView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind once every lookup has succeeded. Parameter names
   * follow the layout ids, not the field names.
   */
  private ActivityWallpaperCastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivActionBarBack,
      @NonNull ImageView ivLoadError, @NonNull TabLayout tabLayout, @NonNull FrameLayout titleBar,
      @NonNull TextView tvActionBarTitle, @NonNull TextView tvCast, @NonNull TextView tvLoadError,
      @NonNull TextView tvLoadErrorRetry, @NonNull View vBgBottom, @NonNull View vErrorBg,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.actionBarBackImage = ivActionBarBack;
    this.loadErrorImage = ivLoadError;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.actionBarTitleText = tvActionBarTitle;
    this.castText = tvCast;
    this.loadErrorText = tvLoadError;
    this.loadErrorRetryText = tvLoadErrorRetry;
    this.bottomBackgroundView = vBgBottom;
    this.errorBackgroundView = vErrorBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent. The
    // parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_wallpaper_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to ConstraintLayout runs before any lookup. A root of another type therefore fails
   * with ClassCastException before id is ever assigned, and the missing-id message can only name
   * one of the eleven looked-up views.
   */
  @NonNull
  public static ActivityWallpaperCastBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // From here on, each id is stored before its search. If tabLayout were absent, for example,
      // the third check would break with id holding tabLayout's id, and the last eight views would
      // never be searched.
      id = R.id.iv_actionBar_back;
      ImageView ivActionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBarBack == null) {
        break missingId;
      }

      id = R.id.ivLoadError;
      ImageView ivLoadError = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadError == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.tvCast;
      TextView tvCast = ViewBindings.findChildViewById(rootView, id);
      if (tvCast == null) {
        break missingId;
      }

      id = R.id.tvLoadError;
      TextView tvLoadError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadError == null) {
        break missingId;
      }

      id = R.id.tvLoadErrorRetry;
      TextView tvLoadErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadErrorRetry == null) {
        break missingId;
      }

      id = R.id.vBgBottom;
      View vBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBgBottom == null) {
        break missingId;
      }

      id = R.id.vErrorBg;
      View vErrorBg = ViewBindings.findChildViewById(rootView, id);
      if (vErrorBg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as clRoot, so getRoot and clRoot return
      // one view.
      return new ActivityWallpaperCastBinding((ConstraintLayout) rootView, clRoot, ivActionBarBack,
          ivLoadError, tabLayout, titleBar, tvActionBarTitle, tvCast, tvLoadError,
          tvLoadErrorRetry, vBgBottom, vErrorBg, viewPager);
    }
    // Turns the id left by the failed lookup into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
