/*
 * Binds the item_doc_cast_file layout, exposing an SVGAImageView from the SVGA player library
 * alongside an image and a name text. inflate creates the row detached and optionally adds it to a
 * parent. bind then looks up ivAnim, ivType and tvName in that order and builds the instance only
 * when all three resolve.
 */
package com.hpplay.externalscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.externalscreen.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ItemDocCastFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SVGAImageView, so the view with id ivAnim must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SVGAImageView animationView;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final TextView nameText;

  private ItemDocCastFileBinding(@NonNull LinearLayout rootView,
      @NonNull SVGAImageView animationView, @NonNull ImageView typeImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.typeImage = typeImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocCastFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocCastFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument shapes layout params only. Attaching happens in the next step and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_doc_cast_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocCastFileBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivAnim;
      SVGAImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemDocCastFileBinding((LinearLayout) rootView, animationView, typeImage,
          nameText);
    }
    // Example: ivAnim and ivType are present but tvName is missing, so the thrown message names
    // tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
