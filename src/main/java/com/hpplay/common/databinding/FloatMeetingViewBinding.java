/*
 * Binds the float_meeting_view layout: a LinearLayout root holding five ImageViews and one plain
 * View. Callers inflate it, optionally attached to a parent, and bind resolves the six children
 * one after another under the root. The first missing child aborts with a NullPointerException
 * carrying that child's resource name. On success every field is non-null and points into the tree
 * that getRoot returns, so callers can set listeners or images without further lookups.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class FloatMeetingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAction1;

  @NonNull
  public final ImageView ivAction2;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivOpenApp;

  @NonNull
  public final ImageView ivSpeaker;

  /**
   * Kept as a plain View, so bind accepts whatever widget class carries this ID in the layout.
   */
  @NonNull
  public final View vDivider;

  private FloatMeetingViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAction1,
      @NonNull ImageView ivAction2, @NonNull ImageView ivMic, @NonNull ImageView ivOpenApp,
      @NonNull ImageView ivSpeaker, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivAction1 = ivAction1;
    this.ivAction2 = ivAction2;
    this.ivMic = ivMic;
    this.ivOpenApp = ivOpenApp;
    this.ivSpeaker = ivSpeaker;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatMeetingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatMeetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step the parent only supplies layout parameters; if attachToParent is true, parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.float_meeting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatMeetingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the ID of that view.
    int id;
    missingId: {
      id = R.id.ivAction1;
      ImageView ivAction1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAction1 == null) {
        break missingId;
      }

      id = R.id.ivAction2;
      ImageView ivAction2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAction2 == null) {
        break missingId;
      }

      id = R.id.ivMic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.ivOpenApp;
      ImageView ivOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenApp == null) {
        break missingId;
      }

      id = R.id.ivSpeaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // Checked last, so a layout missing both an image and the divider reports the image's ID.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FloatMeetingViewBinding((LinearLayout) rootView, ivAction1, ivAction2, ivMic,
          ivOpenApp, ivSpeaker, vDivider);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
