/*
 * Wraps cast_zone_business_layout, whose root is itself a RecyclerView. bind exposes that root
 * both through getRoot and as businessContainer, so no child lookup takes place.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

public final class CastZoneBusinessLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, not a child of it.
   */
  @NonNull
  public final RecyclerView businessContainer;

  private CastZoneBusinessLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView businessContainer) {
    this.rootView = rootView;
    this.businessContainer = businessContainer;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CastZoneBusinessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastZoneBusinessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cast_zone_business_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastZoneBusinessLayoutBinding bind(@NonNull View rootView) {
    // With no lookups to fail, the only checks are this explicit null test and the cast below. The
    // cast throws ClassCastException if the root is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView businessContainer = (RecyclerView) rootView;

    return new CastZoneBusinessLayoutBinding((RecyclerView) rootView, businessContainer);
  }
}
