/*
 * Binds the fragment_scan_qr_code layout: a FrameLayout root holding an ImageView notFoundQrCodeRl
 * and a ScannerView scannerView, both required. inflate creates the tree, and bind resolves the
 * two views in that order, failing with a NullPointerException that names the first absent id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.scanner.ScannerView;

public final class FragmentScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView notFoundQrCodeRl;

  @NonNull
  public final ScannerView scannerView;

  /**
   * Stores views that are already validated; nothing else writes these fields, so they keep
   * pointing at one inflated tree.
   */
  private FragmentScanQrCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView notFoundQrCodeRl, @NonNull ScannerView scannerView) {
    this.rootView = rootView;
    this.notFoundQrCodeRl = notFoundQrCodeRl;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater give the root layout params
    // that match the parent's type, without adding the root yet.
    View root = inflater.inflate(R.layout.fragment_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.not_found_qr_code_rl;
      ImageView notFoundQrCodeRl = ViewBindings.findChildViewById(rootView, id);
      if (notFoundQrCodeRl == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // Reaching here means both ids resolved; the cast to FrameLayout throws ClassCastException
      // if the layout's top element is a different type.
      return new FragmentScanQrCodeBinding((FrameLayout) rootView, notFoundQrCodeRl, scannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
