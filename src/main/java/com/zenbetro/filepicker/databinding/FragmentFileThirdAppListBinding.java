/*
 * Gives typed access to the one list in the fragment_file_third_app_list layout. inflate builds
 * the view tree and passes its root to bind. bind looks up the RecyclerView and wraps it together
 * with the root, which must be a FrameLayout. When the view is absent, bind throws a
 * NullPointerException that names its id.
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

public final class FragmentFileThirdAppListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is named fileList, but it is the view with id R.id.rcv_file_list_scan.
   */
  @NonNull
  public final RecyclerView fileList;

  private FragmentFileThirdAppListBinding(@NonNull FrameLayout rootView,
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
  public static FragmentFileThirdAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileThirdAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. It is added to parent only when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_file_third_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileThirdAppListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // There is only one lookup, so a missing view always reports R.id.rcv_file_list_scan.
    missingId: {
      id = R.id.rcv_file_list_scan;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a FrameLayout.
      return new FragmentFileThirdAppListBinding((FrameLayout) rootView, fileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
