/*
 * Binds the fragment_search_main layout, whose NestedScrollView root holds a BannerLayout, a
 * FragmentContainerView, an ImageView, a RelativeLayout and a RecyclerView. bind looks up those
 * five children in a fixed order and also stores the root as nestedScrollView. The binding is
 * built only if every lookup succeeds; otherwise a NullPointerException names the first missing
 * id. The inflate overloads produce the tree and delegate to bind.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.banner.BannerLayout;

public final class FragmentSearchMainBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BannerLayout banner;

  @NonNull
  public final FragmentContainerView cardFragmentView;

  @NonNull
  public final ImageView cleanIv;

  @NonNull
  public final RelativeLayout historyViewGroup;

  /**
   * Holds the same instance that getRoot returns, so either reference can be used to control
   * scrolling.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSearchMainBinding(@NonNull NestedScrollView rootView,
      @NonNull BannerLayout banner, @NonNull FragmentContainerView cardFragmentView,
      @NonNull ImageView cleanIv, @NonNull RelativeLayout historyViewGroup,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardFragmentView = cardFragmentView;
    this.cleanIv = cleanIv;
    this.historyViewGroup = historyViewGroup;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      BannerLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.card_fragment_view;
      FragmentContainerView cardFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (cardFragmentView == null) {
        break missingId;
      }

      id = R.id.clean_iv;
      ImageView cleanIv = ViewBindings.findChildViewById(rootView, id);
      if (cleanIv == null) {
        break missingId;
      }

      id = R.id.history_view_group;
      RelativeLayout historyViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyViewGroup == null) {
        break missingId;
      }

      // The root view itself is the nested scroll view.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      // This is the last check. A missing recyclerView is reported only after the root cast above
      // has succeeded. If the root is not a NestedScrollView, that cast throws ClassCastException
      // before this id is tried.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentSearchMainBinding((NestedScrollView) rootView, banner, cardFragmentView,
          cleanIv, historyViewGroup, nestedScrollView, recyclerView);
    }
    // id names the failed entry among banner, card_fragment_view, clean_iv, history_view_group and
    // recyclerView; the root never appears here because it is not searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
