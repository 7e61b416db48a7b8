/*
 * Binds the views of the special_card_layout layout, whose root is a ConstraintLayout: inflate
 * builds the tree and passes it to bind, which finds the RecyclerView and the description and
 * title texts and stores them in final fields. Callers get the typed views directly and add
 * getRoot to their hierarchy; bind throws instead of returning a partly filled binding.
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

public final class SpecialCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView specialCardDescTv;

  @NonNull
  public final TextView specialCardTitleTv;

  private SpecialCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView specialCardDescTv,
      @NonNull TextView specialCardTitleTv) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.specialCardDescTv = specialCardDescTv;
    this.specialCardTitleTv = specialCardTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are generated for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout parameters; the explicit addView below does the
    // attaching, and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.special_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Lookup order is recycler_view, special_card_desc_tv, special_card_title_tv; a missing
    // description leaves id at special_card_desc_tv, which the thrown message then reports.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.special_card_desc_tv;
      TextView specialCardDescTv = ViewBindings.findChildViewById(rootView, id);
      if (specialCardDescTv == null) {
        break missingId;
      }

      id = R.id.special_card_title_tv;
      TextView specialCardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (specialCardTitleTv == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise the cast throws.
      return new SpecialCardLayoutBinding((ConstraintLayout) rootView, recyclerView,
          specialCardDescTv, specialCardTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
