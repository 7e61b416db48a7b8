/*
 * Binds the extra_doc_control_view layout to typed fields: a RelativeLayout root, the bottom_view
 * container, four rb_* RelativeLayouts, four *_tv TextViews and five tool_* views. inflate builds
 * the view tree and hands it to bind. bind looks up all fourteen required ids under the root in a
 * fixed order. It then either returns a binding that holds them or throws, naming the first id it
 * could not find. The binding keeps no state beyond these final references.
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

/**
 * Instances come only from bind, because the constructor is private. Callers reach the child views
 * through the public final fields and the root through getRoot.
 */
public final class ExtraDocControlViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Its RelativeLayout type means bind needs the top view of
   * the layout to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView blueText;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final TextView greenText;

  @NonNull
  public final RelativeLayout rbBlue;

  @NonNull
  public final RelativeLayout rbGreen;

  @NonNull
  public final RelativeLayout rbRed;

  @NonNull
  public final RelativeLayout rbYellow;

  @NonNull
  public final TextView redText;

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
  public final TextView yellowText;

  private ExtraDocControlViewBinding(@NonNull RelativeLayout root, @NonNull TextView blueText,
      @NonNull RelativeLayout bottomView, @NonNull TextView greenText,
      @NonNull RelativeLayout rbBlue, @NonNull RelativeLayout rbGreen,
      @NonNull RelativeLayout rbRed, @NonNull RelativeLayout rbYellow, @NonNull TextView redText,
      @NonNull ImageButton toolClear, @NonNull ImageView toolClearAll,
      @NonNull ImageButton toolPaint, @NonNull ImageView toolReUndo, @NonNull ImageView toolUndo,
      @NonNull TextView yellowText) {
    this.root = root;
    this.blueText = blueText;
    this.bottomView = bottomView;
    this.greenText = greenText;
    this.rbBlue = rbBlue;
    this.rbGreen = rbGreen;
    this.rbRed = rbRed;
    this.rbYellow = rbYellow;
    this.redText = redText;
    this.toolClear = toolClear;
    this.toolClearAll = toolClearAll;
    this.toolPaint = toolPaint;
    this.toolReUndo = toolReUndo;
    this.toolUndo = toolUndo;
    this.yellowText = yellowText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExtraDocControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraDocControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root from its
    // layout_* attributes. Attaching is left to the step below.
    View root = inflater.inflate(R.layout.extra_doc_control_view, parent, false);
    // attachToParent true needs a non-null parent, because otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraDocControlViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null, id holds exactly that
    // view's id. With several views absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.blue_tv;
      TextView blueText = ViewBindings.findChildViewById(rootView, id);
      if (blueText == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.green_tv;
      TextView greenText = ViewBindings.findChildViewById(rootView, id);
      if (greenText == null) {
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
      TextView redText = ViewBindings.findChildViewById(rootView, id);
      if (redText == null) {
        break missingId;
      }

      id = R.id.tool_clear;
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
      TextView yellowText = ViewBindings.findChildViewById(rootView, id);
      if (yellowText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new ExtraDocControlViewBinding((RelativeLayout) rootView, blueText, bottomView,
          greenText, rbBlue, rbGreen, rbRed, rbYellow, redText, toolClear, toolClearAll, toolPaint,
          toolReUndo, toolUndo, yellowText);
    }
    // Turns the int id into its resource name of the form package:id/entry. For example, if
    // blue_tv is found but bottom_view is not, id still holds R.id.bottom_view and the name ends
    // in id/bottom_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
