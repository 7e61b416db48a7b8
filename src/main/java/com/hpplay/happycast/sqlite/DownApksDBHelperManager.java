/*
 * Stores and reads APK download tasks in the downloadapks table of the shared localfile.db
 * connection, with rows looked up by download URL. insertApkTask creates a row with zero progress;
 * the update methods change progress, total size, package name or removed state; the query methods
 * turn rows into ApkDownBean objects. The singleton takes its SQLiteDatabase from
 * LocalFileDBHelperManager when the class loads, so that database must be openable by then.
 * getInstalledApkInfos matches stored package names against the device's non-system installed
 * packages, and getInstalledApkIds joins the matching game ids into one string. Sizes are kept as
 * text throughout.
 */
package com.hpplay.happycast.sqlite;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.bean.ApkDownBean;
import com.hpplay.happycast.bean.LocalAppBean;
import com.hpplay.common.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownApksDBHelperManager {

	/**
	 * Shared connection owned by LocalFileDBHelperManager; this class never opens or closes it.
	 */
	private SQLiteDatabase mDataBase;

	/**
	 * Built eagerly at class load, so the first touch of this class also opens the shared
	 * database.
	 */
	private static final DownApksDBHelperManager instance = new DownApksDBHelperManager();

	private DownApksDBHelperManager() {
		mDataBase = LocalFileDBHelperManager.getInstance().getDatabase();
	}

	public synchronized static DownApksDBHelperManager getInstance() {
		return instance;
	}

	/**
	 * 插入一条记录
	 * 
	 * @param apkUrl
	 * @param apkPath
	 * @param apkName
	 * @param apkSize
	 * @param game_id
	 */
	public void insertApkTask(String apkUrl, String apkPath, String apkName, String apkSize, String game_id) {

		// Column order matches args: path, url, name, total_size, then current_size and
		// remove_status both 0, so a new task shows in the download list with no progress. The
		// table has no unique key on url, so a second insert for the same URL adds a second row;
		// isExist reports whether a URL already has one.
		String slqStr = "insert into " + LocalFileDBHelper.TABLE_DOWNLOAD_APK
				+ " ('path','url','name','total_size','current_size','remove_status','game_id') "
				+ "values(?,?,?,?,?,?,?)";
		Log.i("tag", "sqllite    " + slqStr);
		Object[] args = { apkPath, apkUrl, apkName, apkSize,0, 0,game_id };
		mDataBase.execSQL(slqStr, args);

	}
	
	
	
	/**
	 * 更新下载进度
	 * @param apkUrl
	 * @param currentSize
	 */
	public void updateApkTask(String apkUrl,String currentSize){
		// Every row whose url matches is updated; the new size is stored as text.
		String sqlStr = "update "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" set current_size=? where url=?";
		Object[] args = {currentSize,apkUrl};
		mDataBase.execSQL(sqlStr, args);
	}
	
	
	/**
	 * 更新总大小
	 * @param apkUrl
	 * @param totalSize
	 */
	public void updateTotalSize(String apkUrl,String totalSize){
		String sqlStr = "update " + LocalFileDBHelper.TABLE_DOWNLOAD_APK + " set total_size=? where url=?";
		Object[] args = {totalSize,apkUrl};
		mDataBase.execSQL(sqlStr,args);
	}
	
	/**
	 * 将包名存入数据库
	 * @param apkUrl
	 * @param packageName
	 */
	public void setApkPackageName(String apkUrl,String packageName){
		String sqlStr = "update "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" set packagename=? where url=?";
		Object[] args = {packageName,apkUrl};
		mDataBase.execSQL(sqlStr, args);
	}
	
	
	/**
	 * 是否存在下载列表中
	 * @param apkUrl
	 * @param isRemove
	 */
	public void removeFromDownList(String apkUrl,boolean isRemove){
		// One statement sets the removed flag (1 for true, 0 for false) and resets both sizes to
		// "0", so a task brought back into the list starts again from no progress.
		String sqlStr = "update "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" set remove_status=?,current_size=?,total_size=? where url=?";
		Object[] args = {isRemove? 1:0,"0","0",apkUrl};
		mDataBase.execSQL(sqlStr, args);
	}
	
	/**
	 * 删除一条记录
	 * @param apkUrl
	 */
	public void deleteApkInfo(String apkUrl){
		// Removes every row with this url; matching nothing raises no error.
		String sqlStr = "delete from "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" where url=?";
		Object[] args = {apkUrl};
		mDataBase.execSQL(sqlStr, args);
	}
	
	
	
	/**
	 * 查询一条记录
	 * @param apkUrl
	 * @return
	 */
	public ApkDownBean queryApkInfo(String apkUrl){
		
		String sqlStr = "select * from "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" where url=?";
		String[] args = {apkUrl};
		Cursor cursor = mDataBase.rawQuery(sqlStr, args);
		ApkDownBean bean = null;
		// Only the first matching row is read, and null is returned when there is none;
		// packagename is not copied into this bean, unlike in the list queries.
		if (cursor.getCount()>0) {
			cursor.moveToFirst();
			bean = new ApkDownBean();
			bean.setApkUrl(cursor.getString(cursor.getColumnIndex("url")));
			bean.setApkPath(cursor.getString(cursor.getColumnIndex("path")));
			bean.setApkName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setTotalSize(cursor.getString(cursor.getColumnIndex("total_size")));
			bean.setCurrentSize(cursor.getString(cursor.getColumnIndex("current_size")));
			bean.setGameId(cursor.getString(cursor.getColumnIndex("game_id")));
		}
		cursor.close();
		return bean;
	}
	
	
	/**
	 * 查询软件管理所需要的所有包
	 */
	public List<ApkDownBean> queryAllApkDownBeans(){
		// Stays null, not an empty list, when the table has no rows.
		List<ApkDownBean> apkDownBeanList = null;
		String sqlStr = " select * from " + LocalFileDBHelper.TABLE_DOWNLOAD_APK;
		Cursor cursor = mDataBase.rawQuery(sqlStr, null);
		if (cursor.getCount() > 0) {
			apkDownBeanList = new ArrayList<ApkDownBean>();
			while (cursor.moveToNext()) {
				ApkDownBean apkDownBean = new ApkDownBean();
				apkDownBean.setApkName(cursor.getString(cursor.getColumnIndex("name")));
				apkDownBean.setApkUrl(cursor.getString(cursor.getColumnIndex("url")));
				apkDownBean.setCurrentSize(cursor.getString(cursor.getColumnIndex("current_size")));
				apkDownBean.setTotalSize(cursor.getString(cursor.getColumnIndex("total_size")));
				apkDownBean.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
				apkDownBean.setGameId(cursor.getString(cursor.getColumnIndex("game_id")));
				// The update time is looked up per row from the stored package name, so each row
				// costs one call to Utils.getApkUpdateTime.
				apkDownBean.setLastUpdateTime(Utils.getApkUpdateTime(MyApplication.getContext(),
						apkDownBean.getPackageName()));
				apkDownBeanList.add(apkDownBean);
			}
			cursor.close();
			Collections.sort(apkDownBeanList, new Comparator<ApkDownBean>() {
				@Override
				public int compare(ApkDownBean apkDownBean, ApkDownBean t1) {
					long value1 = apkDownBean.getLastUpdateTime();
					long value2 = t1.getLastUpdateTime();

					// Arguments are reversed to sort newest first: for times 100 and 200,
					// compare(100, 200) returns Long.compare(200, 100) = 1, which places 200
					// ahead.
					return Long.compare(value2, value1);
				}
			});
		} else {
			cursor.close();
		}
		return apkDownBeanList;
	}
	
	/**
	 * 查询下载列表所需要的所有包
	 */
	public List<ApkDownBean> queryAllDownListBeans(){
		List<ApkDownBean> apkDownBeanList = null;
		// Keeps only rows with remove_status 0, i.e. not removed through removeFromDownList(url,
		// true); this list stays in cursor order and is null when nothing matches.
		String sqlStr = " select * from " + LocalFileDBHelper.TABLE_DOWNLOAD_APK + " where remove_status=0";
		Cursor cursor = mDataBase.rawQuery(sqlStr, null);
		if (cursor.getCount() > 0) {
			apkDownBeanList = new ArrayList<ApkDownBean>();
			while (cursor.moveToNext()) {
				ApkDownBean apkDownBean = new ApkDownBean();
				apkDownBean.setApkName(cursor.getString(cursor.getColumnIndex("name")));
				apkDownBean.setApkUrl(cursor.getString(cursor.getColumnIndex("url")));
				apkDownBean.setCurrentSize(cursor.getString(cursor.getColumnIndex("current_size")));
				apkDownBean.setTotalSize(cursor.getString(cursor.getColumnIndex("total_size")));
				apkDownBean.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
				apkDownBean.setGameId(cursor.getString(cursor.getColumnIndex("game_id")));
				apkDownBean.setLastUpdateTime(Utils.getApkUpdateTime(MyApplication.getContext(),
						apkDownBean.getPackageName()));
				apkDownBeanList.add(apkDownBean);
			}
			cursor.close();
		} else {
			cursor.close();
		}
		return apkDownBeanList;
	}
	
	
	/**
	 * 是否存在
	 * @param apkUrl
	 * @return
	 */
	public boolean isExist(String apkUrl){
		// count(*) always returns exactly one row, so the answer depends on the count value: true
		// when at least one row has this URL.
		String sqlStr = "select count(*) from "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" where url=?";
		String[] args = {apkUrl};
		Cursor cursor = mDataBase.rawQuery(sqlStr, args);
		if (cursor.getCount()>0) {
			cursor.moveToFirst();
			if(cursor.getInt(0) > 0){
				cursor.close();
				return true;
			}
		}
		cursor.close();
		return false;
	}
	
	/**
	 * 获取aPK大小
	 * @param apkUrl
	 * @return
	 */
	public String getApkTotalSize(String apkUrl){
		String sqlStr = "select total_size from "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" where url=?";
		String[] args = {apkUrl};
		Cursor cursor = mDataBase.rawQuery(sqlStr, args);
		if (cursor.getCount()>0) {
			cursor.moveToFirst();
			String totalSize = cursor.getString(0);
			// A missing row and a null or empty total_size both fall back to the string "0".
			if(!TextUtils.isEmpty(totalSize)){
				cursor.close();
				return totalSize;
			}
		}
		cursor.close();
		return "0";
	}
	
	/**
	 * 获取已下载多少
	 * @param apkUrl
	 * @return
	 */
	public String getApkCurrentSize(String apkUrl){
		String sqlStr = "select current_size from "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" where url=?";
		String[] args = {apkUrl};
		Cursor cursor = mDataBase.rawQuery(sqlStr, args);
		if (cursor.getCount()>0) {
			cursor.moveToFirst();
			String currentSize = cursor.getString(0);
			// Same fallback as getApkTotalSize: no row, or an empty current_size, gives "0".
			if(!TextUtils.isEmpty(currentSize)){
				cursor.close();
				return currentSize;
			}
		}
		cursor.close();
		return "0";
	}
	
	/**
	 * 再取出本地所有设备的包名与数据库的app表包名比较，取相同部分的数据
	 * @param context
	 * @return
	 */
	public List<ApkDownBean> getInstalledApkInfos(Context context) {
		List<ApkDownBean> appInfos = new ArrayList<ApkDownBean>();
		List<ApkDownBean> beanList = queryAllApkDownBeans();
		if(beanList != null && beanList.size() > 0){
			ArrayList<LocalAppBean> appList = new ArrayList<LocalAppBean>();
			// Every installed package is read, but only those whose FLAG_SYSTEM bit is clear go
			// into appList.
			List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				LocalAppBean tmpInfo = new LocalAppBean();
				tmpInfo.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
				tmpInfo.setPackageName(packageInfo.packageName);
				tmpInfo.setVersionName(packageInfo.versionName);
				tmpInfo.setVersionCode("" + packageInfo.versionCode);
				// 判断是否为非系统应用
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					appList.add(tmpInfo);
				}
			}
			if(appList.size() > 0){
				// Nested loop over stored downloads and installed apps; a download is added for
				// each installed entry with an equal, non-empty package name. The result keeps the
				// newest-first order of queryAllApkDownBeans and is empty, never null.
				for (ApkDownBean apkDownBean : beanList) {
					for (LocalAppBean localAppBean : appList) {
						if(apkDownBean != null && localAppBean != null 
								&& !TextUtils.isEmpty(apkDownBean.getPackageName()) && !TextUtils.isEmpty(localAppBean.getPackageName())){
							if(apkDownBean.getPackageName().equals(localAppBean.getPackageName())){
								appInfos.add(apkDownBean);
							}
						}
					}
				}
			}
		}
		return appInfos;
	}
	
	/**
	 * Appends "@" after each non-empty game id, so ids 12 and 7 give "12@7@"; no installed matches
	 * give an empty string.
	 */
	public String getInstalledApkIds(Context context) {
		String s = "";
		List<ApkDownBean> appIdList = getInstalledApkInfos(context);
		if(appIdList != null && appIdList.size() > 0){
			StringBuffer appIdBuffer = new StringBuffer();
			for (ApkDownBean downBean : appIdList) {
				if(!TextUtils.isEmpty(downBean.getGameId())){
					appIdBuffer.append(downBean.getGameId()).append("@");
				}
			}
			s = appIdBuffer.toString();
		}
		return s;
	}
	
	
	/**
	 * Returns the package name of the first row with this game id, or null when gameId is empty or
	 * no row matches; the stored column itself may also be null.
	 */
	public String queryGamePackageName(String gameId){
		if(!TextUtils.isEmpty(gameId)){
			String sqlStr = "select packagename from "+LocalFileDBHelper.TABLE_DOWNLOAD_APK+" where game_id=?";
			String[] args = {gameId};
			Cursor cursor = mDataBase.rawQuery(sqlStr, args);
			if (cursor.getCount()>0) {
				cursor.moveToFirst();
				String packagename = cursor.getString(0);
				cursor.close();
				return packagename;
			}
			cursor.close();
		}
		return null;
	}
	
	
	
	/**
	 * 读取渠道信息
	 * @param con
	 * @return
	 */
	public String queryChannelName(Context con,String name){
		ApplicationInfo ai = null;
		try {
			// GET_META_DATA is needed for metaData to be filled from the manifest's meta-data
			// entries.
			ai = con.getPackageManager().getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Bundle bundle = ai.metaData;
		// Bundle.getString returns null when the key is absent.
		String channelName = bundle.getString(name);
		return channelName;
	}
}
