/*
 * Binds activity_preview_document, whose LinearLayout root contains castLl, a content FrameLayout,
 * and a RelativeLayout with previous and next TextViews. Both inflate overloads end in bind, which
 * finds each child by id in declaration order and throws on the first missing one. A returned
 * binding therefore always holds all five children.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class ActivityPreviewDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout castLl;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView controlGotoNext;

  @NonNull
  public final TextView controlGotoPrev;

  @NonNull
  public final RelativeLayout controlPageRl;

  private ActivityPreviewDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout castLl, @NonNull FrameLayout contentContainer,
      @NonNull TextView controlGotoNext, @NonNull TextView controlGotoPrev,
      @NonNull RelativeLayout controlPageRl) {
    this.rootView = rootView;
    this.castLl = castLl;
    this.contentContainer = contentContainer;
    this.controlGotoNext = controlGotoNext;
    this.controlGotoPrev = controlGotoPrev;
    this.controlPageRl = controlPageRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are dropped because there is no container
    // to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root. Attaching, if
    // requested, happens through addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_preview_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewDocumentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each id is stored before its search. If control_goto_next is absent, the block exits with id
    // equal to R.id.control_goto_next, and control_goto_prev and control_page_rl are never
    // searched.
    missingId: {
      id = R.id.cast_ll;
      LinearLayout castLl = ViewBindings.findChildViewById(rootView, id);
      if (castLl == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.control_goto_next;
      TextView controlGotoNext = ViewBindings.findChildViewById(rootView, id);
      if (controlGotoNext == null) {
        break missingId;
      }

      id = R.id.control_goto_prev;
      TextView controlGotoPrev = ViewBindings.findChildViewById(rootView, id);
      if (controlGotoPrev == null) {
        break missingId;
      }

      id = R.id.control_page_rl;
      RelativeLayout controlPageRl = ViewBindings.findChildViewById(rootView, id);
      if (controlPageRl == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, the type getRoot returns; a root of another type fails
      // here with ClassCastException.
      return new ActivityPreviewDocumentBinding((LinearLayout) rootView, castLl, contentContainer,
          controlGotoNext, controlGotoPrev, controlPageRl);
    }
    // Only the first missing id is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
