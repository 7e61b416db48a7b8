/*
 * Gives typed access to the views of the activity_upload_file layout: a LinearLayout root plus an
 * ImageButton, a LinearLayout, a RelativeLayout, two TextViews and an UploadFileView. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by id in a
 * fixed order and creates the object only when all six are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find, so no half-filled binding ever
 * exists.
 */
package com.hpplay.waterrabbit.databinding;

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

import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.view.UploadFileView;

public final class ActivityUploadFileBinding implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the interface's View return type to LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final LinearLayout rlMainBottom;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvActionBarCommit;

  @NonNull
  public final UploadFileView uploadFileView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each public field is set once and
   * is non-null for the object's lifetime.
   */
  private ActivityUploadFileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull LinearLayout rlMainBottom, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv, @NonNull TextView tvActionBarCommit,
      @NonNull UploadFileView uploadFileView) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.rlMainBottom = rlMainBottom;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.tvActionBarCommit = tvActionBarCommit;
    this.uploadFileView = uploadFileView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is always left to the step below, so root stays the layout's own top view rather
    // than the parent. With attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadFileBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom;
      LinearLayout rlMainBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlMainBottom == null) {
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

      id = R.id.tv_actionBar_commit;
      TextView tvActionBarCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarCommit == null) {
        break missingId;
      }

      id = R.id.upload_file_view;
      UploadFileView uploadFileView = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileView == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUploadFileBinding((LinearLayout) rootView, backIb, rlMainBottom, titleBar,
          titleTv, tvActionBarCommit, uploadFileView);
    }
    // Maps the id of the failed lookup to its full resource name, such as package:id/title_tv when
    // title_tv is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
