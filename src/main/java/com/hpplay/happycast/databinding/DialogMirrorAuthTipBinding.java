/*
 * Holds typed references to the views of the dialog_mirror_auth_tip layout. inflate creates the
 * view tree and hands it to bind, and bind checks seven child ids one after another. The result is
 * either a binding whose fields are all non-null, or an exception naming the first id not found.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class DialogMirrorAuthTipBinding implements ViewBinding {
  /**
   * Root view of the layout; bind expects it to be a FrameLayout and casts it unchecked.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnChangeWifi;

  @NonNull
  public final Button btnGoBuy;

  @NonNull
  public final Button btnGoTaste;

  @NonNull
  public final ImageButton btnRightTopDismiss;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final TextView tvMirrorAuthContent;

  @NonNull
  public final TextView tvResultTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private DialogMirrorAuthTipBinding(@NonNull FrameLayout rootView, @NonNull Button btnChangeWifi,
      @NonNull Button btnGoBuy, @NonNull Button btnGoTaste,
      @NonNull ImageButton btnRightTopDismiss, @NonNull ImageView imgContent,
      @NonNull TextView tvMirrorAuthContent, @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.btnChangeWifi = btnChangeWifi;
    this.btnGoBuy = btnGoBuy;
    this.btnGoTaste = btnGoTaste;
    this.btnRightTopDismiss = btnRightTopDismiss;
    this.imgContent = imgContent;
    this.tvMirrorAuthContent = tvMirrorAuthContent;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMirrorAuthTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMirrorAuthTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params but never attached here. The next
    // step attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_mirror_auth_tip, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs in order, and the first null stops the search.
   */
  @NonNull
  public static DialogMirrorAuthTipBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and id still identifies the view that was not
    // found.
    missingId: {
      id = R.id.btn_change_wifi;
      Button btnChangeWifi = rootView.findViewById(id);
      if (btnChangeWifi == null) {
        break missingId;
      }

      // Example: a layout lacking btn_go_buy breaks here with id equal to R.id.btn_go_buy, and the
      // message names that id.
      id = R.id.btn_go_buy;
      Button btnGoBuy = rootView.findViewById(id);
      if (btnGoBuy == null) {
        break missingId;
      }

      id = R.id.btn_go_taste;
      Button btnGoTaste = rootView.findViewById(id);
      if (btnGoTaste == null) {
        break missingId;
      }

      id = R.id.btn_right_top_dismiss;
      ImageButton btnRightTopDismiss = rootView.findViewById(id);
      if (btnRightTopDismiss == null) {
        break missingId;
      }

      id = R.id.img_content;
      ImageView imgContent = rootView.findViewById(id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.tv_mirror_auth_content;
      TextView tvMirrorAuthContent = rootView.findViewById(id);
      if (tvMirrorAuthContent == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = rootView.findViewById(id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups found views.
      return new DialogMirrorAuthTipBinding((FrameLayout) rootView, btnChangeWifi, btnGoBuy,
          btnGoTaste, btnRightTopDismiss, imgContent, tvMirrorAuthContent, tvResultTitle);
    }
    // Turns the integer id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
