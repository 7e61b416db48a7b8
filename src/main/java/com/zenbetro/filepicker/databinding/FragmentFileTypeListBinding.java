/*
 * Gives typed access to the one list in the fragment_file_type_list layout. inflate builds the
 * view tree and passes its root to bind. bind finds the RecyclerView under a FrameLayout root and
 * wraps both. It uses the same list id as FragmentFileThirdAppListBinding, so both classes expose
 * their list under the same field name.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;

public final class FragmentFileTypeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is named fileList, but it is the view with id R.id.rcv_file_list_scan.
   */
  @NonNull
  public final RecyclerView fileList;

  private FragmentFileTypeListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fileList) {
    this.rootView = rootView;
    this.fileList = fileList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached to parent only when attachToParent is true, in which case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_file_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTypeListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // A missing list breaks out of this block to the throw below, which names
    // R.id.rcv_file_list_scan.
    missingId: {
      id = R.id.rcv_file_list_scan;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException.
      return new FragmentFileTypeListBinding((FrameLayout) rootView, fileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
