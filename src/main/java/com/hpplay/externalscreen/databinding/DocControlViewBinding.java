/*
 * Binds the doc_control_view layout to fourteen typed fields plus its RelativeLayout root. Both
 * inflate overloads inflate without attaching, optionally add the view to a parent by hand, and
 * pass it to bind, which looks up each child by id in a fixed order. bind builds the instance only
 * after every lookup succeeds, so each field of a live binding is non-null. Otherwise it throws,
 * naming the first id not found.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class DocControlViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView blueTv;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final TextView greenTv;

  @NonNull
  public final RelativeLayout rbBlue;

  @NonNull
  public final RelativeLayout rbGreen;

  @NonNull
  public final RelativeLayout rbRed;

  @NonNull
  public final RelativeLayout rbYellow;

  @NonNull
  public final TextView redTv;

  /**
   * ImageButton here, while toolClearAll, toolReUndo and toolUndo are plain ImageView. Since
   * ImageButton extends ImageView, code that handles this binding and
   * DocContainerLayout1280Binding alike can treat every tool view as an ImageView.
   */
  @NonNull
  public final ImageButton toolClear;

  @NonNull
  public final ImageView toolClearAll;

  @NonNull
  public final ImageButton toolPaint;

  @NonNull
  public final ImageView toolReUndo;

  @NonNull
  public final ImageView toolUndo;

  @NonNull
  public final TextView yellowTv;

  /**
   * Only bind calls this, after checking each view, so the arguments are stored without further
   * checks.
   */
  private DocControlViewBinding(@NonNull RelativeLayout root, @NonNull TextView blueTv,
      @NonNull RelativeLayout bottomView, @NonNull TextView greenTv, @NonNull RelativeLayout rbBlue,
      @NonNull RelativeLayout rbGreen, @NonNull RelativeLayout rbRed,
      @NonNull RelativeLayout rbYellow, @NonNull TextView redTv, @NonNull ImageButton toolClear,
      @NonNull ImageView toolClearAll, @NonNull ImageButton toolPaint,
      @NonNull ImageView toolReUndo, @NonNull ImageView toolUndo, @NonNull TextView yellowTv) {
    this.root = root;
    this.blueTv = blueTv;
    this.bottomView = bottomView;
    this.greenTv = greenTv;
    this.rbBlue = rbBlue;
    this.rbGreen = rbGreen;
    this.rbRed = rbRed;
    this.rbYellow = rbYellow;
    this.redTv = redTv;
    this.toolClear = toolClear;
    this.toolClearAll = toolClearAll;
    this.toolPaint = toolPaint;
    this.toolReUndo = toolReUndo;
    this.toolUndo = toolUndo;
    this.yellowTv = yellowTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Without a parent, the layout_ attributes of the root element produce no layout params, and
   * nothing is attached.
   */
  @NonNull
  public static DocControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the returned root is the inflated
    // RelativeLayout, which bind later casts.
    View root = inflater.inflate(R.layout.doc_control_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it. The add
    // happens before bind, so a failing bind leaves the view already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocControlViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // A break from any failed check skips the constructor call and goes straight to the throw. The
    // block cannot finish any other way, because it ends in a return.
    missingId: {
      id = R.id.blue_tv;
      TextView blueTv = ViewBindings.findChildViewById(rootView, id);
      if (blueTv == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.green_tv;
      TextView greenTv = ViewBindings.findChildViewById(rootView, id);
      if (greenTv == null) {
        break missingId;
      }

      id = R.id.rb_blue;
      RelativeLayout rbBlue = ViewBindings.findChildViewById(rootView, id);
      if (rbBlue == null) {
        break missingId;
      }

      id = R.id.rb_green;
      RelativeLayout rbGreen = ViewBindings.findChildViewById(rootView, id);
      if (rbGreen == null) {
        break missingId;
      }

      id = R.id.rb_red;
      RelativeLayout rbRed = ViewBindings.findChildViewById(rootView, id);
      if (rbRed == null) {
        break missingId;
      }

      id = R.id.rb_yellow;
      RelativeLayout rbYellow = ViewBindings.findChildViewById(rootView, id);
      if (rbYellow == null) {
        break missingId;
      }

      id = R.id.red_tv;
      TextView redTv = ViewBindings.findChildViewById(rootView, id);
      if (redTv == null) {
        break missingId;
      }

      id = R.id.tool_clear;
      // If the layout supplies a plain ImageView for tool_clear, this assignment throws
      // ClassCastException before the missing-id path is ever reached.
      ImageButton toolClear = ViewBindings.findChildViewById(rootView, id);
      if (toolClear == null) {
        break missingId;
      }

      id = R.id.tool_clear_all;
      ImageView toolClearAll = ViewBindings.findChildViewById(rootView, id);
      if (toolClearAll == null) {
        break missingId;
      }

      id = R.id.tool_paint;
      ImageButton toolPaint = ViewBindings.findChildViewById(rootView, id);
      if (toolPaint == null) {
        break missingId;
      }

      id = R.id.tool_re_undo;
      ImageView toolReUndo = ViewBindings.findChildViewById(rootView, id);
      if (toolReUndo == null) {
        break missingId;
      }

      id = R.id.tool_undo;
      ImageView toolUndo = ViewBindings.findChildViewById(rootView, id);
      if (toolUndo == null) {
        break missingId;
      }

      id = R.id.yellow_tv;
      TextView yellowTv = ViewBindings.findChildViewById(rootView, id);
      if (yellowTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all fourteen lookups succeed, so a wrong
      // root type surfaces only for layouts that are otherwise complete.
      return new DocControlViewBinding((RelativeLayout) rootView, blueTv, bottomView, greenTv,
          rbBlue, rbGreen, rbRed, rbYellow, redTv, toolClear, toolClearAll, toolPaint, toolReUndo,
          toolUndo, yellowTv);
    }
    // If bottom_view and rb_red were both missing, id would hold bottom_view, which is checked
    // earlier, and only that name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
