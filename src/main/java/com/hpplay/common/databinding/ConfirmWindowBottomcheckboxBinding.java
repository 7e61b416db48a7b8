/*
 * Binds the confirm_window_bottomcheckbox layout, which has a RelativeLayout root, a LinearLayout
 * bottom container, four TextViews for title, content, cancel and ok, and a CheckBox looked up
 * last. inflate builds the tree without attaching, optionally adds it to the given parent, and
 * hands it to bind. bind fills the six final fields or throws. It resolves the same
 * bottom_container and confirm_window title, content, cancel and ok ids that the confirm_window
 * binding looks up.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class ConfirmWindowBottomcheckboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView confirmWindowCancel;

  @NonNull
  public final TextView confirmWindowContentTv;

  @NonNull
  public final TextView confirmWindowOk;

  @NonNull
  public final TextView confirmWindowTitleTv;

  @NonNull
  public final CheckBox notTipCb;

  private ConfirmWindowBottomcheckboxBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView confirmWindowCancel,
      @NonNull TextView confirmWindowContentTv, @NonNull TextView confirmWindowOk,
      @NonNull TextView confirmWindowTitleTv, @NonNull CheckBox notTipCb) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.confirmWindowCancel = confirmWindowCancel;
    this.confirmWindowContentTv = confirmWindowContentTv;
    this.confirmWindowOk = confirmWindowOk;
    this.confirmWindowTitleTv = confirmWindowTitleTv;
    this.notTipCb = notTipCb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmWindowBottomcheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are dropped, so the caller supplies its own
    // when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmWindowBottomcheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_window_bottomcheckbox, parent, false);
    // attachToParent true with a null parent throws at this addView, since parent may be null only
    // in the detached case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmWindowBottomcheckboxBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching so that, on a break, the error path can name it.
    // not_tip_cb is checked last, so a layout lacking only the checkbox still passes five lookups
    // before failing.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.confirm_window_cancel;
      TextView confirmWindowCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowCancel == null) {
        break missingId;
      }

      id = R.id.confirm_window_content_tv;
      TextView confirmWindowContentTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowContentTv == null) {
        break missingId;
      }

      id = R.id.confirm_window_ok;
      TextView confirmWindowOk = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowOk == null) {
        break missingId;
      }

      id = R.id.confirm_window_title_tv;
      TextView confirmWindowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmWindowTitleTv == null) {
        break missingId;
      }

      id = R.id.not_tip_cb;
      CheckBox notTipCb = ViewBindings.findChildViewById(rootView, id);
      if (notTipCb == null) {
        break missingId;
      }

      // Only reached when all six lookups returned non-null, which the @NonNull fields rely on.
      return new ConfirmWindowBottomcheckboxBinding((RelativeLayout) rootView, bottomContainer,
          confirmWindowCancel, confirmWindowContentTv, confirmWindowOk, confirmWindowTitleTv,
          notTipCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
