/*
 * Gives typed access to the cast_cast_layout layout: a root LinearLayout with four LinearLayouts,
 * a TextView and an ImageView. inflate builds the view tree and hands its root to bind. bind
 * checks the six ids one after another, in the order they are listed, and throws on the first that
 * cannot be found. Only then does bind pass the found views to the private constructor, so each
 * public field is set once and is never null.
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
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class CastCastLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout castPauseBtn;

    @NonNull
    public final LinearLayout castResumeBtn;

    @NonNull
    public final LinearLayout castScreenIngLl;

    @NonNull
    public final TextView castScreenTv;

    @NonNull
    public final LinearLayout castStopBtn;

    @NonNull
    public final ImageView cloudMirrorIv;

    /**
     * Returned by getRoot with its concrete LinearLayout type, so callers need no cast.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Reached only from bind, after every lookup has succeeded.
     */
    private CastCastLayoutBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout castPauseBtn,
            @NonNull final LinearLayout castResumeBtn, @NonNull final LinearLayout castScreenIngLl,
            @NonNull final TextView castScreenTv, @NonNull final LinearLayout castStopBtn,
            @NonNull final ImageView cloudMirrorIv) {
        this.root = rootView;
        this.castPauseBtn = castPauseBtn;
        this.castResumeBtn = castResumeBtn;
        this.castScreenIngLl = castScreenIngLl;
        this.castScreenTv = castScreenTv;
        this.castStopBtn = castStopBtn;
        this.cloudMirrorIv = cloudMirrorIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static CastCastLayoutBinding bind(@NonNull final View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Example: if cast_screen_tv is absent, the first three lookups succeed, id is set to
        // R.id.cast_screen_tv, the null result breaks out, and the exception message ends in
        // id/cast_screen_tv; cast_stop_btn and cloud_mirror_iv are never searched.
        missingId: {
            id = R.id.cast_pause_btn;
            final LinearLayout castPauseBtn = ViewBindings.findChildViewById(rootView, id);
            if (castPauseBtn == null) {
                break missingId;
            }

            id = R.id.cast_resume_btn;
            final LinearLayout castResumeBtn = ViewBindings.findChildViewById(rootView, id);
            if (castResumeBtn == null) {
                break missingId;
            }

            id = R.id.cast_screen_ing_ll;
            final LinearLayout castScreenIngLl = ViewBindings.findChildViewById(rootView, id);
            if (castScreenIngLl == null) {
                break missingId;
            }

            id = R.id.cast_screen_tv;
            final TextView castScreenTv = ViewBindings.findChildViewById(rootView, id);
            if (castScreenTv == null) {
                break missingId;
            }

            id = R.id.cast_stop_btn;
            final LinearLayout castStopBtn = ViewBindings.findChildViewById(rootView, id);
            if (castStopBtn == null) {
                break missingId;
            }

            id = R.id.cloud_mirror_iv;
            final ImageView cloudMirrorIv = ViewBindings.findChildViewById(rootView, id);
            if (cloudMirrorIv == null) {
                break missingId;
            }

            // The cast of rootView requires the layout root to be a LinearLayout, or a
            // ClassCastException follows here.
            return new CastCastLayoutBinding((LinearLayout) rootView, castPauseBtn, castResumeBtn, castScreenIngLl,
                    castScreenTv, castStopBtn, cloudMirrorIv);
        }
        // getResourceName gives the name in package:type/entry form, so the message names the
        // layout id rather than a bare integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CastCastLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view equal to the layout root;
        // parent, if given, is used only for layout params.
        final View root = inflater.inflate(R.layout.cast_cast_layout, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CastCastLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Builds a detached tree with no parent, so the root gets no layout params from a
        // container until one adds it.
        return inflate(inflater, null, false);
    }
}
