/*
 * Binds the doc_control_page_view layout: two ImageButton children found by id, plus the
 * RelativeLayout root. The root is exposed twice, as getRoot() and as pageView. Both inflate
 * overloads route through bind, which either returns a fully filled binding or throws, naming the
 * first missing id.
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

public final class DocControlPageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton controlGotoNext;

  @NonNull
  public final ImageButton controlGotoPrev;

  /**
   * Same object as root, so any change made through pageView shows on getRoot(), and the reverse.
   */
  @NonNull
  public final RelativeLayout pageView;

  private DocControlPageViewBinding(@NonNull RelativeLayout root,
      @NonNull ImageButton controlGotoNext, @NonNull ImageButton controlGotoPrev,
      @NonNull RelativeLayout pageView) {
    this.root = root;
    this.controlGotoNext = controlGotoNext;
    this.controlGotoPrev = controlGotoPrev;
    this.pageView = pageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DocControlPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocControlPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attaching is left to the addView below, so the inflated
    // root is the value passed to bind.
    View root = inflater.inflate(R.layout.doc_control_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocControlPageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The next and prev buttons are looked up in that order, so with both missing the exception
      // names control_goto_next.
      id = R.id.control_goto_next;
      ImageButton controlGotoNext = ViewBindings.findChildViewById(rootView, id);
      if (controlGotoNext == null) {
        break missingId;
      }

      id = R.id.control_goto_prev;
      ImageButton controlGotoPrev = ViewBindings.findChildViewById(rootView, id);
      if (controlGotoPrev == null) {
        break missingId;
      }

      // The root view itself is also exposed as the page view.
      RelativeLayout pageView = (RelativeLayout) rootView;

      return new DocControlPageViewBinding((RelativeLayout) rootView, controlGotoNext,
          controlGotoPrev, pageView);
    }
    // Reached only through a break. pageView needs no lookup, so only the two button ids can
    // appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
