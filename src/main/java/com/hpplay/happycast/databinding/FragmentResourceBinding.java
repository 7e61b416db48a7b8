/*
 * Wraps the fragment_resource layout, whose RelativeLayout root must contain one XBanner with id
 * fragment_resource_vp. bind checks for that view and builds the binding, and both inflate
 * overloads go through bind.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.stx.xhb.xbanner.XBanner;

public final class FragmentResourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XBanner fragmentResourceVp;

  private FragmentResourceBinding(@NonNull RelativeLayout rootView,
      @NonNull XBanner fragmentResourceVp) {
    this.rootView = rootView;
    this.fragmentResourceVp = fragmentResourceVp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_resource_vp;
      // findChildViewById searches only below rootView, so the root cannot satisfy this lookup
      // itself; a found view of another class fails with ClassCastException at this assignment.
      XBanner fragmentResourceVp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResourceVp == null) {
        break missingId;
      }

      return new FragmentResourceBinding((RelativeLayout) rootView, fragmentResourceVp);
    }
    // A missing banner surfaces as a NullPointerException carrying the resource name, never as a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
