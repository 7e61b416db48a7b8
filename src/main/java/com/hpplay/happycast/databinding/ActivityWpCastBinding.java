/*
 * Binds the activity_wp_cast layout, a LinearLayout root with an ImageButton, a RecyclerView and a
 * LinearLayout title bar. inflate builds the layout and passes the root to bind. bind finds the
 * three views by id and builds the object only when all of them exist; otherwise it throws an
 * exception naming the missing id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityWpCastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleBar;

  private ActivityWpCastBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backIb;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWpCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWpCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent, and
    // attaching happens by hand afterwards.
    View root = inflater.inflate(R.layout.activity_wp_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each of the three searches, so after a break it identifies the first
   * missing view. With back_ib present and recyclerView missing, for instance, the message names
   * recyclerView and title_bar is never searched.
   */
  @NonNull
  public static ActivityWpCastBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The LinearLayout cast means a layout whose top view is another type fails here with
      // ClassCastException, even though all three lookups passed.
      return new ActivityWpCastBinding((LinearLayout) rootView, backIb, recyclerView, titleBar);
    }
    // Resolves the numeric id into its resource name so the thrown message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
