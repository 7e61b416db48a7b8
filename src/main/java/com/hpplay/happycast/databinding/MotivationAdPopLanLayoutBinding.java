/*
 * Binds the landscape motivation ad pop-up layout to typed view fields. inflate loads
 * R.layout.motivation_ad_pop_lan_layout and passes the root to bind. bind looks up each required
 * child by ID and builds the holder only when all six are found. The root must be a LinearLayout,
 * because bind casts it. After construction, callers only read the public final fields and
 * getRoot.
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

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageView;

public final class MotivationAdPopLanLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adPopTip;

  @NonNull
  public final TextView adPopTitle;

  @NonNull
  public final RoundImageView buyVipIv;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final RoundImageView watchVideoIv;

  @NonNull
  public final ImageView watchVideoTipIv;

  /**
   * Private, so instances come only from bind, which has already checked that no view is null.
   */
  private MotivationAdPopLanLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adPopTip, @NonNull TextView adPopTitle, @NonNull RoundImageView buyVipIv,
      @NonNull ImageButton closeIb, @NonNull RoundImageView watchVideoIv,
      @NonNull ImageView watchVideoTipIv) {
    this.rootView = rootView;
    this.adPopTip = adPopTip;
    this.adPopTitle = adPopTitle;
    this.buyVipIv = buyVipIv;
    this.closeIb = closeIb;
    this.watchVideoIv = watchVideoIv;
    this.watchVideoTipIv = watchVideoTipIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotivationAdPopLanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so the root tag's layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotivationAdPopLanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and then calls addView itself, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.motivation_ad_pop_lan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotivationAdPopLanLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup leaves the labeled block with id still set to the missing ID. For example,
    // if close_ib is absent, id equals R.id.close_ib when control reaches the throw below.
    missingId: {
      id = R.id.ad_pop_tip;
      TextView adPopTip = rootView.findViewById(id);
      if (adPopTip == null) {
        break missingId;
      }

      id = R.id.ad_pop_title;
      TextView adPopTitle = rootView.findViewById(id);
      if (adPopTitle == null) {
        break missingId;
      }

      id = R.id.buy_vip_iv;
      RoundImageView buyVipIv = rootView.findViewById(id);
      if (buyVipIv == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = rootView.findViewById(id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.watch_video_iv;
      RoundImageView watchVideoIv = rootView.findViewById(id);
      if (watchVideoIv == null) {
        break missingId;
      }

      id = R.id.watch_video_tip_iv;
      ImageView watchVideoTipIv = rootView.findViewById(id);
      if (watchVideoTipIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new MotivationAdPopLanLayoutBinding((LinearLayout) rootView, adPopTip, adPopTitle,
          buyVipIv, closeIb, watchVideoIv, watchVideoTipIv);
    }
    // Converts the numeric ID to its resource name, so the message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
