/*
 * Binds the activity_system_permission layout to typed fields. The inflate overloads load the
 * layout, attach it on request, and pass the root to bind. bind resolves thirteen views in a fixed
 * order: five CheckBoxes and four pairs of a LinearLayout with a TextView. It either returns a
 * fully populated binding or throws a NullPointerException naming the first id it could not find.
 * The root must be a LinearLayout.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivitySystemPermissionBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind's cast requires the layout's top
   * element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraPermissionLl;

  @NonNull
  public final TextView cameraTv;

  /**
   * The five CheckBox fields are plain references to the layout's boxes; this class neither reads
   * nor sets their checked state.
   */
  @NonNull
  public final CheckBox cbAd;

  @NonNull
  public final CheckBox cbClipBoard;

  @NonNull
  public final CheckBox cbPersonalizeRecommend;

  @NonNull
  public final CheckBox cbPushReceiver;

  @NonNull
  public final CheckBox cbUsbMirror;

  @NonNull
  public final LinearLayout locationInfoLl;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final LinearLayout micPermissionLl;

  @NonNull
  public final TextView micTv;

  @NonNull
  public final LinearLayout storagePermissionLl;

  @NonNull
  public final TextView storageTv;

  /**
   * Only bind calls this, after every lookup has produced a non-null view, so the fields can be
   * declared final and non-null.
   */
  private ActivitySystemPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraPermissionLl, @NonNull TextView cameraTv, @NonNull CheckBox cbAd,
      @NonNull CheckBox cbClipBoard, @NonNull CheckBox cbPersonalizeRecommend,
      @NonNull CheckBox cbPushReceiver, @NonNull CheckBox cbUsbMirror,
      @NonNull LinearLayout locationInfoLl, @NonNull TextView locationTv,
      @NonNull LinearLayout micPermissionLl, @NonNull TextView micTv,
      @NonNull LinearLayout storagePermissionLl, @NonNull TextView storageTv) {
    this.rootView = rootView;
    this.cameraPermissionLl = cameraPermissionLl;
    this.cameraTv = cameraTv;
    this.cbAd = cbAd;
    this.cbClipBoard = cbClipBoard;
    this.cbPersonalizeRecommend = cbPersonalizeRecommend;
    this.cbPushReceiver = cbPushReceiver;
    this.cbUsbMirror = cbUsbMirror;
    this.locationInfoLl = locationInfoLl;
    this.locationTv = locationTv;
    this.micPermissionLl = micPermissionLl;
    this.micTv = micTv;
    this.storagePermissionLl = storagePermissionLl;
    this.storageTv = storageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivitySystemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; parent only shapes the root's layout params unless
   * attachToParent is true, in which case parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySystemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySystemPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Order matters only for reporting. A layout missing both cb_ad and storage_tv fails naming
      // cb_ad, because cb_ad is checked first.
      id = R.id.camera_permission_ll;
      LinearLayout cameraPermissionLl = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionLl == null) {
        break missingId;
      }

      id = R.id.camera_tv;
      TextView cameraTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraTv == null) {
        break missingId;
      }

      id = R.id.cb_ad;
      // A view found under this id that is not a CheckBox throws ClassCastException at the
      // assignment rather than being reported as missing.
      CheckBox cbAd = ViewBindings.findChildViewById(rootView, id);
      if (cbAd == null) {
        break missingId;
      }

      id = R.id.cb_clip_board;
      CheckBox cbClipBoard = ViewBindings.findChildViewById(rootView, id);
      if (cbClipBoard == null) {
        break missingId;
      }

      id = R.id.cb_personalize_recommend;
      CheckBox cbPersonalizeRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cbPersonalizeRecommend == null) {
        break missingId;
      }

      id = R.id.cb_push_receiver;
      CheckBox cbPushReceiver = ViewBindings.findChildViewById(rootView, id);
      if (cbPushReceiver == null) {
        break missingId;
      }

      id = R.id.cb_usb_mirror;
      CheckBox cbUsbMirror = ViewBindings.findChildViewById(rootView, id);
      if (cbUsbMirror == null) {
        break missingId;
      }

      id = R.id.location_info_ll;
      LinearLayout locationInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoLl == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.mic_permission_ll;
      LinearLayout micPermissionLl = ViewBindings.findChildViewById(rootView, id);
      if (micPermissionLl == null) {
        break missingId;
      }

      id = R.id.mic_tv;
      TextView micTv = ViewBindings.findChildViewById(rootView, id);
      if (micTv == null) {
        break missingId;
      }

      id = R.id.storage_permission_ll;
      LinearLayout storagePermissionLl = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionLl == null) {
        break missingId;
      }

      id = R.id.storage_tv;
      TextView storageTv = ViewBindings.findChildViewById(rootView, id);
      if (storageTv == null) {
        break missingId;
      }

      // Constructs only after all thirteen checks pass; the cast fails if the root is not a
      // LinearLayout.
      return new ActivitySystemPermissionBinding((LinearLayout) rootView, cameraPermissionLl,
          cameraTv, cbAd, cbClipBoard, cbPersonalizeRecommend, cbPushReceiver, cbUsbMirror,
          locationInfoLl, locationTv, micPermissionLl, micTv, storagePermissionLl, storageTv);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view, as in "Missing required view with ID: package:id/mic_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
