/*
 * Gives typed access to the views of R.layout.fragment_devices_list. bind finds two ImageViews, a
 * DevicesCastView and a PinCodeInputView under the given root and uses the root itself as the
 * container field. inflate loads the layout, optionally adds it to a parent, and hands it to bind.
 * bind either returns the filled holder or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.DevicesCastView;
import com.hpplay.happycast.view.PinCodeInputView;

public final class FragmentDevicesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnToScanQrCode;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DevicesCastView fragmentDevicesCastLayout;

  @NonNull
  public final PinCodeInputView pincodeInputView;

  /**
   * Private, so instances only come from bind after every lookup has returned non-null.
   */
  private FragmentDevicesListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnToScanQrCode, @NonNull ImageView closeIv,
      @NonNull LinearLayout container, @NonNull DevicesCastView fragmentDevicesCastLayout,
      @NonNull PinCodeInputView pincodeInputView) {
    this.rootView = rootView;
    this.btnToScanQrCode = btnToScanQrCode;
    this.closeIv = closeIv;
    this.container = container;
    this.fragmentDevicesCastLayout = fragmentDevicesCastLayout;
    this.pincodeInputView = pincodeInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent. Attaching
    // happens by the explicit addView that follows.
    View root = inflater.inflate(R.layout.fragment_devices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null stops the rest, so only that id is reported.
    missingId: {
      id = R.id.btn_to_scan_qr_code;
      ImageView btnToScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnToScanQrCode == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // No lookup is needed because container is the root view itself, so container and getRoot()
      // are the same object. This cast runs before the last two lookups, so a root that is not a
      // LinearLayout throws ClassCastException even when those views exist.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.fragment_devices_cast_layout;
      DevicesCastView fragmentDevicesCastLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDevicesCastLayout == null) {
        break missingId;
      }

      id = R.id.pincode_input_view;
      PinCodeInputView pincodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (pincodeInputView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView and container are passed as the same
      // reference.
      return new FragmentDevicesListBinding((LinearLayout) rootView, btnToScanQrCode, closeIv,
          container, fragmentDevicesCastLayout, pincodeInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
