/*
 * Wraps the feed_back_layout layout as nine typed views. These are a submit Button, a description
 * EditText with a limit TextView, a question label and container, a scene label and container, a
 * LinearLayout for choosing questions and a RadioGroup for choosing a scene. The inflate overloads
 * inflate the layout and then hand the root to bind, which can also be used on an existing root.
 * bind looks the views up one by one and returns a binding only when all nine exist. The root must
 * be a LinearLayout.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class FeedBackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText descEt;

  /**
   * Only a TextView is bound here. No code in this class links it to descEt, so any count or limit
   * text must be set by the caller.
   */
  @NonNull
  public final TextView descEtLimitTv;

  /**
   * Typed as a LinearLayout, while the scene chooser is a RadioGroup. Questions therefore get no
   * built-in single choice from this view, and scenes do, through the RadioGroup.
   */
  @NonNull
  public final LinearLayout layoutChooseQuestions;

  /**
   * A RadioGroup keeps at most one checked RadioButton among its direct children, so code reading
   * the chosen scene can use its checked id.
   */
  @NonNull
  public final RadioGroup layoutChooseScene;

  @NonNull
  public final TextView questionTv;

  /**
   * Typed as LinearLayout, so children added at runtime are laid out by that class's orientation
   * rules.
   */
  @NonNull
  public final LinearLayout questionsContainer;

  @NonNull
  public final TextView sceneTv;

  @NonNull
  public final LinearLayout scenesContainer;

  private FeedBackLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText descEt, @NonNull TextView descEtLimitTv,
      @NonNull LinearLayout layoutChooseQuestions, @NonNull RadioGroup layoutChooseScene,
      @NonNull TextView questionTv, @NonNull LinearLayout questionsContainer,
      @NonNull TextView sceneTv, @NonNull LinearLayout scenesContainer) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.descEt = descEt;
    this.descEtLimitTv = descEtLimitTv;
    this.layoutChooseQuestions = layoutChooseQuestions;
    this.layoutChooseScene = layoutChooseScene;
    this.questionTv = questionTv;
    this.questionsContainer = questionsContainer;
    this.sceneTv = sceneTv;
    this.scenesContainer = scenesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done separately below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.feed_back_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and id keeps the last id tried. If desc_et and
    // scenes_container are both missing, the message names desc_et.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.desc_et;
      EditText descEt = ViewBindings.findChildViewById(rootView, id);
      if (descEt == null) {
        break missingId;
      }

      id = R.id.desc_et_limit_tv;
      TextView descEtLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (descEtLimitTv == null) {
        break missingId;
      }

      id = R.id.layout_choose_questions;
      LinearLayout layoutChooseQuestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseQuestions == null) {
        break missingId;
      }

      // The lookup is typed to RadioGroup, so a different widget under layout_choose_scene would
      // not fit this variable.
      id = R.id.layout_choose_scene;
      RadioGroup layoutChooseScene = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseScene == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.questions_container;
      LinearLayout questionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionsContainer == null) {
        break missingId;
      }

      id = R.id.scene_tv;
      TextView sceneTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneTv == null) {
        break missingId;
      }

      id = R.id.scenes_container;
      LinearLayout scenesContainer = ViewBindings.findChildViewById(rootView, id);
      if (scenesContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after every
      // child was found.
      return new FeedBackLayoutBinding((LinearLayout) rootView, btnSubmit, descEt, descEtLimitTv,
          layoutChooseQuestions, layoutChooseScene, questionTv, questionsContainer, sceneTv,
          scenesContainer);
    }
    // getResourceName turns the id back into its resource name so the NullPointerException names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
