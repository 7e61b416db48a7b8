/*
 * Wraps the lebo_cast_bang_layout layout: the inflate overloads build the tree and hand its root
 * to bind. Bind finds one image child, one RecyclerView and two text children beneath it, then
 * stores them with the ConstraintLayout root in final fields. Bind throws at the first lookup that
 * fails, so a binding it returns always has all four children set.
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
import com.hpplay.view.widget.RoundedTopImageView;

public final class LeboCastBangLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTopImageView imageCover;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvTitleDes;

  private LeboCastBangLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTopImageView imageCover, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCardName, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.recyclerView = recyclerView;
    this.tvCardName = tvCardName;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeboCastBangLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeboCastBangLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root LayoutParams of the parent's type
    // without adding it; adding happens separately below.
    View root = inflater.inflate(R.layout.lebo_cast_bang_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeboCastBangLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Example: if image_cover is found but recycler_view is not, id holds R.id.recycler_view at
    // the break, and tv_card_name and tv_title_des are never searched.
    missingId: {
      id = R.id.image_cover;
      RoundedTopImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup and fails only at this cast,
      // with ClassCastException.
      return new LeboCastBangLayoutBinding((ConstraintLayout) rootView, imageCover, recyclerView,
          tvCardName, tvTitleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
