/*
 * Wraps the tv_wr_status_layout view tree, rooted at a RelativeLayout, together with its one
 * required child TextView. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or call bind on an existing root. bind checks that the child
 * exists before anything is constructed, so a built instance always holds both views.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class TvWrStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView createSpaceTv;

  private TvWrStatusLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView createSpaceTv) {
    this.rootView = rootView;
    this.createSpaceTv = createSpaceTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvWrStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvWrStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so the parent only supplies layout parameters.
    // Attaching is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_wr_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvWrStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.create_space_tv;
      TextView createSpaceTv = ViewBindings.findChildViewById(rootView, id);
      if (createSpaceTv == null) {
        break missingId;
      }

      return new TvWrStatusLayoutBinding((RelativeLayout) rootView, createSpaceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
