/*
 * View binding for the doc_graffiti layout. inflate() inflates it without attaching, optionally
 * adds it to a parent, then passes it to bind(). bind() looks up the seven required child views by
 * id and returns them in one object rooted at a LinearLayout. A missing view makes bind() throw
 * NullPointerException naming the first missing id.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.externalscreen.R;

public final class DocGraffitiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton toolClear;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolClearAll;

  @NonNull
  public final ImageButton toolPaint;

  @NonNull
  public final View toolUndo;

  @NonNull
  public final View vPenRed;

  @NonNull
  public final View vPenYellow;

  @NonNull
  public final View vWrong;

  private DocGraffitiBinding(@NonNull LinearLayout rootView, @NonNull ImageButton toolClear,
      @NonNull View toolClearAll, @NonNull ImageButton toolPaint, @NonNull View toolUndo,
      @NonNull View vPenRed, @NonNull View vPenYellow, @NonNull View vWrong) {
    this.rootView = rootView;
    this.toolClear = toolClear;
    this.toolClearAll = toolClearAll;
    this.toolPaint = toolPaint;
    this.toolUndo = toolUndo;
    this.vPenRed = vPenRed;
    this.vPenYellow = vPenYellow;
    this.vWrong = vWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocGraffitiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocGraffitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false and uses the parent only for layout params, and the
    // add is done separately; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.doc_graffiti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocGraffitiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so after a break id holds the first missing view's id
    // and later views are not checked.
    missingId: {
      id = R.id.tool_clear;
      ImageButton toolClear = rootView.findViewById(id);
      if (toolClear == null) {
        break missingId;
      }

      id = R.id.tool_clear_all;
      View toolClearAll = rootView.findViewById(id);
      if (toolClearAll == null) {
        break missingId;
      }

      id = R.id.tool_paint;
      ImageButton toolPaint = rootView.findViewById(id);
      if (toolPaint == null) {
        break missingId;
      }

      id = R.id.tool_undo;
      View toolUndo = rootView.findViewById(id);
      if (toolUndo == null) {
        break missingId;
      }

      id = R.id.vPenRed;
      View vPenRed = rootView.findViewById(id);
      if (vPenRed == null) {
        break missingId;
      }

      id = R.id.vPenYellow;
      View vPenYellow = rootView.findViewById(id);
      if (vPenYellow == null) {
        break missingId;
      }

      id = R.id.vWrong;
      View vWrong = rootView.findViewById(id);
      if (vWrong == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the bound view is
      // another type.
      return new DocGraffitiBinding((LinearLayout) rootView, toolClear, toolClearAll, toolPaint,
          toolUndo, vPenRed, vPenYellow, vWrong);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
