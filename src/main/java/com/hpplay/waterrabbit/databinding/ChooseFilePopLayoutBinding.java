/*
 * Holds typed references to the close button, a LinearLayout and two ImageViews inside the
 * choose_file_pop_layout resource, whose root must be a LinearLayout. Both inflate methods funnel
 * into bind, which finds the four children in a fixed order and builds the object only when all of
 * them are present.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class ChooseFilePopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout castFileLl;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final ImageView phoneFileTv;

  @NonNull
  public final ImageView wxFileTv;

  private ChooseFilePopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout castFileLl, @NonNull ImageButton closeIb, @NonNull ImageView phoneFileTv,
      @NonNull ImageView wxFileTv) {
    this.rootView = rootView;
    this.castFileLl = castFileLl;
    this.closeIb = closeIb;
    this.phoneFileTv = phoneFileTv;
    this.wxFileTv = wxFileTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFilePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFilePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_file_pop_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path even though it is marked nullable, since only the
      // attach step dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFilePopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to the id that failed, and the views
    // after it are not searched.
    missingId: {
      id = R.id.cast_file_ll;
      LinearLayout castFileLl = ViewBindings.findChildViewById(rootView, id);
      if (castFileLl == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.phone_file_tv;
      ImageView phoneFileTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneFileTv == null) {
        break missingId;
      }

      id = R.id.wx_file_tv;
      ImageView wxFileTv = ViewBindings.findChildViewById(rootView, id);
      if (wxFileTv == null) {
        break missingId;
      }

      return new ChooseFilePopLayoutBinding((LinearLayout) rootView, castFileLl, closeIb,
          phoneFileTv, wxFileTv);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text; a
    // missing wx_file_tv is reported only after the other three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
