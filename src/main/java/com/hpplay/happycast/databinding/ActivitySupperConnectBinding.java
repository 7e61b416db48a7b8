/*
 * Turns an inflated activity_supper_connect layout into a holder object. Its public final fields
 * point at nineteen child views plus a nested TitleBarWhiteBinding for the title_bar include.
 * Either inflate overload creates the view tree and hands it to bind. bind looks up every id in a
 * fixed order and calls the private constructor only when all of them are found. If any view is
 * missing, bind throws for the first missing id in that order, so callers never get a partly
 * filled binding. The root must be a ConstraintLayout, and getRoot returns it typed as one.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hpplay.happycast.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Instances come only from bind, because the constructor is private; each field is assigned once
 * and never changes afterwards.
 */
public final class ActivitySupperConnectBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, kept as the ConstraintLayout it was cast to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectEndTv;

  @NonNull
  public final FrameLayout connectFl;

  @NonNull
  public final TextView connectIngTv;

  @NonNull
  public final ImageView connectIv;

  @NonNull
  public final LinearLayout connectLl;

  @NonNull
  public final RelativeLayout connectStateRl;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final TextView goToAppTv;

  @NonNull
  public final TextView netEndTv;

  @NonNull
  public final ImageView netIv;

  @NonNull
  public final TextView netTv;

  @NonNull
  public final LinearLayout retryLl;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final TextView signalEndTv;

  @NonNull
  public final ImageView signalIv;

  @NonNull
  public final TextView signalTv;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final SVGAImageView svgaImageViewConnect;

  /**
   * Holds a binding rather than a view: TitleBarWhiteBinding.bind builds it from the view found
   * under title_bar.
   */
  @NonNull
  public final TitleBarWhiteBinding titleBar;

  /**
   * Only stores references that bind has already found and null-checked; no lookups happen here.
   */
  private ActivitySupperConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectEndTv, @NonNull FrameLayout connectFl,
      @NonNull TextView connectIngTv, @NonNull ImageView connectIv, @NonNull LinearLayout connectLl,
      @NonNull RelativeLayout connectStateRl, @NonNull TextView connectTv,
      @NonNull TextView goToAppTv, @NonNull TextView netEndTv, @NonNull ImageView netIv,
      @NonNull TextView netTv, @NonNull LinearLayout retryLl, @NonNull TextView retryTv,
      @NonNull TextView signalEndTv, @NonNull ImageView signalIv, @NonNull TextView signalTv,
      @NonNull TextView stateTv, @NonNull SVGAImageView svgaImageView,
      @NonNull SVGAImageView svgaImageViewConnect, @NonNull TitleBarWhiteBinding titleBar) {
    this.rootView = rootView;
    this.connectEndTv = connectEndTv;
    this.connectFl = connectFl;
    this.connectIngTv = connectIngTv;
    this.connectIv = connectIv;
    this.connectLl = connectLl;
    this.connectStateRl = connectStateRl;
    this.connectTv = connectTv;
    this.goToAppTv = goToAppTv;
    this.netEndTv = netEndTv;
    this.netIv = netIv;
    this.netTv = netTv;
    this.retryLl = retryLl;
    this.retryTv = retryTv;
    this.signalEndTv = signalEndTv;
    this.signalIv = signalIv;
    this.signalTv = signalTv;
    this.stateTv = stateTv;
    this.svgaImageView = svgaImageView;
    this.svgaImageViewConnect = svgaImageViewConnect;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached; the caller must attach it, for example through setContentView.
   */
  @NonNull
  public static ActivitySupperConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupperConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the inflater
    // returns the layout root rather than the parent; attaching by hand below keeps that root as
    // what bind receives.
    View root = inflater.inflate(R.layout.activity_supper_connect, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and all its descendants; the root must be a ConstraintLayout or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static ActivitySupperConnectBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Lookups run in a fixed order and id is set before each one, so the first absent view decides
    // the error. For example, if connectEndTv and connectFl are found but connectIngTv is not, id
    // still holds R.id.connectIngTv when the block is left.
    missingId: {
      id = R.id.connectEndTv;
      TextView connectEndTv = rootView.findViewById(id);
      if (connectEndTv == null) {
        break missingId;
      }

      id = R.id.connectFl;
      FrameLayout connectFl = rootView.findViewById(id);
      if (connectFl == null) {
        break missingId;
      }

      id = R.id.connectIngTv;
      TextView connectIngTv = rootView.findViewById(id);
      if (connectIngTv == null) {
        break missingId;
      }

      id = R.id.connectIv;
      ImageView connectIv = rootView.findViewById(id);
      if (connectIv == null) {
        break missingId;
      }

      id = R.id.connectLl;
      LinearLayout connectLl = rootView.findViewById(id);
      if (connectLl == null) {
        break missingId;
      }

      id = R.id.connectStateRl;
      RelativeLayout connectStateRl = rootView.findViewById(id);
      if (connectStateRl == null) {
        break missingId;
      }

      id = R.id.connectTv;
      TextView connectTv = rootView.findViewById(id);
      if (connectTv == null) {
        break missingId;
      }

      id = R.id.goToAppTv;
      TextView goToAppTv = rootView.findViewById(id);
      if (goToAppTv == null) {
        break missingId;
      }

      id = R.id.netEndTv;
      TextView netEndTv = rootView.findViewById(id);
      if (netEndTv == null) {
        break missingId;
      }

      id = R.id.netIv;
      ImageView netIv = rootView.findViewById(id);
      if (netIv == null) {
        break missingId;
      }

      id = R.id.netTv;
      TextView netTv = rootView.findViewById(id);
      if (netTv == null) {
        break missingId;
      }

      id = R.id.retryLl;
      LinearLayout retryLl = rootView.findViewById(id);
      if (retryLl == null) {
        break missingId;
      }

      id = R.id.retryTv;
      TextView retryTv = rootView.findViewById(id);
      if (retryTv == null) {
        break missingId;
      }

      id = R.id.signalEndTv;
      TextView signalEndTv = rootView.findViewById(id);
      if (signalEndTv == null) {
        break missingId;
      }

      id = R.id.signalIv;
      ImageView signalIv = rootView.findViewById(id);
      if (signalIv == null) {
        break missingId;
      }

      id = R.id.signalTv;
      TextView signalTv = rootView.findViewById(id);
      if (signalTv == null) {
        break missingId;
      }

      id = R.id.stateTv;
      TextView stateTv = rootView.findViewById(id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.svgaImageView;
      SVGAImageView svgaImageView = rootView.findViewById(id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.svgaImageViewConnect;
      SVGAImageView svgaImageViewConnect = rootView.findViewById(id);
      if (svgaImageViewConnect == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Delegates to the nested binding, which does its own lookups and may throw for a view
      // missing inside the title bar before this constructor runs.
      TitleBarWhiteBinding binding_titleBar = TitleBarWhiteBinding.bind(titleBar);

      return new ActivitySupperConnectBinding((ConstraintLayout) rootView, connectEndTv, connectFl,
          connectIngTv, connectIv, connectLl, connectStateRl, connectTv, goToAppTv, netEndTv,
          netIv, netTv, retryLl, retryTv, signalEndTv, signalIv, signalTv, stateTv, svgaImageView,
          svgaImageViewConnect, binding_titleBar);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
