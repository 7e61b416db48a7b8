/*
 * Binds the eight views of the activity_culture_wall layout, among them two lists, a title bar and
 * several text views. inflate turns the layout resource into a view tree and passes its root to
 * bind. bind resolves each view by id in a fixed order and builds the holder only after every
 * lookup succeeds, so a returned binding never carries a null field. The constructor is private,
 * so bind is the only place instances come from.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ActivityCultureWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final TextView createNewBtn;

  @NonNull
  public final RecyclerView culturalWallRecycleView;

  @NonNull
  public final TextView emptyWellFileView;

  @NonNull
  public final RecyclerView fileRecycleView;

  @NonNull
  public final TextView operateTipTv;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  private ActivityCultureWallBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull TextView createNewBtn, @NonNull RecyclerView culturalWallRecycleView,
      @NonNull TextView emptyWellFileView, @NonNull RecyclerView fileRecycleView,
      @NonNull TextView operateTipTv, @NonNull RelativeLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.createNewBtn = createNewBtn;
    this.culturalWallRecycleView = culturalWallRecycleView;
    this.emptyWellFileView = emptyWellFileView;
    this.fileRecycleView = fileRecycleView;
    this.operateTipTv = operateTipTv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  /**
   * Narrows the View root type declared by ViewBinding to LinearLayout, so callers can use
   * LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCultureWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCultureWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false, so adding to parent happens only through the addView call below,
    // which dereferences parent; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_culture_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCultureWallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in the order below, and the first one that returns null decides the error.
    // If back_ib and create_new_btn resolve but cultural_wall_recycle_view does not, id still
    // holds that third id when the block is left. The message then names it, and the five later
    // views are never checked.
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.create_new_btn;
      TextView createNewBtn = ViewBindings.findChildViewById(rootView, id);
      if (createNewBtn == null) {
        break missingId;
      }

      id = R.id.cultural_wall_recycle_view;
      RecyclerView culturalWallRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (culturalWallRecycleView == null) {
        break missingId;
      }

      id = R.id.empty_well_file_view;
      TextView emptyWellFileView = ViewBindings.findChildViewById(rootView, id);
      if (emptyWellFileView == null) {
        break missingId;
      }

      id = R.id.file_recycle_view;
      RecyclerView fileRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (fileRecycleView == null) {
        break missingId;
      }

      id = R.id.operate_tip_tv;
      TextView operateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (operateTipTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityCultureWallBinding((LinearLayout) rootView, backIb, createNewBtn,
          culturalWallRecycleView, emptyWellFileView, fileRecycleView, operateTipTv, titleBar,
          titleTv);
    }
    // R.id.back_ib, R.id.title_bar and R.id.title_tv are also looked up by the file preview
    // binding, so the resource name in this message identifies the view but not which layout
    // lacked it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
