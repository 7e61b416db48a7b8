/*
 * Binds the three TextViews of the add_connect_pop_window layout to typed fields. Either inflate
 * overload inflates the layout and hands the root to bind. Bind looks up each child by id and
 * builds the binding, or throws if one is absent.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class AddConnectPopWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvSearch;

  private AddConnectPopWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPin,
      @NonNull TextView tvScan, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.tvPin = tvPin;
    this.tvScan = tvScan;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddConnectPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddConnectPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so parent only supplies layout params.
    // Attaching is done on the next line instead, and a true flag with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.add_connect_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddConnectPopWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tvPin;
      TextView tvPin = ViewBindings.findChildViewById(rootView, id);
      if (tvPin == null) {
        break missingId;
      }

      id = R.id.tvScan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AddConnectPopWindowBinding((RelativeLayout) rootView, tvPin, tvScan, tvSearch);
    }
    // If tvPin is found but tvScan is not, id still holds R.id.tvScan, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
