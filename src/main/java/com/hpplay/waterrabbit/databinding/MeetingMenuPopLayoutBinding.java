/*
 * Collects the nine child views of a LinearLayout-rooted layout into final fields: an ImageButton,
 * six TextViews, a nested LinearLayout and an ImageView. The two inflate overloads inflate the
 * layout and hand the root to bind. bind looks each view up by id in field order and throws on the
 * first one that is absent. Because bind fails before it calls the constructor, a caller holding
 * an instance can use every field without null checks, and getRoot returns the same LinearLayout
 * that was bound.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.waterrabbit.R;

public final class MeetingMenuPopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView meetingAllMuteTv;

  @NonNull
  public final TextView meetingMeetingCastTv;

  @NonNull
  public final LinearLayout networkLayout;

  @NonNull
  public final ImageView networkStatusIv;

  @NonNull
  public final TextView networkTv;

  @NonNull
  public final TextView roomInfoManagerTv;

  @NonNull
  public final TextView roomInfoNameTv;

  @NonNull
  public final TextView roomInfoNumTv;

  /**
   * Takes every view already found; it is private so no path can build an instance with a missing
   * view.
   */
  private MeetingMenuPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeIb,
      @NonNull TextView meetingAllMuteTv, @NonNull TextView meetingMeetingCastTv,
      @NonNull LinearLayout networkLayout, @NonNull ImageView networkStatusIv,
      @NonNull TextView networkTv, @NonNull TextView roomInfoManagerTv,
      @NonNull TextView roomInfoNameTv, @NonNull TextView roomInfoNumTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.meetingAllMuteTv = meetingAllMuteTv;
    this.meetingMeetingCastTv = meetingMeetingCastTv;
    this.networkLayout = networkLayout;
    this.networkStatusIv = networkStatusIv;
    this.networkTv = networkTv;
    this.roomInfoManagerTv = roomInfoManagerTv;
    this.roomInfoNameTv = roomInfoNameTv;
    this.roomInfoNumTv = roomInfoNumTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingMenuPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the returned root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingMenuPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching separate from inflation.
    // inflate still uses a non-null parent to build the root's layout params, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.meeting_menu_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingMenuPopLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in field order, and id always holds the id being searched. Breaking out
    // therefore leaves it at the first one not found: a missing network_tv, for example, ends here
    // with id equal to R.id.network_tv.
    missingId: {
      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.meeting_all_mute_tv;
      TextView meetingAllMuteTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingAllMuteTv == null) {
        break missingId;
      }

      id = R.id.meeting_meeting_cast_tv;
      TextView meetingMeetingCastTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingMeetingCastTv == null) {
        break missingId;
      }

      id = R.id.networkLayout;
      LinearLayout networkLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkLayout == null) {
        break missingId;
      }

      id = R.id.network_status_iv;
      ImageView networkStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusIv == null) {
        break missingId;
      }

      id = R.id.network_tv;
      TextView networkTv = ViewBindings.findChildViewById(rootView, id);
      if (networkTv == null) {
        break missingId;
      }

      id = R.id.room_info_manager_tv;
      TextView roomInfoManagerTv = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoManagerTv == null) {
        break missingId;
      }

      id = R.id.room_info_name_tv;
      TextView roomInfoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoNameTv == null) {
        break missingId;
      }

      id = R.id.room_info_num_tv;
      TextView roomInfoNumTv = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoNumTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new MeetingMenuPopLayoutBinding((LinearLayout) rootView, closeIb, meetingAllMuteTv,
          meetingMeetingCastTv, networkLayout, networkStatusIv, networkTv, roomInfoManagerTv,
          roomInfoNameTv, roomInfoNumTv);
    }
    // Resolves the id to its resource name for the message. The exception is always
    // NullPointerException, whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
