/*
 * Binds the activity_video_list layout: inflate builds the tree, and bind finds eight required
 * children under the LinearLayout root. These include a SwipeRefreshLayout, a NestedScrollView and
 * a SlideRecyclerView3, and bind keeps them all in a holder with public final fields. Either every
 * field is filled, or bind throws a NullPointerException naming the first id it could not find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.SlideRecyclerView3;

public final class ActivityVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final TextView loadMoreTv;

  @NonNull
  public final SlideRecyclerView3 recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView upTopIv;

  private ActivityVideoListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull TextView loadMoreTv, @NonNull SlideRecyclerView3 recyclerView,
      @NonNull SwipeRefreshLayout refreshView, @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleTv, @NonNull ImageView upTopIv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.loadMoreTv = loadMoreTv;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.upTopIv = upTopIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its XML layout_ attributes are not applied until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root itself. Attaching is done next
    // by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // back_ib, title_bar and title_tv are the same R.id names used by ActivityTvSettingBinding;
      // each lookup is scoped to this root, so sharing them across layouts does not clash.
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.load_more_tv;
      TextView loadMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SlideRecyclerView3 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id here is refreshView in camel case, unlike the snake-case ids around it; the R.id
      // name must match the layout exactly.
      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.up_top_iv;
      ImageView upTopIv = ViewBindings.findChildViewById(rootView, id);
      if (upTopIv == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException. The eight views are passed in the same order as the constructor's
      // parameters.
      return new ActivityVideoListBinding((LinearLayout) rootView, backIb, loadMoreTv, recyclerView,
          refreshView, scrollView, titleBar, titleTv, upTopIv);
    }
    // Example: if back_ib through scroll_view are found but title_bar is not, id holds
    // R.id.title_bar and the message ends in package:id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
