/*
 * Binds the layout_doc_cast_file layout, holding a RecyclerView for content and a text view under
 * a LinearLayout root. bind checks rvContent before tvFileInCast and stops at the first absent id,
 * so an instance always has both fields non-null. inflate just produces the tree and delegates to
 * bind.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class LayoutDocCastFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView fileText;

  private LayoutDocCastFileBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentList, @NonNull TextView fileText) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.fileText = fileText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDocCastFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDocCastFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching is done by hand below. A true
    // flag with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.layout_doc_cast_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDocCastFileBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvContent;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.tvFileInCast;
      TextView fileText = ViewBindings.findChildViewById(rootView, id);
      if (fileText == null) {
        break missingId;
      }

      return new LayoutDocCastFileBinding((LinearLayout) rootView, contentList, fileText);
    }
    // Example: rvContent is found but tvFileInCast is missing, so id holds R.id.tvFileInCast and
    // its resource name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
