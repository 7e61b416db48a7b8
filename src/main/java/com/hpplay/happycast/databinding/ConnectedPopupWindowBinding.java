/*
 * Wraps the views of the connected_popup_window layout in typed final fields so callers get them
 * without repeated id lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up four required children by id and creates the binding only when all are found;
 * otherwise it throws, naming the first id it could not find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ConnectedPopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final LinearLayout castMirrorLayout;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final LinearLayout wifiConfigLayout;

  private ConnectedPopupWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cancelBtn, @NonNull LinearLayout castMirrorLl,
      @NonNull TextView deviceNameTv, @NonNull LinearLayout wifiConfigLl) {
    this.rootView = rootView;
    this.cancelButton = cancelBtn;
    this.castMirrorLayout = castMirrorLl;
    this.deviceNameText = deviceNameTv;
    this.wifiConfigLayout = wifiConfigLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent from which to build layout parameters
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectedPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false keeps the inflater from attaching; attaching is done by addView below, so
    // a true attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.connected_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a null result breaks out with id still holding
    // the missing one; e.g. if cancel_btn is found but cast_mirror_ll is not, the later ids are
    // never checked and the message names cast_mirror_ll.
    missingId: {
      id = R.id.cancel_btn;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cast_mirror_ll;
      LinearLayout castMirrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (castMirrorLayout == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.wifi_config_ll;
      LinearLayout wifiConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiConfigLayout == null) {
        break missingId;
      }

      return new ConnectedPopupWindowBinding((RelativeLayout) rootView, cancelButton,
          castMirrorLayout, deviceNameText, wifiConfigLayout);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
