/*
 * Binds the meeting_tool_layout tree, whose root is a LinearLayout, to fifteen final fields. They
 * form five groups of three: a LinearLayout, an ImageView and a TextView, for cast, member, mic,
 * more and ysq. inflate creates the tree from the layout resource and delegates to bind. bind
 * resolves each child by ID in that same group order and constructs the binding only when all of
 * them exist. Otherwise it throws, naming the first ID it could not find.
 */
package com.hpplay.waterrabbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hpplay.waterrabbit.R;

public final class MeetingToolLayoutBinding implements ViewBinding {
    /**
     * Reached only through getRoot. It is cast from the view given to bind, so that view must be a
     * LinearLayout or construction fails with ClassCastException.
     */
    private final LinearLayout rootView;

    public final LinearLayout castBtn;

    public final ImageView castIv;

    public final TextView castTv;

    public final LinearLayout memberBtn;

    public final ImageView memberIv;

    public final TextView memberTv;

    public final LinearLayout micBtn;

    public final ImageView micIv;

    public final TextView mivTv;

    public final LinearLayout moreBtn;

    public final ImageView moreIv;

    public final TextView moreTv;

    public final LinearLayout ysqBtn;

    public final ImageView ysqIv;

    public final TextView ysqTv;

    /**
     * Private; bind is the only caller and guarantees none of these arguments is null.
     */
    private MeetingToolLayoutBinding(LinearLayout rootView, LinearLayout castBtn, ImageView castIv, TextView castTv, LinearLayout memberBtn, ImageView memberIv, TextView memberTv, LinearLayout micBtn, ImageView micIv, TextView mivTv, LinearLayout moreBtn, ImageView moreIv, TextView moreTv, LinearLayout ysqBtn, ImageView ysqIv, TextView ysqTv) {
        this.rootView = rootView;
        this.castBtn = castBtn;
        this.castIv = castIv;
        this.castTv = castTv;
        this.memberBtn = memberBtn;
        this.memberIv = memberIv;
        this.memberTv = memberTv;
        this.micBtn = micBtn;
        this.micIv = micIv;
        this.mivTv = mivTv;
        this.moreBtn = moreBtn;
        this.moreIv = moreIv;
        this.moreTv = moreTv;
        this.ysqBtn = ysqBtn;
        this.ysqIv = ysqIv;
        this.ysqTv = ysqTv;
    }

    /**
     * Gives back the view that bind received, which is what a caller adds to or returns as its
     * content.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience overload with no parent and no attaching. The root's layout_ attributes then
     * have no parent to produce layout params from.
     */
    public static MeetingToolLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeetingToolLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so it returns this layout's root, which bind
        // needs. The parent, when given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.meeting_tool_layout, parent, false);
        // Attaching is done manually so the root, not the parent, reaches bind. A true flag with a
        // null parent throws NullPointerException at addView.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static MeetingToolLayoutBinding bind(View rootView) {
        // Updated by every lookup before its null check, so it ends up holding the ID of the
        // lookup that failed, or the last ID if all succeeded.
        int id;
        // The nesting makes order significant. If, say, mic_iv is missing, six views have been
        // found, id holds R.id.mic_iv, and the method falls straight to the exception.
        LinearLayout castBtn = rootView.findViewById(id = R.id.cast_btn);
        if (castBtn != null) {
            ImageView castIv = rootView.findViewById(id = R.id.cast_iv);
            if (castIv != null) {
                TextView castTv = rootView.findViewById(id = R.id.cast_tv);
                if (castTv != null) {
                    LinearLayout memberBtn = rootView.findViewById(id = R.id.member_btn);
                    if (memberBtn != null) {
                        ImageView memberIv = rootView.findViewById(id = R.id.member_iv);
                        if (memberIv != null) {
                            TextView memberTv = rootView.findViewById(id = R.id.member_tv);
                            if (memberTv != null) {
                                LinearLayout micBtn = rootView.findViewById(id = R.id.mic_btn);
                                if (micBtn != null) {
                                    ImageView micIv = rootView.findViewById(id = R.id.mic_iv);
                                    if (micIv != null) {
                                        // The ID is miv_tv, while the matching image and button
                                        // use mic_; renaming either side in the layout without
                                        // changing this lookup makes bind throw.
                                        TextView mivTv = rootView.findViewById(id = R.id.miv_tv);
                                        if (mivTv != null) {
                                            LinearLayout moreBtn = rootView.findViewById(id = R.id.more_btn);
                                            if (moreBtn != null) {
                                                ImageView moreIv = rootView.findViewById(id = R.id.more_iv);
                                                if (moreIv != null) {
                                                    TextView moreTv = rootView.findViewById(id = R.id.more_tv);
                                                    if (moreTv != null) {
                                                        LinearLayout ysqBtn = rootView.findViewById(id = R.id.ysq_btn);
                                                        if (ysqBtn != null) {
                                                            ImageView ysqIv = rootView.findViewById(id = R.id.ysq_iv);
                                                            if (ysqIv != null) {
                                                                TextView ysqTv = rootView.findViewById(id = R.id.ysq_tv);
                                                                // Only when this fifteenth check passes is the
                                                                // binding built; any earlier null skips every
                                                                // remaining lookup.
                                                                if (ysqTv != null)
                                                                    return new MeetingToolLayoutBinding((LinearLayout)rootView, castBtn, castIv, castTv, memberBtn, memberIv, memberTv, micBtn, micIv, mivTv, moreBtn, moreIv, moreTv, ysqBtn, ysqIv, ysqTv);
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
        }
        // Converts the failing numeric ID to its full resource name so the message is readable.
        // Resources.NotFoundException is thrown instead if the ID has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the rule that every public field of a binding
        // is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
