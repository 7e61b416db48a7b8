/*
 * Parses strings into primitives without throwing. The caller's default is returned for null or
 * empty text and, for numbers, for text the standard parser rejects.
 */
package com.tencent.component.utils;

import android.text.TextUtils;

public final class PrimitiveUtils
{
  private PrimitiveUtils()
  {
  }

  public static boolean parseBool(String value, boolean defaultValue)
  {
    // Any non-empty text other than "true" in any case, such as "yes" or "1", gives false rather
    // than the default.
    if (!TextUtils.isEmpty(value))
      return Boolean.parseBoolean(value);
    return defaultValue;
  }

  public static double parseDouble(String value, double defaultValue)
  {
    if (TextUtils.isEmpty(value))
      return defaultValue;
    try
    {
      return Double.parseDouble(value);
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  public static float parseFloat(String value, float defaultValue)
  {
    if (TextUtils.isEmpty(value))
      return defaultValue;
    try
    {
      return Float.parseFloat(value);
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  public static int parseInt(String value, int defaultValue)
  {
    if (TextUtils.isEmpty(value))
      return defaultValue;
    try
    {
      // Out-of-range text such as "3000000000" fails to parse, so the default is returned.
      return Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }

  public static long parseLong(String value, long defaultValue)
  {
    if (TextUtils.isEmpty(value))
      return defaultValue;
    try
    {
      return Long.parseLong(value);
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }
}
