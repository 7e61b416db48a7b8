/*
 * Binds the wps_auth_pop_layout tree, a LinearLayout root with three TextViews and an ImageButton.
 * Either inflate overload builds the tree detached, attaches it to the parent only when
 * attachToParent is true, and passes it to bind. bind looks up cancel_tv, close_ib, ok_tv and
 * wps_auth_desc_tv in that order. It builds the holder only when all four exist, and otherwise
 * reports the first absent one.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class WpsAuthPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView wpsAuthDescTv;

  private WpsAuthPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull ImageButton closeIb, @NonNull TextView okTv, @NonNull TextView wpsAuthDescTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.closeIb = closeIb;
    this.okTv = okTv;
    this.wpsAuthDescTv = wpsAuthDescTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WpsAuthPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout parameters, and the tree stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WpsAuthPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wps_auth_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WpsAuthPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs. Any failed lookup breaks out to the shared error path,
    // while success returns from inside the block.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.wps_auth_desc_tv;
      TextView wpsAuthDescTv = ViewBindings.findChildViewById(rootView, id);
      if (wpsAuthDescTv == null) {
        break missingId;
      }

      return new WpsAuthPopLayoutBinding((LinearLayout) rootView, cancelTv, closeIb, okTv,
          wpsAuthDescTv);
    }
    // Example: with cancel_tv present but close_ib absent, id holds R.id.close_ib at the break.
    // The NullPointerException message then ends with its package:id/close_ib name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
