/*
 * Binds the fragment_doc layout: a FrameLayout root with a RecyclerView (doc_list_view), an
 * ImageView (empty_iv) and a FrameLayout (wait_loading_layout). inflate builds the tree,
 * optionally adds it to a parent, and passes it to bind. bind checks the three ids in order and
 * returns a binding only if all are found; otherwise it throws, naming the first missing id.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class FragmentDocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView docListView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final FrameLayout waitLoadingLayout;

  private FragmentDocBinding(@NonNull FrameLayout root, @NonNull RecyclerView docListView,
      @NonNull ImageView emptyIv, @NonNull FrameLayout waitLoadingLayout) {
    this.root = root;
    this.docListView = docListView;
    this.emptyIv = emptyIv;
    this.waitLoadingLayout = waitLoadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doc, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checked in list, image, loading order. If empty_iv and wait_loading_layout are both absent,
    // only empty_iv is named.
    missingId: {
      id = R.id.doc_list_view;
      RecyclerView docListView = ViewBindings.findChildViewById(rootView, id);
      if (docListView == null) {
        break missingId;
      }

      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.wait_loading_layout;
      FrameLayout waitLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitLoadingLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentDocBinding((FrameLayout) rootView, docListView, emptyIv,
          waitLoadingLayout);
    }
    // Converts the int id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
