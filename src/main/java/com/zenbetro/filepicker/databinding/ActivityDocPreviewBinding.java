/*
 * Binds the activity_doc_preview layout so callers reach its root LinearLayout and three child
 * views through typed fields. Callers get an instance from inflate, which builds the view tree and
 * passes it to bind, or they call bind on a tree that already exists. bind finds every child
 * before it calls the constructor, so no field of a finished instance is null.
 */
package com.zenbetro.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbetro.filepicker.R;

public final class ActivityDocPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  private ActivityDocPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull RelativeLayout container,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and no attaching, so the root gets no layout params
    // from a container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below, so parent
    // only supplies layout params here. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_doc_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first view that was not found.
    // For example, if back_ib is found but container is not, id still holds R.id.container when
    // control reaches the error path.
    missingId: {
      id = R.id.back_ib;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityDocPreviewBinding((LinearLayout) rootView, backButton, container,
          titleText);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the exception
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
