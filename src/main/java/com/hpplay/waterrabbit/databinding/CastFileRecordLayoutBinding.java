/*
 * Binds cast_file_record_layout. inflate creates the tree, and bind looks up two text views and a
 * SlideRecyclerView3 by id, storing them with the LinearLayout root so callers can reach them
 * through public fields. Instances come only from bind, so all three children are present in each.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.view.widget.SlideRecyclerView3;
import com.hpplay.waterrabbit.R;

public final class CastFileRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView mineCastFileTv;

  @NonNull
  public final SlideRecyclerView3 recyclerView;

  private CastFileRecordLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTv,
      @NonNull TextView mineCastFileTv, @NonNull SlideRecyclerView3 recyclerView) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.mineCastFileTv = mineCastFileTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastFileRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastFileRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only yields layout params. The add happens below when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.cast_file_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastFileRecordLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the first missing view. If
    // empty_tv and mine_cast_file_tv are found but recycler_view is not, the message names
    // recycler_view.
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.mine_cast_file_tv;
      TextView mineCastFileTv = ViewBindings.findChildViewById(rootView, id);
      if (mineCastFileTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SlideRecyclerView3 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CastFileRecordLayoutBinding((LinearLayout) rootView, emptyTv, mineCastFileTv,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
