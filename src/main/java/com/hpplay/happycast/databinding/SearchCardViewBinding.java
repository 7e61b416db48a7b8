/*
 * Binds a search results card: a LinearLayout root containing a RecyclerView and two LinearLayout
 * sections, named for the empty and the result states. Callers either inflate or bind an existing
 * view. bind looks up the three children in order, so a layout missing several of them reports
 * only the first, with the recycler view checked first. The binding keeps references only and sets
 * no visibility or adapter on these views.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class SearchCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchEmptyLl;

  @NonNull
  public final LinearLayout searchResultLl;

  private SearchCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout searchEmptyLl,
      @NonNull LinearLayout searchResultLl) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.searchEmptyLl = searchEmptyLl;
    this.searchResultLl = searchResultLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.search_card_view with the parent used for layout params only, optionally
   * adds the root by hand, then binds it.
   */
  @NonNull
  public static SearchCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookup order is recycler_view, search_empty_ll, search_result_ll. A layout lacking both
    // LinearLayouts therefore reports search_empty_ll.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_empty_ll;
      LinearLayout searchEmptyLl = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyLl == null) {
        break missingId;
      }

      id = R.id.search_result_ll;
      LinearLayout searchResultLl = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLl == null) {
        break missingId;
      }

      return new SearchCardViewBinding((LinearLayout) rootView, recyclerView, searchEmptyLl,
          searchResultLl);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message, resolved through the root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
