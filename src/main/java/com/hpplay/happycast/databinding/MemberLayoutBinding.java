/*
 * Binds the member_layout layout, exposing an icon image and a name text under a LinearLayout
 * root. Each path ends in bind, which looks up member_icon_iv and then member_name_tv and throws a
 * NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class MemberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView memberIconIv;

  @NonNull
  public final TextView memberNameTv;

  private MemberLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView memberIconIv,
      @NonNull TextView memberNameTv) {
    this.rootView = rootView;
    this.memberIconIv = memberIconIv;
    this.memberNameTv = memberNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind expects; parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.member_layout, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent is not
    // allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The icon is checked before the name, so if both are missing the message names
      // member_icon_iv.
      id = R.id.member_icon_iv;
      ImageView memberIconIv = rootView.findViewById(id);
      if (memberIconIv == null) {
        break missingId;
      }

      id = R.id.member_name_tv;
      TextView memberNameTv = rootView.findViewById(id);
      if (memberNameTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MemberLayoutBinding((LinearLayout) rootView, memberIconIv, memberNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
