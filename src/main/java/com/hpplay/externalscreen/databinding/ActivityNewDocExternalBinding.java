/*
 * Binds the document casting screen layout, the largest of these bindings. `inflate` builds the
 * tree, and `bind` resolves twenty-four required children in a fixed order, among them check
 * boxes, pen and eraser buttons, page navigation texts, a SecondMirrorView and a
 * VipGuardContainer. An instance is created only after every lookup succeeds, so all public fields
 * are non-null; the first absent id stops binding with a NullPointerException naming it. Several
 * field names differ from their ids, such as `mirrorView` for content_container and `guideline`
 * for guideline2, so match by the id in `bind` when editing the layout.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.component.screencapture.view.SecondMirrorView;
import com.hpplay.externalscreen.R;
import com.hpplay.ui.vipGuard.VipGuardContainer;

public final class ActivityNewDocExternalBinding implements ViewBinding {
  /**
   * Private root; `bind` requires it to be a FrameLayout, and `getRoot` returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CheckBox fileToCastCheckBox;

  @NonNull
  public final CheckBox graffitiCheckBox;

  @NonNull
  public final CheckBox laserPenCheckBox;

  @NonNull
  public final CheckBox launchMeetingCheckBox;

  @NonNull
  public final CheckBox stopCastCheckBox;

  /**
   * Bound from the content_container id, which in this layout must be a SecondMirrorView.
   */
  @NonNull
  public final SecondMirrorView mirrorView;

  @NonNull
  public final TextView docText;

  @NonNull
  public final LinearLayout docTopMenuView;

  /**
   * Bound from guideline2. It is a ConstraintLayout Guideline, yet `bind` still requires it like
   * any visible view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton eraserButton;

  @NonNull
  public final ImageButton penBlueButton;

  @NonNull
  public final ImageButton penRedButton;

  @NonNull
  public final ImageButton penYellowButton;

  @NonNull
  public final ImageButton undoButton;

  @NonNull
  public final LinearLayout graffitiToolLayout;

  @NonNull
  public final LinearLayout preNextLayout;

  @NonNull
  public final ConstraintLayout rightActionLayout;

  /**
   * `finalText`, `nextText` and `preText` come from the tvFinal, tvNext and tvPre ids.
   */
  @NonNull
  public final TextView finalText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView preText;

  /**
   * `clearView` and `wrongView` are plain Views from vClear and vWrong, so any view class under
   * those ids satisfies the lookup without a cast failure.
   */
  @NonNull
  public final View clearView;

  @NonNull
  public final View wrongView;

  @NonNull
  public final VipGuardContainer vipGuardContainer;

  /**
   * Parameter order matches the order of lookups in `bind`. Reordering one without the other would
   * silently swap same-typed fields, such as two CheckBoxes or two ImageButtons, because the
   * compiler cannot tell them apart.
   */
  private ActivityNewDocExternalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backButton, @NonNull CheckBox fileToCastCheckBox,
      @NonNull CheckBox graffitiCheckBox, @NonNull CheckBox laserPenCheckBox,
      @NonNull CheckBox launchMeetingCheckBox, @NonNull CheckBox stopCastCheckBox,
      @NonNull SecondMirrorView mirrorView, @NonNull TextView docText,
      @NonNull LinearLayout docTopMenuView, @NonNull Guideline guideline,
      @NonNull ImageButton eraserButton, @NonNull ImageButton penBlueButton,
      @NonNull ImageButton penRedButton, @NonNull ImageButton penYellowButton,
      @NonNull ImageButton undoButton, @NonNull LinearLayout graffitiToolLayout,
      @NonNull LinearLayout preNextLayout, @NonNull ConstraintLayout rightActionLayout,
      @NonNull TextView finalText, @NonNull TextView nextText, @NonNull TextView preText,
      @NonNull View clearView, @NonNull View wrongView,
      @NonNull VipGuardContainer vipGuardContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fileToCastCheckBox = fileToCastCheckBox;
    this.graffitiCheckBox = graffitiCheckBox;
    this.laserPenCheckBox = laserPenCheckBox;
    this.launchMeetingCheckBox = launchMeetingCheckBox;
    this.stopCastCheckBox = stopCastCheckBox;
    this.mirrorView = mirrorView;
    this.docText = docText;
    this.docTopMenuView = docTopMenuView;
    this.guideline = guideline;
    this.eraserButton = eraserButton;
    this.penBlueButton = penBlueButton;
    this.penRedButton = penRedButton;
    this.penYellowButton = penYellowButton;
    this.undoButton = undoButton;
    this.graffitiToolLayout = graffitiToolLayout;
    this.preNextLayout = preNextLayout;
    this.rightActionLayout = rightActionLayout;
    this.finalText = finalText;
    this.nextText = nextText;
    this.preText = preText;
    this.clearView = clearView;
    this.wrongView = wrongView;
    this.vipGuardContainer = vipGuardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDocExternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and its layout_ attributes get no matching layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDocExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand so that `bind` always receives the inflated root
    // itself. When `attachToParent` is true the parent must be non-null, since `addView` is called
    // on it.
    View root = inflater.inflate(R.layout.activity_new_doc_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDocExternalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Each step sets `id` before its lookup so that, on break, `id` holds exactly the missing
    // view. For example, if cbGraffiti is absent, `id` is `R.id.cbGraffiti` when control reaches
    // `getResourceName`, and no later lookup runs.
    missingId: {
      id = R.id.back_ib;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cbFileToCast;
      CheckBox fileToCastCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fileToCastCheckBox == null) {
        break missingId;
      }

      id = R.id.cbGraffiti;
      CheckBox graffitiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (graffitiCheckBox == null) {
        break missingId;
      }

      id = R.id.cbLaserPen;
      CheckBox laserPenCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (laserPenCheckBox == null) {
        break missingId;
      }

      id = R.id.cbLaunchMeeting;
      CheckBox launchMeetingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (launchMeetingCheckBox == null) {
        break missingId;
      }

      id = R.id.cbStopCast;
      CheckBox stopCastCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (stopCastCheckBox == null) {
        break missingId;
      }

      id = R.id.content_container;
      // content_container must be a SecondMirrorView here. The generic result is cast on
      // assignment, so another class throws ClassCastException instead of the missing-view error.
      SecondMirrorView mirrorView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorView == null) {
        break missingId;
      }

      id = R.id.docTV;
      TextView docText = ViewBindings.findChildViewById(rootView, id);
      if (docText == null) {
        break missingId;
      }

      id = R.id.doc_top_menu_view;
      LinearLayout docTopMenuView = ViewBindings.findChildViewById(rootView, id);
      if (docTopMenuView == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ibEraser;
      ImageButton eraserButton = ViewBindings.findChildViewById(rootView, id);
      if (eraserButton == null) {
        break missingId;
      }

      id = R.id.ibPenBlue;
      ImageButton penBlueButton = ViewBindings.findChildViewById(rootView, id);
      if (penBlueButton == null) {
        break missingId;
      }

      id = R.id.ibPenRed;
      ImageButton penRedButton = ViewBindings.findChildViewById(rootView, id);
      if (penRedButton == null) {
        break missingId;
      }

      id = R.id.ibPenYellow;
      ImageButton penYellowButton = ViewBindings.findChildViewById(rootView, id);
      if (penYellowButton == null) {
        break missingId;
      }

      id = R.id.ibUndo;
      ImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.layoutGraffitiTool;
      LinearLayout graffitiToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (graffitiToolLayout == null) {
        break missingId;
      }

      id = R.id.layoutPreNext;
      LinearLayout preNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (preNextLayout == null) {
        break missingId;
      }

      id = R.id.layoutRightAction;
      ConstraintLayout rightActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightActionLayout == null) {
        break missingId;
      }

      id = R.id.tvFinal;
      TextView finalText = ViewBindings.findChildViewById(rootView, id);
      if (finalText == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tvPre;
      TextView preText = ViewBindings.findChildViewById(rootView, id);
      if (preText == null) {
        break missingId;
      }

      id = R.id.vClear;
      View clearView = ViewBindings.findChildViewById(rootView, id);
      if (clearView == null) {
        break missingId;
      }

      id = R.id.vWrong;
      View wrongView = ViewBindings.findChildViewById(rootView, id);
      if (wrongView == null) {
        break missingId;
      }

      id = R.id.widgetVipGuard;
      // VipGuardContainer is the last lookup, so it is reported missing only when all twenty-three
      // earlier views exist.
      VipGuardContainer vipGuardContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipGuardContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivityNewDocExternalBinding((FrameLayout) rootView, backButton,
          fileToCastCheckBox, graffitiCheckBox, laserPenCheckBox, launchMeetingCheckBox,
          stopCastCheckBox, mirrorView, docText, docTopMenuView, guideline, eraserButton,
          penBlueButton, penRedButton, penYellowButton, undoButton, graffitiToolLayout, preNextLayout,
          rightActionLayout, finalText, nextText, preText, clearView, wrongView, vipGuardContainer);
    }
    // Reached only through a break, with `id` naming the first missing view. The message carries
    // its full resource name, ending in id/ plus the id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
