/*
 * Wraps the draw_board_view layout, whose root is itself a PaletteView. The binding has no child
 * fields: inflate builds the tree, bind checks and casts the root, and getRoot returns it.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.doc.PaletteView;

public final class DrawBoardViewBinding implements ViewBinding {
  @NonNull
  private final PaletteView rootView;

  private DrawBoardViewBinding(@NonNull PaletteView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PaletteView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawBoardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawBoardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.draw_board_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawBoardViewBinding bind(@NonNull View rootView) {
    // This explicit guard sits behind the @NonNull annotation, so a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed, but the root must be a PaletteView or this cast throws
    // ClassCastException.
    return new DrawBoardViewBinding((PaletteView) rootView);
  }
}
