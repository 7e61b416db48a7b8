/*
 * Binds the float_mirror_view layout: a LinearLayout root with four ImageViews, two TextViews and
 * a FrameLayout container. The inflate overloads build the tree and pass its root to bind, which
 * looks up the seven children in declaration order. It either returns a binding holding all of
 * them or throws for the first one absent. Fields are final and set once, so a binding always
 * reflects the tree it was created from, and a fresh inflation needs a new instance.
 */
package com.hpplay.common.databinding;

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

import com.hpplay.common.R;

public final class FloatMirrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOpenApp;

  @NonNull
  public final ImageView ivPauseMirror;

  @NonNull
  public final ImageView ivRecordScreen;

  @NonNull
  public final ImageView ivStopMirror;

  /**
   * tvRecordTime and tvRecordTimePlaceHolder are two separate TextViews, and bind requires both;
   * neither is optional.
   */
  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordTimePlaceHolder;

  /**
   * Typed as FrameLayout, so a view of another type under this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout vgRecord;

  private FloatMirrorViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOpenApp,
      @NonNull ImageView ivPauseMirror, @NonNull ImageView ivRecordScreen,
      @NonNull ImageView ivStopMirror, @NonNull TextView tvRecordTime,
      @NonNull TextView tvRecordTimePlaceHolder, @NonNull FrameLayout vgRecord) {
    this.rootView = rootView;
    this.ivOpenApp = ivOpenApp;
    this.ivPauseMirror = ivPauseMirror;
    this.ivRecordScreen = ivRecordScreen;
    this.ivStopMirror = ivStopMirror;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordTimePlaceHolder = tvRecordTimePlaceHolder;
    this.vgRecord = vgRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatMirrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatMirrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root; the
    // addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.float_mirror_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatMirrorViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the ID of that view.
    int id;
    missingId: {
      id = R.id.ivOpenApp;
      ImageView ivOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenApp == null) {
        break missingId;
      }

      id = R.id.ivPauseMirror;
      ImageView ivPauseMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseMirror == null) {
        break missingId;
      }

      id = R.id.ivRecordScreen;
      ImageView ivRecordScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordScreen == null) {
        break missingId;
      }

      id = R.id.ivStopMirror;
      ImageView ivStopMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivStopMirror == null) {
        break missingId;
      }

      // Example: if tvRecordTime is absent, the first four lookups succeed, the fifth breaks out,
      // and the message names tvRecordTime; tvRecordTimePlaceHolder and vgRecord are then never
      // looked up.
      id = R.id.tvRecordTime;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tvRecordTimePlaceHolder;
      TextView tvRecordTimePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTimePlaceHolder == null) {
        break missingId;
      }

      id = R.id.vgRecord;
      FrameLayout vgRecord = ViewBindings.findChildViewById(rootView, id);
      if (vgRecord == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a LinearLayout for this
      // cast.
      return new FloatMirrorViewBinding((LinearLayout) rootView, ivOpenApp, ivPauseMirror,
          ivRecordScreen, ivStopMirror, tvRecordTime, tvRecordTimePlaceHolder, vgRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
