/*
 * Gives typed access to the views of the activity_wps_file layout: a LinearLayout root and eleven
 * children, namely three ImageViews, two FrameLayouts, four TextViews, a LinearLayout and a
 * SlideRecyclerView3. Callers either inflate the layout or pass an existing root straight to bind,
 * and both paths end in bind. bind resolves each id in turn and calls the private constructor only
 * after all eleven are found. If any child is absent, bind stops at that gap, skips the remaining
 * lookups and throws a NullPointerException carrying the view's resource name.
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

public final class ActivityWpsFileBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type that the ViewBinding interface allows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addFileIv;

  @NonNull
  public final ImageView addWechatIv;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView ivActionBarBack;

  @NonNull
  public final FrameLayout layoutPrivacy;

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
   * Takes the root and the eleven children in the same order that bind finds them; only bind calls
   * it, so every field is non-null once set.
   */
  private ActivityWpsFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView addFileIv,
      @NonNull ImageView addWechatIv, @NonNull FrameLayout container, @NonNull TextView emptyTv,
      @NonNull ImageView ivActionBarBack, @NonNull FrameLayout layoutPrivacy,
      @NonNull SlideRecyclerView3 recyclerView, @NonNull LinearLayout rlMainBottom,
      @NonNull TextView tvActionBarCommit, @NonNull TextView tvActionBarTitle,
      @NonNull TextView tvPrivacyFlag) {
    this.rootView = rootView;
    this.addFileIv = addFileIv;
    this.addWechatIv = addWechatIv;
    this.container = container;
    this.emptyTv = emptyTv;
    this.ivActionBarBack = ivActionBarBack;
    this.layoutPrivacy = layoutPrivacy;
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
  public static ActivityWpsFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: the root is neither attached nor given
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWpsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the layout's top view that bind
    // expects. The addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wps_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWpsFileBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_file_iv;
      ImageView addFileIv = ViewBindings.findChildViewById(rootView, id);
      if (addFileIv == null) {
        break missingId;
      }

      id = R.id.add_wechat_iv;
      ImageView addWechatIv = ViewBindings.findChildViewById(rootView, id);
      if (addWechatIv == null) {
        break missingId;
      }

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

      id = R.id.layoutPrivacy;
      FrameLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findChildViewById is generic, so its result is cast to SlideRecyclerView3 here. A view of
      // another class under recycler_view throws ClassCastException instead of yielding null.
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

      // All eleven lookups passed; the root is cast to LinearLayout, which throws
      // ClassCastException if the layout's top view is another type.
      return new ActivityWpsFileBinding((LinearLayout) rootView, addFileIv, addWechatIv, container,
          emptyTv, ivActionBarBack, layoutPrivacy, recyclerView, rlMainBottom, tvActionBarCommit,
          tvActionBarTitle, tvPrivacyFlag);
    }
    // Resolves the id left by the failed lookup; a missing empty_tv, for example, gives a name
    // ending in id/empty_tv after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
