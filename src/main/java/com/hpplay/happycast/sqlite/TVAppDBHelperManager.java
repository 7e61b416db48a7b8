/*
 * Caches the app list of each TV in mytvappinfo, with one set of rows per TV id. The id must be
 * set with setmTVId first; until then most methods return early with null, -1 or false and write
 * nothing. Each inserted app gets the next orderid for that TV, and the order can later be swapped
 * or renumbered. getCachedAppList returns the apps sorted by orderid. Columns are read by
 * position, so the code depends on the table layout in TVAppDBHelper.
 */
package com.hpplay.happycast.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.caldavel.happlylink.bean.LeboTVAppInfo;
import com.hpplay.happycast.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class TVAppDBHelperManager {
	/**
	 * Opened writable once, in the private constructor, when the singleton is created.
	 */
	private static SQLiteDatabase mDatabase;
	/**
	 * Every row read or written here is scoped to this id; while it is null or empty, the guarded
	 * methods do nothing.
	 */
	private String mTVId;
	private static TVAppDBHelperManager mInstance=new TVAppDBHelperManager();
	
	private TVAppDBHelperManager(){
		TVAppDBHelper helper=new TVAppDBHelper(MyApplication.getContext());
		mDatabase=helper.getWritableDatabase();
	}
	public synchronized static TVAppDBHelperManager getInstance(){
		return mInstance;
	}
	public void openDatabase(){
		
	}
	public void closeDatabase(){
		
	}
	public void test(){
		String sqlStr="SELECT * FROM mytvappinfo";
		Cursor c=mDatabase.rawQuery(sqlStr, null);
		c.close();
	}
	/**
	 * Looks up the orderid on each call, so several inserts in a row get increasing values.
	 */
	private void insertApp(LeboTVAppInfo tvAppInfo){
		if(TextUtils.isEmpty(mTVId)){
			return;
		}
		String sqlStr="insert into mytvappinfo "
				+ "('packagename','userserver','versioncode','icon','flag','orderid','tvid') values(?,?,?,?,?,?,?)";
		Object[] bindArgs=new Object[]{
				tvAppInfo.getPackageName(),
				tvAppInfo.getUserServer(),
				tvAppInfo.getVersionCode(),
				tvAppInfo.getIcon(),
				tvAppInfo.getFlag(),
				getMaxOrderValue(),
				mTVId};
		mDatabase.execSQL(sqlStr, bindArgs);
	}
	/**
	 * Skips apps already stored for the current TV. Any exception from the insert is caught and
	 * ignored, and no row is added.
	 */
	public void insertOneApp(LeboTVAppInfo tvAppInfo){
		if(!isAppExsits(tvAppInfo.getPackageName())){
			try {
				insertApp(tvAppInfo);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * All inserts run in one transaction. If any insert throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back the whole list. Because getMaxOrderValue sees earlier
	 * inserts in the same transaction, three apps added after a stored maximum of 4 get 5, 6 and
	 * 7. Duplicates are not checked here.
	 */
	public void inserAppList(List<LeboTVAppInfo> tvAppList){
		if(TextUtils.isEmpty(mTVId)){
			return;
		}
		mDatabase.beginTransaction();
		try {
			for(LeboTVAppInfo tvAppInfo : tvAppList){
				insertApp(tvAppInfo);
			}
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			mDatabase.endTransaction();
		}
	}
	/**
	 * Returns -1 without a TV id, 0 when that TV has no rows, and otherwise the highest orderid
	 * plus one.
	 */
	public int getMaxOrderValue(){
		int mOrderValue=-1;
		if(TextUtils.isEmpty(mTVId)){
			return mOrderValue;
		}
		String sqlStr="select * from mytvappinfo where tvid=? order by orderid desc";
		Cursor mCursor=mDatabase.rawQuery(sqlStr, new String[]{mTVId});
		mOrderValue=0;
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			// Index 6 is the orderid column.
			int tmpInt=mCursor.getInt(6);
			mCursor.close();
			mOrderValue=(tmpInt+1);
		}else{
			mCursor.close();
		}
		return mOrderValue;
	}
	public void deleteApp(String packageName){
		if(TextUtils.isEmpty(mTVId)){
			return;
		}
		String sqlStr="delete from mytvappinfo where tvid=? and packagename=?";
		mDatabase.execSQL(sqlStr, new Object[]{mTVId, packageName});
	}
	public void deleAllApp(){
		if(TextUtils.isEmpty(mTVId)){
			return;
		}
		String sqlStr="delete from mytvappinfo where tvid=?";
		mDatabase.execSQL(sqlStr, new Object[]{mTVId});
	}
	public boolean isAppExsits(String packgeName){
		boolean result = false;
		if(TextUtils.isEmpty(mTVId)){
			return result;
		}
		String sqlStr="select * from mytvappinfo where packagename=? and tvid=?";
		Cursor mCursor=mDatabase.rawQuery(sqlStr, new String[]{String.valueOf(packgeName), mTVId});
		if(mCursor.getCount()>0){
			mCursor.close();
			return true;
		}else{
			mCursor.close();
		}
		return result;
	}
	/**
	 * Exchanges the two apps' orderid values, so orders 2 and 5 become 5 and 2. Nothing changes if
	 * either package has no row for this TV.
	 */
	public void swapApp(String packageName1,String packageName2){
		if(TextUtils.isEmpty(mTVId)){
			return;
		}
		int orderId1=getOrderId(packageName1);
		int orderId2=getOrderId(packageName2);
		if(orderId1<0 || orderId2<0){
			return;
		}
		setAppOrderId(packageName1, orderId2);
		setAppOrderId(packageName2, orderId1);
	}
	/**
	 * Renumbers orderid from 0 in list order, for the current mTVId only.
	 */
	public void resetAllOrderid(List<LeboTVAppInfo> tvAppList){
		for(int i =0;i<tvAppList.size();i++){
			String tmpPkgName=tvAppList.get(i).getPackageName();
			setAppOrderId(tmpPkgName, i);
		}
	}
	/**
	 * Returns the package's orderid for the current TV, or -1 if no row matches. String.valueOf
	 * turns a null id or name into the text "null" rather than passing null as a query argument.
	 */
	public int getOrderId(String packageName){
		String sqlStr = "select * from mytvappinfo where tvid=? and packagename=?";
		Cursor mCursor=mDatabase.rawQuery(sqlStr, new String[]{String.valueOf(mTVId), String.valueOf(packageName)});
		int result=-1;
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			int tmpId=mCursor.getInt(6);
			mCursor.close();
			result=tmpId;
		}else{
			mCursor.close();
		}
		return result;
	}
	/**
	 * Updates the package's row for the current tvid only.
	 */
	public void setAppOrderId(String packageName,int orderId){
		String sqlStr="update mytvappinfo set orderid=? where packagename=? and tvid=?";
		mDatabase.execSQL(sqlStr, new Object[]{orderId, packageName, mTVId});
	}
	/**
	 * Returns null when there is no TV id or no rows. Only the package name, user server, version
	 * code, icon and flag are filled in; orderid and tvid are not copied into the bean.
	 */
	public List<LeboTVAppInfo> getCachedAppList(){
		if(TextUtils.isEmpty(mTVId)){
			return null;
		}
		String sqlStr="select * from mytvappinfo where tvid=? order by orderid asc";
		Cursor mCursor=mDatabase.rawQuery(sqlStr, new String[]{mTVId});
		List<LeboTVAppInfo> tvAppList=null;
		if(mCursor.getCount()>0){
			tvAppList=new ArrayList<LeboTVAppInfo>();
			while (mCursor.moveToNext()) {
				LeboTVAppInfo tvAppInfo = new LeboTVAppInfo();
				tvAppInfo.setPackageName(mCursor.getString(1));
				tvAppInfo.setUserServer(mCursor.getString(2));
				tvAppInfo.setVersionCode(mCursor.getInt(3));
				tvAppInfo.setIcon(mCursor.getString(4));
				tvAppInfo.setFlag(mCursor.getString(5));
				tvAppList.add(tvAppInfo);
			}
			mCursor.close();
		}else{
			mCursor.close();
		}
		return tvAppList;
	}
	/**
	 * @return the mTVId
	 */
	public String getmTVId() {
		return mTVId;
	}
	/**
	 * @param mTVId the mTVId to set
	 */
	public void setmTVId(String mTVId) {
		// Switches all later reads and writes to another TV's rows; nothing is cleared or reloaded
		// here.
		this.mTVId = mTVId;
	}
}
