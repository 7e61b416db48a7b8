/*
 * Turns the feedback screen layout into one object whose public final fields give typed access to
 * ten required child views. Both inflate methods end in bind, and callers that already have a view
 * tree can call bind directly. bind searches for each child by id in a fixed order and builds the
 * object only when all are found. The first missing id stops the search and becomes a
 * NullPointerException that names that id's resource.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type matches the cast performed in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView contactEt;

  @NonNull
  public final EditText descEt;

  @NonNull
  public final TextView descEtLimitTv;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout layoutChooseQuestions;

  @NonNull
  public final LinearLayout layoutChooseScene;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLabelContact;

  /**
   * Private, so every instance comes from bind, which has already rejected any null argument.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull TextView contactEt, @NonNull EditText descEt, @NonNull TextView descEtLimitTv,
      @NonNull ImageView ivUpload, @NonNull LinearLayout layoutChooseQuestions,
      @NonNull LinearLayout layoutChooseScene, @NonNull LinearLayout llUpload,
      @NonNull RecyclerView rvList, @NonNull TextView tvLabelContact) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.contactEt = contactEt;
    this.descEt = descEt;
    this.descEtLimitTv = descEtLimitTv;
    this.ivUpload = ivUpload;
    this.layoutChooseQuestions = layoutChooseQuestions;
    this.layoutChooseScene = layoutChooseScene;
    this.llUpload = llUpload;
    this.rvList = rvList;
    this.tvLabelContact = tvLabelContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, and attach is
    // always false; attaching happens below, so bind receives the same root view either way.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the error path. id is set before
    // every search, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.contact_et;
      TextView contactEt = ViewBindings.findChildViewById(rootView, id);
      if (contactEt == null) {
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

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.layout_choose_questions;
      LinearLayout layoutChooseQuestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseQuestions == null) {
        break missingId;
      }

      id = R.id.layout_choose_scene;
      LinearLayout layoutChooseScene = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseScene == null) {
        break missingId;
      }

      id = R.id.llUpload;
      LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_label_contact;
      TextView tvLabelContact = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelContact == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnSubmit, contactEt, descEt,
          descEtLimitTv, ivUpload, layoutChooseQuestions, layoutChooseScene, llUpload, rvList,
          tvLabelContact);
    }
    // Only the first gap is reported. If both desc_et and rvList are missing, the message names
    // desc_et and rvList is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
