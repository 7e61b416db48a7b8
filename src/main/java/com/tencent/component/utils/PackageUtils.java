/*
 * Reads data about installed packages from Android's PackageManager: whether a package is
 * installed, its PackageInfo, and the meta-data bundle from its application manifest. For the
 * app's own package, both results are cached in volatile statics filled by double-checked locking
 * on the class. Lookup failures are swallowed and come back as null or false.
 */
package com.tencent.component.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public final class PackageUtils
{
  private static final String TAG = "PackageUtils";
  /**
   * Cached meta-data of the calling app. While the lookup yields null, this stays null and is
   * looked up again on every call.
   */
  private static volatile Bundle sOwnAppMetaInfo = null;
  private static volatile PackageInfo sOwnPackageInfo = null;

  private PackageUtils()
  {
  }

  public static Bundle getApplicationMetaInfo(Context context)
  {
    if (sOwnAppMetaInfo == null)
    {
      synchronized (PackageUtils.class)
      {
        // A second check under the lock means two threads racing past the first check do only one
        // lookup. Volatile makes the stored reference visible to threads that skip the lock.
        if (sOwnAppMetaInfo == null)
          sOwnAppMetaInfo = getApplicationMetaInfo(context, context.getPackageName());
      }
    }
    // Hand out a copy so callers cannot modify the cached bundle
    Bundle bundle = null;
    if (sOwnAppMetaInfo != null)
      bundle = new Bundle(sOwnAppMetaInfo);
    return bundle;
  }

  public static PackageInfo getPackageInfo(Context context)
  {
    if (sOwnPackageInfo == null)
    {
      synchronized (PackageUtils.class)
      {
        if (sOwnPackageInfo == null)
          sOwnPackageInfo = getPackageInfo(context, context.getPackageName());
      }
    }
    // Returns the shared cached object itself, unlike the meta-data getter, which copies.
    return sOwnPackageInfo;
  }

  public static boolean isPackageInstalled(Context context, String packageName)
  {
    boolean installed = false;
    if (!TextUtils.isEmpty(packageName))
    {
      try
      {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        if (packageInfo != null)
          installed = true;
      }
      catch (PackageManager.NameNotFoundException e)
      {
      }
    }
    return installed;
  }

  public static Bundle getApplicationMetaInfo(Context context, String packageName)
  {
    ApplicationInfo applicationInfo = null;
    // For its own package, the Context's ApplicationInfo is tried first. Other packages, or a
    // missing bundle, fall through to a PackageManager query.
    if (packageName.equals(context.getPackageName()))
      applicationInfo = context.getApplicationInfo();
    Bundle metaData = null;
    if (applicationInfo != null)
      metaData = applicationInfo.metaData;
    if (metaData != null)
      return metaData;
    try
    {
      // 128 is PackageManager.GET_META_DATA, without which metaData is null. Any failure, such as
      // an unknown package, leaves null.
      metaData = context.getPackageManager().getApplicationInfo(packageName, 128).metaData;
    }
    catch (Throwable e)
    {
    }
    return metaData;
  }

  public static PackageInfo getPackageInfo(Context context, String packageName)
  {
    PackageInfo packageInfo = null;
    try
    {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return packageInfo;
  }
}
