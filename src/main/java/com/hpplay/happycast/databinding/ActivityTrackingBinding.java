/*
 * Binds the activity_tracking layout to typed view references: inflate builds the tree and passes
 * its root to bind, which finds a SurfaceView and two ImageButtons beneath that root and stores
 * them with the root LinearLayout in one immutable holder. If the layout lacks any of the three
 * ids, bind throws rather than returning a partly filled holder.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SurfaceView preview;

  @NonNull
  public final ImageButton trackingBackIb;

  @NonNull
  public final ImageButton trackingSwitchIb;

  private ActivityTrackingBinding(@NonNull LinearLayout rootView, @NonNull SurfaceView preview,
      @NonNull ImageButton trackingBackIb, @NonNull ImageButton trackingSwitchIb) {
    this.rootView = rootView;
    this.preview = preview;
    this.trackingBackIb = trackingBackIb;
    this.trackingSwitchIb = trackingSwitchIb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root and not the parent. Parent is
    // still passed so the root gets its layout params. Attaching is done by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.preview;
      SurfaceView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tracking_back_ib;
      ImageButton trackingBackIb = ViewBindings.findChildViewById(rootView, id);
      if (trackingBackIb == null) {
        break missingId;
      }

      id = R.id.tracking_switch_ib;
      ImageButton trackingSwitchIb = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitchIb == null) {
        break missingId;
      }

      return new ActivityTrackingBinding((LinearLayout) rootView, preview, trackingBackIb,
          trackingSwitchIb);
    }
    // Example: if preview exists but tracking_back_ib does not, id still holds
    // R.id.tracking_back_ib, and the message ends with its full resource name,
    // package:id/tracking_back_ib.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
