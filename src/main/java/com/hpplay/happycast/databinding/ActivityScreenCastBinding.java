/*
 * Binds the activity_screen_cast layout to thirteen typed view fields, including an SVGAImageView,
 * two RoundImageViews and a CardView. inflate builds the tree and passes its root to bind. bind
 * finds twelve children by ID and takes the LinearLayout root itself as the container field. A
 * missing child ends bind with a NullPointerException naming that child's resource ID, so a caller
 * never receives a partly filled binding.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.hpplay.view.widget.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityScreenCastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final SVGAImageView castScreenSv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout containerLl;

  @NonNull
  public final ImageView contentCoverIv;

  @NonNull
  public final TextView contentDescTv;

  @NonNull
  public final TextView contentTitleTv;

  @NonNull
  public final CardView itemHotCv;

  @NonNull
  public final RoundImageView mirrorIv;

  @NonNull
  public final ImageView objectAppIv;

  @NonNull
  public final TextView openAppDescTv;

  @NonNull
  public final RoundImageView supperConnectIv;

  @NonNull
  public final ImageView typeIv;

  /**
   * Private, so every instance comes from bind; rootView and container are the same object.
   */
  private ActivityScreenCastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull SVGAImageView castScreenSv,
      @NonNull LinearLayout container, @NonNull LinearLayout containerLl,
      @NonNull ImageView contentCoverIv, @NonNull TextView contentDescTv,
      @NonNull TextView contentTitleTv, @NonNull CardView itemHotCv, @NonNull RoundImageView mirrorIv,
      @NonNull ImageView objectAppIv, @NonNull TextView openAppDescTv,
      @NonNull RoundImageView supperConnectIv, @NonNull ImageView typeIv) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.castScreenSv = castScreenSv;
    this.container = container;
    this.containerLl = containerLl;
    this.contentCoverIv = contentCoverIv;
    this.contentDescTv = contentDescTv;
    this.contentTitleTv = contentTitleTv;
    this.itemHotCv = itemHotCv;
    this.mirrorIv = mirrorIv;
    this.objectAppIv = objectAppIv;
    this.openAppDescTv = openAppDescTv;
    this.supperConnectIv = supperConnectIv;
    this.typeIv = typeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachment is left to the explicit addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_screen_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenCastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID being looked up, so the code after the block can report which view
    // was missing.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cast_screen_sv;
      // bind only locates the SVGAImageView and calls nothing on it.
      SVGAImageView castScreenSv = rootView.findViewById(id);
      if (castScreenSv == null) {
        break missingId;
      }

      // container is the root itself, cast without a lookup; the cast comes after the first two
      // lookups, so a missing button_container or cast_screen_sv is reported before a
      // non-LinearLayout root would fail here.
      LinearLayout container = (LinearLayout) rootView;

      // container_ll is a separate child found by ID, distinct from container, which is the root.
      id = R.id.container_ll;
      LinearLayout containerLl = rootView.findViewById(id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.content_cover_iv;
      ImageView contentCoverIv = rootView.findViewById(id);
      if (contentCoverIv == null) {
        break missingId;
      }

      id = R.id.content_desc_tv;
      TextView contentDescTv = rootView.findViewById(id);
      if (contentDescTv == null) {
        break missingId;
      }

      id = R.id.content_title_tv;
      TextView contentTitleTv = rootView.findViewById(id);
      if (contentTitleTv == null) {
        break missingId;
      }

      id = R.id.item_hot_cv;
      CardView itemHotCv = rootView.findViewById(id);
      if (itemHotCv == null) {
        break missingId;
      }

      id = R.id.mirror_iv;
      // The result must be a RoundImageView; a plain ImageView with this ID would throw
      // ClassCastException instead of breaking.
      RoundImageView mirrorIv = rootView.findViewById(id);
      if (mirrorIv == null) {
        break missingId;
      }

      id = R.id.object_app_iv;
      ImageView objectAppIv = rootView.findViewById(id);
      if (objectAppIv == null) {
        break missingId;
      }

      id = R.id.open_app_desc_tv;
      TextView openAppDescTv = rootView.findViewById(id);
      if (openAppDescTv == null) {
        break missingId;
      }

      id = R.id.supper_connect_iv;
      RoundImageView supperConnectIv = rootView.findViewById(id);
      if (supperConnectIv == null) {
        break missingId;
      }

      id = R.id.type_iv;
      ImageView typeIv = rootView.findViewById(id);
      if (typeIv == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the root passed both as rootView and,
      // through container, a second time.
      return new ActivityScreenCastBinding((LinearLayout) rootView, buttonContainer, castScreenSv,
          container, containerLl, contentCoverIv, contentDescTv, contentTitleTv, itemHotCv,
          mirrorIv, objectAppIv, openAppDescTv, supperConnectIv, typeIv);
    }
    // For example, if type_iv is the only view absent, the first eleven lookups succeed, id is
    // left at type_iv, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
