/*
 * Controls how an Android window's status bar looks: it makes the bar transparent with content
 * drawn beneath it, switches the bar's icons between dark and light, and reads the bar's height
 * from system resources. StatusBarLightMode chooses the route by SDK level. At or above the stored
 * threshold it uses the standard light-status-bar flag, with a MIUI attempt first. Below it, it
 * tries the MIUI extra-flags method and then the Flyme layout-params field, both through
 * reflection, and reports which route applied. The class keeps no per-window state and is reached
 * through a lazily created singleton.
 */
package com.torvalia.ptgapi.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationBarUtil {

	/**
	 * The SDK threshold StatusBarLightMode compares against. At or above it, only
	 * SetStatusBarLightMode6_0 runs and the MIUI and Flyme routes are skipped.
	 */
	private int marshmallowSdkLevel = Build.VERSION_CODES.M;
	/**
	 * This is volatile so the double-checked locking in getInstance never hands out a reference to
	 * a half-built instance.
	 */
	private volatile static NotificationBarUtil single;

	private NotificationBarUtil() {

	}

	/**
	 * flyme
	 **/
	@SuppressLint("PrivateApi")
	private boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {

		// The result becomes true only once both reflective fields are found and the attributes
		// are written back. Any exception leaves it false, which makes StatusBarLightMode report 0
		// when this is the last route tried.
		boolean result = false;
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The static field is read with a null receiver. Only that bit is set or cleared,
				// so the other bits are kept. For example, with value 0b100 and bit 0b010, dark
				// gives 0b110 and light gives 0b100.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// The modified params take effect only after they are passed back to the window.
				window.setAttributes(lp);
				result = true;
			} catch (Exception e) {

			}
		}
		return result;
	}

	/**
	 * MIUI
	 **/
	@SuppressWarnings("rawtypes")
	@SuppressLint("PrivateApi")
	private boolean MIUISetStatusBarLightMode(Window window, boolean dark) {

		// On devices without the MIUI class, Class.forName throws, so the result stays false and
		// the caller falls through to Flyme.
		boolean result = false;
		if (window != null) {
			Class clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class layoutParams = Class
						.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams
						.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutParams);

				Method extraFlagField = clazz.getMethod("setExtraFlags",
						int.class, int.class);
				if (dark) {
					// The second argument names the bit being changed and the first gives its new
					// value. Passing the flag in both sets it, and passing 0 clears only that bit.
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 状态栏透明且黑色字体
				} else {
					extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
				}

				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@SuppressLint("PrivateApi")
	private void SetStatusBarLightMode6_0(Window window, boolean dark) {
		
		// In dark mode the MIUI flag is tried first and the standard flag is applied in either
		// case. In light mode the reflection is skipped entirely.
		if (window != null) {
			if (dark) {
				Class clazz = window.getClass();
				try {
					int darkModeFlag = 0;
					Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
					Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
					darkModeFlag = field.getInt(layoutParams);
					Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
					if (dark) {
						extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 状态栏透明且黑色字体
					} else {
						extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
					}
					// setSystemUiVisibility replaces the whole flag set, so LAYOUT_FULLSCREEN is
					// listed again to keep content under the status bar. Flags not listed here,
					// such as LAYOUT_STABLE from isImmersive, are dropped.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (dark) {
							// 状态栏亮色且黑色字符图标， 字体
							window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						} else {
							// 清除黑色字体
							window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On non-MIUI devices the reflection throws, so this catch is the usual place
					// where the standard light flag gets applied.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (dark) {
							window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						} else {
							// 清除黑色字体
							window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
						}
					}
				}
			} else {
				// Setting only LAYOUT_FULLSCREEN removes LIGHT_STATUS_BAR, which turns the icons
				// light while content stays under the bar.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		}
	}

	/**
	 * @param window 需要设置的窗口
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public boolean isImmersive(Window window) {
		if (window == null) {
			return false;
		}
		// hasKitKat and hasLollipop both return true. The first branch therefore never runs, and
		// any non-null window takes the Lollipop branch and gets true.
		if (hasKitKat() && !hasLollipop()) {
			// 透明状态栏
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			return true;
		} else if (hasLollipop()) {
			// 清除半透明状态栏和导航栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// 布局延伸到状态栏下
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// This flag is needed for setStatusBarColor to have any effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			
			// 设置状态栏颜色
			window.setStatusBarColor(Color.TRANSPARENT);
			return true;
		}
		return false;
	}


	/**
	 * 设置状态栏黑色字体图标， 适配MIUI、Flyme和6.0以上版本其他Android
	 * 
	 * @param window 需要设置的窗口
	 * @param dark 是否把状态栏字体及图标颜色设置为深色
	 * @return int 0:失败, 1:miui, 2:flyme, 3:other
	 */
	public int StatusBarLightMode(Window window, boolean dark) {
		int result = 0;
		// At or above the threshold this returns 3 without checking whether the flags took effect.
		// Below it, MIUI comes before Flyme, and 0 means both failed. For example, an API 21 MIUI
		// device gets 1.
		if (android.os.Build.VERSION.SDK_INT >= marshmallowSdkLevel) {//6.0 - rom
			SetStatusBarLightMode6_0(window, dark);
			result = 3;// android
		} else if (MIUISetStatusBarLightMode(window, dark)) {
			result = 1;// miiu
		} else if (FlymeSetStatusBarLightMode(window, dark)) {
			result = 2;// flyme
		}
		return result;
	}

	/**
	 * 设置状态栏黑色字体图标， 适配MIUI、Flyme和6.0以上版本其他Android
	 * 
	 * @param window 需要设置的窗口
	 * @return int 0:失败, 1:miui, 2:flyme, 3:other
	 */
	public int StatusBarLightMode(Window window) {
		// This is the same selection as the two-argument overload, with dark fixed to true.
		int result = 0;
		if (android.os.Build.VERSION.SDK_INT >= marshmallowSdkLevel) {//6.0 - rom
			SetStatusBarLightMode6_0(window, true);
			result = 3;// android
		} else if (MIUISetStatusBarLightMode(window, true)) {
			result = 1;// miiu
		} else if (FlymeSetStatusBarLightMode(window, true)) {
			result = 2;// flyme
		}
		return result;
	}

	/**
	 * @return 获取状态栏高度
	 */
	public int getStatusBarHeight(boolean isTransparent) {
		// Without transparency the method returns 0 rather than the real bar height.
		if (isTransparent) {
			return getInternalDimensionSize(Resources.getSystem(), "status_bar_height");
		} else {
			return 0;
		}
	}

	private static int getInternalDimensionSize(Resources res, String key) {
		int result = 0;
		// Valid resource ids are positive, so a lookup that finds nothing yields 0 and the height
		// comes back as 0.
		int resourceId = res.getIdentifier(key, "dimen", "android");
		if (resourceId > 0) {
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static boolean hasKitKat() {
		return true;
	}

	public static boolean hasLollipop() {
		return true;
	}

	/**
	 * get NotificationBarUtil instance pattern - singleton
	 * 
	 * @return NotificationBarUtil
	 */
	public static NotificationBarUtil getInstance() {
		// The first check skips locking once the instance exists. The second check, inside the
		// lock, stops two threads from each creating one.
		if (single == null) {
			synchronized (NotificationBarUtil.class) {
				if (single == null) {
					single = new NotificationBarUtil();
				}
			}
		}
		return single;
	}

}
