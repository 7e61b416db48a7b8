/*
 * Binds the dialog_cast_tips layout: a RelativeLayout root holding TextViews, a CheckBox inside
 * its own RelativeLayout container, an ImageView, a plain View and a MyScrollView. inflate builds
 * the tree and passes the root to bind, which resolves all nine children by id. bind throws on the
 * first child it cannot find, so a returned binding never holds a null field.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;
import com.hpplay.view.widget.MyScrollView;

public final class DialogCastTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogCastCancel;

  @NonNull
  public final CheckBox dialogCastCheck;

  /**
   * A nested container found by id, distinct from rootView although both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout dialogCastCheckContainer;

  @NonNull
  public final TextView dialogCastContentTv;

  @NonNull
  public final ImageView dialogCastIv;

  @NonNull
  public final View dialogCastLine;

  @NonNull
  public final TextView dialogCastOk;

  @NonNull
  public final TextView dialogCastTitleTv;

  /**
   * MyScrollView comes from com.hpplay.view.widget. This field is matched by the scroll_view id,
   * so its name differs from the id's spelling.
   */
  @NonNull
  public final MyScrollView scrollView;

  private DialogCastTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogCastCancel, @NonNull CheckBox dialogCastCheck,
      @NonNull RelativeLayout dialogCastCheckContainer, @NonNull TextView dialogCastContentTv,
      @NonNull ImageView dialogCastIv, @NonNull View dialogCastLine, @NonNull TextView dialogCastOk,
      @NonNull TextView dialogCastTitleTv, @NonNull MyScrollView scrollView) {
    this.rootView = rootView;
    this.dialogCastCancel = dialogCastCancel;
    this.dialogCastCheck = dialogCastCheck;
    this.dialogCastCheckContainer = dialogCastCheckContainer;
    this.dialogCastContentTv = dialogCastContentTv;
    this.dialogCastIv = dialogCastIv;
    this.dialogCastLine = dialogCastLine;
    this.dialogCastOk = dialogCastOk;
    this.dialogCastTitleTv = dialogCastTitleTv;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCastTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCastTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. It returns the layout root, not parent, and
    // that is what lets bind cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_cast_tips, parent, false);
    // Requires a non-null parent when true; addView on null would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCastTipsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Nine lookups run in declaration order. If dialog_cast_check and scroll_view are both
    // missing, the first lookup succeeds and the break leaves id at dialog_cast_check, so only
    // that name is reported.
    missingId: {
      id = R.id.dialog_cast_cancel;
      TextView dialogCastCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCastCancel == null) {
        break missingId;
      }

      id = R.id.dialog_cast_check;
      // The found view is cast to CheckBox at assignment, so an id on another widget class throws
      // ClassCastException instead of the missing-id error.
      CheckBox dialogCastCheck = ViewBindings.findChildViewById(rootView, id);
      if (dialogCastCheck == null) {
        break missingId;
      }

      id = R.id.dialog_cast_check_container;
      RelativeLayout dialogCastCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogCastCheckContainer == null) {
        break missingId;
      }

      id = R.id.dialog_cast_content_tv;
      TextView dialogCastContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCastContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_cast_iv;
      ImageView dialogCastIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCastIv == null) {
        break missingId;
      }

      id = R.id.dialog_cast_line;
      View dialogCastLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogCastLine == null) {
        break missingId;
      }

      id = R.id.dialog_cast_ok;
      TextView dialogCastOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogCastOk == null) {
        break missingId;
      }

      id = R.id.dialog_cast_title_tv;
      TextView dialogCastTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCastTitleTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all nine children exist. A root that is not a RelativeLayout still fails
      // here with ClassCastException.
      return new DialogCastTipsBinding((RelativeLayout) rootView, dialogCastCancel,
          dialogCastCheck, dialogCastCheckContainer, dialogCastContentTv, dialogCastIv,
          dialogCastLine, dialogCastOk, dialogCastTitleTv, scrollView);
    }
    // The resource name, such as package:id/scroll_view, makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
