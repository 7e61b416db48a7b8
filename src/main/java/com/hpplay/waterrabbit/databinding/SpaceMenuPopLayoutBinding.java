/*
 * Binds the space_menu_pop_layout tree to seven final child references under a LinearLayout root.
 * Both inflate overloads create the tree and pass its root to bind. bind looks up the close
 * button, cast text, network row and room info texts in order, and builds the binding only if
 * every one is present. The first absent ID ends the search and is reported by name in a
 * NullPointerException.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

public final class SpaceMenuPopLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton closeIb;

    public final TextView meetingMeetingCastTv;

    public final LinearLayout networkLayout;

    public final ImageView networkStatusIv;

    public final TextView networkTv;

    public final TextView roomInfoNameTv;

    public final TextView roomInfoNumTv;

    /**
     * Private constructor fed only by bind, after all seven lookups returned non-null views.
     */
    private SpaceMenuPopLayoutBinding(LinearLayout rootView, ImageButton closeIb, TextView meetingMeetingCastTv, LinearLayout networkLayout, ImageView networkStatusIv, TextView networkTv, TextView roomInfoNameTv, TextView roomInfoNumTv) {
        this.rootView = rootView;
        this.closeIb = closeIb;
        this.meetingMeetingCastTv = meetingMeetingCastTv;
        this.networkLayout = networkLayout;
        this.networkStatusIv = networkStatusIv;
        this.networkTv = networkTv;
        this.roomInfoNameTv = roomInfoNameTv;
        this.roomInfoNumTv = roomInfoNumTv;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SpaceMenuPopLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpaceMenuPopLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is fixed at false so the returned view is this layout's root; a supplied parent
        // only provides layout params for it.
        View root = inflater.inflate(R.layout.space_menu_pop_layout, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static SpaceMenuPopLayoutBinding bind(View rootView) {
        // Set by each lookup before its test, so when one returns null this names that view's ID
        // in the exception.
        int id;
        ImageButton closeIb = rootView.findViewById(id = R.id.close_ib);
        if (closeIb != null) {
            TextView meetingMeetingCastTv = rootView.findViewById(id = R.id.meeting_meeting_cast_tv);
            if (meetingMeetingCastTv != null) {
                // The lookup uses the ID networkLayout exactly as written, unlike the underscore
                // style of the others, so the layout must declare it that way.
                LinearLayout networkLayout = rootView.findViewById(id = R.id.networkLayout);
                if (networkLayout != null) {
                    ImageView networkStatusIv = rootView.findViewById(id = R.id.network_status_iv);
                    if (networkStatusIv != null) {
                        TextView networkTv = rootView.findViewById(id = R.id.network_tv);
                        if (networkTv != null) {
                            TextView roomInfoNameTv = rootView.findViewById(id = R.id.room_info_name_tv);
                            if (roomInfoNameTv != null) {
                                TextView roomInfoNumTv = rootView.findViewById(id = R.id.room_info_num_tv);
                                // For example, if room_info_num_tv alone is missing, six views are
                                // found, id holds its ID, and no binding is built.
                                if (roomInfoNumTv != null)
                                    return new SpaceMenuPopLayoutBinding((LinearLayout)rootView, closeIb, meetingMeetingCastTv, networkLayout, networkStatusIv, networkTv, roomInfoNameTv, roomInfoNumTv);
                            }
                        }
                    }
                }
            }
        }
        // Produces the full resource name of the missing ID; an ID with no name throws
        // Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
