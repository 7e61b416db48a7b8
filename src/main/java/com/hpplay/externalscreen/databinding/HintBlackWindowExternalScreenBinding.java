/*
 * Binds the hint_black_window_external_screen layout: a RelativeLayout root holding a hint image,
 * a hint text and a head layout. The root is exposed twice, as getRoot and as the container field,
 * because it is cast directly rather than searched for. bind checks the children in the order
 * image, text, head and throws at the first one absent.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;

public final class HintBlackWindowExternalScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, set from a cast in bind rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RelativeLayout headLayout;

  private HintBlackWindowExternalScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView hintImage, @NonNull TextView hintText,
      @NonNull RelativeLayout headLayout) {
    this.rootView = rootView;
    this.container = container;
    this.hintImage = hintImage;
    this.hintText = hintText;
    this.headLayout = headLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintBlackWindowExternalScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintBlackWindowExternalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hint_black_window_external_screen, parent, false);
    // parent must be non-null here. The inflater used it only for layout params and never attached
    // the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintBlackWindowExternalScreenBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if every child exists.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.hint_img_iv;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.hint_text_Tv;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      return new HintBlackWindowExternalScreenBinding((RelativeLayout) rootView, container,
          hintImage, hintText, headLayout);
    }
    // Example: the image and text are found but rl_head is missing, which leaves id at
    // R.id.rl_head; getResourceName then turns it into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
