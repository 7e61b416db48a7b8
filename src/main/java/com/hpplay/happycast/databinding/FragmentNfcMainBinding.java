/*
 * Gives typed access to the fragment_nfc_main layout: a LinearLayout root and six child views
 * found by id. Among the children are a RelativeLayout under title_bar, an ImageButton under
 * back_ib and two LinearLayouts under fragment_nfc_buy and fragment_nfc_make. The inflate methods
 * create the tree and pass it to bind. bind can also be used alone on a root inflated elsewhere,
 * and it returns a binding only when all six children are present.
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

public final class FragmentNfcMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final LinearLayout fragmentNfcBuy;

  @NonNull
  public final LinearLayout fragmentNfcMake;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so bind is the only way to obtain an instance, and every field it stores has already
   * been checked for null.
   */
  private FragmentNfcMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull TextView deviceNameTv, @NonNull LinearLayout fragmentNfcBuy,
      @NonNull LinearLayout fragmentNfcMake, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.deviceNameTv = deviceNameTv;
    this.fragmentNfcBuy = fragmentNfcBuy;
    this.fragmentNfcMake = fragmentNfcMake;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The root is inflated unattached and then
   * added explicitly, so bind always sees the root of this layout, not the parent.
   */
  @NonNull
  public static FragmentNfcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nfc_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Six lookups run in the order back_ib, device_name_tv, fragment_nfc_buy, fragment_nfc_make,
    // title_bar, title_tv. The first null stops the rest: if title_bar is missing, title_tv is
    // never searched and the error names title_bar.
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.fragment_nfc_buy;
      LinearLayout fragmentNfcBuy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNfcBuy == null) {
        break missingId;
      }

      id = R.id.fragment_nfc_make;
      LinearLayout fragmentNfcMake = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNfcMake == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is not looked up, only cast. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentNfcMainBinding((LinearLayout) rootView, backIb, deviceNameTv,
          fragmentNfcBuy, fragmentNfcMake, titleBar, titleTv);
    }
    // Reached only through a break, so id names exactly one absent view. The exception carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
