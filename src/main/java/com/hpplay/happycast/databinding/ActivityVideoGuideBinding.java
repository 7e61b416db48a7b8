/*
 * Binds the activity_video_guide layout, whose root is a RelativeLayout, to eight required
 * children: three ImageViews, a SeekBar, a ConstraintLayout, two TextViews and a VideoView.
 * Inflate builds the tree, and bind looks each id up in turn, keeping the views in a holder whose
 * public final fields are set once by the private constructor. For five views the field names
 * differ from the layout ids, so code that searches by id and code that reads the fields use
 * different names for the same view.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityVideoGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final ImageView seekBarPlayIv;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ConstraintLayout seekBarGroup;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView playTimeTv;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameters follow the layout ids (ivClose, ivPlay, ivSeekBarPlay) but are stored under the
   * reordered field names. Argument order must match the call in bind, since the three ImageViews
   * or the two TextViews could be swapped without a type error.
   */
  private ActivityVideoGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSeekBarPlay, @NonNull SeekBar seekBar,
      @NonNull ConstraintLayout seekBarGroup, @NonNull TextView durationTv,
      @NonNull TextView playTimeTv, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.closeIv = ivClose;
    this.playIv = ivPlay;
    this.seekBarPlayIv = ivSeekBarPlay;
    this.seekBar = seekBar;
    this.seekBarGroup = seekBarGroup;
    this.durationTv = durationTv;
    this.playTimeTv = playTimeTv;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, so bind searches the layout and
    // not the parent; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_video_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivSeekBarPlay;
      ImageView ivSeekBarPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivSeekBarPlay == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarGroup;
      ConstraintLayout seekBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (seekBarGroup == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Passes tvDuration before tvPlayTime, which the constructor stores as durationTv and
      // playTimeTv. The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityVideoGuideBinding((RelativeLayout) rootView, ivClose, ivPlay,
          ivSeekBarPlay, seekBar, seekBarGroup, tvDuration, tvPlayTime, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
