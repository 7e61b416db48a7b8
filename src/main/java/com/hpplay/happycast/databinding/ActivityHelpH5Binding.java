/*
 * Provides typed fields for the eleven required views of the help H5 layout under a LinearLayout
 * root. Both inflate overloads feed bind, which can also be called on an existing tree. bind
 * checks ids one after another and builds the object only if none is missing. On the first missing
 * id it throws a NullPointerException carrying that id's resource name. Every reference is
 * assigned once in the private constructor.
 */
package com.hpplay.happycast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;

public final class ActivityHelpH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final TextView h5Retry;

  @NonNull
  public final WebView helpH5Wv;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView switchAccountBtn;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout unNetworkll;

  @NonNull
  public final LinearLayout unSupportll;

  /**
   * Only bind constructs this class, after every argument has passed its null check.
   */
  private ActivityHelpH5Binding(@NonNull LinearLayout rootView, @NonNull ImageButton backIb,
      @NonNull TextView h5Retry, @NonNull WebView helpH5Wv, @NonNull ImageButton ivClose,
      @NonNull ImageView ivService, @NonNull TextView rightButton,
      @NonNull TextView switchAccountBtn, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleTv, @NonNull LinearLayout unNetworkll,
      @NonNull LinearLayout unSupportll) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.h5Retry = h5Retry;
    this.helpH5Wv = helpH5Wv;
    this.ivClose = ivClose;
    this.ivService = ivService;
    this.rightButton = rightButton;
    this.switchAccountBtn = switchAccountBtn;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.unNetworkll = unNetworkll;
    this.unSupportll = unSupportll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout params come from the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below handles that, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.activity_help_h5, parent, false);
    // When this is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpH5Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out here. id is reassigned before every search, so the error path
    // names the view that failed.
    missingId: {
      id = R.id.back_ib;
      // Cast on assignment to the declared type; a view with this id of a different class throws
      // ClassCastException instead of reaching the missing-id error.
      ImageButton backIb = ViewBindings.findChildViewById(rootView, id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.h5_retry;
      TextView h5Retry = ViewBindings.findChildViewById(rootView, id);
      if (h5Retry == null) {
        break missingId;
      }

      id = R.id.helpH5Wv;
      WebView helpH5Wv = ViewBindings.findChildViewById(rootView, id);
      if (helpH5Wv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivService;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.switch_account_btn;
      TextView switchAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchAccountBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.unNetworkll;
      LinearLayout unNetworkll = ViewBindings.findChildViewById(rootView, id);
      if (unNetworkll == null) {
        break missingId;
      }

      id = R.id.unSupportll;
      LinearLayout unSupportll = ViewBindings.findChildViewById(rootView, id);
      if (unSupportll == null) {
        break missingId;
      }

      // Only reached with all eleven children found; the cast needs rootView to be a LinearLayout.
      return new ActivityHelpH5Binding((LinearLayout) rootView, backIb, h5Retry, helpH5Wv, ivClose,
          ivService, rightButton, switchAccountBtn, titleBar, titleTv, unNetworkll, unSupportll);
    }
    // Lookups stop at the first gap. If helpH5Wv and unSupportll are both missing, only helpH5Wv
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
