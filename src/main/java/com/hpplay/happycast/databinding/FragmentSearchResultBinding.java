/*
 * Binds the fragment_search_result layout, whose root is a NestedScrollView, to typed fields for a
 * title TextView, a FragmentContainerView and a SearchCardView. inflate creates the layout and
 * passes its root to bind. bind looks up each child by ID in order and either builds the binding
 * or throws, naming the first ID not found. The root is stored twice: as rootView for getRoot and
 * as the public nestedScrollView field.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.SearchCardView;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cardFragmentTitleTv;

  @NonNull
  public final FragmentContainerView cardFragmentView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SearchCardView searchCardView;

  private FragmentSearchResultBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cardFragmentTitleTv, @NonNull FragmentContainerView cardFragmentView,
      @NonNull NestedScrollView nestedScrollView, @NonNull SearchCardView searchCardView) {
    this.rootView = rootView;
    this.cardFragmentTitleTv = cardFragmentTitleTv;
    this.cardFragmentView = cardFragmentView;
    this.nestedScrollView = nestedScrollView;
    this.searchCardView = searchCardView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the parent only supplies layout parameters. Attachment happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_fragment_title_tv;
      TextView cardFragmentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cardFragmentTitleTv == null) {
        break missingId;
      }

      id = R.id.card_fragment_view;
      FragmentContainerView cardFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (cardFragmentView == null) {
        break missingId;
      }

      // The root itself is the scroll view, so it is taken by casting rootView rather than by an
      // ID lookup. This line and the constructor call both throw ClassCastException if the root is
      // another type.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.search_card_view;
      SearchCardView searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      return new FragmentSearchResultBinding((NestedScrollView) rootView, cardFragmentTitleTv,
          cardFragmentView, nestedScrollView, searchCardView);
    }
    // id still holds whichever lookup failed, for example search_card_view when only that child is
    // absent, and getResourceName renders it as a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
