/*
 * Binds the set_ysq_pop_layout tree: three RelativeLayout buttons, three matching ImageViews, and
 * a plain vMask view under a LinearLayout root. inflate creates the tree and bind finds the seven
 * children. bind stops at the first id it cannot find and throws, so no partial binding is ever
 * returned. Every reference lives in a public final field that is set once by the private
 * constructor.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class SetYsqPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnEarphone;

  @NonNull
  public final RelativeLayout btnMute;

  @NonNull
  public final RelativeLayout btnYsq;

  @NonNull
  public final ImageView earphoneIv;

  @NonNull
  public final ImageView muteIv;

  /**
   * Plain View type, so whatever class the layout uses under vMask is accepted without a cast
   * check.
   */
  @NonNull
  public final View vMask;

  @NonNull
  public final ImageView ysqIv;

  private SetYsqPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnEarphone, @NonNull RelativeLayout btnMute,
      @NonNull RelativeLayout btnYsq, @NonNull ImageView earphoneIv, @NonNull ImageView muteIv,
      @NonNull View vMask, @NonNull ImageView ysqIv) {
    this.rootView = rootView;
    this.btnEarphone = btnEarphone;
    this.btnMute = btnMute;
    this.btnYsq = btnYsq;
    this.earphoneIv = earphoneIv;
    this.muteIv = muteIv;
    this.vMask = vMask;
    this.ysqIv = ysqIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetYsqPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetYsqPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView means the returned binding's
    // root is always the layout root, whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.set_ysq_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetYsqPopLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Order is btn_earphone, btn_mute, btn_ysq, earphone_iv, mute_iv, vMask, ysq_iv; if mute_iv
      // is missing, four lookups succeed, vMask and ysq_iv are skipped, and the error names
      // mute_iv.
      id = R.id.btn_earphone;
      RelativeLayout btnEarphone = ViewBindings.findChildViewById(rootView, id);
      if (btnEarphone == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      RelativeLayout btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_ysq;
      RelativeLayout btnYsq = ViewBindings.findChildViewById(rootView, id);
      if (btnYsq == null) {
        break missingId;
      }

      id = R.id.earphone_iv;
      ImageView earphoneIv = ViewBindings.findChildViewById(rootView, id);
      if (earphoneIv == null) {
        break missingId;
      }

      id = R.id.mute_iv;
      ImageView muteIv = ViewBindings.findChildViewById(rootView, id);
      if (muteIv == null) {
        break missingId;
      }

      id = R.id.vMask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.ysq_iv;
      ImageView ysqIv = ViewBindings.findChildViewById(rootView, id);
      if (ysqIv == null) {
        break missingId;
      }

      // The three RelativeLayouts and the three ImageViews each share a type, so the argument
      // order must match the constructor's parameter order exactly; a swap compiles but binds the
      // wrong views.
      return new SetYsqPopLayoutBinding((LinearLayout) rootView, btnEarphone, btnMute, btnYsq,
          earphoneIv, muteIv, vMask, ysqIv);
    }
    // Runs only after a break, with id still holding the id whose lookup returned null; that id's
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
