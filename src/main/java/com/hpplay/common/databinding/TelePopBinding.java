/*
 * Binds the tele_pop layout: a RelativeLayout root holding a title text, a cancel text and a list
 * view. The one-argument inflate passes a null parent and no attach to the three-argument form,
 * which inflates the layout and calls bind. bind looks up the three children in order and throws
 * on the first one that is absent, so a returned binding has every field set.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class TelePopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView popTitleTv;

  @NonNull
  public final TextView telePopCancel;

  @NonNull
  public final ListView teleSpeedListView;

  private TelePopBinding(@NonNull RelativeLayout rootView, @NonNull TextView popTitleTv,
      @NonNull TextView telePopCancel, @NonNull ListView teleSpeedListView) {
    this.rootView = rootView;
    this.popTitleTv = popTitleTv;
    this.telePopCancel = telePopCancel;
    this.teleSpeedListView = teleSpeedListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that root is the new layout, not the parent. The parent
    // still supplies the layout parameters, and attaching, if asked, is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.tele_pop, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelePopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id at the lookup that failed. If only tele_speed_list_view is missing, the
    // exception text ends with that entry's resource name.
    missingId: {
      id = R.id.pop_title_tv;
      TextView popTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (popTitleTv == null) {
        break missingId;
      }

      id = R.id.tele_pop_cancel;
      TextView telePopCancel = ViewBindings.findChildViewById(rootView, id);
      if (telePopCancel == null) {
        break missingId;
      }

      id = R.id.tele_speed_list_view;
      ListView teleSpeedListView = ViewBindings.findChildViewById(rootView, id);
      if (teleSpeedListView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TelePopBinding((RelativeLayout) rootView, popTitleTv, telePopCancel,
          teleSpeedListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
