/*
 * Binds the third_app_view layout: inflate builds the tree and passes it to bind, which finds the
 * recycler_app_view list and the tv_card_name title and keeps them with the LinearLayout root in
 * final fields. A binding exists only when both views are found; otherwise bind throws a
 * NullPointerException naming the missing ID.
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

public final class ThirdAppViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerAppView;

  @NonNull
  public final TextView tvCardName;

  private ThirdAppViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerAppView, @NonNull TextView tvCardName) {
    this.rootView = rootView;
    this.recyclerAppView = recyclerAppView;
    this.tvCardName = tvCardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdAppViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; addView below attaches, so it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.third_app_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdAppViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // If the list is missing, id stays at recycler_app_view and tv_card_name is never looked up.
    missingId: {
      id = R.id.recycler_app_view;
      RecyclerView recyclerAppView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAppView == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      return new ThirdAppViewBinding((LinearLayout) rootView, recyclerAppView, tvCardName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
