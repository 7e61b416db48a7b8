/*
 * Binds the activity_permission_guide layout, whose LinearLayout root doubles as the containerLl
 * field, plus a required button and text view. inflate builds the tree and passes its root to
 * bind. bind finds the two children by ID and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;

public final class ActivityPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLl;

  @NonNull
  public final Button permissionGuideBtn;

  @NonNull
  public final TextView permissionGuideTv;

  private ActivityPermissionGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLl, @NonNull Button permissionGuideBtn,
      @NonNull TextView permissionGuideTv) {
    this.rootView = rootView;
    this.containerLl = containerLl;
    this.permissionGuideBtn = permissionGuideBtn;
    this.permissionGuideTv = permissionGuideTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false resolves layout parameters while leaving attachment to
    // addView; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // containerLl is the root itself, not a child, so it needs no lookup or null check; a root
      // that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout containerLl = (LinearLayout) rootView;

      // id is updated before each search so that after a break it names the view that was not
      // found.
      id = R.id.permission_guide_btn;
      Button permissionGuideBtn = rootView.findViewById(id);
      if (permissionGuideBtn == null) {
        break missingId;
      }

      id = R.id.permission_guide_tv;
      TextView permissionGuideTv = rootView.findViewById(id);
      if (permissionGuideTv == null) {
        break missingId;
      }

      // rootView and containerLl are the same object, passed twice, so getRoot() and containerLl
      // return one view.
      return new ActivityPermissionGuideBinding((LinearLayout) rootView, containerLl,
          permissionGuideBtn, permissionGuideTv);
    }
    // For example, if permission_guide_tv is absent, the button lookup succeeds, id is left at
    // permission_guide_tv, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
