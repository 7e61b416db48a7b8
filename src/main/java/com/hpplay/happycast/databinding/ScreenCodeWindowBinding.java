/*
 * Holds typed references to the views of the screen_code_window layout. inflate builds the views
 * from the layout and then calls bind. bind resolves six child ids in order and returns a binding
 * only if all of them exist. Otherwise it throws with the name of the first missing one, so the
 * public fields are never null afterward.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class ScreenCodeWindowBinding implements ViewBinding {
  /**
   * Top view of the layout, assumed by bind to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View because only View methods are needed for it here.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView screencodeWindowCancelBt;

  @NonNull
  public final TextView screencodeWindowDefineBt;

  @NonNull
  public final EditText screencodeWindowTextEt;

  @NonNull
  public final RelativeLayout screencodeWindowTextRl;

  @NonNull
  public final RelativeLayout screencodeWindowTitleRl;

  /**
   * Reachable only through bind, which guarantees every argument is non-null.
   */
  private ScreenCodeWindowBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
      @NonNull TextView screencodeWindowCancelBt, @NonNull TextView screencodeWindowDefineBt,
      @NonNull EditText screencodeWindowTextEt, @NonNull RelativeLayout screencodeWindowTextRl,
      @NonNull RelativeLayout screencodeWindowTitleRl) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.screencodeWindowCancelBt = screencodeWindowCancelBt;
    this.screencodeWindowDefineBt = screencodeWindowDefineBt;
    this.screencodeWindowTextEt = screencodeWindowTextEt;
    this.screencodeWindowTextRl = screencodeWindowTextRl;
    this.screencodeWindowTitleRl = screencodeWindowTitleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCodeWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCodeWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.screen_code_window, parent, false);
    // When attaching is requested, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the six ids in a fixed order, so the error always names the earliest missing one.
   */
  @NonNull
  public static ScreenCodeWindowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the error code with id
    // unchanged.
    missingId: {
      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.screencode_window_cancel_bt;
      TextView screencodeWindowCancelBt = rootView.findViewById(id);
      if (screencodeWindowCancelBt == null) {
        break missingId;
      }

      id = R.id.screencode_window_define_bt;
      TextView screencodeWindowDefineBt = rootView.findViewById(id);
      if (screencodeWindowDefineBt == null) {
        break missingId;
      }

      // If this EditText is absent, id is R.id.screencode_window_text_et when the block exits.
      id = R.id.screencode_window_text_et;
      EditText screencodeWindowTextEt = rootView.findViewById(id);
      if (screencodeWindowTextEt == null) {
        break missingId;
      }

      id = R.id.screencode_window_text_rl;
      RelativeLayout screencodeWindowTextRl = rootView.findViewById(id);
      if (screencodeWindowTextRl == null) {
        break missingId;
      }

      id = R.id.screencode_window_title_rl;
      RelativeLayout screencodeWindowTitleRl = rootView.findViewById(id);
      if (screencodeWindowTitleRl == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the root is cast to RelativeLayout here.
      return new ScreenCodeWindowBinding((RelativeLayout) rootView, dividerView,
          screencodeWindowCancelBt, screencodeWindowDefineBt, screencodeWindowTextEt,
          screencodeWindowTextRl, screencodeWindowTitleRl);
    }
    // Produces a package:id/name string from the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException that names the absent view instead of a later failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
