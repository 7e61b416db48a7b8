/*
 * Gives typed references to the exit_pop_layout layout: a LinearLayout root with an ImageButton,
 * two Buttons, a CheckBox and a RelativeLayout. It shares the remove_file_cb and
 * remove_file_container ids with ExitPopLayout2Binding but inflates its own layout resource, so
 * each class binds a separate tree. inflate leads to bind, which resolves all five children or
 * throws a NullPointerException naming the first missing one.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ExitPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageButton, unlike the two Button fields; if the view at button_cancel is of another
   * type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton buttonCancel;

  @NonNull
  public final Button buttonQuit;

  @NonNull
  public final Button buttonStop;

  @NonNull
  public final CheckBox removeFileCb;

  @NonNull
  public final RelativeLayout removeFileContainer;

  private ExitPopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonCancel, @NonNull Button buttonQuit, @NonNull Button buttonStop,
      @NonNull CheckBox removeFileCb, @NonNull RelativeLayout removeFileContainer) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonQuit = buttonQuit;
    this.buttonStop = buttonStop;
    this.removeFileCb = removeFileCb;
    this.removeFileContainer = removeFileContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, which bind expects; the parent,
    // if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.exit_pop_layout, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitPopLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Lookups run in the order button_cancel, button_quit, button_stop, remove_file_cb,
    // remove_file_container. id always holds the one being searched, so the first gap is the one
    // named.
    missingId: {
      id = R.id.button_cancel;
      ImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_quit;
      Button buttonQuit = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuit == null) {
        break missingId;
      }

      id = R.id.button_stop;
      Button buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      id = R.id.remove_file_cb;
      CheckBox removeFileCb = ViewBindings.findChildViewById(rootView, id);
      if (removeFileCb == null) {
        break missingId;
      }

      id = R.id.remove_file_container;
      RelativeLayout removeFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeFileContainer == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new ExitPopLayoutBinding((LinearLayout) rootView, buttonCancel, buttonQuit, buttonStop,
          removeFileCb, removeFileContainer);
    }
    // getResourceName renders the failing id as its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
