/*
 * Binds the voice settings layout. inflate builds the layout, and bind resolves four child views
 * by id and wraps them with the root in a final object. A missing view stops bind with an
 * exception naming its id. The root is exposed twice, through getRoot and as voiceSettingsRoot,
 * and both refer to one object.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityVoiceSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout speedContainer;

  @NonNull
  public final LinearLayout toneContainer;

  @NonNull
  public final CheckBox ttsCheckBox;

  /**
   * Same object as rootView. bind assigns the root itself rather than searching for it, so this
   * field can never trigger the missing-id exception.
   */
  @NonNull
  public final LinearLayout voiceSettingsRoot;

  /**
   * Private, so only bind can build an instance, and only after all four lookups succeed.
   */
  private ActivityVoiceSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull LinearLayout llSpeedContainer, @NonNull LinearLayout llToneContainer,
      @NonNull CheckBox swVoiceTtsPage, @NonNull LinearLayout voiceSettingsRoot) {
    this.rootView = rootView;
    this.backButton = backIb;
    this.speedContainer = llSpeedContainer;
    this.toneContainer = llToneContainer;
    this.ttsCheckBox = swVoiceTtsPage;
    this.voiceSettingsRoot = voiceSettingsRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new layout and not the parent.
    // Attaching happens by hand below, and bind still gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_voice_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order back_ib, ll_speed_container, ll_tone_container, sw_voice_tts_page. id
   * is set before each search, so a break leaves it holding the first absent one, and later ids
   * are not searched.
   */
  @NonNull
  public static ActivityVoiceSettingsBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.ll_speed_container;
      LinearLayout llSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedContainer == null) {
        break missingId;
      }

      id = R.id.ll_tone_container;
      LinearLayout llToneContainer = ViewBindings.findChildViewById(rootView, id);
      if (llToneContainer == null) {
        break missingId;
      }

      id = R.id.sw_voice_tts_page;
      CheckBox swVoiceTtsPage = ViewBindings.findChildViewById(rootView, id);
      if (swVoiceTtsPage == null) {
        break missingId;
      }

      // This cast and the one in the constructor call both require a LinearLayout root; any other
      // type fails with ClassCastException after the four lookups have passed.
      LinearLayout voiceSettingsRoot = (LinearLayout) rootView;

      return new ActivityVoiceSettingsBinding((LinearLayout) rootView, backIb, llSpeedContainer,
          llToneContainer, swVoiceTtsPage, voiceSettingsRoot);
    }
    // Converts the id left by the failed step into its resource name for the error message; the
    // exception replaces any return value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
