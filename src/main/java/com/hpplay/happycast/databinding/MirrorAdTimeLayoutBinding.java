/*
 * Binds the mirror_ad_time_layout layout: a LinearLayout root holding a clock image, a buy text
 * and a downtime text. Bind looks up the three in order and builds the binding only when all are
 * present; both inflate overloads create the view and delegate to it.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class MirrorAdTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clockIv;

  @NonNull
  public final TextView mirrorAdBuyTv;

  @NonNull
  public final TextView mirrorAdDowntimeTv;

  private MirrorAdTimeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView clockIv,
      @NonNull TextView mirrorAdBuyTv, @NonNull TextView mirrorAdDowntimeTv) {
    this.rootView = rootView;
    this.clockIv = clockIv;
    this.mirrorAdBuyTv = mirrorAdBuyTv;
    this.mirrorAdDowntimeTv = mirrorAdDowntimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MirrorAdTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MirrorAdTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root, which bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.mirror_ad_time_layout, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MirrorAdTimeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Order matters for the error: with clock_iv present but mirror_ad_buy_tv and
      // mirror_ad_downtime_tv both missing, the block is left at the buy text and only
      // mirror_ad_buy_tv is named.
      id = R.id.clock_iv;
      ImageView clockIv = rootView.findViewById(id);
      if (clockIv == null) {
        break missingId;
      }

      id = R.id.mirror_ad_buy_tv;
      TextView mirrorAdBuyTv = rootView.findViewById(id);
      if (mirrorAdBuyTv == null) {
        break missingId;
      }

      id = R.id.mirror_ad_downtime_tv;
      TextView mirrorAdDowntimeTv = rootView.findViewById(id);
      if (mirrorAdDowntimeTv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must also be a LinearLayout or this
      // cast throws.
      return new MirrorAdTimeLayoutBinding((LinearLayout) rootView, clockIv, mirrorAdBuyTv,
          mirrorAdDowntimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
