/*
 * Keeps a cache of device pictures and user albums in the localpictureinfo table, using the
 * database handle that LocalFileDBHelperManager supplies and one eagerly created shared instance.
 * Each image is a row identified by its path, holding media fields, an album name, two ordering
 * values and hidden and remove flags. An album with no images is stored as a placeholder row whose
 * path is null. Single inserts derive the album from the file's parent folder and the ordering
 * values from rows already stored, and filterData reconciles the table against a fresh scan from
 * LocalQueryUtils. Readers rebuild LocalImageBean objects through resolveCourse or summarise rows
 * into LocalListBean entries.
 */
package com.hpplay.happycast.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.happycast.MyApplication;
import com.hpplay.happycast.bean.LocalImageBean;
import com.hpplay.happycast.bean.LocalListBean;
import com.hpplay.happycast.util.LocalQueryUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalPictureDBHelperManager {
    /**
     * Handle taken once from LocalFileDBHelperManager at construction; this class never opens or
     * closes it, and every method runs its statements directly on it.
     */
    private SQLiteDatabase mDataBase;
    /**
     * Built when the class is initialised, so the database handle is fetched before getInstance
     * first returns.
     */
    private static final LocalPictureDBHelperManager instance = new LocalPictureDBHelperManager();

    private LocalPictureDBHelperManager() {
        mDataBase = LocalFileDBHelperManager.getInstance().getDatabase();
    }

    /**
     * Returns the instance built at class load; this static lock is separate from the instance
     * lock held by insertImage and isExistInDB.
     */
    public static synchronized LocalPictureDBHelperManager getInstance() {
        return instance;
    }

    /**
     * Adds one image row unless its path is already stored; a null image does nothing. The album
     * name comes from the parent folder, ordervalue is one past the album's highest, and
     * tableordervalue reuses the album's existing value or takes one past the highest of all
     * albums.
     */
    public synchronized void insertImage(LocalImageBean image) {
        if (image != null) {
            // Deduplication is by exact path string, so the same file under two spellings of its
            // path gets two rows.
            if (!isExistInDB(image.getPath())) {
                // The 25 quoted columns pair by position with the 25 placeholders, so any column
                // added here needs a placeholder and a bindArgs entry at the same index.
                String sql = "insert into "
                        + "localpictureinfo"
                        + " ('path'," + "'dateAdded'," + "'dateModified',"
                        + "'displayName'," + "'height'," + "'mimeType',"
                        + "'size'," + "'title'," + "'width'," + "'pictureId',"
                        + "'bucket_display_name'," + "'dateTaken',"
                        + "'description'," + "'isPrivate'," + "'latitude',"
                        + "'longtitude'," + "'bucket_id',"
                        + "'mini_thumb_magic'," + "'orientation',"
                        + "'picasa_id'," + "'albumname'," + "'ordervalue',"
                        + "'tableordervalue'," + "'remove'," + "'hidden'"
                        + ")values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // getImageAlbum runs three times on the same path; both order lookups query rows
                // already stored, so an album's first image gets ordervalue 0, its next 1, and so
                // on.
                Object[] bindArgs = {image.getPath(), image.getDateAdded(),
                        image.getDateModified(), image.getDisplayName(),
                        image.getHeight(), image.getMimeType(),
                        image.getSize(), image.getTitle(), image.getWidth(),
                        image.getPictureId(), image.getBucket_display_name(),
                        image.getDateTaken(), image.getDescription(),
                        image.getIsPrivate(), image.getLatitude(),
                        image.getLongtitude(), image.getBucket_id(),
                        image.getMini_thumb_magic(), image.getOrientation(),
                        image.getPicasa_id(),
                        getImageAlbum(image.getPath()),
                        getMaxOrderValue(getImageAlbum(image.getPath())),
                        getMaxTableOrderValue(getImageAlbum(image.getPath())),
                        0, 0};
                Log.d("MySQL", sql);
                mDataBase.execSQL(sql, bindArgs);
            }
        }
    }

    /**
     * Bulk insert with no existence check, so paths already present are stored again. Unlike
     * insertImage, every row gets ordervalue and tableordervalue 0, and the method takes no lock.
     */
    public void insertImages(List<LocalImageBean> imageList) {
        if (imageList != null && imageList.size() > 0) {
            // One transaction around the loop lets the inserts commit together, which is much
            // faster in SQLite than a commit per row.
            mDataBase.beginTransaction();
            for (LocalImageBean image : imageList) {
                ContentValues cv = new ContentValues();
                cv.put("path", image.getPath());
                cv.put("dateAdded",
                        image.getDateAdded());
                cv.put("dateModified",
                        image.getDateModified());
                cv.put("displayName",
                        image.getDisplayName());
                cv.put("height",
                        image.getHeight());
                cv.put("mimeType",
                        image.getMimeType());
                cv.put("size", image.getSize());
                cv.put("title", image.getTitle());
                cv.put("width", image.getWidth());
                cv.put("pictureId",
                        image.getPictureId());
                cv.put("bucket_display_name",
                        image.getBucket_display_name());
                cv.put("dateTaken",
                        image.getDateTaken());
                cv.put("description",
                        image.getDescription());
                cv.put("isPrivate",
                        image.getIsPrivate());
                cv.put("latitude",
                        image.getLatitude());
                cv.put("longtitude",
                        image.getLongtitude());
                cv.put("bucket_id",
                        image.getBucket_id());
                cv.put("mini_thumb_magic",
                        image.getMini_thumb_magic());
                cv.put("orientation",
                        image.getOrientation());
                cv.put("picasa_id",
                        image.getPicasa_id());
                cv.put("albumname",
                        getImageAlbum(image.getPath()));
                cv.put("ordervalue", 0);
                cv.put("tableordervalue", 0);
                cv.put("remove", 0);
                cv.put("hidden", 0);
                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // and that result is ignored here.
                mDataBase.insert("localpictureinfo",
                        null, cv);
            }
            // Marking the transaction successful before endTransaction makes endTransaction
            // commit; without it every insert in the batch would be rolled back.
            mDataBase.setTransactionSuccessful();
            mDataBase.endTransaction();
        }
    }

    /**
     * True when at least one row has exactly this path; the query's rows are counted, not read.
     */
    public synchronized boolean isExistInDB(String imagePath) {
        String sql = "select path from localpictureinfo where path=?";
        Log.i("MySQL", sql);
        String[] bindArgs = {imagePath};
        Cursor cursor = mDataBase.rawQuery(sql, bindArgs);
        boolean isExist = false;
        if (cursor.getCount() > 0)
            isExist = true;
        cursor.close();
        return isExist;
    }

    /**
     * Creates an album as a placeholder row with a null path and no media fields, only when the
     * name is non-empty and no row yet carries it.
     */
    public void insertAlbum(String albumName) {
        if (!TextUtils.isEmpty(albumName)) {
            if (!isAlbumExist(albumName)) {
                String sql = "insert into localpictureinfo"
                        + " ('albumname','tableordervalue','remove','hidden')"
                        + " values(?,?,?,?)";
                // Because the album has no rows yet, getMaxTableOrderValue takes its fallback and
                // returns one past the highest existing album order, placing the new album last.
                Object[] bindArgs = {albumName,
                        getMaxTableOrderValue(albumName), 0, 0};
                mDataBase.execSQL(sql, bindArgs);
            }
        }
    }

    /**
     * Deletes every row with this path, including duplicates left by insertImages.
     */
    public void deleteImage(String imagePath) {
        String sql = "delete from localpictureinfo where path=?";
        Object[] bindArgs = {imagePath};
        mDataBase.execSQL(sql, bindArgs);
    }

    /**
     * Builds one placeholder per path: three paths give "?,?,?" after the trailing comma is cut.
     * The size check keeps deleteCharAt off an empty buffer.
     */
    public void deleteImages(List<String> imagePathList){
        if (imagePathList != null && imagePathList.size() > 0) {
            StringBuffer paths = new StringBuffer("");
            for (String path : imagePathList) {
                paths.append("?" + ",");
            }
            paths.deleteCharAt(paths.length() - 1);
            final String sql = "delete from localpictureinfo where path in (" + paths + ")";
            // toArray binds the paths in list order to the placeholders, so the list length must
            // equal the placeholder count.
            mDataBase.execSQL(sql, imagePathList.toArray());
        }
    }

    /**
     * Detaches every image from the album instead of deleting them, so the images remain in the
     * all-images and visible lists.
     */
    public void deleteAlbumOnly(String albumName) {
        String sql = "update localpictureinfo set albumname=? where albumname=?";
        Object[] bindArgs = {null, albumName};
        mDataBase.execSQL(sql, bindArgs);
        // After the update the album's placeholder row has neither an album nor a path, and this
        // pass removes it along with any other row in that state.
        String sql2 = "delete from localpictureinfo where albumname is null and path is null";
        mDataBase.execSQL(sql2);
    }

    /**
     * Unlike deleteAlbumOnly, this removes the image rows too, so those paths vanish from the
     * cache until filterData or an insert adds them again.
     */
    public void deleteAlbumAndImages(String albumName) {
        String sql = "delete from localpictureinfo where albumname=?";
        Object[] bindArgs = {albumName};
        mDataBase.execSQL(sql, bindArgs);
    }

    /**
     * Removes only the album's placeholder row, leaving its image rows in place.
     */
    public void deletEmptyRow(String albumName) {
        String sql = "delete from localpictureinfo where path is null and albumname=?";
        Object[] bindArgs = {albumName};
        mDataBase.execSQL(sql, bindArgs);
    }

    /**
     * The flag is stored as 1 or 0; getCachedHiddenImageList and the visible queries match on
     * exactly those values.
     */
    public void setImageHidden(String imagePath, boolean isHidden) {
        String sql = "update localpictureinfo set hidden=? where path=?";
        Object[] bindArgs = {isHidden ? 1 : 0, imagePath};
        mDataBase.execSQL(sql, bindArgs);
    }

    public void setImagesHidden(List<String> imagePathList,boolean isHidden){
        if(imagePathList != null && imagePathList.size() > 0){
            StringBuffer paths = new StringBuffer("");
            for(String path : imagePathList){
                paths.append("?" + ",");
            }
            paths.deleteCharAt(paths.length() - 1);
            // The hidden value is written into the SQL as a literal 0 or 1, so only the paths are
            // bound and the argument count still matches the placeholders.
            final String sql = "update localpictureinfo set hidden=" + (isHidden ? 1 : 0)
                         + " where path in (" + paths + ")";
            mDataBase.execSQL(sql, imagePathList.toArray());
        }
    }

    public void setImageRemove(String imagePath, boolean isRemove) {
    }

    /**
     * Clearing the album name keeps the row as an ordinary image that no album query returns.
     */
    public void removeFromAlbum(String imagePath) {
        String sql = "update localpictureinfo set albumname=? where path=?";
        Object[] bindArgs = {null, imagePath};
        mDataBase.execSQL(sql, bindArgs);
    }

    public void removeImagesFromAlbum(List<String> imagePathList){
        if(imagePathList != null && imagePathList.size() > 0){
            StringBuffer paths = new StringBuffer("");
            for(String path : imagePathList){
                paths.append("?" + ",");
            }
            paths.deleteCharAt(paths.length() - 1);
            final String sql = "update localpictureinfo set albumname=null where path in (" + paths + ")";
            mDataBase.execSQL(sql, imagePathList.toArray());
        }
    }

    /**
     * Unhiding also clears the album, so the image returns to the visible list but not to its
     * former album.
     */
    public void removeFromHidden(String imagePath) {
        String sql = "update localpictureinfo set hidden=?,albumname=? where path=?";
        Object[] bindArgs = {0, null, imagePath};
        mDataBase.execSQL(sql, bindArgs);
    }

    public void removeImagesFromHidden(List<String> imagePathList){
        if(imagePathList != null && imagePathList.size() > 0){
            StringBuffer paths = new StringBuffer("");
            for(String path : imagePathList){
                paths.append("?" + ",");
            }
            paths.deleteCharAt(paths.length() - 1);
            final String sql = "update localpictureinfo set hidden=0,albumname=null where path in ("
                + paths + ")";
            mDataBase.execSQL(sql, imagePathList.toArray());
        }
    }

    /**
     * Moving an image into an album also clears both flags, so a hidden image becomes visible when
     * it is placed in an album.
     */
    public void setImageAlbumName(String imagePath, String albumName) {
        String sql = " update localpictureinfo set albumname=?,hidden=?,remove=? where path=?";
        Object[] bindArgs = {albumName, 0, 0, imagePath};
        mDataBase.execSQL(sql, bindArgs);
    }

    /**
     * The list position becomes each album's tableordervalue: ["A","B"] sets A's rows to 0 and B's
     * to 1. Albums left out of the list keep their old value, and each album costs one UPDATE.
     */
    public void resetAlbumsOrder(List<String> albumList) {
        for (int i = 0; i < albumList.size(); i++) {
            String album = albumList.get(i);
            String sql = "update localpictureinfo set tableordervalue=? where albumname=?";
            Object[] bindArgs = {i, album};
            mDataBase.execSQL(sql, bindArgs);
        }
    }

    /**
     * count(*) always yields one row, so the getCount check passes and the answer rests on whether
     * the count exceeds zero.
     */
    public boolean isAlbumExist(String albumName) {
        String sql = "select count(*) from localpictureinfo where albumname=?";
        String[] bindArgs = {albumName};
        Cursor cursor = mDataBase.rawQuery(sql, bindArgs);
        boolean isExist = false;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            isExist = cursor.getInt(0) > 0 ? true : false;
        }
        cursor.close();
        return isExist;
    }

    /**
     * True only when a row matches both the path and the album exactly.
     */
    public boolean isImageExistInAlbum(String imagePath, String albumName) {
        String sql = "select count(*) from localpictureinfo where path=? and albumname=?";
        String[] bindArgs = {imagePath, albumName};
        Cursor cursor = mDataBase.rawQuery(sql, bindArgs);
        boolean isExist = false;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            isExist = cursor.getInt(0) > 0 ? true : false;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Sorts descending and takes the first row, then adds one: ordervalues 0, 2 and 5 give 6. An
     * album with no rows gives 0.
     */
    private int getMaxOrderValue(String albumName) {
        String sql = "select ordervalue from localpictureinfo where albumname=? order by ordervalue desc";
        String[] bindArgs = {albumName};
        Cursor cursor = mDataBase.rawQuery(sql, bindArgs);
        int order = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            order = cursor.getInt(cursor
                    .getColumnIndex("ordervalue"));
            cursor.close();
            order++;
        } else {
            cursor.close();
        }
        return order;
    }

    /**
     * Returns the album's current order when it already has rows, otherwise the next free album
     * position.
     */
    private int getMaxTableOrderValue(String albumName) {
        String sql2 = "select * from localpictureinfo where albumname=?";
        String[] bindArgs2 = {albumName};
        Cursor cursor2 = mDataBase.rawQuery(sql2, bindArgs2);
        int maxOrder = 0;
        // All rows of one album are expected to share tableordervalue, since inserts copy it and
        // resetAlbumsOrder sets it per album, so the first row is read without adding one.
        if (cursor2.getCount() > 0) {
            cursor2.moveToFirst();
            maxOrder=cursor2.getInt(cursor2
                    .getColumnIndex("tableordervalue"));
            cursor2.close();
        }else {
            cursor2.close();
            // new album: one past the highest existing album order
            String sql = "select tableordervalue from localpictureinfo"
                    + " group by albumname"
                    + " order by tableordervalue desc";
            // Grouping by albumname gives one row per album (rows with a null album form their own
            // group); with albums at 0, 1 and 3 the new album gets 4, and an empty table leaves 0.
            Cursor cursor = mDataBase.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                maxOrder = cursor.getInt(cursor
                        .getColumnIndex("tableordervalue"));
                maxOrder++;
                cursor.close();
            }else {
                cursor.close();
            }
        }
        return maxOrder;
    }

    /**
     * Returns the hidden flag of the first row with this path, or 0 when the path is absent.
     */
    public int getImageHiddenStatus(String imagePath) {
        String sql = "select hidden from localpictureinfo where path=?";
        String[] bindArgs = {imagePath};
        Cursor cursor = mDataBase.rawQuery(sql, bindArgs);
        int status = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            status = cursor.getInt(0);
        }
        cursor.close();
        return status;
    }

    /**
     * Same lookup as getImageHiddenStatus for the remove column, again 0 when the path is absent.
     */
    public int getImageRemoveStatus(String imagePath) {
        String sql = "select remove from localpictureinfo where path=?";
        String[] bindArgs = {imagePath};
        Cursor cursor = mDataBase.rawQuery(sql, bindArgs);
        int status = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            status = cursor.getInt(0);
        }
        cursor.close();
        return status;
    }

    /**
     * Returns every row that has a path, newest dateAdded first, or null rather than an empty list
     * when there are none; filterData relies on that null.
     */
    public List<LocalImageBean> getCachedAllImageList() {
        String sql = "select * from localpictureinfo where path is not null order by dateAdded desc";
        Cursor cursor = mDataBase.rawQuery(sql, null);
        List<LocalImageBean> imageList = null;
        if (cursor.getCount() > 0) {
            imageList = new ArrayList<LocalImageBean>();
            while (cursor.moveToNext()) {
                LocalImageBean image = resolveCourse(cursor);
                imageList.add(image);
            }
            cursor.close();
        } else {
            cursor.close();
        }
        return imageList;
    }

    /**
     * Hidden rows only, newest first; null when nothing is hidden.
     */
    public List<LocalImageBean> getCachedHiddenImageList() {
        String sql = "select * from localpictureinfo where hidden=1 order by dateAdded desc";
        Cursor cursor = mDataBase.rawQuery(sql, null);
        List<LocalImageBean> imageList = null;
        if (cursor.getCount() > 0) {
            imageList = new ArrayList<LocalImageBean>();
            while (cursor.moveToNext()) {
                LocalImageBean image = resolveCourse(cursor);
                imageList.add(image);
            }
            cursor.close();
        } else {
            cursor.close();
        }
        return imageList;
    }

    public LocalListBean getCachedHiddenImageListInfo(){
        // An aggregate with no GROUP BY returns one row even when nothing matches, with count 0;
        // the bare path column takes its value from one of the matching rows, not a chosen one.
        String sql = "select count(*),path from localpictureinfo where hidden=1";
        Cursor cursor = mDataBase.rawQuery(sql, null);
        LocalListBean bean = null;
        int size = 0;
        String path = null;
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            size = cursor.getInt(0);
            path = cursor.getString(1);
        }
        cursor.close();
        // A count of 0 yields null, so callers get a summary bean only when hidden images exist.
        if(size > 0){
            bean = new LocalListBean();
            bean.setSize(size);
            bean.setIconPath(path);
            bean.setBeanType(1003);
        }
        return bean;
    }

    /**
     * Visible image rows, newest first; the path check excludes album placeholder rows, which are
     * stored with hidden 0.
     */
    public List<LocalImageBean> getCachedVisibleImageList() {
        String sql = "select * from localpictureinfo where hidden=0 and path is not null order by dateAdded desc";
        Cursor cursor = mDataBase.rawQuery(sql, null);
        List<LocalImageBean> imageList = null;
        if (cursor.getCount() > 0) {
            imageList = new ArrayList<LocalImageBean>();
            while (cursor.moveToNext()) {
                LocalImageBean image = resolveCourse(cursor);
                imageList.add(image);
            }
            cursor.close();
        } else {
            cursor.close();
        }
        return imageList;
    }

    /**
     * Summary of the visible images: their count, an icon path from one of the matching rows, a
     * fixed title and type code 1000, or null when there are none.
     */
    public LocalListBean getCachedVisibleImageListInfo(){
        final String sql = "select count(*),path from localpictureinfo  where hidden=0 and path is not null";
        Cursor cursor = mDataBase.rawQuery(sql, null);
        LocalListBean bean = null;
        int size = 0;
        String firstUrl = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            size = cursor.getInt(0);
            firstUrl = cursor.getString(1);
        }
        cursor.close();
        if(size > 0){
            bean = new LocalListBean();
            bean.setSize(size);
            bean.setTitle("所有照片");
            bean.setIconPath(firstUrl);
            bean.setBeanType(1000);
        }
        return bean;
    }

    public List<LocalImageBean> getCachedRemoveImageList() {
        return null;
    }


    public List<LocalImageBean> getAlbumAllImageList(String albumName) {
        return null;
    }

    /**
     * Visible rows of one album, newest first. It returns three different empties: an empty list
     * for a null name, null when nothing matches, and null when a query or read throws.
     */
    public List<LocalImageBean> getAlbumVisibleImageList(String albumName) {
        Cursor cursor = null;
        try {
            String sql = "select * from localpictureinfo where albumname=? and hidden=0 order by dateAdded desc";
            String[] bindArgs = {albumName};
            List<LocalImageBean> imageList = new ArrayList<LocalImageBean>();
            // Checked after the list is built but before any query, so a null name never reaches
            // rawQuery.
            if (albumName == null) return imageList;
            cursor = mDataBase.rawQuery(sql, bindArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LocalImageBean image = resolveCourse(cursor);
                    imageList.add(image);
                }
                cursor.close();
            } else {
                cursor.close();
                return null;
            }
            return imageList;
        }catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    public List<LocalImageBean> getAlbumHiddenImageList(String albumName) {
        return null;
    }

    public List<LocalImageBean> getAlbumRemoveImageList(String albumName) {
        return null;
    }

    public LocalImageBean getFisrtImageInAlbum(String albumName){
        return null;
    }

    public List<LocalListBean> getAlbumList() {
        // Groups visible rows that carry an album name into one entry each, in ascending
        // tableordervalue; count(*) includes the album's placeholder row, and path comes from one
        // of the group's rows.
        String sql = "select distinct albumname,count(*),path,tableordervalue"
                + " from localpictureinfo"
                + " where hidden=0"
                + " and albumname"
                + " is not null group by albumname order by tableordervalue asc";
        Cursor cursor = mDataBase.rawQuery(sql, null);
        List<LocalListBean> imageList = null;
        if (cursor.getCount() > 0) {
            imageList = new ArrayList<LocalListBean>();
            while (cursor.moveToNext()) {
                LocalListBean albumBean = new LocalListBean();
                albumBean.setTitle(cursor.getString(cursor.getColumnIndex("albumname")));
                // Count and path are read by position, so the select list must keep albumname,
                // count(*), path and tableordervalue in that order.
                albumBean.setSize(cursor.getInt(1));
                albumBean.setIconPath(cursor.getString(2));
                // an album holding only its placeholder row is empty
                if (albumBean.getSize() == 1 && TextUtils.isEmpty(albumBean.getIconPath())) {
                    albumBean.setSize(0);
                }
                albumBean.setBeanType(1002);
                imageList.add(albumBean);
                Log.i("group", "  " + cursor.getString(3) + "   " + albumBean.getTitle());
            }
            cursor.close();
            Log.i("group--size", imageList.size() + " ");
        } else {
            cursor.close();
        }
        return imageList;
    }

    /**
     * Returns the rows whose paths are in the list, in table order rather than list order, or null
     * when none match.
     */
    public List<LocalImageBean> getImageBeanList(List<String> imagePathList) {
        StringBuffer paths = new StringBuffer("");
        for (String path : imagePathList) {
            paths.append("?" + ",");
        }
        // Unlike the bulk updates, an empty list is allowed here: the SQL becomes "in ()", which
        // SQLite accepts and which matches no row, so the result is null.
        if (paths.length() > 0)
            paths.deleteCharAt(paths.length() - 1);
        String sql = "select * from localpictureinfo where path in (" + paths + ")";
        String[] bindArgs = new String[imagePathList.size()];
        for (int i = 0; i < imagePathList.size(); i++) {
            bindArgs[i] = imagePathList.get(i);
        }
        Cursor cursor = mDataBase.rawQuery(sql, bindArgs);
        List<LocalImageBean> imageList = null;
        if (cursor.getCount() > 0) {
            imageList = new ArrayList<LocalImageBean>();
            while (cursor.moveToNext()) {
                LocalImageBean image = resolveCourse(cursor);
                imageList.add(image);
            }
            cursor.close();
        } else {
            cursor.close();
        }
        return imageList;
    }

    /**
     * Reads the first row with this path, or returns null when none exists.
     */
    public LocalImageBean getImageBean(String imagePath) {
        String sql = "select * from localpictureinfo where path=?";
        String[] bindArgs = {imagePath};
        Cursor cursor = mDataBase.rawQuery(sql, bindArgs);
        LocalImageBean image = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            image = resolveCourse(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return image;
    }

    // name of the folder that directly contains the file
    private String getImageAlbum(String filePath) {
        // Splitting "/sdcard/DCIM/Camera/a.jpg" on "/" gives ["", "sdcard", "DCIM", "Camera",
        // "a.jpg"], and index length-2 yields "Camera". "/a.jpg" gives the empty first element,
        // and a path with no slash gives "".
        String[] subFolder = filePath.split("/");
        if (subFolder.length > 1) {
            String folderName = subFolder[subFolder.length - 2];
            return folderName;
        } else {
            return "";
        }
    }

    /**
     * Copies columns by name, so it works on any cursor from a "select *" query; every value is
     * read as a string, and ordervalue, tableordervalue, hidden and remove are not copied.
     */
    private LocalImageBean resolveCourse(Cursor cursor) {
        LocalImageBean image = new LocalImageBean();
        image.setPath(cursor.getString(cursor
                .getColumnIndex("path")));
        image.setDateAdded(cursor.getString(cursor
                .getColumnIndex("dateAdded")));
        image.setDateModified(cursor.getString(cursor
                .getColumnIndex("dateModified")));
        image.setDisplayName(cursor.getString(cursor
                .getColumnIndex("displayName")));
        image.setHeight(cursor.getString(cursor
                .getColumnIndex("height")));
        image.setMimeType(cursor.getString(cursor
                .getColumnIndex("mimeType")));
        image.setSize(cursor.getString(cursor
                .getColumnIndex("size")));
        image.setTitle(cursor.getString(cursor
                .getColumnIndex("title")));
        image.setWidth(cursor.getString(cursor
                .getColumnIndex("width")));
        image.setPictureId(cursor.getString(cursor
                .getColumnIndex("pictureId")));
        image.setBucket_display_name(cursor
                .getString(cursor
                        .getColumnIndex("bucket_display_name")));
        image.setDateTaken(cursor.getString(cursor
                .getColumnIndex("dateTaken")));
        image.setDescription(cursor.getString(cursor
                .getColumnIndex("description")));
        image.setIsPrivate(cursor.getString(cursor
                .getColumnIndex("isPrivate")));
        image.setLatitude(cursor.getString(cursor
                .getColumnIndex("latitude")));
        image.setLongtitude(cursor.getString(cursor
                .getColumnIndex("longtitude")));
        image.setBucket_id(cursor.getString(cursor
                .getColumnIndex("bucket_id")));
        image.setMini_thumb_magic(cursor
                .getString(cursor
                        .getColumnIndex("mini_thumb_magic")));
        image.setOrientation(cursor.getString(cursor
                .getColumnIndex("orientation")));
        image.setPicasa_id(cursor.getString(cursor
                .getColumnIndex("picasa_id")));
        image.setAlbumname(cursor.getString(cursor
                .getColumnIndex("albumname")));
        return image;
    }

    /**
     * Returns true and starts a device picture query when the table holds no image rows; otherwise
     * it returns false and does nothing else.
     */
    public boolean isNeedQueryLocalImage(){
        String sql = "select count(*) from localpictureinfo where path is not null";
        Cursor cursor = mDataBase.rawQuery(sql,null);
        if(cursor.getCount() > 0){
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if(count == 0){
                cursor.close();
                // The cursor is closed before this call because the method returns right after it.
                LocalQueryUtils.queryLocalPictures(MyApplication.getContext(),true);
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Brings the table in line with the pictures LocalQueryUtils finds now: stored paths no longer
     * found are deleted, and newly found paths are inserted. Returns true if at least one row
     * changed.
     */
    public boolean filterData(){
        boolean isStustasChange = false;
        List<LocalImageBean> dbBeanList = getCachedAllImageList();
        if (dbBeanList == null) dbBeanList = new ArrayList<LocalImageBean>();
        // Called with false, unlike isNeedQueryLocalImage, and its result is used as the current
        // list of device pictures.
        List<LocalImageBean> list = LocalQueryUtils.queryLocalPictures(MyApplication.getContext(),false);
        try {
            List<LocalImageBean> localBeanList = list;
            // Deletions compare against the stored snapshot taken before any change; each check
            // scans the whole device list, so the work grows with the product of the two sizes.
            for(LocalImageBean dbBean : dbBeanList){
                if(!isDBBeanInLocalBean(dbBean,localBeanList)){
                    deleteImage(dbBean.getPath());
                    isStustasChange = true;
                    Log.i("edit","delete (((((");
                }
            }
            // A new image goes through insertImage, which checks the path again and assigns album
            // and order values one row at a time.
            for(LocalImageBean localImageBean : localBeanList){
                if(!isLocalBeanInDBBean(localImageBean,dbBeanList)){
                    insertImage(localImageBean);
                    isStustasChange = true;
                    Log.i("edit","insert (((((");
                }
            }
        }catch (Exception e){

        }
        // If an exception ends the loops early, the empty catch drops it and the flag still
        // reports any rows already changed.
        return isStustasChange;
    }

    // rows without a usable path are always kept
    private boolean isDBBeanInLocalBean(LocalImageBean dbBean,List<LocalImageBean> localBeanList){
        // A row with a real path counts as present only when some device picture has exactly the
        // same path.
        return (TextUtils.isEmpty(dbBean.getPath()) || "null".equals(dbBean.getPath())||"'null'".equals(dbBean.getPath()))
            || (!TextUtils.isEmpty(dbBean.getPath()) && isContain(dbBean,localBeanList));
    }

    /**
     * Linear scan by exact path; stored beans with an empty path never match.
     */
    private boolean isLocalBeanInDBBean(LocalImageBean localImageBean ,List<LocalImageBean> dbBeanList){
        for(LocalImageBean dbBean : dbBeanList){
            if(!TextUtils.isEmpty(dbBean.getPath()) && dbBean.getPath().equals(localImageBean.getPath())){
              return true;
            }
        }
        return false;
    }

    /**
     * Exact string match against each device path, stopping at the first hit.
     */
    private boolean isContain(LocalImageBean dbBean,List<LocalImageBean> localBeanList){
        for(LocalImageBean localBean : localBeanList){
            if(localBean.getPath().equals(dbBean.getPath())){
                return true;
            }
        }
        return false;
    }
}
