/*
 * Holds typed references to the views of the activity_about_us layout, so callers read fields
 * instead of searching the tree themselves. A binding comes only from bind. Callers either pass an
 * existing view tree to bind or use one of the two inflate methods, which inflate the layout and
 * then hand the root to bind. bind looks up fourteen children and takes the root itself by cast.
 * If any required child is absent it throws before any binding exists, so every field of a
 * returned binding is non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.MultipleItemView;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind passes the same cast root for both this and
   * scrollView, so the two always refer to one view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MultipleItemView aboutUsPolicy;

  @NonNull
  public final MultipleItemView aboutUsUserAgreement;

  @NonNull
  public final ImageView appLauncherIcon;

  @NonNull
  public final MultipleItemView appPermissionInfo;

  @NonNull
  public final MultipleItemView contactCustomer;

  @NonNull
  public final TextView copyWechatText;

  @NonNull
  public final MultipleItemView degreeOfSatisfaction;

  @NonNull
  public final TextView icpText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MultipleItemView reportChannel;

  @NonNull
  public final TextView sdkVersionText;

  /**
   * Not found by ID. bind fills it with the root view itself, so it is identical to getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MultipleItemView systemPermission;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so instances come only from bind after every view has been found. The constructor
   * stores its arguments and checks nothing.
   */
  private ActivityAboutUsBinding(@NonNull NestedScrollView rootView,
      @NonNull MultipleItemView aboutUsPolicy, @NonNull MultipleItemView aboutUsUserAgreement,
      @NonNull ImageView appLauncherIv, @NonNull MultipleItemView appPermissionInfo,
      @NonNull MultipleItemView contactCustomer, @NonNull TextView copyWechatTv,
      @NonNull MultipleItemView degreeOfSatisfaction, @NonNull TextView icpTv,
      @NonNull LinearLayout llContent, @NonNull MultipleItemView reportChannel,
      @NonNull TextView sdkVersionTv, @NonNull NestedScrollView svRoot,
      @NonNull MultipleItemView systemPermission, @NonNull TextView uidTv,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.aboutUsPolicy = aboutUsPolicy;
    this.aboutUsUserAgreement = aboutUsUserAgreement;
    // Several fields carry names that differ from their parameters and layout IDs; for example,
    // the view with ID app_launcher_iv is stored as appLauncherIcon. Trace a field back to the
    // layout through the R.id constant in bind, not through the field name.
    this.appLauncherIcon = appLauncherIv;
    this.appPermissionInfo = appPermissionInfo;
    this.contactCustomer = contactCustomer;
    this.copyWechatText = copyWechatTv;
    this.degreeOfSatisfaction = degreeOfSatisfaction;
    this.icpText = icpTv;
    this.contentLayout = llContent;
    this.reportChannel = reportChannel;
    this.sdkVersionText = sdkVersionTv;
    this.scrollView = svRoot;
    this.systemPermission = systemPermission;
    this.uidText = uidTv;
    this.versionText = versionTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no container to apply to. The
   * caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and adds the view by hand afterward, while the parent
    // still shapes the root's layout params. With attachToParent true the parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing ID. Throws ClassCastException if the root is
   * not a NestedScrollView or if a found view's class does not match its field.
   */
  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves the block with id still holding the ID that failed, and the code after the
    // block reports that ID. The success path returns from inside the block, so that code runs
    // only after a break.
    missingId: {
      id = R.id.about_us_policy;
      MultipleItemView aboutUsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsPolicy == null) {
        break missingId;
      }

      id = R.id.about_us_user_agreement;
      MultipleItemView aboutUsUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsUserAgreement == null) {
        break missingId;
      }

      id = R.id.app_launcher_iv;
      ImageView appLauncherIv = ViewBindings.findChildViewById(rootView, id);
      if (appLauncherIv == null) {
        break missingId;
      }

      id = R.id.app_permission_info;
      MultipleItemView appPermissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (appPermissionInfo == null) {
        break missingId;
      }

      id = R.id.contact_customer;
      MultipleItemView contactCustomer = ViewBindings.findChildViewById(rootView, id);
      if (contactCustomer == null) {
        break missingId;
      }

      id = R.id.copy_wechat_tv;
      TextView copyWechatTv = ViewBindings.findChildViewById(rootView, id);
      if (copyWechatTv == null) {
        break missingId;
      }

      id = R.id.degree_of_satisfaction;
      MultipleItemView degreeOfSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (degreeOfSatisfaction == null) {
        break missingId;
      }

      id = R.id.icp_tv;
      TextView icpTv = ViewBindings.findChildViewById(rootView, id);
      if (icpTv == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.report_channel;
      MultipleItemView reportChannel = ViewBindings.findChildViewById(rootView, id);
      if (reportChannel == null) {
        break missingId;
      }

      id = R.id.sdk_version_tv;
      TextView sdkVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (sdkVersionTv == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root is obtained by casting
      // instead. The cast comes after eleven lookups, so a missing earlier child is reported
      // before a wrong root type would be.
      NestedScrollView svRoot = (NestedScrollView) rootView;

      id = R.id.system_permission;
      MultipleItemView systemPermission = ViewBindings.findChildViewById(rootView, id);
      if (systemPermission == null) {
        break missingId;
      }

      id = R.id.uid_tv;
      TextView uidTv = ViewBindings.findChildViewById(rootView, id);
      if (uidTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((NestedScrollView) rootView, aboutUsPolicy,
          aboutUsUserAgreement, appLauncherIv, appPermissionInfo, contactCustomer, copyWechatTv,
          degreeOfSatisfaction, icpTv, llContent, reportChannel, sdkVersionTv, svRoot,
          systemPermission, uidTv, versionTv);
    }
    // getResourceName gives the full resource name. For example, a failure at R.id.uid_tv puts
    // "<package>:id/uid_tv" into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
