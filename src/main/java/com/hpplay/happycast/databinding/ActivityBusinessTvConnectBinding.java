/*
 * Binds the activity_business_tv_connect layout to final fields under a LinearLayout root. The
 * fields include a FragmentContainerView, an IjkVideoView, an SVGAImageView, separate success and
 * failure containers, several TextView labels, and a nested TitleBarWhiteBinding for the title
 * bar. Both inflate overloads inflate the layout and pass the tree to bind. bind resolves the
 * eleven ids in a fixed order and stops at the first one that is missing. It builds the binding
 * only after the title bar view has been bound through its own binding class.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.playerlib.player.IjkVideoView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityBusinessTvConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView cardFragmentView;

  @NonNull
  public final TextView castNameTv;

  @NonNull
  public final LinearLayout connectFailureContainer;

  @NonNull
  public final ImageView connectStateIv;

  @NonNull
  public final LinearLayout connectSuccessContainer;

  @NonNull
  public final IjkVideoView ikjVideoView;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final TextView scanQrTv;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final SVGAImageView svgaImageView;

  /**
   * Unlike the other fields, this one holds a binding object, not a View. Reach the title bar view
   * itself through titleBar.getRoot().
   */
  @NonNull
  public final TitleBarWhiteBinding titleBar;

  private ActivityBusinessTvConnectBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView cardFragmentView, @NonNull TextView castNameTv,
      @NonNull LinearLayout connectFailureContainer, @NonNull ImageView connectStateIv,
      @NonNull LinearLayout connectSuccessContainer, @NonNull IjkVideoView ikjVideoView,
      @NonNull TextView retryTv, @NonNull TextView scanQrTv, @NonNull TextView stateTv,
      @NonNull SVGAImageView svgaImageView, @NonNull TitleBarWhiteBinding titleBar) {
    this.rootView = rootView;
    this.cardFragmentView = cardFragmentView;
    this.castNameTv = castNameTv;
    this.connectFailureContainer = connectFailureContainer;
    this.connectStateIv = connectStateIv;
    this.connectSuccessContainer = connectSuccessContainer;
    this.ikjVideoView = ikjVideoView;
    this.retryTv = retryTv;
    this.scanQrTv = scanQrTv;
    this.stateTv = stateTv;
    this.svgaImageView = svgaImageView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessTvConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching. The root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessTvConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes layout params. When
    // attachToParent is true, the view is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_business_tv_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessTvConnectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_fragment_view;
      // Lookups run in the order card_fragment_view, cast_name_tv, and so on down to title_bar.
      // For example, if cast_name_tv is missing, the message names cast_name_tv even when later
      // views are also absent.
      FragmentContainerView cardFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (cardFragmentView == null) {
        break missingId;
      }

      id = R.id.cast_name_tv;
      TextView castNameTv = ViewBindings.findChildViewById(rootView, id);
      if (castNameTv == null) {
        break missingId;
      }

      id = R.id.connect_failure_container;
      LinearLayout connectFailureContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectFailureContainer == null) {
        break missingId;
      }

      id = R.id.connect_state_iv;
      ImageView connectStateIv = ViewBindings.findChildViewById(rootView, id);
      if (connectStateIv == null) {
        break missingId;
      }

      id = R.id.connect_success_container;
      LinearLayout connectSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectSuccessContainer == null) {
        break missingId;
      }

      id = R.id.ikjVideoView;
      IjkVideoView ikjVideoView = ViewBindings.findChildViewById(rootView, id);
      if (ikjVideoView == null) {
        break missingId;
      }

      id = R.id.retry_tv;
      TextView retryTv = ViewBindings.findChildViewById(rootView, id);
      if (retryTv == null) {
        break missingId;
      }

      id = R.id.scan_qr_tv;
      TextView scanQrTv = ViewBindings.findChildViewById(rootView, id);
      if (scanQrTv == null) {
        break missingId;
      }

      id = R.id.stateTv;
      TextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.svgaImageView;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // This is fetched as a plain View, because it is the root of an included layout that is
      // wrapped below. It is not stored directly.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Delegates the included title bar's own children to TitleBarWhiteBinding.bind. The
      // resulting binding, not the raw view, goes into the constructor.
      TitleBarWhiteBinding binding_titleBar = TitleBarWhiteBinding.bind(titleBar);

      // The cast to LinearLayout happens only after every lookup has passed. A root of another
      // type throws ClassCastException here.
      return new ActivityBusinessTvConnectBinding((LinearLayout) rootView, cardFragmentView,
          castNameTv, connectFailureContainer, connectStateIv, connectSuccessContainer,
          ikjVideoView, retryTv, scanQrTv, stateTv, svgaImageView, binding_titleBar);
    }
    // Converts the last id tried into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
