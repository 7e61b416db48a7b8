/*
 * Binds the fragment_nfc_result_dialog layout, a FrameLayout root with a Button under btn_dismiss,
 * an ImageButton under btn_right_top_dismiss and a TextView under tv_result_title. inflate
 * produces the tree and hands it to bind. bind returns the binding only when all three views
 * exist, and otherwise throws with the name of the first absent id.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FragmentNfcResultDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final ImageButton btnRightTopDismiss;

  @NonNull
  public final TextView tvResultTitle;

  private FragmentNfcResultDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDismiss, @NonNull ImageButton btnRightTopDismiss,
      @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnRightTopDismiss = btnRightTopDismiss;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it before
   * bind.
   */
  @NonNull
  public static FragmentNfcResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nfc_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcResultDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks btn_dismiss, then btn_right_top_dismiss, then tv_result_title. If only the title is
    // missing, id ends as R.id.tv_result_title, and only that name appears in the exception.
    missingId: {
      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_right_top_dismiss;
      ImageButton btnRightTopDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnRightTopDismiss == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the root is another kind of view,
      // even when all three children were found.
      return new FragmentNfcResultDialogBinding((FrameLayout) rootView, btnDismiss,
          btnRightTopDismiss, tvResultTitle);
    }
    // getResourceName converts the id into its package:type/entry name for the message. The
    // NullPointerException means bind never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
