/*
 * Gives typed access to the add_cast_layout views: a RelativeLayout root holding a LinearLayout, a
 * RelativeLayout and six TextViews. It can be inflated on its own, and AddDeskFilePopLayoutBinding
 * also calls bind on an already inflated copy found under its add_cast_view id. In both cases bind
 * checks all eight children in order and creates the object only when every one exists; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class AddCastLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind must receive a RelativeLayout
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout castFileLl;

  @NonNull
  public final TextView onlineDocTv;

  @NonNull
  public final TextView phoneFileTv;

  @NonNull
  public final TextView phoneMirrorTv;

  @NonNull
  public final TextView photoTv;

  @NonNull
  public final RelativeLayout webLinkRl;

  @NonNull
  public final TextView webTv;

  @NonNull
  public final TextView wxFileTv;

  /**
   * Reached only from bind once all eight views are found, so no field is ever null.
   */
  private AddCastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout castFileLl, @NonNull TextView onlineDocTv,
      @NonNull TextView phoneFileTv, @NonNull TextView phoneMirrorTv,
      @NonNull TextView photoTv, @NonNull RelativeLayout webLinkRl, @NonNull TextView webTv,
      @NonNull TextView wxFileTv) {
    this.rootView = rootView;
    this.castFileLl = castFileLl;
    this.onlineDocTv = onlineDocTv;
    this.phoneFileTv = phoneFileTv;
    this.phoneMirrorTv = phoneMirrorTv;
    this.photoTv = photoTv;
    this.webLinkRl = webLinkRl;
    this.webTv = webTv;
    this.wxFileTv = wxFileTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false inside the inflater so that root is this layout's top view. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.add_cast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCastLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.cast_file_ll;
      LinearLayout castFileLl = ViewBindings.findChildViewById(rootView, id);
      if (castFileLl == null) {
        break missingId;
      }

      id = R.id.online_doc_tv;
      TextView onlineDocTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineDocTv == null) {
        break missingId;
      }

      id = R.id.phone_file_tv;
      TextView phoneFileTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneFileTv == null) {
        break missingId;
      }

      id = R.id.phone_mirror_tv;
      TextView phoneMirrorTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneMirrorTv == null) {
        break missingId;
      }

      id = R.id.photo_tv;
      TextView photoTv = ViewBindings.findChildViewById(rootView, id);
      if (photoTv == null) {
        break missingId;
      }

      id = R.id.web_link_rl;
      // The lookup result is cast to RelativeLayout, so a view of another class under web_link_rl
      // throws ClassCastException on assignment.
      RelativeLayout webLinkRl = ViewBindings.findChildViewById(rootView, id);
      if (webLinkRl == null) {
        break missingId;
      }

      id = R.id.web_tv;
      TextView webTv = ViewBindings.findChildViewById(rootView, id);
      if (webTv == null) {
        break missingId;
      }

      id = R.id.wx_file_tv;
      TextView wxFileTv = ViewBindings.findChildViewById(rootView, id);
      if (wxFileTv == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException when bind is handed a view of another
      // type, including through the nested call from AddDeskFilePopLayoutBinding.
      return new AddCastLayoutBinding((RelativeLayout) rootView, castFileLl, onlineDocTv,
          phoneFileTv, phoneMirrorTv, photoTv, webLinkRl, webTv, wxFileTv);
    }
    // Reports the first missing child by resource name. When this runs inside the nested bind, the
    // message names the inner id, such as wx_file_tv, and not add_cast_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
