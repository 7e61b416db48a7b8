/*
 * Binds the horizontal_swipe_card_layout layout, a ConstraintLayout holding a title, a description
 * and a RecyclerView, to typed fields. The inflate overloads end in bind, which resolves the three
 * children in a fixed order (description, then title, then list) and fails on the first absent
 * one.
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

public final class HorizontalSwipeCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardDescTv;

  @NonNull
  public final TextView cardTitleTv;

  /**
   * Only the view is found here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private HorizontalSwipeCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardDescTv, @NonNull TextView cardTitleTv,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardDescTv = cardDescTv;
    this.cardTitleTv = cardTitleTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalSwipeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalSwipeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the inflated root instead of the parent, which is what
    // bind must receive; passing the parent still provides layout params.
    View root = inflater.inflate(R.layout.horizontal_swipe_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalSwipeCardLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out skips the return, so control falls to the throw with id holding the last ID
    // tried.
    missingId: {
      id = R.id.card_desc_tv;
      TextView cardDescTv = ViewBindings.findChildViewById(rootView, id);
      if (cardDescTv == null) {
        break missingId;
      }

      id = R.id.card_title_tv;
      TextView cardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast and the constructor run only after all three lookups succeed; a root of another
      // type throws ClassCastException here.
      return new HorizontalSwipeCardLayoutBinding((ConstraintLayout) rootView, cardDescTv,
          cardTitleTv, recyclerView);
    }
    // For example, if card_desc_tv and card_title_tv exist but recycler_view does not, the message
    // ends with id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
