/*
 * Wraps the root of the cast_multi_line_hor_swipe_layout layout and keeps typed references to its
 * RecyclerView and TextView, so callers need no repeated view lookups. Callers get an instance
 * from inflate, which builds the view tree and passes it to bind, or they call bind on a tree that
 * already exists. bind looks up each child by id in a fixed order and stops at the first one that
 * is absent.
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

public final class CastMultiLineHorSwipeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView name;

  private CastMultiLineHorSwipeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView name) {
    this.rootView = rootView;
    this.list = list;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastMultiLineHorSwipeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastMultiLineHorSwipeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with false lets it use the parent's layout params without
    // adding the view. Adding happens below only when asked for, so attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.cast_multi_line_hor_swipe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastMultiLineHorSwipeLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id naming the
    // view that was not found; reaching the return means both views exist.
    missingId: {
      id = R.id.rvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new CastMultiLineHorSwipeLayoutBinding((ConstraintLayout) rootView, list, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
