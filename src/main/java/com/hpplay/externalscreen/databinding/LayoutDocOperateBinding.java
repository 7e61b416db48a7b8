/*
 * View binding for the layout_doc_operate layout, rooted at a FrameLayout. It holds seventeen
 * required child views: CheckBoxes, image buttons, nested layouts, a constraint Guideline and a
 * SecondMirrorView. inflate() inflates the layout without attaching and adds it to the parent only
 * when asked. It then calls bind(), which finds each child by id in a fixed order and either
 * returns the filled binding or throws NullPointerException naming the first id not found. Fields
 * are final and set once in the private constructor, so a binding always reflects the views found
 * at bind time.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.hpplay.component.screencapture.view.SecondMirrorView;
import com.hpplay.externalscreen.R;

public final class LayoutDocOperateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbFileToCast;

  @NonNull
  public final CheckBox cbGraffiti;

  @NonNull
  public final CheckBox cbLaserPen;

  @NonNull
  public final CheckBox cbLaunchMeeting;

  @NonNull
  public final CheckBox cbStopCast;

  /**
   * Looked up as SecondMirrorView, so a view of another class under this id throws
   * ClassCastException in bind() rather than the missing-id error.
   */
  @NonNull
  public final SecondMirrorView contentContainer;

  @NonNull
  public final LinearLayout docToolView;

  /**
   * Guideline from ConstraintLayout; bind() still requires it, so removing it from the layout
   * makes bind() throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RelativeLayout layoutMirror;

  @NonNull
  public final ConstraintLayout layoutRightAction;

  @NonNull
  public final ImageButton rbBlue;

  @NonNull
  public final ImageButton rbRed;

  @NonNull
  public final ImageButton rbYellow;

  @NonNull
  public final ImageButton toolClear;

  /**
   * Only toolClearAll and vWrong are typed as plain View; the other children use their widget or
   * layout classes.
   */
  @NonNull
  public final View toolClearAll;

  @NonNull
  public final ImageButton toolUndo;

  @NonNull
  public final View vWrong;

  /**
   * Private, so instances come only from bind(), which passes every view non-null.
   */
  private LayoutDocOperateBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbFileToCast,
      @NonNull CheckBox cbGraffiti, @NonNull CheckBox cbLaserPen, @NonNull CheckBox cbLaunchMeeting,
      @NonNull CheckBox cbStopCast, @NonNull SecondMirrorView contentContainer,
      @NonNull LinearLayout docToolView, @NonNull Guideline guideline2,
      @NonNull RelativeLayout layoutMirror, @NonNull ConstraintLayout layoutRightAction,
      @NonNull ImageButton rbBlue, @NonNull ImageButton rbRed, @NonNull ImageButton rbYellow,
      @NonNull ImageButton toolClear, @NonNull View toolClearAll, @NonNull ImageButton toolUndo,
      @NonNull View vWrong) {
    this.rootView = rootView;
    this.cbFileToCast = cbFileToCast;
    this.cbGraffiti = cbGraffiti;
    this.cbLaserPen = cbLaserPen;
    this.cbLaunchMeeting = cbLaunchMeeting;
    this.cbStopCast = cbStopCast;
    this.contentContainer = contentContainer;
    this.docToolView = docToolView;
    this.guideline2 = guideline2;
    this.layoutMirror = layoutMirror;
    this.layoutRightAction = layoutRightAction;
    this.rbBlue = rbBlue;
    this.rbRed = rbRed;
    this.rbYellow = rbYellow;
    this.toolClear = toolClear;
    this.toolClearAll = toolClearAll;
    this.toolUndo = toolUndo;
    this.vWrong = vWrong;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDocOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDocOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_doc_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDocOperateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each lookup sets id first, so a break exits with id naming the first missing
    // view and skips the rest; falling through to the return means all seventeen were found.
    missingId: {
      id = R.id.cbFileToCast;
      CheckBox cbFileToCast = rootView.findViewById(id);
      if (cbFileToCast == null) {
        break missingId;
      }

      id = R.id.cbGraffiti;
      CheckBox cbGraffiti = rootView.findViewById(id);
      if (cbGraffiti == null) {
        break missingId;
      }

      id = R.id.cbLaserPen;
      CheckBox cbLaserPen = rootView.findViewById(id);
      if (cbLaserPen == null) {
        break missingId;
      }

      id = R.id.cbLaunchMeeting;
      CheckBox cbLaunchMeeting = rootView.findViewById(id);
      if (cbLaunchMeeting == null) {
        break missingId;
      }

      id = R.id.cbStopCast;
      CheckBox cbStopCast = rootView.findViewById(id);
      if (cbStopCast == null) {
        break missingId;
      }

      id = R.id.content_container;
      SecondMirrorView contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.doc_tool_view;
      LinearLayout docToolView = rootView.findViewById(id);
      if (docToolView == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.layoutMirror;
      RelativeLayout layoutMirror = rootView.findViewById(id);
      if (layoutMirror == null) {
        break missingId;
      }

      id = R.id.layoutRightAction;
      ConstraintLayout layoutRightAction = rootView.findViewById(id);
      if (layoutRightAction == null) {
        break missingId;
      }

      id = R.id.rb_blue;
      ImageButton rbBlue = rootView.findViewById(id);
      if (rbBlue == null) {
        break missingId;
      }

      id = R.id.rb_red;
      ImageButton rbRed = rootView.findViewById(id);
      if (rbRed == null) {
        break missingId;
      }

      id = R.id.rb_yellow;
      ImageButton rbYellow = rootView.findViewById(id);
      if (rbYellow == null) {
        break missingId;
      }

      id = R.id.tool_clear;
      ImageButton toolClear = rootView.findViewById(id);
      if (toolClear == null) {
        break missingId;
      }

      id = R.id.tool_clear_all;
      View toolClearAll = rootView.findViewById(id);
      if (toolClearAll == null) {
        break missingId;
      }

      // Looked up as ImageButton here, while the doc_graffiti binding declares its tool_undo view
      // as plain View.
      id = R.id.tool_undo;
      ImageButton toolUndo = rootView.findViewById(id);
      if (toolUndo == null) {
        break missingId;
      }

      id = R.id.vWrong;
      View vWrong = rootView.findViewById(id);
      if (vWrong == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; binding a view of another type throws ClassCastException.
      return new LayoutDocOperateBinding((FrameLayout) rootView, cbFileToCast, cbGraffiti,
          cbLaserPen, cbLaunchMeeting, cbStopCast, contentContainer, docToolView, guideline2,
          layoutMirror, layoutRightAction, rbBlue, rbRed, rbYellow, toolClear, toolClearAll,
          toolUndo, vWrong);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message; this is
    // reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
