/*
 * Binds cast_zone_business_item, an item layout with one image view and one text view under a
 * LinearLayout root. inflate builds the views, and bind resolves both children by id before the
 * private constructor stores them.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class CastZoneBusinessItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView castZoneBusinessIv;

  @NonNull
  public final TextView castZoneBusinessTv;

  private CastZoneBusinessItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView castZoneBusinessIv, @NonNull TextView castZoneBusinessTv) {
    this.rootView = rootView;
    this.castZoneBusinessIv = castZoneBusinessIv;
    this.castZoneBusinessTv = castZoneBusinessTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastZoneBusinessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastZoneBusinessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout params but added by hand, so both
    // inflate overloads bind the same root. attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.cast_zone_business_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastZoneBusinessItemBinding bind(@NonNull View rootView) {
    int id;
    // castZoneBusinessIv is checked first, so if both ids are missing the message names
    // castZoneBusinessIv. Each break directly follows the assignment of id, so id holds the view
    // that ended the block.
    missingId: {
      id = R.id.castZoneBusinessIv;
      ImageView castZoneBusinessIv = ViewBindings.findChildViewById(rootView, id);
      if (castZoneBusinessIv == null) {
        break missingId;
      }

      id = R.id.castZoneBusinessTv;
      TextView castZoneBusinessTv = ViewBindings.findChildViewById(rootView, id);
      if (castZoneBusinessTv == null) {
        break missingId;
      }

      return new CastZoneBusinessItemBinding((LinearLayout) rootView, castZoneBusinessIv,
          castZoneBusinessTv);
    }
    // The id is reported by resource name, as package:id/castZoneBusinessTv, rather than as a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
