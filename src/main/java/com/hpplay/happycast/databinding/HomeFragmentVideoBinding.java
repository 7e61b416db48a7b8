/*
 * Binds the home_fragment_video layout, whose root is a FrameLayout, to typed fields for its feed
 * panel, tab strip, search icon, top bar and paging view. Both inflate overloads end in bind,
 * which casts the root and then resolves eleven children in a fixed order, stopping at the first
 * absent one. The root object is exposed twice, through getRoot and through the container field.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.EnhanceTabLayout;
import com.hpplay.view.widget.NoScrollViewPager;

public final class HomeFragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here rather than looking up a child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout feedLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFeedIcon;

  @NonNull
  public final ImageView ivFeedImage;

  @NonNull
  public final ConstraintLayout layoutFeedImage;

  @NonNull
  public final EnhanceTabLayout movieTab;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvFeedDes;

  @NonNull
  public final TextView tvFeedTitle;

  @NonNull
  public final NoScrollViewPager viewPager;

  private HomeFragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RelativeLayout feedLayout,
      @NonNull ImageView ivClose, @NonNull ImageView ivFeedIcon, @NonNull ImageView ivFeedImage,
      @NonNull ConstraintLayout layoutFeedImage, @NonNull EnhanceTabLayout movieTab,
      @NonNull ImageView searchIv, @NonNull RelativeLayout topLayout, @NonNull TextView tvFeedDes,
      @NonNull TextView tvFeedTitle, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.feedLayout = feedLayout;
    this.ivClose = ivClose;
    this.ivFeedIcon = ivFeedIcon;
    this.ivFeedImage = ivFeedImage;
    this.layoutFeedImage = layoutFeedImage;
    this.movieTab = movieTab;
    this.searchIv = searchIv;
    this.topLayout = topLayout;
    this.tvFeedDes = tvFeedDes;
    this.tvFeedTitle = tvFeedTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflate would otherwise return the parent, and bind would then
    // cast the parent instead of the inflated root. Passing the parent still lets it generate the
    // root's layout params.
    View root = inflater.inflate(R.layout.home_fragment_video, parent, false);
    // A true flag with a null parent throws NullPointerException here, so callers passing true
    // must also pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A labeled block: each failed lookup breaks out past the return, leaving id set to the view
    // that was not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.feed_layout;
      RelativeLayout feedLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_feed_icon;
      ImageView ivFeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedIcon == null) {
        break missingId;
      }

      id = R.id.iv_feed_image;
      ImageView ivFeedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedImage == null) {
        break missingId;
      }

      id = R.id.layout_feed_image;
      ConstraintLayout layoutFeedImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedImage == null) {
        break missingId;
      }

      id = R.id.movie_tab;
      EnhanceTabLayout movieTab = ViewBindings.findChildViewById(rootView, id);
      if (movieTab == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_feed_des;
      TextView tvFeedDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedDes == null) {
        break missingId;
      }

      id = R.id.tv_feed_title;
      TextView tvFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, so every field of the binding is
      // set.
      return new HomeFragmentVideoBinding((FrameLayout) rootView, container, feedLayout, ivClose,
          ivFeedIcon, ivFeedImage, layoutFeedImage, movieTab, searchIv, topLayout, tvFeedDes,
          tvFeedTitle, viewPager);
    }
    // For example, if feed_layout is found but iv_close is not, id still holds R.id.iv_close and
    // the message ends with the resource name in package:id/iv_close form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
