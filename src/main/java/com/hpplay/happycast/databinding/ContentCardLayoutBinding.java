/*
 * Wraps the content_card_layout views in typed final fields: two text views and a RecyclerView
 * under a ConstraintLayout root. inflate builds the tree and delegates to bind. bind resolves each
 * child by id and constructs the binding only when all three exist; otherwise it throws with the
 * missing id's resource name.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ContentCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardDescText;

  @NonNull
  public final TextView cardTitleText;

  @NonNull
  public final RecyclerView recyclerView;

  private ContentCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardDescTv, @NonNull TextView cardTitleTv,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardDescText = cardDescTv;
    this.cardTitleText = cardTitleTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the inflated root's layout parameters; it is added to
    // the parent after inflation, and only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in the order card_desc_tv, card_title_tv, recycler_view, and id keeps
    // the last one tried, so if both titles exist but recycler_view is absent, the exception names
    // recycler_view.
    missingId: {
      id = R.id.card_desc_tv;
      TextView cardDescText = ViewBindings.findChildViewById(rootView, id);
      if (cardDescText == null) {
        break missingId;
      }

      id = R.id.card_title_tv;
      TextView cardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ContentCardLayoutBinding((ConstraintLayout) rootView, cardDescText,
          cardTitleText, recyclerView);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
