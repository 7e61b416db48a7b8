/*
 * Binds the fragment_video layout, a LinearLayout root with a SearchView, a SwipeRefreshLayout, a
 * CustomNestedScrollView, a card container and a FragmentContainerView. inflate creates the tree
 * and passes its root to bind, which finds the five children by ID in a fixed order. If all are
 * present it builds the binding; otherwise it throws, naming the first missing ID.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.CustomNestedScrollView;
import com.hpplay.happycast.view.widget.SearchView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContainerView;

  @NonNull
  public final FragmentContainerView cardFragmentView;

  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final SearchView searchContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardContainerView, @NonNull FragmentContainerView cardFragmentView,
      @NonNull CustomNestedScrollView scrollView, @NonNull SearchView searchContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cardContainerView = cardContainerView;
    this.cardFragmentView = cardFragmentView;
    this.scrollView = scrollView;
    this.searchContainer = searchContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the returned view is the new root that
    // bind expects. When attachToParent is true the root is added afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Holds the ID being searched. After a failed lookup the labelled block is left with id
    // unchanged, so the error names exactly that child.
    int id;
    missingId: {
      id = R.id.card_container_view;
      LinearLayout cardContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerView == null) {
        break missingId;
      }

      id = R.id.card_fragment_view;
      FragmentContainerView cardFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (cardFragmentView == null) {
        break missingId;
      }

      // The assignment fixes the type, so the child with this ID must be a CustomNestedScrollView
      // or a subclass, otherwise a ClassCastException is thrown here.
      id = R.id.scroll_view;
      CustomNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_container;
      SearchView searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All five lookups succeeded to reach here. The cast needs the layout root to be a
      // LinearLayout.
      return new FragmentVideoBinding((LinearLayout) rootView, cardContainerView, cardFragmentView,
          scrollView, searchContainer, swipeRefreshLayout);
    }
    // For example, with swipe_refresh_layout absent and the rest present, id is
    // R.id.swipe_refresh_layout and getResourceName returns its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
