/*
 * Stores and reads cast-device, dongle, Wi-Fi, third-party app and TV-guide rows in a local SQLite
 * database through one shared DatabaseHelper. Write helpers open the database, run a parameterised
 * INSERT or delete, then close it, so every write stands alone unless it runs inside a batch
 * transaction. Read helpers go through the private query method and close the returned Cursor
 * themselves, while Querysql hands its Cursor to the caller. Most failures are logged as warnings
 * and swallowed, so callers get an empty list, 0, false or "" instead of an exception.
 */
package com.hpplay.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.DongleDevice;
import com.hpplay.db.bean.DongleWifi;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DBUtil {

    /**
     * Process-wide instance, created lazily by getInstance; the public constructor can still build
     * extra instances that share nothing but the database file the helper opens.
     */
    public static DBUtil instance;
    private Context context;
    /**
     * Helper that every method uses to get a database handle; setDatabase can swap it, and later
     * calls then use the new helper.
     */
    private DatabaseHelper database;
    private static final String TAG = "DBUtil";
    private String secret_key = "hpplay";

    public DBUtil(Context context) {
        this.context = context;
        database = new DatabaseHelper(this.context, "");
    }

    /**
     * Builds the instance on the first call from Utils.getContext(); later calls return that same
     * object even if the context changed.
     */
    public static DBUtil getInstance() {
        if (instance == null) {
            instance = new DBUtil(Utils.getContext());
        }
        return instance;
    }

    public void exec(String sql, String[] args, boolean isWriteable) {
        try {
            SQLiteDatabase db = null;
            if (isWriteable) {
                db = database.getReadableDatabase();
            } else {
                db = database.getWritableDatabase();
            }
            db.execSQL(sql, args);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Copies the list into a String[] for execSQL; a null or empty list becomes a zero-length
     * array, so SQL with no placeholders runs unchanged.
     */
    public void exec(String sql, List<String> args) {
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            String[] argss = new String[]{};
            if (args != null && args.size() > 0) {
                argss = new String[args.size()];
                for (int i = 0; i < args.size(); i++) {
                    argss[i] = args.get(i);
                }
            }
            db.execSQL(sql, argss);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void exec(String sql, List<String> args, boolean isWriteable) {
        try {
            SQLiteDatabase db = null;
            if (isWriteable) {
                db = database.getReadableDatabase();
            } else {
                db = database.getWritableDatabase();
            }
            String[] argss = new String[]{};
            if (args != null && args.size() > 0) {
                argss = new String[args.size()];
                for (int i = 0; i < args.size(); i++) {
                    argss[i] = args.get(i);
                }
            }
            db.execSQL(sql, argss);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Runs SQL with no bind arguments; any exception, including bad SQL, is only logged.
     */
    public void exec(String sql) {
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Only SQLException is caught here, so any other runtime failure from getting the database or
     * running the SQL reaches the caller.
     */
    public void exec(String sql, boolean istrue) {
        try {
            SQLiteDatabase db = null;
            if (istrue) {
                db = database.getReadableDatabase();
            } else {
                db = database.getWritableDatabase();
            }
            db.execSQL(sql);
        } catch (SQLException e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Asks the helper for the writable handle and closes it; a later call to any method reopens
     * the database through the helper.
     */
    public void closeDB() {
        SQLiteDatabase mSqLiteDatabase = database.getWritableDatabase();
        mSqLiteDatabase.close();
    }

    /**
     * Public form of the private query method; the caller owns the returned Cursor and must close
     * it. On failure the database handle is closed and null is returned.
     */
    public Cursor Querysql(String sql, String[] args) {
        SQLiteDatabase db = null;
        Cursor cs = null;
        try {
            db = database.getReadableDatabase();
            cs = db.rawQuery(sql, args);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            if (db != null) {
                db.close();
            }
        }
        return cs;
    }

    public void exec(String sql, String[] args) {
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            db.execSQL(sql, args);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Inserts one row into the eleven-column deviceinfoforremote table in the order userId, device
     * uid, name, alias, online, the constant "false", connect, local Wi-Fi, info, isNative,
     * isController. The ninth value (index 8) is what selectAllRemoteDeviceInfo later parses as
     * JSON, so info must be a JSON object string for the row to decode.
     */
    public void addDeviceinfoForRemote(String localUID, LelinkServiceInfo sourceInfo, String info, int isNative, int isController) {
        try {

            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("INSERT INTO deviceinfoforremote VALUES(?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{localUID, sourceInfo.getUid(), sourceInfo.getName(),
                            sourceInfo.getAlias(), sourceInfo.isOnLine(), "false",
                            sourceInfo.isConnect(), sourceInfo.isLocalWifi(),
                            info, isNative, isController});
            db.close();
        } catch (Exception ex) {
            LePlayLog.w(TAG, ex);
        }
    }

    /**
     * Adds a thirdapp row of uid, app id, app name and the constant "true"; existApp checks for
     * such rows by id and name.
     */
    public void addThridApp(String uid, ThirdPartApp appinfo) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("INSERT INTO thirdapp VALUES(?,?,?,?)", new Object[]{uid, appinfo.getId(),
                    appinfo.getName(), "true"});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void addThridAppRemote(String uid, ThirdPartApp appinfo) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("INSERT INTO thirdappremote VALUES(?,?,?,?)", new Object[]{uid,
                    appinfo.getId(), appinfo.getName(), "true"});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Records a device in deviceslide as (owner uid, device uid, device name, "true");
     * existLeftSlideDevice reads columns 1 and 2 back for its log line.
     */
    public void addSlideDevice(String uid, LelinkServiceInfo sourceInfo) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("INSERT INTO deviceslide VALUES(?,?,?,?)",
                    new Object[]{uid, sourceInfo.getUid(), sourceInfo.getName(), "true"});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Inserts every device inside one transaction, each row ending with the device's encode() JSON
     * at index 7, which selectDeviceInfos parses.
     */
    public void addDeviceInfos(ArrayList<LelinkServiceInfo> sourceInfos) {


        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            // If any insert or encode() throws, setTransactionSuccessful is skipped,
            // endTransaction rolls back all rows of this batch, and the outer catch logs the error
            // without closing the handle.
            try {
                for (LelinkServiceInfo sourceInfo : sourceInfos) {
                    db.execSQL("INSERT INTO deviceinfo VALUES(?,?,?,?,?,?,?,?)",
                            new Object[]{sourceInfo.getUid(), sourceInfo.getName(),
                                    sourceInfo.getAlias(), sourceInfo.isOnLine(),
                                    "false", sourceInfo.isConnect(), sourceInfo.isLocalWifi(),
                                    sourceInfo.encode().toString()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Same batch pattern as addDeviceInfos for the remote table: all rows commit together or none
     * do. The last two columns are bound as null because this path has no native or controller
     * flags, unlike addDeviceinfoForRemote.
     */
    public void addDeviceinfosForRemote(String userId, List<LelinkServiceInfo> sourceInfos) {

        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            try {
                for (LelinkServiceInfo sourceInfo : sourceInfos) {
                    db.execSQL("INSERT INTO deviceinfoforremote VALUES(?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{
                                    userId,
                                    sourceInfo.getUid(), sourceInfo.getName(),
                                    sourceInfo.getAlias(), sourceInfo.isOnLine(),
                                    "false", sourceInfo.isConnect(), sourceInfo.isLocalWifi(),
                                    sourceInfo.encode().toString(), null, null});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close();
        } catch (Exception ex) {
            LePlayLog.w(TAG, ex);
        }

    }


    public void addTvDeviceInfo(String deviceUID, String bussinessID) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("INSERT INTO tvguide VALUES(?,?)", new Object[]{deviceUID, bussinessID});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Inserts without any duplicate check; addDongleDevice wraps this with a uid lookup so
     * repeated uids are not added twice through that path.
     */
    public void addDongleDeviceInfo(String deviceUID, String deviceName, String strings) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("INSERT INTO dongledeviceinfo VALUES(?,?,?)", new Object[]{deviceUID,
                    deviceName, strings});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Matches on both name and uid, so a row with the same uid under another name gives false.
     */
    public boolean existDongleDevice(String deviceName, String deviceUID) {
        try {
            Cursor cursor = query("select * from dongledeviceinfo where name =? and uid=?", new String[]{deviceName, deviceUID});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return false;
    }

    /**
     * Rows come back sorted by the third column, strings, in descending text order; an empty table
     * or a failed query yields an empty list rather than null.
     */
    public ArrayList<DongleDevice> selectAllDongle() {
        ArrayList<DongleDevice> devices = new ArrayList<>();
        try {
            Cursor cursor = query(
                    "select *" + " from dongledeviceinfo" + " order by strings desc",
                    new String[]{});
            if (cursor == null || cursor.getCount() == 0) {
            } else {
                while (cursor.moveToNext()) {
                    // Column order follows the insert in addDongleDeviceInfo: uid, name, strings.
                    String deviceUID = cursor.getString(0);
                    String deviceName = cursor.getString(1);
                    String strings = cursor.getString(2);
                    DongleDevice dongleDevice = new DongleDevice(deviceUID, deviceName, strings);
                    devices.add(dongleDevice);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            LePlayLog.w(TAG, ex);
        }
        return devices;
    }

    public void deleteDongleDevice(String deviceUID) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // Removes every dongle row with this uid, whatever its name.
            db.delete("dongledeviceinfo", "uid =? ", new String[]{deviceUID});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public boolean existDeviceWifi(String ssid) {
        try {
            Cursor cursor = query("select * from donglewifi where ssid =?", new String[]{ssid});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return false;
    }

    /**
     * Returns the second column of the first matching donglewifi row, which addDongleWifiInfo
     * fills with the password; with no match it returns "". This lookup is outside any try block,
     * so a failing getString reaches the caller.
     */
    public String findPwdBySSID(String ssid) {
        String pwd = "";
        Cursor cs = query("select * from donglewifi where ssid = ?", new String[]{ssid});
        if (cs == null || cs.getCount() == 0) {
        } else {
            cs.moveToNext();
            pwd = cs.getString(1);
        }
        if (cs != null) {
            cs.close();
        }
        return pwd;
    }

    /**
     * Inserts (SSID, password) without checking existDeviceWifi first, so calling it twice for one
     * SSID stores two rows and findPwdBySSID returns the first one the query yields.
     */
    public void addDongleWifiInfo(DongleWifi wifiName) {
        try {
            LePlayLog.i(TAG, "addDongleWifiInfo");
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("INSERT INTO donglewifi VALUES(?,?)", new Object[]{wifiName.getWifiName(),
                    wifiName.getWifiPwd()});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * moveToFirst before the do-while is needed so the first row is read; the count check above
     * keeps the loop from running on an empty cursor. Only the SSID column is collected.
     */
    public List<String> findAllDongleWifiName() {
        List<String> wifiName = new ArrayList<String>();
        Cursor cursor = query("select * from donglewifi", new String[]{});
        if (cursor == null || cursor.getCount() == 0) {
        } else {
            cursor.moveToFirst();
            do {
                wifiName.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return wifiName;
    }

    public void deleteDeviceWifi(String deviceWifi) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // The number of deleted rows is logged, so 0 shows that no saved network had this
            // SSID.
            int i = db.delete("donglewifi", "ssid = ? ", new String[]{deviceWifi});
            LePlayLog.i(TAG, "delete:" + i);
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * Unlike addDeviceInfos, the JSON column is the caller's browserInfos string rather than
     * sourceInfo.encode(), and no transaction is used.
     */
    public void addDeviceInfo(LelinkServiceInfo sourceInfo, String browserInfos) {

        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL("INSERT INTO deviceinfo VALUES(?,?,?,?,?,?,?,?)", new Object[]{sourceInfo.getUid(),
                    sourceInfo.getName(), sourceInfo.getAlias(), sourceInfo.isOnLine(),
                    "false", sourceInfo.isConnect(), sourceInfo.isLocalWifi(), browserInfos});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    public void deleteDeviceList() {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // An empty where clause adds no WHERE condition, so every row in deviceinfo is
            // removed.
            db.delete("deviceinfo", "", new String[]{});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    public void deleteDeviceRemoteList() {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // Clears deviceinfoforremote for all users, not just one userid.
            db.delete("deviceinfoforremote", "", new String[]{});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void deleteDevice(String uid) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.delete("deviceinfo", "uid =? ", new String[]{uid});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void deleteRemoteDevice(String userId, String uid) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // Deletes only the pairing of this user and device; the same device stays listed for
            // other users.
            db.delete("deviceinfoforremote", "userid =? and uid =? ", new String[]{userId, uid});
            db.close();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Returns 1 when a tvguide row exists for the uid and 0 otherwise, including when the query
     * fails.
     */
    public int existDeviceGuideInfo(String deviceUID) {
        int i = 0;
        try {
            Cursor cursor = query("select * from tvguide where uid =?", new String[]{deviceUID});
            if (cursor == null || cursor.getCount() == 0) {
            } else {
                cursor.moveToNext();
                i = 1;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return i;
    }


    /**
     * Every read helper in this class goes through here. A read failure closes the database and
     * returns null, which is why each caller checks the cursor for null before use.
     */
    private Cursor query(String sql, String[] args) {
        SQLiteDatabase db = null;
        Cursor cs = null;
        try {
            db = database.getReadableDatabase();
            cs = db.rawQuery(sql, args);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            if (db != null) {
                db.close();
            }
        }
        return cs;
    }

    /**
     * Rebuilds each device by parsing column 7, the encoded JSON written by addDeviceInfos or
     * addDeviceInfo, and calling decode with the value 100.
     */
    public ArrayList<LelinkServiceInfo> selectDeviceInfos() {
        ArrayList<LelinkServiceInfo> sourceInfos = new ArrayList<LelinkServiceInfo>();

        try {
            Cursor cursor = query("select *" + " from deviceinfo", new String[]{});
            if (cursor == null || cursor.getCount() == 0) {
            } else {
                Cursor finalCursor = cursor;
                while (cursor.moveToNext()) {
                    LelinkServiceInfo info = new LelinkServiceInfo();
                    // A row whose JSON does not parse is still added as a default
                    // LelinkServiceInfo, so the list length always equals the row count.
                    try {
                        JSONObject json = new JSONObject(finalCursor.getString(7));
                        info.decode(100, json);
                        // Logs each decoded device at error level; if decode leaves
                        // getBrowserInfos() null, the resulting exception is not a JSONException,
                        // escapes to the outer catch, and the remaining rows are skipped.
                        LePlayLog.e("infosqlite", info.getUid() + info.getBrowserInfos().toString());
                    } catch (JSONException e) {
                        LePlayLog.w(TAG, e);
                    }
                    sourceInfos.add(info);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return sourceInfos;
    }

    /**
     * Boolean lookup encoded as an int: 1 if any deviceinfo row has this uid, else 0.
     */
    public int selectDeviceInfo(String uid) {
        Cursor cursor = null;
        boolean flag = false;
        try {
            cursor = query("select *" + " from deviceinfo" + " where uid = ?"
                    , new String[]{uid});
            if (cursor == null || cursor.getCount() == 0) {
            } else {
                cursor.moveToNext();
                flag = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return flag ? 1 : 0;

    }

    /**
     * Checks only the uid before inserting, so a uid already stored under another name is not
     * added again. If the lookup itself fails, flag stays false and the insert is still tried.
     */
    public void addDongleDevice(String uid, String name, String strings) {
        Cursor cursor = null;
        boolean flag = false;
        try {
            cursor = query("select *" + " from dongledeviceinfo" + " where uid = ?",
                    new String[]{uid});
            if (cursor == null || cursor.getCount() == 0) {
            } else {
                cursor.moveToNext();
                flag = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        if (!flag) {
            LePlayLog.i(TAG, "addDongleDeviceInfo");
            addDongleDeviceInfo(uid, name, strings);
        }
    }

    /**
     * Same 1/0 existence test as selectDeviceInfo but keyed by both userid and uid in the remote
     * table.
     */
    public int selectRemoteDeviceInfo(String userId, String uid) {
        int i = 0;
        try {
            Cursor cursor = query("select * from deviceinfoforremote where userid =? and uid =?", new String[]{userId, uid});
            if (cursor == null || cursor.getCount() == 0) {
            } else {
                cursor.moveToNext();
                i = 1;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return i;
    }

    /**
     * Parses column 8, the JSON written as the ninth insert value, for each row of this user; a
     * JSON error keeps a default entry in the list instead of dropping the row.
     */
    public ArrayList<LelinkServiceInfo> selectAllRemoteDeviceInfo(String userId) {
        ArrayList<LelinkServiceInfo> infoArrayList = new ArrayList<LelinkServiceInfo>();
        try {
            Cursor cursor = query("select * from deviceinfoforremote where userid =? ", new String[]{userId});
            if (cursor == null || cursor.getCount() == 0) {
            } else {
                while (cursor.moveToNext()) {
                    LelinkServiceInfo info = new LelinkServiceInfo();
                    try {
                        JSONObject jsonObject = new JSONObject(cursor.getString(8));
                        info.decode(100, jsonObject);
                    } catch (JSONException e) {
                        LePlayLog.w(TAG, e);
                    }

                    infoArrayList.add(info);
                }

            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            LePlayLog.w(TAG, ex);
        }
        return infoArrayList;
    }

    /**
     * Returns 1 when thirdapp holds a row with both this id and name, 0 on no match or on a failed
     * query.
     */
    public int existApp(String id, String name) {
        int i = 0;
        try {
            Cursor cs = query("select * from thirdapp where id = ? and name = ?", new String[]{id, name});
            if (cs == null || cs.getCount() == 0) {
            } else {
                cs.moveToNext();
                i = 1;
            }
            if (cs != null) {
                cs.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return i;
    }

    public int existAppRemote(String id, String name) {
        int i = 0;
        try {
            Cursor cs = query("select * from thirdappremote where id = ? and name = ?", new String[]{id, name});
            if (cs == null || cs.getCount() == 0) {
            } else {
                cs.moveToNext();
                i = 1;
            }
            if (cs != null) {
                cs.close();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        return i;
    }

    /**
     * Same test as selectDeviceInfo but without a try block, so a failure while reading the cursor
     * is thrown to the caller instead of giving 0.
     */
    public int existDeviceInfo(String uid) {
        int i = 0;
        Cursor cs = query("select * from deviceinfo where uid = ?",
                new String[]{uid});
        if (cs == null || cs.getCount() == 0) {
        } else {
            cs.moveToNext();
            i = 1;
        }
        if (cs != null) {
            cs.close();
        }
        return i;
    }

    /**
     * Logs the stored device uid and name from columns 1 and 2 of the first match before returning
     * 1.
     */
    public int existLeftSlideDevice(String uid) {
        int i = 0;
        Cursor cs = query("select * from deviceslide where uid = ?",
                new String[]{uid});
        if (cs == null || cs.getCount() == 0) {
        } else {
            cs.moveToNext();
            LePlayLog.i(TAG, "uid = " + cs.getString(1) + ",name = " + cs.getString(2));
            i = 1;
        }
        if (cs != null) {
            cs.close();
        }
        return i;
    }

    /**
     * Exposes the shared helper so other code can open the same database this class writes to.
     */
    public DatabaseHelper getHelper() {
        return database;
    }

    public void setDatabase(DatabaseHelper database) {
        this.database = database;
    }


}
