/*
 * Binds the views of the doc_container_layout_1280 layout to typed, public final fields, so
 * callers can reach each child without doing their own lookups. Callers get an instance from one
 * of the two inflate methods, or from bind on a view that is already inflated. Both inflate paths
 * end in bind, which finds all 25 child views by id in a fixed order and only then calls the
 * private constructor. If any lookup fails, no instance is created and bind throws instead, so
 * every instance that exists has all of its fields filled.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.doc.MultiFrameLayout;
import com.hpplay.externalscreen.widget.MyCheckbox;

public final class DocContainerLayout1280Binding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and handed out only through getRoot. bind casts the
   * passed view to FrameLayout, so a layout whose root is another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MyCheckbox allowControllerCb;

  @NonNull
  public final ImageView backIb;

  @NonNull
  public final TextView blueTv;

  @NonNull
  public final MyCheckbox castingControllerStopMirrorBtn;

  @NonNull
  public final MultiFrameLayout contentContainer;

  @NonNull
  public final ImageView controlGotoNext;

  @NonNull
  public final ImageView controlGotoPrev;

  @NonNull
  public final MyCheckbox controlPageCb;

  @NonNull
  public final RelativeLayout docControlPageView;

  @NonNull
  public final RelativeLayout docToolView;

  @NonNull
  public final LinearLayout docTopMenuView;

  @NonNull
  public final TextView greenTv;

  @NonNull
  public final MyCheckbox paintHbCb;

  @NonNull
  public final MyCheckbox paintJgCb;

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

  @NonNull
  public final ImageView toolClear;

  @NonNull
  public final ImageView toolClearAll;

  @NonNull
  public final ImageView toolPaint;

  @NonNull
  public final ImageView toolReUndo;

  @NonNull
  public final ImageView toolUndo;

  @NonNull
  public final TextView yellowTv;

  /**
   * Private, so bind is the only place that creates instances. It stores each argument as given
   * with no checks of its own, relying on bind to have rejected any missing view.
   */
  private DocContainerLayout1280Binding(@NonNull FrameLayout rootView,
      @NonNull MyCheckbox allowControllerCb, @NonNull ImageView backIb, @NonNull TextView blueTv,
      @NonNull MyCheckbox castingControllerStopMirrorBtn,
      @NonNull MultiFrameLayout contentContainer, @NonNull ImageView controlGotoNext,
      @NonNull ImageView controlGotoPrev, @NonNull MyCheckbox controlPageCb,
      @NonNull RelativeLayout docControlPageView, @NonNull RelativeLayout docToolView,
      @NonNull LinearLayout docTopMenuView, @NonNull TextView greenTv,
      @NonNull MyCheckbox paintHbCb, @NonNull MyCheckbox paintJgCb, @NonNull RelativeLayout rbBlue,
      @NonNull RelativeLayout rbGreen, @NonNull RelativeLayout rbRed,
      @NonNull RelativeLayout rbYellow, @NonNull TextView redTv, @NonNull ImageView toolClear,
      @NonNull ImageView toolClearAll, @NonNull ImageView toolPaint, @NonNull ImageView toolReUndo,
      @NonNull ImageView toolUndo, @NonNull TextView yellowTv) {
    this.root = rootView;
    this.allowControllerCb = allowControllerCb;
    this.backIb = backIb;
    this.blueTv = blueTv;
    this.castingControllerStopMirrorBtn = castingControllerStopMirrorBtn;
    this.contentContainer = contentContainer;
    this.controlGotoNext = controlGotoNext;
    this.controlGotoPrev = controlGotoPrev;
    this.controlPageCb = controlPageCb;
    this.docControlPageView = docControlPageView;
    this.docToolView = docToolView;
    this.docTopMenuView = docTopMenuView;
    this.greenTv = greenTv;
    this.paintHbCb = paintHbCb;
    this.paintJgCb = paintJgCb;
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

  /**
   * Returns the same FrameLayout that was passed to bind. This is the view a caller must add to a
   * parent itself when inflate was told not to attach.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching, so the layout_ attributes on the layout's root
   * element produce no layout params, and the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static DocContainerLayout1280Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static DocContainerLayout1280Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root. That root is the view bind needs; passing true
    // would return parent instead.
    View root = inflater.inflate(R.layout.doc_container_layout_1280, parent, false);
    // Attaching by hand after inflation keeps the layout's root as the view that the binding wraps
    // in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child id makes bind throw here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view that holds these ids below it, not only one inflated from this layout. The
   * lookups run in field order, and the first missing id stops the scan.
   */
  @NonNull
  public static DocContainerLayout1280Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and landing on the
    // throw below. The block can only complete by returning a full binding.
    missingId: {
      id = R.id.allow_controller_cb;
      // findChildViewById returns null when no view has the id. Its result is cast to the
      // variable's type, so a view of the wrong class throws ClassCastException here rather than
      // reaching the missing-id error.
      MyCheckbox allowControllerCb = ViewBindings.findChildViewById(rootView, id);
      if (allowControllerCb == null) {
        break missingId;
      }

      id = R.id.back_ib;
      ImageView backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.blue_tv;
      TextView blueTv = ViewBindings.findChildViewById(rootView, id);
      if (blueTv == null) {
        break missingId;
      }

      id = R.id.casting_controller_stop_mirror_btn;
      MyCheckbox castingControllerStopMirrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (castingControllerStopMirrorBtn == null) {
        break missingId;
      }

      id = R.id.content_container;
      MultiFrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.control_goto_next;
      ImageView controlGotoNext = ViewBindings.findChildViewById(rootView, id);
      if (controlGotoNext == null) {
        break missingId;
      }

      id = R.id.control_goto_prev;
      ImageView controlGotoPrev = ViewBindings.findChildViewById(rootView, id);
      if (controlGotoPrev == null) {
        break missingId;
      }

      id = R.id.control_page_cb;
      MyCheckbox controlPageCb = ViewBindings.findChildViewById(rootView, id);
      if (controlPageCb == null) {
        break missingId;
      }

      id = R.id.doc_control_page_view;
      RelativeLayout docControlPageView = ViewBindings.findChildViewById(rootView, id);
      if (docControlPageView == null) {
        break missingId;
      }

      id = R.id.doc_tool_view;
      RelativeLayout docToolView = ViewBindings.findChildViewById(rootView, id);
      if (docToolView == null) {
        break missingId;
      }

      id = R.id.doc_top_menu_view;
      LinearLayout docTopMenuView = ViewBindings.findChildViewById(rootView, id);
      if (docTopMenuView == null) {
        break missingId;
      }

      id = R.id.green_tv;
      TextView greenTv = ViewBindings.findChildViewById(rootView, id);
      if (greenTv == null) {
        break missingId;
      }

      id = R.id.paint_hb_cb;
      MyCheckbox paintHbCb = ViewBindings.findChildViewById(rootView, id);
      if (paintHbCb == null) {
        break missingId;
      }

      id = R.id.paint_jg_cb;
      MyCheckbox paintJgCb = ViewBindings.findChildViewById(rootView, id);
      if (paintJgCb == null) {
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
      ImageView toolClear = ViewBindings.findChildViewById(rootView, id);
      if (toolClear == null) {
        break missingId;
      }

      id = R.id.tool_clear_all;
      ImageView toolClearAll = ViewBindings.findChildViewById(rootView, id);
      if (toolClearAll == null) {
        break missingId;
      }

      id = R.id.tool_paint;
      ImageView toolPaint = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all 25 lookups succeeded; the root is cast to FrameLayout only at this
      // point.
      return new DocContainerLayout1280Binding((FrameLayout) rootView, allowControllerCb, backIb,
          blueTv, castingControllerStopMirrorBtn, contentContainer, controlGotoNext,
          controlGotoPrev, controlPageCb, docControlPageView, docToolView, docTopMenuView, greenTv,
          paintHbCb, paintJgCb, rbBlue, rbGreen, rbRed, rbYellow, redTv, toolClear, toolClearAll,
          toolPaint, toolReUndo, toolUndo, yellowTv);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into the
    // package:type/entry form. For example, if back_ib and blue_tv were both missing, the message
    // would name only back_ib, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to recover from a mismatched layout
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
