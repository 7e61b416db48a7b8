/*
 * Binds the member_popup_window layout, a FrameLayout root with one text view for an expiry time.
 * Inflate builds the view tree and bind checks that member_expire_time_tv exists, throwing a
 * NullPointerException with its resource name if not.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class MemberPopupWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView memberExpireTimeTv;

  private MemberPopupWindowBinding(@NonNull FrameLayout rootView,
      @NonNull TextView memberExpireTimeTv) {
    this.rootView = rootView;
    this.memberExpireTimeTv = memberExpireTimeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's root instead of the parent, so
    // bind looks in the right tree.
    View root = inflater.inflate(R.layout.member_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberPopupWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.member_expire_time_tv;
      TextView memberExpireTimeTv = rootView.findViewById(id);
      if (memberExpireTimeTv == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings here, this root is cast to FrameLayout; a different root
      // type throws ClassCastException.
      return new MemberPopupWindowBinding((FrameLayout) rootView, memberExpireTimeTv);
    }
    // The id left in id is the one that failed, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
