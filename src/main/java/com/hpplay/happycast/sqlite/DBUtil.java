/*
 * Stores and reads the app's SQLite records through one DatabaseHelper: local and per-user remote
 * device lists, third-party app and slide entries, TV guide versions, dongle devices and dongle
 * Wi-Fi credentials. Every INSERT is positional, so the bound values must follow the column order
 * that DatabaseHelper.onCreate declares. Each method catches its own exceptions and logs them, so
 * a failure reaches the caller only as a no-op, an empty list, 0, false or a null cursor. The
 * insert and delete helpers close the database after writing, while the exec overloads leave it
 * open. The lookup methods run their query through a fresh DBUtil built from the stored context.
 */
package com.hpplay.happycast.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.hpplay.common.utils.LeLog;
import com.hpplay.dongle.helper.DongleDevice;
import com.hpplay.db.bean.DongleWifi;
import com.hpplay.happycast.entity.ThirdPartApp;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DBUtil {
    private static final String TAG = "DBUtil";
    /**
     * Kept so the lookup methods can build a second DBUtil on the same context.
     */
    private Context context;
    /**
     * Shared by every method here; getReadableDatabase and getWritableDatabase on it reopen the
     * file after one of the close calls below.
     */
    private DatabaseHelper database;

    public DBUtil(Context context) {
        this.context = context;
        String path = Environment.getExternalStorageDirectory().toString() + '/' + context.getPackageName() + "/databases/";
        // DatabaseHelper puts this argument in front of its file name hpplay.db.
        database = new DatabaseHelper(this.context, "");
    }

    private String secret_key = "hpplay";

    /**
     * isQuery only chooses between the readable and the writable handle. execSQL returns no rows,
     * so a SELECT sent here yields nothing, and reads go through Query or Querysql.
     */
    public void exec(String sql, String[] bindArgs, boolean isQuery) {
        try {
            SQLiteDatabase db = null;
            if (isQuery) {
                db = database.getReadableDatabase();
            } else {
                db = database.getWritableDatabase();
            }
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }

    /**
     * Copies the list into a String array for binding. A null or empty list becomes a zero-length
     * array, so the statement must then contain no placeholders. It always uses the readable
     * handle.
     */
    public void exec(String sql, List<String> all) {
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            String[] bindArgs = new String[]{};
            if (all != null && all.size() > 0) {
                bindArgs = new String[all.size()];
                for (int i = 0; i < all.size(); i++) {
                    bindArgs[i] = all.get(i);
                }
            }
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Same list-to-array conversion as the overload above, with isQuery choosing the handle as in
     * the String[] overload.
     */
    public void exec(String sql, List<String> all, boolean isQuery) {
        try {
            SQLiteDatabase db = null;
            if (isQuery) {
                db = database.getReadableDatabase();
            } else {
                db = database.getWritableDatabase();
            }
            String[] bindArgs = new String[]{};
            if (all != null && all.size() > 0) {
                bindArgs = new String[all.size()];
                for (int i = 0; i < all.size(); i++) {
                    bindArgs[i] = all.get(i);
                }
            }
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }

    public void exec(String sql) {
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Catches only android.database.SQLException, so any other runtime exception from opening or
     * executing reaches the caller, unlike the other exec overloads.
     */
    public void exec(String sql, boolean isQuery) {
        try {
            SQLiteDatabase db = null;
            if (isQuery) {
                db = database.getReadableDatabase();
            } else {
                db = database.getWritableDatabase();
            }
            db.execSQL(sql);
        } catch (SQLException e) {
            LeLog.w(TAG, e);
        }
    }

    public void closeDB() {
        // getWritableDatabase opens the file if needed, so close always acts on a live handle. The
        // next call on the helper opens it again.
        SQLiteDatabase db = database.getWritableDatabase();
        db.close();
    }

    // The returned cursor stays open; the caller closes it.
    public Cursor Querysql(String sql, String[] bindArgs) {
        // Still null when opening the database or rawQuery throws, so the method returns null
        // rather than throwing, and callers must check for it.
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = database.getReadableDatabase();
            c = db.rawQuery(sql, bindArgs);
        } catch (Exception e) {
            LeLog.w(TAG, e);
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return c;

    }

    /**
     * Binds the String array and runs it on the readable handle. Any error is logged and dropped.
     */
    public void exec(String sql, String[] str) {
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            db.execSQL(sql, str);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void addDeviceinfoForRemote(String userid, LelinkServiceInfo info, String encode) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // The nine values follow the deviceinfoforremote column order: userid, uid, name,
            // alias, isonline, isfavorate, isconnnect, islocalwifi, strings.
            String sql = "INSERT INTO deviceinfoforremote VALUES(?,?,?,?,?,?,?,?,?)";
            // isfavorate is always written as "false". encode lands in strings (index 8), which
            // selectAllRemoteDeviceInfo parses back as JSON.
            db.execSQL(sql, new Object[]{userid, info.getUid(), info.getName(), info.getAlias(), info.isOnLine(),
                    "false", info.isConnect(), info.isLocalWifi(), encode});
            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void addThridApp(String userid, ThirdPartApp app) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // Nothing checks for duplicates, so calling this twice for the same app stores two
            // rows. The fourth column, isguide, is always "true".
            String sql = "INSERT INTO thirdapp VALUES(?,?,?,?)";
            db.execSQL(sql, new Object[]{userid, app.getId(), app.getName(), "true"});
            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void addThridAppRemote(String userid, ThirdPartApp app) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "INSERT INTO thirdappremote VALUES(?,?,?,?)";
            db.execSQL(sql, new Object[]{userid, app.getId(), app.getName(), "true"});

            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void addSlideDevice(String userid, LelinkServiceInfo info) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "INSERT INTO deviceslide VALUES(?,?,?,?)";
            // Writes userid, uid, name and a constant "true" into the issilide column.
            db.execSQL(sql, new Object[]{userid, info.getUid(), info.getName(), "true"});

            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void addDeviceInfos(ArrayList<LelinkServiceInfo> lelinkServiceInfos) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // All rows commit together. If any insert or info.encode() throws,
            // setTransactionSuccessful is skipped, endTransaction rolls back every row of the
            // batch, and the outer catch logs the error. An empty list commits nothing, and a null
            // list fails in the loop and is only logged.
            db.beginTransaction();
            try {
                for (LelinkServiceInfo info : lelinkServiceInfos) {
                    String sql = "INSERT INTO deviceinfo VALUES(?,?,?,?,?,?,?,?)";
                    db.execSQL(sql, new Object[]{info.getUid(), info.getName(), info.getAlias(),
                            info.isOnLine(), "false", info.isConnect(), info.isLocalWifi(),
                            info.encode().toString()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void addDeviceinfosForRemote(String id, List<LelinkServiceInfo> lelinkServiceInfos) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // Same all-or-nothing batch as addDeviceInfos. Every row gets the same id in the
            // userid column.
            db.beginTransaction();
            try {
                for (LelinkServiceInfo info : lelinkServiceInfos) {
                    String sql = "INSERT INTO deviceinfoforremote VALUES(?,?,?,?,?,?,?,?,?)";
                    db.execSQL(sql, new Object[]{id, info.getUid(), info.getName(), info.getAlias(),
                            info.isOnLine(), "false", info.isConnect(), info.isLocalWifi(), info.encode().toString()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * No duplicate check here; existDeviceGuideInfo is the lookup for an existing uid.
     */
    public void addTvDeviceInfo(String uid, String version2) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "INSERT INTO tvguide VALUES(?,?)";
            db.execSQL(sql, new Object[]{uid, version2});
            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

    }

    /**
     * Inserts unconditionally. addDongleDevice is the variant that first checks for an existing
     * uid.
     */
    public void addDongleDeviceInfo(String uid, String name, String string) {

        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "INSERT INTO dongledeviceinfo VALUES(?,?,?)";
            db.execSQL(sql, new Object[]{uid, name, string});
            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Matches the argument against the name column, not uid, and returns true if one or more rows
     * match. It returns false on no match or on any error.
     */
    public boolean existDongleDevice(String dongleuid) {
        try {
            DBUtil dbUtil = new DBUtil(context);
            String sql = "select * from dongledeviceinfo where name =?";
            Cursor cs = dbUtil.Query(sql, new String[]{dongleuid});
            if (null != cs && cs.getCount() > 0) {
                cs.close();
                return true;
            } else {
                if (null != cs) {
                    cs.close();
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return false;
    }

    public ArrayList<DongleDevice> selectAllDongle() {

        ArrayList<DongleDevice> list = new ArrayList<>();
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            String[] columns = {"name", "strings"};
            // Orders by the strings column descending. The column is varchar, so the order is by
            // text, not by number.
            Cursor cursor = db.query("dongledeviceinfo", columns, null, null, null, null, columns[1] + " DESC");
            if (null != cursor && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    DongleDevice device = new DongleDevice();
                    // Only name is copied into DongleDevice; strings is only logged.
                    device.name = cursor.getString(cursor.getColumnIndex("name"));
                    LeLog.i(TAG, device.name + "时间戳====" + cursor.getString(cursor.getColumnIndex("strings")));

                    list.add(device);
                }
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return list;
    }

    /**
     * Returns the number of rows removed: 0 when no name matches or when the delete throws.
     */
    public int deleteDongleDevice(String dongleuid) {
        int rawsDel = 0;
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "name =? ";

            rawsDel = db.delete("dongledeviceinfo", sql, new String[]{dongleuid});

            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return rawsDel;
    }

    public void addDongleWifiInfo(DongleWifi dongleWifi) {

        try {
            LeLog.i(TAG, "addDongleWifiInfo");
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "INSERT INTO donglewifi VALUES(?,?)";
            // The values follow the donglewifi column order (ssid, then pwd).
            db.execSQL(sql, new Object[]{dongleWifi.getWifiName(), dongleWifi.getWifiPwd()});
            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void deleteDeviceWifi(String ssid) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "ssid =? ";

            // Removes every row with this ssid, including duplicates left by repeated
            // addDongleWifiInfo calls.
            db.delete("donglewifi", sql, new String[]{ssid});

            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void addDeviceInfo(LelinkServiceInfo info, String encode) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();

            String sql = "INSERT INTO deviceinfo VALUES(?,?,?,?,?,?,?,?)";

            // Same positional layout as addDeviceInfos, except that the caller supplies the
            // encoded string.
            db.execSQL(sql, new Object[]{info.getUid(), info.getName(), info.getAlias(), info.isOnLine(), "false",
                    info.isConnect(), info.isLocalWifi(), encode});
            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void deleteDeviceList() {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "";
            db.delete("deviceinfo", sql, new String[]{});
            db.close();

        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void deleteDeviceRemoteList() {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "";
            db.delete("deviceinfoforremote", sql, new String[]{});
            db.close();

        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void deleteDevice(String deviceuid) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "uid =? ";

            // Deletes every deviceinfo row with this uid.
            db.delete("deviceinfo", sql, new String[]{deviceuid});

            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    public void deleteRemoteDevice(String userid, String deviceuid) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = "userid =? and uid =? ";

            // Both conditions must match, so the same uid stored under another userid is kept.
            db.delete("deviceinfoforremote", sql, new String[]{userid, deviceuid});

            db.close();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Returns 1 when at least one tvguide row has this uid, otherwise 0. For example, three rows
     * with the same uid still give 1. Errors also give 0.
     */
    public int existDeviceGuideInfo(String uid) {
        int num = 0;
        try {
            DBUtil dbUtil = new DBUtil(context);
            String sql = "select * from tvguide where uid =?";
            Cursor cs = dbUtil.Query(sql, new String[]{uid});
            if (null != cs && cs.getCount() != 0) {
                cs.moveToNext();
                num = num + 1;
            }
            if (null != cs) {
                cs.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

        return num;
    }

    // The returned cursor stays open; the caller closes it.
    public Cursor Query(String sql, String[] bindArgs) {
        // Same null-on-failure contract as Querysql. Most lookup methods here call this on a fresh
        // DBUtil.
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = database.getReadableDatabase();
            c = db.rawQuery(sql, bindArgs);
        } catch (Exception e) {
            LeLog.w(TAG, e);
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return c;

    }

    public ArrayList<LelinkServiceInfo> selectDeviceInfos() {

        ArrayList<LelinkServiceInfo> lelinkServiceInfos = new ArrayList<LelinkServiceInfo>();
        try {
            String sql = "select * from deviceinfo";
            DBUtil dbUtil = new DBUtil(context);
            Cursor cs = dbUtil.Query(sql, new String[]{});
            if (null != cs && cs.getCount() != 0) {
                while (cs.moveToNext()) {
                    LelinkServiceInfo lelinkServiceInfo = new LelinkServiceInfo();
                    try {
                        // Column 7 is strings, written by addDeviceInfo or addDeviceInfos. If the
                        // JSON fails to parse, the row still adds an undecoded LelinkServiceInfo
                        // to the list.
                        lelinkServiceInfo.decode(100, new JSONObject(cs.getString(7)));
                        LeLog.e("infosqlite", lelinkServiceInfo.getUid() + lelinkServiceInfo.getBrowserInfos().toString());
                    } catch (JSONException e) {
                        LeLog.w(TAG, e);
                    }
                    lelinkServiceInfos.add(lelinkServiceInfo);

                }

            }
            if (null != cs) {
                cs.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return lelinkServiceInfos;
    }

    /**
     * Returns 0 or 1 in the same way as existDeviceGuideInfo, checking deviceinfo by uid.
     */
    public int selectDeviceInfo(String uid) {
        int num = 0;
        String sql = "select * from deviceinfo where uid = ?";
        try {
            DBUtil dbUtil = new DBUtil(context);
            Cursor cs = dbUtil.Query(sql, new String[]{uid});
            if (null != cs && cs.getCount() != 0) {
                cs.moveToNext();
                num = num + 1;
            }
            if (null != cs) {
                cs.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);

        }

        return num;
    }

    /**
     * Checks the uid column and inserts only when no row matches. If the lookup throws, num stays
     * 0, so the row is inserted anyway.
     */
    public void addDongleDevice(String uid, String name, String string) {
        int num = 0;
        String sql = "select * from dongledeviceinfo where uid = ?";
        try {
            DBUtil dbUtil = new DBUtil(context);
            Cursor cs = dbUtil.Query(sql, new String[]{uid});
            if (null != cs && cs.getCount() != 0) {
                cs.moveToNext();
                num = num + 1;
            }
            if (null != cs) {
                cs.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);

        }

        if (num == 0) {
            LeLog.i(TAG, "addDongleDeviceInfo");
            addDongleDeviceInfo(uid, name, string);
        }
    }

    /**
     * Returns 1 if a row exists for this userid and uid pair, else 0.
     */
    public int selectRemoteDeviceInfo(String userid, String uid) {
        int num = 0;
        DBUtil dbUtil;

        try {
            dbUtil = new DBUtil(context);
            String sql = "select * from deviceinfoforremote where userid =? and uid =?";
            Cursor cs = dbUtil.Query(sql, new String[]{userid, uid});
            if (null != cs && cs.getCount() != 0) {
                cs.moveToNext();
                num = num + 1;
            }
            if (null != cs) {
                cs.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

        return num;
    }

    public ArrayList<LelinkServiceInfo> selectAllRemoteDeviceInfo(String userid) {

        ArrayList<LelinkServiceInfo> lelinkServiceInfos = new ArrayList<LelinkServiceInfo>();
        try {
            String sql = "select * from deviceinfoforremote where userid =? ";
            DBUtil dbUtil = new DBUtil(context);
            Cursor cs = dbUtil.Query(sql, new String[]{userid});
            if (null != cs && cs.getCount() != 0) {
                while (cs.moveToNext()) {
                    LelinkServiceInfo lelinkServiceInfo = new LelinkServiceInfo();
                    try {
                        // Index 8 is strings in deviceinfoforremote, one position later than in
                        // deviceinfo because userid comes first.
                        lelinkServiceInfo.decode(100, new JSONObject(cs.getString(8)));
                    } catch (JSONException e) {
                        LeLog.w(TAG, e);
                    }
                    lelinkServiceInfos.add(lelinkServiceInfo);

                }
            }
            if (null != cs) {
                cs.close();
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

        return lelinkServiceInfos;
    }
  
    /**
     * Gives callers the same helper this instance uses, for opening the database directly.
     */
    public DatabaseHelper getHelper() {
        return database;
    }

}
