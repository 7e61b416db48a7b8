/*
 * Binds a LinearLayout-rooted layout with three TextViews, an ImageButton and an ImageView, all of
 * them required. inflate builds the tree and calls bind. bind looks up each id in a fixed order,
 * stores the views in final fields of a new binding, and throws a NullPointerException with the
 * resource name of the first id it cannot find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class BuyLeboMovieVipPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyRightsDescTv;

  @NonNull
  public final TextView buyRightsTitleTv;

  @NonNull
  public final TextView buyVipTv;

  /**
   * Typed as ImageButton, so the view under close_ib must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final ImageView descIv;

  private BuyLeboMovieVipPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buyRightsDescTv, @NonNull TextView buyRightsTitleTv,
      @NonNull TextView buyVipTv, @NonNull ImageButton closeIb, @NonNull ImageView descIv) {
    this.rootView = rootView;
    this.buyRightsDescTv = buyRightsDescTv;
    this.buyRightsTitleTv = buyRightsTitleTv;
    this.buyVipTv = buyVipTv;
    this.closeIb = closeIb;
    this.descIv = descIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyLeboMovieVipPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and is not attached, which leaves placement and layout
    // params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyLeboMovieVipPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.buy_lebo_movie_vip_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyLeboMovieVipPopLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each assignment to id comes before its lookup, so on a break id identifies the view that was
    // absent. For example, with only desc_iv missing, four lookups succeed and the message names
    // desc_iv.
    missingId: {
      id = R.id.buy_rights_desc_tv;
      TextView buyRightsDescTv = ViewBindings.findChildViewById(rootView, id);
      if (buyRightsDescTv == null) {
        break missingId;
      }

      id = R.id.buy_rights_title_tv;
      TextView buyRightsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (buyRightsTitleTv == null) {
        break missingId;
      }

      id = R.id.buy_vip_tv;
      TextView buyVipTv = ViewBindings.findChildViewById(rootView, id);
      if (buyVipTv == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.desc_iv;
      ImageView descIv = ViewBindings.findChildViewById(rootView, id);
      if (descIv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BuyLeboMovieVipPopLayoutBinding((LinearLayout) rootView, buyRightsDescTv,
          buyRightsTitleTv, buyVipTv, closeIb, descIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
