/*
 * Holds typed references into the fragment_search layout: a ConstraintLayout root with an
 * IjkVideoView, two RecyclerViews and two TextViews, all required. The inflate overloads build the
 * tree and pass it to bind. bind checks the five ids in field order and constructs the binding
 * only when none is missing.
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
import com.hpplay.playerlib.player.IjkVideoView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IjkVideoView ikjVideoView;

  @NonNull
  public final RecyclerView rvSegmentShortcut;

  @NonNull
  public final RecyclerView rvSegments;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvSegments;

  /**
   * Private constructor; bind calls it only with views that passed the null checks, so no field is
   * ever null.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull IjkVideoView ikjVideoView, @NonNull RecyclerView rvSegmentShortcut,
      @NonNull RecyclerView rvSegments, @NonNull TextView tvAlbum, @NonNull TextView tvSegments) {
    this.rootView = rootView;
    this.ikjVideoView = ikjVideoView;
    this.rvSegmentShortcut = rvSegmentShortcut;
    this.rvSegments = rvSegments;
    this.tvAlbum = tvAlbum;
    this.tvSegments = tvSegments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the partly bound root stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each null result jumps past the constructor call with id left at the failed entry; if
    // rvSegments and tvAlbum are both absent, the message names rvSegments.
    missingId: {
      id = R.id.ikjVideoView;
      IjkVideoView ikjVideoView = ViewBindings.findChildViewById(rootView, id);
      if (ikjVideoView == null) {
        break missingId;
      }

      id = R.id.rvSegmentShortcut;
      RecyclerView rvSegmentShortcut = ViewBindings.findChildViewById(rootView, id);
      if (rvSegmentShortcut == null) {
        break missingId;
      }

      id = R.id.rvSegments;
      RecyclerView rvSegments = ViewBindings.findChildViewById(rootView, id);
      if (rvSegments == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvSegments;
      TextView tvSegments = ViewBindings.findChildViewById(rootView, id);
      if (tvSegments == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked at runtime, so a layout whose root is another view
      // type fails here with ClassCastException.
      return new FragmentSearchBinding((ConstraintLayout) rootView, ikjVideoView,
          rvSegmentShortcut, rvSegments, tvAlbum, tvSegments);
    }
    // The message reads "Missing required view with ID: " followed by the package-qualified name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
