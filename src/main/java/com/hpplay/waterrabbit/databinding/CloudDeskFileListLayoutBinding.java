/*
 * Gives typed access to the views of cloud_desk_file_list_layout: two TextViews, a
 * SlideRecyclerView3, a RelativeLayout, an ImageView, a LinearLayout and a plain RecyclerView.
 * inflate creates the tree from the layout resource, and bind looks up all seven children by id,
 * building the object only if every one is found. The binding stores references and sets no text,
 * visibility or adapters, so all view state is handled by whoever holds it.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.view.widget.SlideRecyclerView3;
import com.hpplay.waterrabbit.R;

public final class CloudDeskFileListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deskCastContentCountTv;

  /**
   * Typed as SlideRecyclerView3, so a view of another class under desk_file_rv makes the lookup in
   * bind fail with ClassCastException.
   */
  @NonNull
  public final SlideRecyclerView3 deskFileRv;

  @NonNull
  public final RelativeLayout deskFileTipRl;

  @NonNull
  public final TextView deskMineFileTv;

  @NonNull
  public final ImageView emptyContentIv;

  @NonNull
  public final LinearLayout emptyDeskFileView;

  /**
   * Held as a plain RecyclerView, unlike deskFileRv.
   */
  @NonNull
  public final RecyclerView uploadFileRecycle;

  private CloudDeskFileListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deskCastContentCountTv, @NonNull SlideRecyclerView3 deskFileRv,
      @NonNull RelativeLayout deskFileTipRl, @NonNull TextView deskMineFileTv,
      @NonNull ImageView emptyContentIv, @NonNull LinearLayout emptyDeskFileView,
      @NonNull RecyclerView uploadFileRecycle) {
    this.rootView = rootView;
    this.deskCastContentCountTv = deskCastContentCountTv;
    this.deskFileRv = deskFileRv;
    this.deskFileTipRl = deskFileTipRl;
    this.deskMineFileTv = deskMineFileTv;
    this.emptyContentIv = emptyContentIv;
    this.emptyDeskFileView = emptyDeskFileView;
    this.uploadFileRecycle = uploadFileRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudDeskFileListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attaching; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDeskFileListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params while the attach
    // decision stays with attachToParent.
    View root = inflater.inflate(R.layout.cloud_desk_file_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDeskFileListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and each proceeds only if the previous
    // view was found, so a layout missing several views reports just the first.
    missingId: {
      id = R.id.desk_cast_content_count_tv;
      TextView deskCastContentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (deskCastContentCountTv == null) {
        break missingId;
      }

      id = R.id.desk_file_rv;
      SlideRecyclerView3 deskFileRv = ViewBindings.findChildViewById(rootView, id);
      if (deskFileRv == null) {
        break missingId;
      }

      id = R.id.desk_file_tip_rl;
      RelativeLayout deskFileTipRl = ViewBindings.findChildViewById(rootView, id);
      if (deskFileTipRl == null) {
        break missingId;
      }

      id = R.id.desk_mine_file_tv;
      TextView deskMineFileTv = ViewBindings.findChildViewById(rootView, id);
      if (deskMineFileTv == null) {
        break missingId;
      }

      id = R.id.empty_content_iv;
      ImageView emptyContentIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentIv == null) {
        break missingId;
      }

      id = R.id.empty_desk_file_view;
      LinearLayout emptyDeskFileView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDeskFileView == null) {
        break missingId;
      }

      id = R.id.upload_file_recycle;
      RecyclerView uploadFileRecycle = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileRecycle == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is the view passed in, cast to LinearLayout,
      // which throws ClassCastException for any other class.
      return new CloudDeskFileListLayoutBinding((LinearLayout) rootView, deskCastContentCountTv,
          deskFileRv, deskFileTipRl, deskMineFileTv, emptyContentIv, emptyDeskFileView,
          uploadFileRecycle);
    }
    // For a layout lacking desk_file_tip_rl, the first two lookups succeed, id is
    // R.id.desk_file_tip_rl at the break, and the exception message ends with that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
