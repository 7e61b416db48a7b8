/*
 * Holds typed references to the fourteen child views of the fragment_meeting layout, whose root is
 * a LinearLayout, so callers reach them without repeated lookups. Either inflate overload builds
 * the view tree and hands its root to bind, which finds each child by ID and passes them all to
 * the private constructor. A caller may also call bind directly on a tree inflated elsewhere.
 * Every field is final and set once, so a binding always points at the views of the single tree it
 * was bound to.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hpplay.view.widget.HomePageTopView;
import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.view.CastFileRecordView;
import com.hpplay.waterrabbit.view.OfficeAppListView;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentMeetingBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts whatever view it receives to LinearLayout, so a
     * root of any other type fails with ClassCastException, but only after all fourteen children
     * have been found.
     */
    private final LinearLayout rootView;

    public final TextView createMeetingLl;

    public final ImageView enterMeetingBt;

    public final SVGAImageView ivMeetingGoing;

    public final TextView joinMeetingLl;

    public final RelativeLayout meetingCardLayout;

    public final RelativeLayout meetingInfoRl;

    public final TextView meetingMemberCountTv;

    public final LinearLayout meetingNameLayout;

    public final TextView meetingNameTv;

    public final TextView meetingTimeTv;

    public final CastFileRecordView mineCastFile;

    public final OfficeAppListView officeAppList;

    public final HomePageTopView topContainer;

    public final TextView tvTitleDeskTop;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null before this runs.
     */
    private FragmentMeetingBinding(LinearLayout rootView, TextView createMeetingLl, ImageView enterMeetingBt, SVGAImageView ivMeetingGoing, TextView joinMeetingLl, RelativeLayout meetingCardLayout, RelativeLayout meetingInfoRl, TextView meetingMemberCountTv, LinearLayout meetingNameLayout, TextView meetingNameTv, TextView meetingTimeTv, CastFileRecordView mineCastFile, OfficeAppListView officeAppList, HomePageTopView topContainer, TextView tvTitleDeskTop) {
        this.rootView = rootView;
        this.createMeetingLl = createMeetingLl;
        this.enterMeetingBt = enterMeetingBt;
        this.ivMeetingGoing = ivMeetingGoing;
        this.joinMeetingLl = joinMeetingLl;
        this.meetingCardLayout = meetingCardLayout;
        this.meetingInfoRl = meetingInfoRl;
        this.meetingMemberCountTv = meetingMemberCountTv;
        this.meetingNameLayout = meetingNameLayout;
        this.meetingNameTv = meetingNameTv;
        this.meetingTimeTv = meetingTimeTv;
        this.mineCastFile = mineCastFile;
        this.officeAppList = officeAppList;
        this.topContainer = topContainer;
        this.tvTitleDeskTop = tvTitleDeskTop;
    }

    /**
     * Returns the exact view passed to bind, which is the top of the inflated layout when the
     * binding was created through inflate.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater builds no layout params from the root's layout_
     * attributes. The caller must supply params when it adds the view somewhere.
     */
    public static FragmentMeetingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMeetingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the inflater returns the layout's own root rather than
        // the parent. A non-null parent is still used to build the root's layout params;
        // attaching, if asked for, is done by hand on the next lines.
        View root = inflater.inflate(R.layout.fragment_meeting, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is invoked on
        // null and throws NullPointerException.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentMeetingBinding bind(View rootView) {
        // Each lookup stores its ID here before its result is tested, so after the first null this
        // holds the ID of that missing view, and the error message names it.
        int id;
        // Lookups run in a fixed order and nest so the first null ends the chain. For example, if
        // meeting_card_layout is absent, the four views before it are found, id equals
        // R.id.meeting_card_layout, and control skips to the throw.
        TextView createMeetingLl = rootView.findViewById(id = R.id.create_meeting_ll);
        if (createMeetingLl != null) {
            ImageView enterMeetingBt = rootView.findViewById(id = R.id.enter_meeting_bt);
            if (enterMeetingBt != null) {
                SVGAImageView ivMeetingGoing = rootView.findViewById(id = R.id.iv_meeting_going);
                if (ivMeetingGoing != null) {
                    TextView joinMeetingLl = rootView.findViewById(id = R.id.join_meeting_ll);
                    if (joinMeetingLl != null) {
                        RelativeLayout meetingCardLayout = rootView.findViewById(id = R.id.meeting_card_layout);
                        if (meetingCardLayout != null) {
                            RelativeLayout meetingInfoRl = rootView.findViewById(id = R.id.meeting_info_rl);
                            if (meetingInfoRl != null) {
                                TextView meetingMemberCountTv = rootView.findViewById(id = R.id.meeting_member_count_tv);
                                if (meetingMemberCountTv != null) {
                                    LinearLayout meetingNameLayout = rootView.findViewById(id = R.id.meeting_name_layout);
                                    if (meetingNameLayout != null) {
                                        TextView meetingNameTv = rootView.findViewById(id = R.id.meeting_name_tv);
                                        if (meetingNameTv != null) {
                                            TextView meetingTimeTv = rootView.findViewById(id = R.id.meeting_time_tv);
                                            if (meetingTimeTv != null) {
                                                CastFileRecordView mineCastFile = rootView.findViewById(id = R.id.mine_cast_file);
                                                if (mineCastFile != null) {
                                                    OfficeAppListView officeAppList = rootView.findViewById(id = R.id.office_app_list);
                                                    if (officeAppList != null) {
                                                        HomePageTopView topContainer = rootView.findViewById(id = R.id.top_container);
                                                        if (topContainer != null) {
                                                            TextView tvTitleDeskTop = rootView.findViewById(id = R.id.tv_title_desk_top);
                                                            // The constructor is reached only when this last
                                                            // lookup and every earlier one returned a view.
                                                            if (tvTitleDeskTop != null)
                                                                return new FragmentMeetingBinding((LinearLayout)rootView, createMeetingLl, enterMeetingBt, ivMeetingGoing, joinMeetingLl, meetingCardLayout, meetingInfoRl, meetingMemberCountTv, meetingNameLayout, meetingNameTv, meetingTimeTv, mineCastFile, officeAppList, topContainer, tvTitleDeskTop);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message. It
        // throws Resources.NotFoundException if the ID has no name in this view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means no caller ever receives a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
