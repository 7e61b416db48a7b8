/*
 * Keeps a table of local video metadata (localvideoinfo) in the database shared through
 * LocalFileDBHelperManager, with rows matched by file path. Inserts skip paths that are already
 * stored and add the new row at the next ordervalue. Hide flags are stored as 0 or 1. Each list
 * reader maps rows to LocalVideoBean with resovleVideoCourse, then checks them against
 * LocalQueryUtils.queryLocalVideos and deletes any row whose path that list lacks, so a read can
 * also shrink the table. The two ListInfo methods reduce the visible or hidden list to a single
 * summary bean for display.
 */
package com.hpplay.happycast.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.bean.LocalListBean;
import com.hpplay.happycast.bean.LocalVideoBean;
import com.hpplay.happycast.util.LocalQueryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocalVideoDBHelperManager {
	/**
	 * The constructor takes this handle once from LocalFileDBHelperManager, and every query in
	 * this class goes through it.
	 */
	private SQLiteDatabase mDataBase;
	/**
	 * Created eagerly when the class loads, so getInstance only hands it out and the database
	 * handle is fetched before first use.
	 */
	private static final LocalVideoDBHelperManager instance = new LocalVideoDBHelperManager();

	private LocalVideoDBHelperManager() {
		mDataBase = LocalFileDBHelperManager.getInstance().getDatabase();
	}

	public static synchronized LocalVideoDBHelperManager getInstance() {
		return instance;
	}

	/**
	 * Ignores null beans and any path already stored, so calling it again for the same file adds
	 * no second row. The new row gets ordervalue one past the current maximum and hidden 0, which
	 * makes it visible.
	 */
	public void insertVideo(LocalVideoBean videoBean) {
		if (videoBean == null) {
			return;
		}
		if (isExistInDB(videoBean.getPath())) {
			return;
		}
		String sqlStr = "insert into localvideoinfo "
				+ "('path','dateAdded','dateModified','displayName','height','mimeType','size',"
				+ "'title','width','videoId','album','artist','bookmark',"
				+ "'bucket_display_name','bucket_id','catagray','dateTaken','description',"
				+ "'duration','isPrivate','language','latitude','longtitude',"
				+ "'mini_Thumb_magic','reslution','tags','ordervalue','hidden')"
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// The 28 values must stay in the same order as the 28 column names above; the last two
		// fill ordervalue and hidden.
		Object[] objects = new Object[] { videoBean.getPath(),
				videoBean.getDateAdded(), videoBean.getDateModified(),
				videoBean.getDisplayName(), videoBean.getHeight(),
				videoBean.getMimeType(), videoBean.getSize(),
				videoBean.getTitle(), videoBean.getWidth(),
				videoBean.getVideoId(), videoBean.getAlbum(),
				videoBean.getArtist(), videoBean.getBookmark(),
				videoBean.getBucket_display_name(), videoBean.getBucket_id(),
				videoBean.getCatagray(), videoBean.getDateTaken(),
				videoBean.getDescription(), videoBean.getDuration(),
				videoBean.getIsPrivate(), videoBean.getLanguage(),
				videoBean.getLatitude(), videoBean.getLongtitude(),
				videoBean.getMini_Thumb_magic(), videoBean.getReslution(),
				videoBean.getTags(), getMaxOrderValue(), 0 };
		mDataBase.execSQL(sqlStr, objects);
	}

	/**
	 * Returns true when at least one row has exactly this path; the cursor is closed on both
	 * branches before returning.
	 */
	public boolean isExistInDB(String videoPath) {
		boolean result = false;
		String sqlStr = "select * from localvideoinfo where path=?";
		String[] args = new String[1];
		args[0] = videoPath;
		Log.d("MySQL", sqlStr);
		Cursor cursor = mDataBase.rawQuery(sqlStr, args);
		if (cursor.getCount() > 0) {
			result=true;
			cursor.close();
		} else {
			result=false;
			cursor.close();
		}
		return result;
	}

	public void deleteVideoInfoInDB(String videoPath) {
		String sqlStr = "delete from localvideoinfo where path=?";
		Object[] objects = new Object[] { videoPath };
		mDataBase.execSQL(sqlStr, objects);
		Log.d("MySQL", sqlStr);
	}

	/**
	 * Builds one placeholder per path and binds the paths in list order, so a single statement
	 * removes them all; for three paths the clause becomes "in (?,?,?)". The early return matters
	 * because deleteCharAt(-1) on an empty buffer would throw.
	 */
	public void deleteVideosInfoInDB(List<String> videoPathList) {
		if (videoPathList == null || videoPathList.size() == 0) {
			return;
		}
		StringBuffer tmpBuf = new StringBuffer("");
		for (String tmpPath : videoPathList) {
			tmpBuf.append("?,");
		}
		// Drops the trailing comma left by the loop.
		tmpBuf.deleteCharAt(tmpBuf.length() - 1);

		String sqlStr = "delete from localvideoinfo where path in (" + tmpBuf
				+ ")";
		mDataBase.execSQL(sqlStr, videoPathList.toArray());
		Log.d("MySQL", sqlStr);
	}

	/**
	 * Clears every row of the table, hidden ones included.
	 */
	public void deleteAllVideoInfo() {
		String sqlStr = "delete from localvideoinfo";
		mDataBase.execSQL(sqlStr);
		Log.d("MySQL", sqlStr);
	}

	/**
	 * Stores 1 for hidden and 0 for visible, the values that the hidden=0 and hidden=1 list
	 * queries filter on. A path with no row leaves the table unchanged.
	 */
	public void setVideoHidden(String videoPath, boolean isHidden) {
		int hiddenValue = 0;
		if (isHidden) {
			hiddenValue = 1;
		}
		String sqlStr = "update localvideoinfo set hidden=? where path=?";
		Object[] objects = new Object[] { hiddenValue, videoPath };
		mDataBase.execSQL(sqlStr, objects);
		Log.d("MySQL", sqlStr);
	}

	/**
	 * Uses the same placeholder scheme as deleteVideosInfoInDB. The flag is written straight into
	 * the SQL because it can only be 0 or 1, while the paths stay bound.
	 */
	public void setVideosHidden(List<String> videoPathList, boolean isHidden) {
		if (videoPathList == null || videoPathList.size() == 0) {
			return;
		}
		int hiddenValue = 0;
		if (isHidden) {
			hiddenValue = 1;
		}
		StringBuffer tmpBuf = new StringBuffer("");
		for (String tmpPath : videoPathList) {
			tmpBuf.append("?,");
		}
		tmpBuf.deleteCharAt(tmpBuf.length() - 1);

		String sqlStr = "update localvideoinfo set hidden=" + hiddenValue
				+ " where path in (" + tmpBuf + ")";
		mDataBase.execSQL(sqlStr, videoPathList.toArray());
		Log.d("MySQL", sqlStr);
	}

	/**
	 * Reads the row with the largest ordervalue and returns that value plus one, or 0 when the
	 * table is empty; with stored values 0, 1 and 4 it returns 5.
	 */
	private int getMaxOrderValue() {
		String sqlStr = "select * from localvideoinfo order by ordervalue desc";
		Cursor mCursor = mDataBase.rawQuery(sqlStr, null);
		int orderValue = 0;
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			int tmpInt = mCursor.getInt(mCursor.getColumnIndex("ordervalue"));
			mCursor.close();
			orderValue = tmpInt + 1;
		} else {
			mCursor.close();
		}
		return orderValue;
	}

	/**
	 * Returns the stored hidden flag (1 hidden, 0 visible), and 0 when the path has no row, so an
	 * unknown path reads as visible.
	 */
	public int getVideoHiddenStatus(String videoPath) {
		String sqlStr = "select * from localvideoinfo where path =?";
		int tmpInt = 0;
		String[] selectionArgs = new String[1];
		selectionArgs[0] = videoPath;
		Cursor tmpCursor = mDataBase.rawQuery(sqlStr, selectionArgs);
		if (tmpCursor.getCount() > 0) {
			tmpCursor.moveToFirst();
			tmpInt = tmpCursor.getInt(tmpCursor.getColumnIndex("hidden"));
			tmpCursor.close();
		} else {
			tmpCursor.close();
		}
		return tmpInt;
	}

	/**
	 * Returns every cached video, newest dateAdded first, after dropping rows whose path is
	 * missing from the LocalQueryUtils result; those rows are also deleted from the table. Returns
	 * null when the table has no rows, but can return an empty list when every row is filtered
	 * out. If the device query returns null, nothing is filtered or deleted.
	 */
	public List<LocalVideoBean> getAllCachedVideoInfoList() {
		List<LocalVideoBean> localVideoBeanList = LocalQueryUtils
				.queryLocalVideos(MyApplication.getContext());
		String sqlStr = "select * from localvideoinfo order by dateAdded desc";
		Cursor mCursor = mDataBase.rawQuery(sqlStr, null);
		List<LocalVideoBean> mList = null;
		if (mCursor.getCount() > 0) {
			mList = new ArrayList<LocalVideoBean>();
			while (mCursor.moveToNext()) {
				LocalVideoBean tmpItem = resovleVideoCourse(mCursor);
				mList.add(tmpItem);
				String filePath = mCursor.getString(mCursor
						.getColumnIndexOrThrow("path"));
			}
			if (localVideoBeanList != null) {
				filterVideoBeanList(localVideoBeanList, mList);
			}
			mCursor.close();
		} else {
			mCursor.close();
		}
		return mList;
	}

	/**
	 * Follows the same flow as getAllCachedVideoInfoList, limited to rows with hidden=0, so the
	 * clean-up only deletes stale rows from this subset.
	 */
	public List<LocalVideoBean> getCachedVisibleVideoInfoList() {
		List<LocalVideoBean> localVideoBeanList = LocalQueryUtils
				.queryLocalVideos(MyApplication.getContext());
		String sqlStr = "select * from localvideoinfo where hidden=0 order by dateAdded desc";
		Cursor mCursor = mDataBase.rawQuery(sqlStr, null);
		List<LocalVideoBean> mList = null;
		if (mCursor.getCount() > 0) {
			mList = new ArrayList<LocalVideoBean>();
			while (mCursor.moveToNext()) {
				LocalVideoBean tmpItem = resovleVideoCourse(mCursor);
				mList.add(tmpItem);
			}
			if (localVideoBeanList != null) {
				filterVideoBeanList(localVideoBeanList, mList);
			}
			mCursor.close();
		} else {
			mCursor.close();
		}
		return mList;
	}

	/**
	 * Summarizes the visible list with its size and, as icon path, the path of the first entry,
	 * which is the newest by dateAdded. Returns null when there are no visible videos, so callers
	 * must check for null before use.
	 */
	public LocalListBean getCachedVisibleVideoListInfo() {
		List<LocalVideoBean> beanList = getCachedVisibleVideoInfoList();
		LocalListBean localListBean = null;
		if (beanList != null && beanList.size() > 0) {
			localListBean = new LocalListBean();
			localListBean.setTitle("我的视频");
			localListBean.setSize(beanList.size());
			localListBean.setIconPath(beanList.get(0).getPath());
			localListBean.setBeanType(1001);
		}
		return localListBean;
	}

	/**
	 * Mirrors getCachedVisibleVideoInfoList for rows with hidden=1, including the deletion of rows
	 * whose files are gone.
	 */
	public List<LocalVideoBean> getCachedHiddenVideoInfoList() {
		List<LocalVideoBean> localVideoBeanList = LocalQueryUtils
				.queryLocalVideos(MyApplication.getContext());
		String sqlStr = "select * from localvideoinfo where hidden=1 order by dateAdded desc";
		Cursor mCursor = mDataBase.rawQuery(sqlStr, null);
		List<LocalVideoBean> mList = null;
		if (mCursor.getCount() > 0) {
			mList = new ArrayList<LocalVideoBean>();
			while (mCursor.moveToNext()) {
				LocalVideoBean tmpItem = resovleVideoCourse(mCursor);
				mList.add(tmpItem);
			}
			if (localVideoBeanList != null) {
				filterVideoBeanList(localVideoBeanList, mList);
			}
			mCursor.close();
		} else {
			mCursor.close();
		}
		return mList;
	}

	/**
	 * Works like getCachedVisibleVideoListInfo but for hidden videos, with its own bean type and
	 * no title set.
	 */
	public LocalListBean getCachedHiddenVideoListInfo() {
		List<LocalVideoBean> beanList = getCachedHiddenVideoInfoList();
		LocalListBean localListBean = null;
		if (beanList != null && beanList.size() > 0) {
			localListBean = new LocalListBean();
			localListBean.setSize(beanList.size());
			localListBean.setIconPath(beanList.get(0).getPath());
			localListBean.setBeanType(1004);
		}
		return localListBean;
	}

	/**
	 * Looks up rows for the given paths with one "in (...)" query. The results follow the
	 * database's row order, not the order of selectedFiles, and paths with no row are simply
	 * absent. Returns null when nothing matches.
	 */
	public List<LocalVideoBean> getVideoBeanList(List<String> selectedFiles) {
		StringBuffer tmpBuf = new StringBuffer("");
		for (String tmpPath : selectedFiles) {
			tmpBuf.append("?,");
		}
		// Skips deleteCharAt when selectedFiles is empty and the buffer holds nothing to trim.
		if (tmpBuf.length() > 0) {
			tmpBuf.deleteCharAt(tmpBuf.length() - 1);
		}

		String sqlStr = "select * from localvideoinfo where path in (" + tmpBuf
				+ ")";
		String[] selectionArgs = new String[selectedFiles.size()];
		for (int i = 0; i < selectedFiles.size(); i++) {
			selectionArgs[i] = selectedFiles.get(i);
		}

		Cursor tmpCursor = mDataBase.rawQuery(sqlStr, selectionArgs);
		List<LocalVideoBean> mList = null;
		if (tmpCursor.getCount() > 0) {
			mList = new ArrayList<LocalVideoBean>();
			while (tmpCursor.moveToNext()) {
				LocalVideoBean tmpItem = resovleVideoCourse(tmpCursor);
				mList.add(tmpItem);
			}
			tmpCursor.close();
		} else {
			tmpCursor.close();
			mList = null;
		}
		return mList;
	}

	/**
	 * Copies the current cursor row into a new bean without moving the cursor, so callers advance
	 * it themselves. Text columns are read as strings through getCursorString, while ordervalue
	 * and hidden are read as ints.
	 */
	private LocalVideoBean resovleVideoCourse(Cursor cursor) {

		LocalVideoBean bean = new LocalVideoBean();
		bean.setPath(getCursorString(cursor, "path"));
		bean.setDateAdded(getCursorString(cursor, "dateAdded"));
		bean.setDateModified(getCursorString(cursor, "dateModified"));
		bean.setDisplayName(getCursorString(cursor, "displayName"));
		bean.setHeight(getCursorString(cursor, "height"));
		bean.setMimeType(getCursorString(cursor, "mimeType"));
		bean.setSize(getCursorString(cursor, "size"));
		bean.setTitle(getCursorString(cursor, "title"));
		bean.setWidth(getCursorString(cursor, "width"));
		bean.setVideoId(getCursorString(cursor, "videoId"));
		bean.setAlbum(getCursorString(cursor, "album"));
		bean.setArtist(getCursorString(cursor, "artist"));
		bean.setBookmark(getCursorString(cursor, "bookmark"));
		bean.setBucket_display_name(getCursorString(cursor,
				"bucket_display_name"));
		bean.setBucket_id(getCursorString(cursor, "bucket_id"));
		bean.setCatagray(getCursorString(cursor, "catagray"));
		bean.setDateTaken(getCursorString(cursor, "dateTaken"));
		bean.setDescription(getCursorString(cursor, "description"));
		bean.setDuration(getCursorString(cursor, "duration"));
		bean.setIsPrivate(getCursorString(cursor, "isPrivate"));
		bean.setLanguage(getCursorString(cursor, "language"));
		bean.setLatitude(getCursorString(cursor, "latitude"));
		bean.setLongtitude(getCursorString(cursor, "longtitude"));
		bean.setMini_Thumb_magic(getCursorString(cursor, "mini_Thumb_magic"));
		bean.setReslution(getCursorString(cursor, "reslution"));
		bean.setTags(getCursorString(cursor, "tags"));
		bean.setOrderValue(cursor.getInt(cursor.getColumnIndex("ordervalue")));
		bean.setHidden(cursor.getInt(cursor.getColumnIndex("hidden")));
		return bean;
	}

	private String getCursorString(Cursor cursor, String tmpKey) {
		int columnIndex = cursor.getColumnIndex(tmpKey);
		String tmpVal = cursor.getString(columnIndex);
		return tmpVal;
	}

	/**
	 * Removes from dbVideoBeanList, and from the table, each bean whose path is absent from
	 * localVideoBeanList. Removal goes through the iterator because removing from the list
	 * directly during the loop would break the iteration.
	 */
	private void filterVideoBeanList(List<LocalVideoBean> localVideoBeanList,
			List<LocalVideoBean> dbVideoBeanList) {

		Iterator<LocalVideoBean> iterator = dbVideoBeanList.iterator();
		while (iterator.hasNext()) {
			LocalVideoBean tmpBean = iterator.next();
			boolean isInLocalVideoBeanList = false;
			isInLocalVideoBeanList = isInLocalVideoBeanList(tmpBean,
					localVideoBeanList);
			if (!isInLocalVideoBeanList) {
				deleteVideoInfoInDB(tmpBean.getPath());
				iterator.remove();
			}
		}
	}

	/**
	 * Compares paths with equals in a linear scan, so when called from filterVideoBeanList the
	 * cost grows with the product of both list sizes.
	 */
	private boolean isInLocalVideoBeanList(LocalVideoBean videoBean,
			List<LocalVideoBean> localVideoBeanList) {
		boolean isInLocalVideoBeanList;
		isInLocalVideoBeanList = false;
		for (LocalVideoBean tmpBean : localVideoBeanList) {
			if (tmpBean.getPath().equals(videoBean.getPath())) {
				isInLocalVideoBeanList = true;
				break;
			}
		}
		return isInLocalVideoBeanList;
	}
}
