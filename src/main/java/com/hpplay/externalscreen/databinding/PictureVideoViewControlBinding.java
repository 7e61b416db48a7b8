/*
 * Binds the picture_video_view_control layout, a LinearLayout root holding an ImageView, two
 * TextViews and a SeekBar, to public final fields. Both inflate methods feed bind. bind resolves
 * stop, time_process_tv, time_total_tv and timeline in that order and builds the binding only when
 * all four are found. No alias of the root is kept, so the root is reached only through getRoot.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class PictureVideoViewControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final TextView timeProcessTv;

  @NonNull
  public final TextView timeTotalTv;

  @NonNull
  public final SeekBar timeline;

  private PictureVideoViewControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView stop,
      @NonNull TextView timeProcessTv, @NonNull TextView timeTotalTv, @NonNull SeekBar timeline) {
    this.rootView = rootView;
    this.stop = stop;
    this.timeProcessTv = timeProcessTv;
    this.timeTotalTv = timeTotalTv;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureVideoViewControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams; pass a parent to the
    // other form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureVideoViewControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams, and attaching happens through addView, so
    // bind always receives the same root.
    View root = inflater.inflate(R.layout.picture_video_view_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureVideoViewControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // Field names are camel-cased from the ids: time_process_tv fills timeProcessTv and
      // time_total_tv fills timeTotalTv.
      id = R.id.time_process_tv;
      TextView timeProcessTv = ViewBindings.findChildViewById(rootView, id);
      if (timeProcessTv == null) {
        break missingId;
      }

      id = R.id.time_total_tv;
      TextView timeTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTotalTv == null) {
        break missingId;
      }

      // timeline is checked last, so the error names it only when stop and both TextViews were
      // found.
      id = R.id.timeline;
      SeekBar timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so a different root type shows up as
      // ClassCastException only after all four children resolve.
      return new PictureVideoViewControlBinding((LinearLayout) rootView, stop, timeProcessTv,
          timeTotalTv, timeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
