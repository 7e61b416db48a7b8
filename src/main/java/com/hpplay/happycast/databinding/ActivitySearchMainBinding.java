/*
 * Binds the layout R.layout.activity_search_main, rooted at a LinearLayout, to four required
 * children: an ImageView, a FragmentContainerView, a SearchView and a nested LinearLayout. Both
 * inflate overloads build the tree detached and pass it to bind, which resolves each id in turn
 * and throws, naming the first id it cannot find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.SearchView;

public final class ActivitySearchMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIb;

  /**
   * Only located here; the fragment it hosts is not set by this binding.
   */
  @NonNull
  public final FragmentContainerView searchFragment;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Reached only from bind, after all four children were found non-null.
   */
  private ActivitySearchMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIb,
      @NonNull FragmentContainerView searchFragment, @NonNull SearchView searchView,
      @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.searchFragment = searchFragment;
    this.searchView = searchView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root even when a parent is
    // given, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the exception after the block can name it; with back_ib
    // present but search_fragment absent, the message reports search_fragment.
    int id;
    missingId: {
      id = R.id.back_ib;
      ImageView backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.search_fragment;
      FragmentContainerView searchFragment = ViewBindings.findChildViewById(rootView, id);
      if (searchFragment == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivitySearchMainBinding((LinearLayout) rootView, backIb, searchFragment,
          searchView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
