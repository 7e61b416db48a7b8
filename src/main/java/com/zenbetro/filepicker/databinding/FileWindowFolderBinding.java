/*
 * Gives typed access to the views of the file_window_folder layout, so callers skip repeated
 * lookups and casts. Both inflate overloads build the view tree and pass its root to bind. bind
 * checks each required child in a fixed order and then either returns a binding holding all of
 * them or throws, naming the first id it could not find. The root must be a RelativeLayout, and
 * the container field points to that same root object. All fields are final and set once in the
 * private constructor.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;

public final class FileWindowFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The RecyclerView found under the root by R.id.folder_list.
   */
  @NonNull
  public final RecyclerView folderList;

  /**
   * The same object that getRoot() returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * The view found by R.id.rootViewBg, typed only as a plain View.
   */
  @NonNull
  public final View rootViewBg;

  private FileWindowFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView folderList, @NonNull RelativeLayout container,
      @NonNull View rootViewBg) {
    this.rootView = rootView;
    this.folderList = folderList;
    this.container = container;
    this.rootViewBg = rootViewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileWindowFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileWindowFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater take layout params from parent without attaching the view.
    // Attaching happens just below, and only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.file_window_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileWindowFolderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and reaches the throw below, which reports
    // whatever id was assigned last.
    missingId: {
      id = R.id.folder_list;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      // The root is reused as the container; a root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rootViewBg;
      View rootViewBg = ViewBindings.findChildViewById(rootView, id);
      if (rootViewBg == null) {
        break missingId;
      }

      return new FileWindowFolderBinding((RelativeLayout) rootView, folderList, container,
          rootViewBg);
    }
    // getResourceName gives the full name in the form package:id/entry. If folder_list is found
    // but rootViewBg is not, id still holds R.id.rootViewBg, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
