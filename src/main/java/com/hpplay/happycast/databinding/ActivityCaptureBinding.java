/*
 * Binds the activity_capture layout under a FrameLayout root. It exposes a cancel ImageView, a
 * right-side TextView, a FrameLayout container for QR code scanning, and a LinearLayout title bar.
 * Both inflate overloads create the tree and call bind. bind resolves each id in turn and either
 * returns a complete holder or throws, naming the first id it could not find.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final TextView rightContent;

  @NonNull
  public final FrameLayout scanQrCodeContainer;

  @NonNull
  public final LinearLayout titleBar;

  private ActivityCaptureBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelIv,
      @NonNull TextView rightContent, @NonNull FrameLayout scanQrCodeContainer,
      @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.rightContent = rightContent;
    this.scanQrCodeContainer = scanQrCodeContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. An attachToParent of true
    // then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Searches the children of rootView, not rootView itself. If the result is null, the code
      // breaks out with id still set to cancelIv.
      id = R.id.cancelIv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.right_content;
      TextView rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_container;
      FrameLayout scanQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Here title_bar is looked up as a LinearLayout and stored as a plain view, not as a nested
      // binding.
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed.
      return new ActivityCaptureBinding((FrameLayout) rootView, cancelIv, rightContent,
          scanQrCodeContainer, titleBar);
    }
    // Reports the missing view by its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
