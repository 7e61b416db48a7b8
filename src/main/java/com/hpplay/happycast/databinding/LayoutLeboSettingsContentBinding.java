/*
 * Binds the layout_lebo_settings_content layout, rooted in a LinearLayout, to fifteen child views:
 * seven MultipleItemView fields and eight SwitchCompat fields. The inflate overloads only build
 * the view tree; bind then looks up each child by id in a fixed order, stops at the first one it
 * cannot find, and throws with that id's name. A binding therefore exists only when all fifteen
 * views were found, and every field stays set for the object's lifetime.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;

public final class LayoutLeboSettingsContentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts to LinearLayout only after all fifteen lookups succeed, so a
   * root of the wrong type surfaces as a ClassCastException rather than a missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The MultipleItemView fields are final and never null, being assigned once from the views bind
   * found.
   */
  @NonNull
  public final MultipleItemView mvMirrorFps;

  @NonNull
  public final MultipleItemView mvMirrorPlayerMode;

  @NonNull
  public final MultipleItemView mvMirrorQuality;

  @NonNull
  public final MultipleItemView mvMirrorRotation;

  @NonNull
  public final MultipleItemView mvMirrorTransmission;

  @NonNull
  public final MultipleItemView mvVoiceSpeed;

  @NonNull
  public final MultipleItemView mvVoiceTone;

  /**
   * The SwitchCompat fields are held the same way and, like every field, refer to views inside
   * rootView.
   */
  @NonNull
  public final SwitchCompat swBackground;

  @NonNull
  public final SwitchCompat swDynBitrate;

  @NonNull
  public final SwitchCompat swFloat;

  @NonNull
  public final SwitchCompat swForce169;

  @NonNull
  public final SwitchCompat swH265;

  @NonNull
  public final SwitchCompat swQuic;

  @NonNull
  public final SwitchCompat swSound;

  @NonNull
  public final SwitchCompat swVoiceTts;

  /**
   * Private so that only bind, after checking all fifteen views, can create a binding; the order
   * of the constructor's parameters matches the order in which bind looks the views up.
   */
  private LayoutLeboSettingsContentBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleItemView mvMirrorFps, @NonNull MultipleItemView mvMirrorPlayerMode,
      @NonNull MultipleItemView mvMirrorQuality, @NonNull MultipleItemView mvMirrorRotation,
      @NonNull MultipleItemView mvMirrorTransmission, @NonNull MultipleItemView mvVoiceSpeed,
      @NonNull MultipleItemView mvVoiceTone, @NonNull SwitchCompat swBackground,
      @NonNull SwitchCompat swDynBitrate, @NonNull SwitchCompat swFloat,
      @NonNull SwitchCompat swForce169, @NonNull SwitchCompat swH265, @NonNull SwitchCompat swQuic,
      @NonNull SwitchCompat swSound, @NonNull SwitchCompat swVoiceTts) {
    this.rootView = rootView;
    this.mvMirrorFps = mvMirrorFps;
    this.mvMirrorPlayerMode = mvMirrorPlayerMode;
    this.mvMirrorQuality = mvMirrorQuality;
    this.mvMirrorRotation = mvMirrorRotation;
    this.mvMirrorTransmission = mvMirrorTransmission;
    this.mvVoiceSpeed = mvVoiceSpeed;
    this.mvVoiceTone = mvVoiceTone;
    this.swBackground = swBackground;
    this.swDynBitrate = swDynBitrate;
    this.swFloat = swFloat;
    this.swForce169 = swForce169;
    this.swH265 = swH265;
    this.swQuic = swQuic;
    this.swSound = swSound;
    this.swVoiceTts = swVoiceTts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeboSettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeboSettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false while still passing parent gives the root layout params
    // from parent without adding it. parent.addView runs only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_lebo_settings_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeboSettingsContentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and each null result breaks straight to the throw below,
    // so later lookups are skipped.
    missingId: {
      // The seven MultipleItemView lookups run first, then the eight switches. If mv_mirror_fps
      // and sw_quic were both missing, only mv_mirror_fps would be reported.
      id = R.id.mv_mirror_fps;
      MultipleItemView mvMirrorFps = ViewBindings.findChildViewById(rootView, id);
      if (mvMirrorFps == null) {
        break missingId;
      }

      id = R.id.mv_mirror_player_mode;
      MultipleItemView mvMirrorPlayerMode = ViewBindings.findChildViewById(rootView, id);
      if (mvMirrorPlayerMode == null) {
        break missingId;
      }

      id = R.id.mv_mirror_quality;
      MultipleItemView mvMirrorQuality = ViewBindings.findChildViewById(rootView, id);
      if (mvMirrorQuality == null) {
        break missingId;
      }

      id = R.id.mv_mirror_rotation;
      MultipleItemView mvMirrorRotation = ViewBindings.findChildViewById(rootView, id);
      if (mvMirrorRotation == null) {
        break missingId;
      }

      id = R.id.mv_mirror_transmission;
      MultipleItemView mvMirrorTransmission = ViewBindings.findChildViewById(rootView, id);
      if (mvMirrorTransmission == null) {
        break missingId;
      }

      id = R.id.mv_voice_speed;
      MultipleItemView mvVoiceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (mvVoiceSpeed == null) {
        break missingId;
      }

      id = R.id.mv_voice_tone;
      MultipleItemView mvVoiceTone = ViewBindings.findChildViewById(rootView, id);
      if (mvVoiceTone == null) {
        break missingId;
      }

      // From here the switches are looked up, from sw_background to sw_voice_tts. A missing switch
      // is reported only when all seven MultipleItemView lookups above have succeeded.
      id = R.id.sw_background;
      SwitchCompat swBackground = ViewBindings.findChildViewById(rootView, id);
      if (swBackground == null) {
        break missingId;
      }

      id = R.id.sw_dyn_bitrate;
      SwitchCompat swDynBitrate = ViewBindings.findChildViewById(rootView, id);
      if (swDynBitrate == null) {
        break missingId;
      }

      id = R.id.sw_float;
      SwitchCompat swFloat = ViewBindings.findChildViewById(rootView, id);
      if (swFloat == null) {
        break missingId;
      }

      id = R.id.sw_force169;
      SwitchCompat swForce169 = ViewBindings.findChildViewById(rootView, id);
      if (swForce169 == null) {
        break missingId;
      }

      id = R.id.sw_h265;
      SwitchCompat swH265 = ViewBindings.findChildViewById(rootView, id);
      if (swH265 == null) {
        break missingId;
      }

      id = R.id.sw_quic;
      SwitchCompat swQuic = ViewBindings.findChildViewById(rootView, id);
      if (swQuic == null) {
        break missingId;
      }

      id = R.id.sw_sound;
      SwitchCompat swSound = ViewBindings.findChildViewById(rootView, id);
      if (swSound == null) {
        break missingId;
      }

      id = R.id.sw_voice_tts;
      SwitchCompat swVoiceTts = ViewBindings.findChildViewById(rootView, id);
      if (swVoiceTts == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views.
      return new LayoutLeboSettingsContentBinding((LinearLayout) rootView, mvMirrorFps,
          mvMirrorPlayerMode, mvMirrorQuality, mvMirrorRotation, mvMirrorTransmission, mvVoiceSpeed,
          mvVoiceTone, swBackground, swDynBitrate, swFloat, swForce169, swH265, swQuic, swSound,
          swVoiceTts);
    }
    // For example, if every view up to sw_h265 is found but sw_quic is not, id holds R.id.sw_quic
    // and the exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
