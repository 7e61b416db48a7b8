/*
 * Binds the cast_new_app_layout tree: a LinearLayout root holding one RecyclerView and two
 * TextViews, exposed as final fields for callers to fill. inflate builds the tree, optionally
 * attaches it, and delegates to bind. bind resolves the three children in a fixed order, so when
 * several are absent only the first is reported, and it builds the binding only when all three are
 * found.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class CastNewAppLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvTitleDes;

  private CastNewAppLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCardName,
      @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCardName = tvCardName;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastNewAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastNewAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation itself. The parent only supplies layout params
    // here, and the explicit addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cast_new_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastNewAppLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // id is updated before each search, so after a break it still holds the id of the missing
    // child. For example, if recycler_view exists but tv_card_name does not, the break leaves id
    // at R.id.tv_card_name.
    missingId: {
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

      // Casting rootView to LinearLayout throws ClassCastException if bind is given a tree with a
      // different root type.
      return new CastNewAppLayoutBinding((LinearLayout) rootView, recyclerView, tvCardName,
          tvTitleDes);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
