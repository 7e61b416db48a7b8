/*
 * Reads screen sizes from Android display metrics and converts dp, sp and pt values to pixels and
 * pixels back to dp. The size queries go through the window manager's default display. The static
 * unit conversions use the system resources' metrics, not a passed context. A lazily created
 * singleton, reached through getInstance, supplies the instance methods, and getStatusBarHeight
 * uses it for its density-based fallback. Density lookups and the status-bar and frame helpers
 * catch exceptions and return 0 or a fallback instead of throwing.
 */
package com.evvolin.ssp.ad.shake;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * Written once under lock in getInstance. It is volatile so that a thread reading it as
     * non-null also sees the fully constructed object.
     */
    private static volatile DisplayUtil instance = null;

    private static final Object lock = new Object();

    /**
     * Reads density from the application context's resources. If any step throws, such as with a
     * null context, it returns 0, and anything that multiplies by it also gets 0.
     */
    public float getDensity(Context context) {
        float density = 0.0F;

        try {
            DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            density = metrics.density;
        } catch (Exception e) {
            ;
        }

        return density;
    }

    /**
     * Unlike getDensity this is static and reads the passed context's resources directly, with the
     * same 0 result on failure.
     */
    public static float getDensityDpi(Context context) {
        float densityDpi = 0.0F;

        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            densityDpi = (float)metrics.densityDpi;
        } catch (Exception e) {
            ;
        }

        return densityDpi;
    }

    /**
     * Uses getMetrics on the default display. getRealWidth and getRealHeight below use getRealSize
     * instead.
     */
    public int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * The smaller side does not depend on orientation; for example, 1080x2340 gives 1080 in
     * portrait and in landscape.
     */
    public int getMinScreenSide(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public int getMaxScreenSide(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * getRealSize fills the point with the display's full size, and only its x value is returned.
     */
    public int getRealWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);

        return point.x;
    }

    public int getRealHeight(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);

        return point.y;
    }

    /**
     * Divides by the system density and adds 0.5 before the int cast, which rounds to the nearest
     * value for positive input; for example, 100 px at density 2.75 is 36.36, plus 0.5 is 36.86,
     * giving 36.
     */
    public static int pxToDp(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(px / density + 0.5F);
    }

    /**
     * Same rounding in the other direction: 16 dp at density 2.75 is 44.0, plus 0.5 is 44.5,
     * giving 44.
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }

    /**
     * Uses the horizontal dpi and a fixed factor, with no 0.5 added, so the cast truncates toward
     * zero.
     */
    public static int ptToPx(float pt) {
        float xdpi = Resources.getSystem().getDisplayMetrics().xdpi;
        return (int)(pt * xdpi * 0.013888889F);
    }

    /**
     * Scales by scaledDensity, which follows the user's font size setting, and rounds like dpToPx.
     */
    public static int spToPx(float sp) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int)(sp * scaledDensity + 0.5F);
    }

    /**
     * Loads the internal dimen class by reflection and reads its status_bar_height field as an
     * integer resource id. It then resolves that id to pixels through the context. If any step
     * throws, it falls back to the singleton's density times 37, and if that also throws it
     * returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int height;
        try {
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            height = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            return context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            try {
                height = (int)(getInstance().getDensity(context) * 37.0F);
                return height;
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    /**
     * Only an Activity context has a window to query. Other contexts, or any exception, give 0.
     */
    public static int getVisibleFrameTop(Context context) {
        try {
            if (context instanceof Activity) {
                Rect frame = new Rect();
                ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                return frame.top;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from creating two instances.
     */
    public static DisplayUtil getInstance() {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new DisplayUtil();
                }
            }
        }

        return instance;
    }
}
