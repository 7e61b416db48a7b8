/*
 * Binds the screen-cast layout, which has three text views used as buttons, to typed fields.
 * inflate loads R.layout.screen_cast_layout and passes its root to bind. bind finds each view by
 * ID and throws on the first one that is missing. The root must be a LinearLayout.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class ScreenCastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openDocBtn;

  @NonNull
  public final TextView openPhotoBtn;

  @NonNull
  public final TextView openVideoBtn;

  /**
   * Only bind calls this, after confirming that all three views exist.
   */
  private ScreenCastLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView openDocBtn,
      @NonNull TextView openPhotoBtn, @NonNull TextView openVideoBtn) {
    this.rootView = rootView;
    this.openDocBtn = openDocBtn;
    this.openPhotoBtn = openPhotoBtn;
    this.openVideoBtn = openVideoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view without a parent; the caller attaches getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually rather than through the inflater, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.screen_cast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCastLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If open_photo_btn is absent, control leaves the block with id equal to R.id.open_photo_btn,
    // and that ID's name is reported.
    missingId: {
      id = R.id.open_doc_btn;
      TextView openDocBtn = rootView.findViewById(id);
      if (openDocBtn == null) {
        break missingId;
      }

      id = R.id.open_photo_btn;
      TextView openPhotoBtn = rootView.findViewById(id);
      if (openPhotoBtn == null) {
        break missingId;
      }

      id = R.id.open_video_btn;
      TextView openVideoBtn = rootView.findViewById(id);
      if (openVideoBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ScreenCastLayoutBinding((LinearLayout) rootView, openDocBtn, openPhotoBtn,
          openVideoBtn);
    }
    // Resolves the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
