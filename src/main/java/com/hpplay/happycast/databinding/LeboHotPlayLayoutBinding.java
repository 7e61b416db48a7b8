/*
 * Wraps the lebo_hot_play_layout layout, whose LinearLayout root must contain a text view and a
 * RecyclerView. The inflate overloads create the tree and call bind, which looks up both children
 * once and keeps them with the root in final fields. If either child is absent, bind throws
 * instead of returning.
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

public final class LeboHotPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadMoreTv;

  @NonNull
  public final RecyclerView recyclerView;

  private LeboHotPlayLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView loadMoreTv,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadMoreTv = loadMoreTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeboHotPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeboHotPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the view is added only by the explicit branch below; the
    // parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.lebo_hot_play_layout, parent, false);
    if (attachToParent) {
      // Only when asked to attach; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeboHotPlayLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in written order: if both are missing, only load_more_tv is reported, because
    // the first break ends the search.
    missingId: {
      id = R.id.load_more_tv;
      TextView loadMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting to LinearLayout happens after both lookups succeed, so a root of another class
      // fails here with ClassCastException.
      return new LeboHotPlayLayoutBinding((LinearLayout) rootView, loadMoreTv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
