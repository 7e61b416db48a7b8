/*
 * Binds the home_page_top_view_layout layout, rooted in a ConstraintLayout, to typed fields for
 * its network status area, connected-device labels, scan and signal icons, top background and
 * search box. Both inflate overloads end in bind, which finds seventeen children in a fixed order
 * and builds the binding only when all of them exist. Each field has a fixed view type, so the
 * view carrying each ID in the layout must match it, or the generic lookup's result fails with
 * ClassCastException when it is assigned.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.SearchView;

public final class HomePageTopViewLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; unlike the child fields, it is never looked
   * up, only cast from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkNetworkTv;

  @NonNull
  public final ImageView closeNetworkTipIv;

  @NonNull
  public final TextView connectedLabel;

  @NonNull
  public final LinearLayout connectedLayout;

  @NonNull
  public final TextView connectedNameTv;

  @NonNull
  public final ImageView ivNetSignal;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llTopLayout;

  @NonNull
  public final ImageView networkErrorIv;

  @NonNull
  public final LinearLayout networkNameGroup;

  /**
   * Typed as TextSwitcher, so the view under network_name_tv has to be one; a plain TextView with
   * that ID would throw ClassCastException in bind.
   */
  @NonNull
  public final TextSwitcher networkNameTv;

  @NonNull
  public final ImageView networkStateIv;

  @NonNull
  public final RelativeLayout networkTipRl;

  @NonNull
  public final TextView networkTipTv;

  @NonNull
  public final SearchView searchContainer;

  @NonNull
  public final LinearLayout unConnectView;

  private HomePageTopViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkNetworkTv, @NonNull ImageView closeNetworkTipIv,
      @NonNull TextView connectedLabel, @NonNull LinearLayout connectedLayout,
      @NonNull TextView connectedNameTv, @NonNull ImageView ivNetSignal, @NonNull ImageView ivScan,
      @NonNull ImageView ivTopBg, @NonNull LinearLayout llTopLayout,
      @NonNull ImageView networkErrorIv, @NonNull LinearLayout networkNameGroup,
      @NonNull TextSwitcher networkNameTv, @NonNull ImageView networkStateIv,
      @NonNull RelativeLayout networkTipRl, @NonNull TextView networkTipTv,
      @NonNull SearchView searchContainer, @NonNull LinearLayout unConnectView) {
    this.rootView = rootView;
    this.checkNetworkTv = checkNetworkTv;
    this.closeNetworkTipIv = closeNetworkTipIv;
    this.connectedLabel = connectedLabel;
    this.connectedLayout = connectedLayout;
    this.connectedNameTv = connectedNameTv;
    this.ivNetSignal = ivNetSignal;
    this.ivScan = ivScan;
    this.ivTopBg = ivTopBg;
    this.llTopLayout = llTopLayout;
    this.networkErrorIv = networkErrorIv;
    this.networkNameGroup = networkNameGroup;
    this.networkNameTv = networkNameTv;
    this.networkStateIv = networkStateIv;
    this.networkTipRl = networkTipRl;
    this.networkTipTv = networkTipTv;
    this.searchContainer = searchContainer;
    this.unConnectView = unConnectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageTopViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no container to build layout
    // params from; the caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageTopViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the inflated root rather than the parent, while
    // the parent is still passed so layout params are generated for the root.
    View root = inflater.inflate(R.layout.home_page_top_view_layout, parent, false);
    // A true flag with a null parent fails here with NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageTopViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this block with id naming the view that was not found, which skips the
    // constructor call.
    missingId: {
      id = R.id.check_network_tv;
      // Lookups run in this order, so when several views are absent only the first one in this
      // sequence is named; with check_network_tv missing, nothing later is searched at all.
      TextView checkNetworkTv = ViewBindings.findChildViewById(rootView, id);
      if (checkNetworkTv == null) {
        break missingId;
      }

      id = R.id.close_network_tip_iv;
      ImageView closeNetworkTipIv = ViewBindings.findChildViewById(rootView, id);
      if (closeNetworkTipIv == null) {
        break missingId;
      }

      id = R.id.connected_label;
      TextView connectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectedLabel == null) {
        break missingId;
      }

      id = R.id.connected_layout;
      LinearLayout connectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedLayout == null) {
        break missingId;
      }

      id = R.id.connected_name_tv;
      TextView connectedNameTv = ViewBindings.findChildViewById(rootView, id);
      if (connectedNameTv == null) {
        break missingId;
      }

      id = R.id.ivNetSignal;
      ImageView ivNetSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivNetSignal == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.llTopLayout;
      LinearLayout llTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTopLayout == null) {
        break missingId;
      }

      id = R.id.network_error_iv;
      ImageView networkErrorIv = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorIv == null) {
        break missingId;
      }

      id = R.id.network_name_group;
      LinearLayout networkNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (networkNameGroup == null) {
        break missingId;
      }

      id = R.id.network_name_tv;
      TextSwitcher networkNameTv = ViewBindings.findChildViewById(rootView, id);
      if (networkNameTv == null) {
        break missingId;
      }

      id = R.id.network_state_iv;
      ImageView networkStateIv = ViewBindings.findChildViewById(rootView, id);
      if (networkStateIv == null) {
        break missingId;
      }

      id = R.id.network_tip_rl;
      RelativeLayout networkTipRl = ViewBindings.findChildViewById(rootView, id);
      if (networkTipRl == null) {
        break missingId;
      }

      id = R.id.network_tip_tv;
      TextView networkTipTv = ViewBindings.findChildViewById(rootView, id);
      if (networkTipTv == null) {
        break missingId;
      }

      id = R.id.search_container;
      // The generic result is checked against SearchView at this assignment, so a layout view of
      // another type here throws ClassCastException rather than reaching the null check.
      SearchView searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.un_connect_view;
      LinearLayout unConnectView = ViewBindings.findChildViewById(rootView, id);
      if (unConnectView == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen lookups pass, so a root that is not a
      // ConstraintLayout fails here, after every lookup has succeeded.
      return new HomePageTopViewLayoutBinding((ConstraintLayout) rootView, checkNetworkTv,
          closeNetworkTipIv, connectedLabel, connectedLayout, connectedNameTv, ivNetSignal, ivScan,
          ivTopBg, llTopLayout, networkErrorIv, networkNameGroup, networkNameTv, networkStateIv,
          networkTipRl, networkTipTv, searchContainer, unConnectView);
    }
    // getResourceName gives the package:type/entry form, so a missing un_connect_view yields a
    // message ending in id/un_connect_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
