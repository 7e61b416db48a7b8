/*
 * Binds the upload_file_layout tree, a RelativeLayout root holding one required RecyclerView.
 * inflate builds the tree detached, optionally adds it to the given parent, and hands it to bind.
 * bind verifies the RecyclerView exists before constructing the holder that exposes it.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class UploadFileLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView uploadFileRecycle;

  private UploadFileLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView uploadFileRecycle) {
    this.rootView = rootView;
    this.uploadFileRecycle = uploadFileRecycle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_file_layout, parent, false);
    // Requires a non-null parent. With the no-parent overload attachToParent is always false, so
    // this branch is skipped.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadFileLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upload_file_recycle;
      RecyclerView uploadFileRecycle = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileRecycle == null) {
        break missingId;
      }

      return new UploadFileLayoutBinding((RelativeLayout) rootView, uploadFileRecycle);
    }
    // Reached only via the break above. getResourceName turns the numeric ID into a readable
    // package:id/upload_file_recycle name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
