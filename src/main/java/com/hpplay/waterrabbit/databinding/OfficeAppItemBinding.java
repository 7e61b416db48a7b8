/*
 * Binds a small LinearLayout-rooted layout holding a TextView and an ImageView, each exposed as a
 * final field. inflate produces the tree and hands its root to bind, which finds both views by id
 * and throws if either is absent.
 */
package com.hpplay.waterrabbit.databinding;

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

import com.hpplay.waterrabbit.R;

public final class OfficeAppItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView resourceItemIv;

  private OfficeAppItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView resourceItemIv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.resourceItemIv = resourceItemIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by addView after inflation, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.office_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeAppItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // name_tv is searched first, then resource_item_iv, and id keeps whichever one failed.
    missingId: {
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.resource_item_iv;
      ImageView resourceItemIv = ViewBindings.findChildViewById(rootView, id);
      if (resourceItemIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new OfficeAppItemBinding((LinearLayout) rootView, nameTv, resourceItemIv);
    }
    // The NullPointerException message carries the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
