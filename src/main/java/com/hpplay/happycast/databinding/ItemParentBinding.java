/*
 * Binds the item_parent layout, giving typed access to a SlideRecyclerView and a title text under
 * a LinearLayout root. Bind checks rcv_child, then tv_title, and fails at the first one missing;
 * inflate creates the view first and may add it to a parent.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.SlideRecyclerView;

public final class ItemParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById returns a generic type that is cast on assignment, so a view of another class
   * under rcv_child fails with ClassCastException.
   */
  @NonNull
  public final SlideRecyclerView rcvChild;

  @NonNull
  public final TextView tvTitle;

  private ItemParentBinding(@NonNull LinearLayout rootView, @NonNull SlideRecyclerView rcvChild,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rcvChild = rcvChild;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root; if attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.rcv_child;
      SlideRecyclerView rcvChild = rootView.findViewById(id);
      if (rcvChild == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a non-LinearLayout root fails this cast.
      return new ItemParentBinding((LinearLayout) rootView, rcvChild, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
