/*
 * Binds the extra_doc_control_view_1280 layout. Under its RelativeLayout root it holds a bottom
 * RelativeLayout, four colour-named RelativeLayout and TextView pairs, and two ImageButtons. It
 * also holds three ImageViews, mapped from the ids tool_clear_all, tool_re_undo and tool_undo.
 * inflate builds the tree and hands it to bind, which runs fourteen id lookups before calling the
 * private constructor. The binding is built only when every lookup succeeds; the first null stops
 * bind and it throws with that id's name. All fields are final, so a binding always reflects the
 * views present when bind ran.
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

public final class ExtraDocControlView1280Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageView clearAllIcon;

  @NonNull
  public final ImageView redoIcon;

  @NonNull
  public final RelativeLayout rbBlue;

  @NonNull
  public final RelativeLayout rbGreen;

  @NonNull
  public final RelativeLayout rbRed;

  @NonNull
  public final RelativeLayout rbYellow;

  @NonNull
  public final ImageButton toolPaint;

  @NonNull
  public final ImageView undoIcon;

  @NonNull
  public final TextView blueText;

  @NonNull
  public final TextView greenText;

  @NonNull
  public final TextView redText;

  @NonNull
  public final TextView yellowText;

  /**
   * bind passes arguments by position in this parameter order, which differs from its lookup
   * order. Adding a view means updating the parameters, the assignments and the call in matching
   * order.
   */
  private ExtraDocControlView1280Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomView, @NonNull ImageButton clearButton,
      @NonNull ImageView clearAllIcon, @NonNull ImageView redoIcon, @NonNull RelativeLayout rbBlue,
      @NonNull RelativeLayout rbGreen, @NonNull RelativeLayout rbRed,
      @NonNull RelativeLayout rbYellow, @NonNull ImageButton toolPaint,
      @NonNull ImageView undoIcon, @NonNull TextView blueText, @NonNull TextView greenText,
      @NonNull TextView redText, @NonNull TextView yellowText) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.clearButton = clearButton;
    this.clearAllIcon = clearAllIcon;
    this.redoIcon = redoIcon;
    this.rbBlue = rbBlue;
    this.rbGreen = rbGreen;
    this.rbRed = rbRed;
    this.rbYellow = rbYellow;
    this.toolPaint = toolPaint;
    this.undoIcon = undoIcon;
    this.blueText = blueText;
    this.greenText = greenText;
    this.redText = redText;
    this.yellowText = yellowText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraDocControlView1280Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraDocControlView1280Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent, because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.extra_doc_control_view_1280, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraDocControlView1280Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name rather than field order, so the reported view
      // is the first absent one in that order. For example, with both rb_red and yellow_tv
      // missing, the message names rb_red.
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
      // findChildViewById is generic, so the widget type is checked only when its result is
      // assigned here. A layout declaring tool_clear as a different widget type surfaces as
      // ClassCastException at this line.
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.tool_clear_all;
      ImageView clearAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearAllIcon == null) {
        break missingId;
      }

      id = R.id.tool_paint;
      ImageButton toolPaint = ViewBindings.findChildViewById(rootView, id);
      if (toolPaint == null) {
        break missingId;
      }

      id = R.id.tool_re_undo;
      ImageView redoIcon = ViewBindings.findChildViewById(rootView, id);
      if (redoIcon == null) {
        break missingId;
      }

      id = R.id.tool_undo;
      ImageView undoIcon = ViewBindings.findChildViewById(rootView, id);
      if (undoIcon == null) {
        break missingId;
      }

      id = R.id.yellow_tv;
      TextView yellowText = ViewBindings.findChildViewById(rootView, id);
      if (yellowText == null) {
        break missingId;
      }

      // Only the root is cast here. Each of the fourteen children has already been checked
      // non-null, so none of the binding's child fields can be null.
      return new ExtraDocControlView1280Binding((RelativeLayout) rootView, bottomView, clearButton,
          clearAllIcon, redoIcon, rbBlue, rbGreen, rbRed, rbYellow, toolPaint, undoIcon, blueText,
          greenText, redText, yellowText);
    }
    // id holds whichever of the fourteen lookups broke out. getResourceName maps it back to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
