/*
 * Builds a spreadsheet DocumentView by loading a view class at run time from "excel.jar" in the
 * app's files directory. The constructor first has DexUpdater extract the jar. It then opens the
 * jar with a DexClassLoader whose parent is the activity's class loader, calls the class's Context
 * constructor by reflection and keeps the instance for getExcelView. Every checked reflection
 * failure is rethrown as ExcelReflectException.
 */
package com.lanrobex.sdk.view.excel.viewer.api.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.lanrobex.office.update.DexUpdater;
import com.lanrobex.sdk.DocumentView;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ExcelViewerProxy {

	private DocumentView excelView;

	public ExcelViewerProxy(Activity activity) {
		// Must run before the loader is built, because the loader reads excel.jar from the files
		// directory; if extraction fails, only a toast is shown and construction carries on.
		initDynamicLoader(activity);

		File optDexFile = new File(activity.getFilesDir(), "excel.jar");
		// The jar's own directory also serves as the optimized-dex output directory, and no native
		// library path is given.
		DexClassLoader classloader = new DexClassLoader(optDexFile.getAbsolutePath(), optDexFile.getParent(), null,
				activity.getClassLoader());
		try {
			Class<?> cl = classloader.loadClass("com.lanrobex.sdk.view.excel.view.TableView");
			Constructor<?> constructor = cl.getConstructor(Context.class);
			// The loaded class must implement DocumentView, or this cast throws
			// ClassCastException, which none of the catch blocks below handle.
			excelView = (DocumentView) constructor.newInstance(activity);
		} catch (ClassNotFoundException e) {
			throw new ExcelReflectException(e);
		} catch (IllegalArgumentException e) {
			throw new ExcelReflectException(e);
		} catch (InstantiationException e) {
			throw new ExcelReflectException(e);
		} catch (IllegalAccessException e) {
			throw new ExcelReflectException(e);
		} catch (InvocationTargetException e) {
			throw new ExcelReflectException(e);
		} catch (NoSuchMethodException e) {
			throw new ExcelReflectException(e);
		}
	}

	private void initDynamicLoader(Activity activity) {
		try {
			DexUpdater.extractLibraryFiles(activity, "excel.jar", "excel");
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(activity, "dex validation failed", Toast.LENGTH_SHORT).show();
		}

	}

	public DocumentView getExcelView() {
		return excelView;
	}
}
