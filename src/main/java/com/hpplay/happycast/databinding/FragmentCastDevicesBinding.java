/*
 * Binds an inflated fragment_cast_devices layout with a LinearLayout root and exposes seven of its
 * descendants. These are a ClassicFrameLayout, a RecyclerView, a TextView, an ImageView, two
 * RelativeLayouts and an SVGAImageView. Both inflate overloads produce a root, attached to a
 * parent or not, and pass it to bind, which checks the seven ids in declaration order. The
 * constructor runs only after every lookup has succeeded; otherwise bind throws for the first
 * missing id, so no field is ever null.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.view.refreshLayout.ClassicFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentCastDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClassicFrameLayout fragmentCastFreshLayout;

  @NonNull
  public final RecyclerView fragmentCastRecyclerView;

  @NonNull
  public final TextView fragmentCastRecyclerViewHeadView;

  @NonNull
  public final ImageView fragmentDevicesCastTipCloseIv;

  @NonNull
  public final RelativeLayout fragmentDevicesCastTipRl;

  @NonNull
  public final RelativeLayout fragmentDevicesLoadingRl;

  @NonNull
  public final SVGAImageView imgLoading;

  /**
   * Takes the references exactly as bind found them. The argument order must match the fields,
   * because two parameters share the RelativeLayout type and swapping them would still compile.
   */
  private FragmentCastDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull ClassicFrameLayout fragmentCastFreshLayout,
      @NonNull RecyclerView fragmentCastRecyclerView,
      @NonNull TextView fragmentCastRecyclerViewHeadView,
      @NonNull ImageView fragmentDevicesCastTipCloseIv,
      @NonNull RelativeLayout fragmentDevicesCastTipRl,
      @NonNull RelativeLayout fragmentDevicesLoadingRl, @NonNull SVGAImageView imgLoading) {
    this.rootView = rootView;
    this.fragmentCastFreshLayout = fragmentCastFreshLayout;
    this.fragmentCastRecyclerView = fragmentCastRecyclerView;
    this.fragmentCastRecyclerViewHeadView = fragmentCastRecyclerViewHeadView;
    this.fragmentDevicesCastTipCloseIv = fragmentDevicesCastTipCloseIv;
    this.fragmentDevicesCastTipRl = fragmentDevicesCastTipRl;
    this.fragmentDevicesLoadingRl = fragmentDevicesLoadingRl;
    this.imgLoading = imgLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent. The manual addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cast_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastDevicesBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // If, say, the first two ids resolve but fragment_cast_recycler_view_head_view does not, the
    // break leaves id at that third value and the message names it. The later views are never
    // looked up.
    missingId: {
      id = R.id.fragment_cast_fresh_layout;
      ClassicFrameLayout fragmentCastFreshLayout = rootView.findViewById(id);
      if (fragmentCastFreshLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cast_recycler_view;
      RecyclerView fragmentCastRecyclerView = rootView.findViewById(id);
      if (fragmentCastRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_cast_recycler_view_head_view;
      TextView fragmentCastRecyclerViewHeadView = rootView.findViewById(id);
      if (fragmentCastRecyclerViewHeadView == null) {
        break missingId;
      }

      id = R.id.fragment_devices_cast_tip_close_iv;
      ImageView fragmentDevicesCastTipCloseIv = rootView.findViewById(id);
      if (fragmentDevicesCastTipCloseIv == null) {
        break missingId;
      }

      id = R.id.fragment_devices_cast_tip_rl;
      RelativeLayout fragmentDevicesCastTipRl = rootView.findViewById(id);
      if (fragmentDevicesCastTipRl == null) {
        break missingId;
      }

      id = R.id.fragment_devices_loading_rl;
      RelativeLayout fragmentDevicesLoadingRl = rootView.findViewById(id);
      if (fragmentDevicesLoadingRl == null) {
        break missingId;
      }

      id = R.id.img_loading;
      SVGAImageView imgLoading = rootView.findViewById(id);
      if (imgLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentCastDevicesBinding((LinearLayout) rootView, fragmentCastFreshLayout,
          fragmentCastRecyclerView, fragmentCastRecyclerViewHeadView, fragmentDevicesCastTipCloseIv,
          fragmentDevicesCastTipRl, fragmentDevicesLoadingRl, imgLoading);
    }
    // getResourceName gives the package:id/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
