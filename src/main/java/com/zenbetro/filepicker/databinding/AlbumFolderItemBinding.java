/*
 * Binds the album_folder_item layout to a root RelativeLayout with two ImageViews and a
 * folder-name TextView. inflate creates the tree and passes it to bind. bind looks up the three
 * children in order and builds the instance only when all are found. A missing child ends in a
 * NullPointerException naming its id.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;

public final class AlbumFolderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView folderImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView folderName;

  /**
   * Both ImageView parameters share a type, so their order must match the fields: folder image
   * first, then check image.
   */
  private AlbumFolderItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView folderImage,
      @NonNull ImageView checkImage, @NonNull TextView folderName) {
    this.rootView = rootView;
    this.folderImage = folderImage;
    this.checkImage = checkImage;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false for the inflater, and the root is added below when requested. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.album_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_folder, iv_item_check, tv_folder. id is updated before each, so after a break
    // it holds the first id not found.
    missingId: {
      id = R.id.iv_folder;
      ImageView folderImage = ViewBindings.findChildViewById(rootView, id);
      if (folderImage == null) {
        break missingId;
      }

      id = R.id.iv_item_check;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // Unlike most layouts here, the root must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new AlbumFolderItemBinding((RelativeLayout) rootView, folderImage, checkImage,
          folderName);
    }
    // The numeric id becomes its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
