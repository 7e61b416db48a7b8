/*
 * Binds the extra_doc_control_page_view_1280 layout, which has a RelativeLayout root and two
 * ImageButtons found by the ids control_goto_next and control_goto_prev. bind looks up only those
 * two buttons. It then reuses the root as the container field, so rootView and container are the
 * same object in every instance. A missing button makes bind throw; the root itself needs no
 * lookup.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class ExtraDocControlPageView1280Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton gotoNextButton;

  @NonNull
  public final ImageButton gotoPrevButton;

  private ExtraDocControlPageView1280Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageButton gotoNextButton,
      @NonNull ImageButton gotoPrevButton) {
    this.rootView = rootView;
    this.container = container;
    this.gotoNextButton = gotoNextButton;
    this.gotoPrevButton = gotoPrevButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraDocControlPageView1280Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraDocControlPageView1280Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, and the attaching is left to the addView below.
    // parent must therefore be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.extra_doc_control_page_view_1280, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraDocControlPageView1280Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.control_goto_next;
      // gotoNextButton is filled from id control_goto_next. Renaming that id in the layout breaks
      // this lookup, but the field name does not change.
      ImageButton gotoNextButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoNextButton == null) {
        break missingId;
      }

      id = R.id.control_goto_prev;
      ImageButton gotoPrevButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoPrevButton == null) {
        break missingId;
      }

      // container gets no lookup of its own: the root is cast, so a root that is not a
      // RelativeLayout throws ClassCastException here. Both constructor slots then receive this
      // same reference.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ExtraDocControlPageView1280Binding(container, container,
          gotoNextButton, gotoPrevButton);
    }
    // id here is control_goto_next or control_goto_prev, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
