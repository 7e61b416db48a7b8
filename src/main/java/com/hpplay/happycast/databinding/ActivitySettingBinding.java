/*
 * Resolves a LinearLayout-rooted layout with ten MultipleItemView children into public final
 * fields. Callers inflate R.layout.activity_setting through one of the two inflate overloads, or
 * pass an existing root to bind. bind checks each id in a fixed order and builds the binding only
 * if all ten are present; otherwise it throws and names the first absent id. Because every child
 * shares one type, the pairing of ids to fields rests entirely on the order of arguments between
 * bind and the constructor.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All ten fields have the same type, so a wrong pairing between an id and a field would not be
   * caught by the compiler.
   */
  @NonNull
  public final MultipleItemView mvChooseCloudDesk;

  @NonNull
  public final MultipleItemView mvChooseCloudRaitype;

  @NonNull
  public final MultipleItemView mvClearCache;

  @NonNull
  public final MultipleItemView mvMirrorSetting;

  @NonNull
  public final MultipleItemView mvPersonalInfo;

  @NonNull
  public final MultipleItemView mvSystemCheck;

  @NonNull
  public final MultipleItemView mvThirdInfo;

  @NonNull
  public final MultipleItemView mvUpgrade;

  @NonNull
  public final MultipleItemView mvVoiceSetting;

  @NonNull
  public final MultipleItemView mvYoungSetting;

  /**
   * Ten MultipleItemView parameters follow the root; bind passes them in the order it checks their
   * ids, and that order must stay aligned with the assignments below.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleItemView mvChooseCloudDesk, @NonNull MultipleItemView mvChooseCloudRaitype,
      @NonNull MultipleItemView mvClearCache, @NonNull MultipleItemView mvMirrorSetting,
      @NonNull MultipleItemView mvPersonalInfo, @NonNull MultipleItemView mvSystemCheck,
      @NonNull MultipleItemView mvThirdInfo, @NonNull MultipleItemView mvUpgrade,
      @NonNull MultipleItemView mvVoiceSetting, @NonNull MultipleItemView mvYoungSetting) {
    this.rootView = rootView;
    this.mvChooseCloudDesk = mvChooseCloudDesk;
    this.mvChooseCloudRaitype = mvChooseCloudRaitype;
    this.mvClearCache = mvClearCache;
    this.mvMirrorSetting = mvMirrorSetting;
    this.mvPersonalInfo = mvPersonalInfo;
    this.mvSystemCheck = mvSystemCheck;
    this.mvThirdInfo = mvThirdInfo;
    this.mvUpgrade = mvUpgrade;
    this.mvVoiceSetting = mvVoiceSetting;
    this.mvYoungSetting = mvYoungSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false, leaving the view detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent instead, so attachment is handled by hand
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Records the id under lookup; if mv_clear_cache is the first absent view, id still equals
    // R.id.mv_clear_cache after the break.
    int id;
    missingId: {
      // Lookups stop at the first null, so later ids such as mv_young_setting are not checked once
      // an earlier one fails.
      id = R.id.mv_choose_cloud_desk;
      MultipleItemView mvChooseCloudDesk = ViewBindings.findChildViewById(rootView, id);
      if (mvChooseCloudDesk == null) {
        break missingId;
      }

      id = R.id.mv_choose_cloud_raitype;
      MultipleItemView mvChooseCloudRaitype = ViewBindings.findChildViewById(rootView, id);
      if (mvChooseCloudRaitype == null) {
        break missingId;
      }

      id = R.id.mv_clear_cache;
      MultipleItemView mvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (mvClearCache == null) {
        break missingId;
      }

      id = R.id.mv_mirror_setting;
      MultipleItemView mvMirrorSetting = ViewBindings.findChildViewById(rootView, id);
      if (mvMirrorSetting == null) {
        break missingId;
      }

      id = R.id.mv_personal_info;
      MultipleItemView mvPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (mvPersonalInfo == null) {
        break missingId;
      }

      id = R.id.mv_system_check;
      MultipleItemView mvSystemCheck = ViewBindings.findChildViewById(rootView, id);
      if (mvSystemCheck == null) {
        break missingId;
      }

      id = R.id.mv_third_info;
      MultipleItemView mvThirdInfo = ViewBindings.findChildViewById(rootView, id);
      if (mvThirdInfo == null) {
        break missingId;
      }

      id = R.id.mv_upgrade;
      MultipleItemView mvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (mvUpgrade == null) {
        break missingId;
      }

      id = R.id.mv_voice_setting;
      MultipleItemView mvVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (mvVoiceSetting == null) {
        break missingId;
      }

      id = R.id.mv_young_setting;
      MultipleItemView mvYoungSetting = ViewBindings.findChildViewById(rootView, id);
      if (mvYoungSetting == null) {
        break missingId;
      }

      // Runs only when all ten views were found; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, mvChooseCloudDesk,
          mvChooseCloudRaitype, mvClearCache, mvMirrorSetting, mvPersonalInfo, mvSystemCheck,
          mvThirdInfo, mvUpgrade, mvVoiceSetting, mvYoungSetting);
    }
    // Builds the message from the resource entry name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
