/*
 * Binds the view_chat_msg tree, whose root is a ConstraintLayout containing a required ImageView
 * and a required RecyclerView. Both inflate overloads produce a detached tree, attach it only when
 * asked, and pass it to bind. bind resolves the two children in order and refuses to build the
 * holder if either is missing.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ViewChatMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow the layout IDs, except recyclerView, which maps to the ID recycler_view.
   */
  @NonNull
  public final ImageView ivChatEx;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewChatMsgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChatEx,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivChatEx = ivChatEx;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivChatEx;
      ImageView ivChatEx = ViewBindings.findChildViewById(rootView, id);
      if (ivChatEx == null) {
        break missingId;
      }

      // This lookup uses the ID recycler_view. If it is absent, id still holds it at the break and
      // the exception names recycler_view, even though ivChatEx was already found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewChatMsgBinding((ConstraintLayout) rootView, ivChatEx, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
