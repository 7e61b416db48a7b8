/*
 * Binds the picture_external_title_bar layout, a RelativeLayout holding a stop text and a back
 * ImageButton. The titleBar field is the root itself, cast at the end of bind rather than found by
 * id, so it and getRoot share one view. bind checks picture_cast_stop_ib then pictureLeftBack and
 * throws at the first one absent.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class PictureExternalTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed TextView, so the view with id picture_cast_stop_ib must be a TextView or subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView stopText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout titleBar;

  private PictureExternalTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView stopText, @NonNull ImageButton backButton,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.stopText = stopText;
    this.backButton = backButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureExternalTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureExternalTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_external_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureExternalTitleBarBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.picture_cast_stop_ib;
      TextView stopText = ViewBindings.findChildViewById(rootView, id);
      if (stopText == null) {
        break missingId;
      }

      id = R.id.pictureLeftBack;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The cast comes only after both lookups pass, so a missing child is reported before a wrong
      // root type would be.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      return new PictureExternalTitleBarBinding((RelativeLayout) rootView, stopText, backButton,
          titleBar);
    }
    // Example: the stop view is present but the back button is missing, so the message names
    // pictureLeftBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
