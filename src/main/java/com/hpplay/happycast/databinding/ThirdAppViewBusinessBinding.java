/*
 * Binds the third_app_view_business layout with the same shape as ThirdAppViewBinding: inflate
 * builds the tree, and bind finds recycler_app_view and tv_card_name and stores them with the
 * LinearLayout root. The two classes look up the same view IDs but inflate different layout
 * resources. A missing view makes bind throw a NullPointerException naming its ID.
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

public final class ThirdAppViewBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerAppView;

  @NonNull
  public final TextView tvCardName;

  private ThirdAppViewBusinessBinding(@NonNull LinearLayout rootView,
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
  public static ThirdAppViewBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdAppViewBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens via addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.third_app_view_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdAppViewBusinessBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // The list is checked before the title; a missing title leaves id at tv_card_name for the
    // error message.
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

      // The cast requires the layout root to be a LinearLayout.
      return new ThirdAppViewBusinessBinding((LinearLayout) rootView, recyclerAppView, tvCardName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
