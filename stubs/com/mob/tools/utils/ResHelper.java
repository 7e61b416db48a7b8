/* Stand-in for MobTech MobTools (not the vendor's code): resource lookup by name, unit and cast helpers. */
package com.mob.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.mob.MobSDK;

public class ResHelper {

    /**
     * obj as T. Null, or a value of another type than a non-null default, gives the default; a
     * number is converted to the default's number type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object obj, T defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        if (defaultValue != null && !defaultValue.getClass().isInstance(obj)) {
            if (obj instanceof Number && defaultValue instanceof Number) {
                Number n = (Number) obj;
                if (defaultValue instanceof Integer) return (T) Integer.valueOf(n.intValue());
                if (defaultValue instanceof Long) return (T) Long.valueOf(n.longValue());
                if (defaultValue instanceof Float) return (T) Float.valueOf(n.floatValue());
                if (defaultValue instanceof Double) return (T) Double.valueOf(n.doubleValue());
            }
            return defaultValue;
        }
        return (T) obj;
    }

    /** The resource id of name; an empty type means a view id. 0 when there is none. */
    public static int getResId(Context context, String type, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        String resType = type == null || type.isEmpty() ? "id" : type;
        return context.getResources().getIdentifier(name, resType, context.getPackageName());
    }

    public static int getLayoutRes(Context context, String name) {
        return getResId(context, "layout", name);
    }

    public static int getAnimRes(Context context, String name) {
        return getResId(context, "anim", name);
    }

    public static int dipToPx(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /** {width, height} of the display in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** The time of the first call in this installation, kept in preferences; 0 without a context. */
    public static long getFLT() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences("mob_tools", Context.MODE_PRIVATE);
        long flt = sp.getLong("flt", 0);
        if (flt <= 0) {
            flt = System.currentTimeMillis();
            sp.edit().putLong("flt", flt).apply();
        }
        return flt;
    }
}
