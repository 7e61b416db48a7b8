/*
 * Binds the layout R.layout.activity_search_result, rooted at a LinearLayout, to nine required
 * views: an ImageButton, two TextViews, a FragmentContainerView, an ImageView, a NestedScrollView,
 * a SearchCardView, an EditText and a nested LinearLayout. Callers either use one of the two
 * inflate overloads or pass an existing root to bind. Both routes end in bind, the single caller
 * of the constructor. bind checks the ids in a fixed order and fails fast, so a layout lacking
 * several of them reports only one per run.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.SearchCardView;

public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageButton here, while the search main binding binds back_ib as an ImageView. The field
   * type must fit whatever view the layout declares under that id, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final TextView cardFragmentTitleTv;

  @NonNull
  public final FragmentContainerView cardFragmentView;

  @NonNull
  public final ImageView cleanIv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final SearchCardView searchCardView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Argument order must match the call in bind; cardFragmentTitleTv and searchButton are both
   * TextView, so swapping them would still compile.
   */
  private ActivitySearchResultBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull TextView cardFragmentTitleTv, @NonNull FragmentContainerView cardFragmentView,
      @NonNull ImageView cleanIv, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView searchButton, @NonNull SearchCardView searchCardView,
      @NonNull EditText searchInput, @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.cardFragmentTitleTv = cardFragmentTitleTv;
    this.cardFragmentView = cardFragmentView;
    this.cleanIv = cleanIv;
    this.nestedScrollView = nestedScrollView;
    this.searchButton = searchButton;
    this.searchCardView = searchCardView;
    this.searchInput = searchInput;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached; the caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress. For example, if back_ib, card_fragment_title_tv and
    // card_fragment_view are found but clean_iv is not, the break leaves id as R.id.clean_iv and
    // the exception names it.
    int id;
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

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

      id = R.id.clean_iv;
      ImageView cleanIv = ViewBindings.findChildViewById(rootView, id);
      if (cleanIv == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_card_view;
      SearchCardView searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivitySearchResultBinding((LinearLayout) rootView, backIb, cardFragmentTitleTv,
          cardFragmentView, cleanIv, nestedScrollView, searchButton, searchCardView, searchInput,
          titleBar);
    }
    // Resolves the id to its resource name so the message identifies the missing view by entry,
    // not by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
