/*
 * Binds the activity_meeting_file_select layout. It has an action bar with back, title and commit
 * views, a SlideRecyclerView3 list with an empty-state text, a privacy area, five add-entry
 * LinearLayouts and a bottom bar. inflate builds the view tree and hands it to bind, which
 * resolves fourteen views by id in a fixed order. It builds the holder only when all are present
 * and otherwise throws, naming the first absent id. The private constructor and final fields mean
 * each instance is created once by bind and never rebound.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.view.widget.SlideRecyclerView3;
import com.hpplay.waterrabbit.R;

public final class ActivityMeetingFileSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView ivActionBarBack;

  @NonNull
  public final FrameLayout layoutPrivacy;

  @NonNull
  public final LinearLayout llAddAlbum;

  @NonNull
  public final LinearLayout llAddFile;

  @NonNull
  public final LinearLayout llAddMirror;

  @NonNull
  public final LinearLayout llAddWebsite;

  @NonNull
  public final LinearLayout llAddWechat;

  @NonNull
  public final SlideRecyclerView3 recyclerView;

  @NonNull
  public final LinearLayout rlMainBottom;

  @NonNull
  public final TextView tvActionBarCommit;

  @NonNull
  public final TextView tvActionBarTitle;

  @NonNull
  public final TextView tvPrivacyFlag;

  /**
   * Takes the fourteen views in the same order bind looks them up. Several neighbours share a type
   * (five LinearLayouts after layoutPrivacy, two TextViews at the end), so swapping two in the
   * call would still compile; keep the call and parameter order aligned when editing.
   */
  private ActivityMeetingFileSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView emptyTv, @NonNull ImageView ivActionBarBack,
      @NonNull FrameLayout layoutPrivacy, @NonNull LinearLayout llAddAlbum,
      @NonNull LinearLayout llAddFile, @NonNull LinearLayout llAddMirror,
      @NonNull LinearLayout llAddWebsite, @NonNull LinearLayout llAddWechat,
      @NonNull SlideRecyclerView3 recyclerView, @NonNull LinearLayout rlMainBottom,
      @NonNull TextView tvActionBarCommit, @NonNull TextView tvActionBarTitle,
      @NonNull TextView tvPrivacyFlag) {
    this.rootView = rootView;
    this.container = container;
    this.emptyTv = emptyTv;
    this.ivActionBarBack = ivActionBarBack;
    this.layoutPrivacy = layoutPrivacy;
    this.llAddAlbum = llAddAlbum;
    this.llAddFile = llAddFile;
    this.llAddMirror = llAddMirror;
    this.llAddWebsite = llAddWebsite;
    this.llAddWechat = llAddWechat;
    this.recyclerView = recyclerView;
    this.rlMainBottom = rlMainBottom;
    this.tvActionBarCommit = tvActionBarCommit;
    this.tvActionBarTitle = tvActionBarTitle;
    this.tvPrivacyFlag = tvPrivacyFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that attaching happens only through the addView below. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_meeting_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingFileSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with container, empty_tv and iv_actionBar_back present but layoutPrivacy missing,
    // the fourth assignment leaves id at R.id.layoutPrivacy. The block is left, and the ten later
    // lookups never run.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.iv_actionBar_back;
      ImageView ivActionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBarBack == null) {
        break missingId;
      }

      // Ids in this layout mix snake_case and camelCase, and each R.id constant must match the
      // layout's id exactly. Renaming an id in the layout without changing it here leaves the
      // constant undefined and stops compilation.
      id = R.id.layoutPrivacy;
      FrameLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.llAddAlbum;
      LinearLayout llAddAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAddAlbum == null) {
        break missingId;
      }

      id = R.id.llAddFile;
      LinearLayout llAddFile = ViewBindings.findChildViewById(rootView, id);
      if (llAddFile == null) {
        break missingId;
      }

      id = R.id.llAddMirror;
      LinearLayout llAddMirror = ViewBindings.findChildViewById(rootView, id);
      if (llAddMirror == null) {
        break missingId;
      }

      id = R.id.llAddWebsite;
      LinearLayout llAddWebsite = ViewBindings.findChildViewById(rootView, id);
      if (llAddWebsite == null) {
        break missingId;
      }

      id = R.id.llAddWechat;
      LinearLayout llAddWechat = ViewBindings.findChildViewById(rootView, id);
      if (llAddWechat == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findChildViewById returns its generic type through an unchecked cast. A view of another
      // class under recycler_view would therefore fail with ClassCastException on this assignment
      // rather than reaching the null check.
      SlideRecyclerView3 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_main_bottom;
      LinearLayout rlMainBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlMainBottom == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_commit;
      TextView tvActionBarCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarCommit == null) {
        break missingId;
      }

      id = R.id.tv_actionBar_title;
      TextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      id = R.id.tvPrivacyFlag;
      TextView tvPrivacyFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyFlag == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type passes every lookup and then fails on
      // this cast.
      return new ActivityMeetingFileSelectBinding((LinearLayout) rootView, container, emptyTv,
          ivActionBarBack, layoutPrivacy, llAddAlbum, llAddFile, llAddMirror, llAddWebsite,
          llAddWechat, recyclerView, rlMainBottom, tvActionBarCommit, tvActionBarTitle,
          tvPrivacyFlag);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // Several ids here are also used by the mine-file binding, so the name alone does not say
    // which layout was incomplete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
