/*
 * Reads and writes a local SQLite database of cast devices, dongle Wi-Fi credentials, dongle
 * devices, per-user remote device lists, slide and third-party-app markers, and tv guide entries.
 * Every public method takes its database handle from the shared dbHelper, runs one statement or a
 * small batch, and closes the cursor. Failures are mostly logged and turned into empty, zero or
 * false results rather than thrown. Device rows store the fields of a LelinkServiceInfo plus its
 * JSON encoding, and the read methods rebuild objects from that JSON column. Callers obtain the
 * shared instance through getInstance, or build one directly with a Context.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.commonsdk.biz.proguard.castdevice.CastDevice;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.DongleWifi;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DBUtil {
    private static final String TAG = "DBUtil";
    /**
     * Lazily created by getInstance; being public and non-final, it can also be assigned directly,
     * and getInstance then returns whatever is stored here.
     */
    public static DBUtil instance;
    private String sdkName = "hpplay";
    private Context context;
    /**
     * Every read and write obtains its SQLiteDatabase from this helper, so replacing it through
     * setDbHelper redirects all later calls of this object.
     */
    private DeviceDatabaseHelper dbHelper;

    public DBUtil(Context context) {
        this.context = context;
        this.dbHelper = new DeviceDatabaseHelper(this.context, "");
    }

    /**
     * Builds the instance from Utils.getContext() on the first call and returns the same object
     * afterwards; the check and assignment are not synchronized.
     */
    public static DBUtil getInstance() {
        if (instance == null) {
            instance = new DBUtil(Utils.getContext());
        }
        return instance;
    }

    /**
     * Returns an open cursor that the caller must close, or null when opening the database or
     * running the query throws; each caller in this class treats null as no rows.
     */
    private Cursor query(String sql, String[] values) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(sql, values);
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
            // The database is closed only on the failure path; on success it stays open because
            // the returned cursor still reads from it.
            if (database != null) {
                database.close();
            }
        }
        return cursor;
    }

    /**
     * Returns 1 when at least one thirdappremote row matches both id and name, otherwise 0,
     * including when the query fails.
     */
    public int hasThirdAppRemote(String id, String name) {
        int i = 0;
        try {
            Cursor query = query("select * from thirdappremote where id = ? and name = ?", new String[]{id, name});
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        // Moving onto the first row does not affect the result; only a non-zero
                        // row count sets the answer to 1.
                        query.moveToNext();
                        i = 1;
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                query.close();
            }
        } catch (Exception e) {
            // Query and cursor errors end here after logging, so the method falls back to its
            // initial 0.
            LePlayLog.w("DBUtil", e);
        }
        return i;
    }

    /**
     * Returns 1 if a tvguide row exists for uid and 0 if none does or the lookup fails; rows are
     * written by insertTvGuide.
     */
    public int hasTvGuide(String uid) {
        int i = 0;
        try {
            Cursor query = query("select * from tvguide where uid =?", new String[]{uid});
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        query.moveToNext();
                        i = 1;
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                query.close();
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
        return i;
    }

    /**
     * Returns 1 if deviceinfo holds a row for uid, 0 for no rows or a null cursor; unlike
     * hasDeviceInfoByUid there is no outer catch, so a failure while reading the cursor reaches
     * the caller.
     */
    public int hasDeviceInfo(String uid) {
        // Starts at 1 and is lowered to 0 only on the empty or null branches, so a non-empty
        // result keeps 1.
        int i = 1;
        Cursor query = query("select * from deviceinfo where uid = ?", new String[]{uid});
        if (query != null) {
            try {
                if (query.getCount() != 0) {
                    query.moveToNext();
                } else {
                    i = 0;
                }
            } catch (Throwable e) {
                try {
                    query.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            query.close();
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * True when donglewifi has at least one row with this ssid; a null cursor or any logged
     * exception gives false.
     */
    public boolean hasDongleWifi(String ssid) {
        try {
            Cursor query = query("select * from donglewifi where ssid =?", new String[]{ssid});
            if (query != null) {
                int count;
                try {
                    count = query.getCount();
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                // The count is read inside the guarded block and compared after it, so the cursor
                // is closed on both the true and false paths before returning.
                if (count > 0) {
                    query.close();
                    return true;
                }
                query.close();
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
        return false;
    }

    /**
     * True when a dongledeviceinfo row matches both name and uid; the uid-only lookup in
     * addDongleDeviceInfo is a separate check.
     */
    public boolean hasDongleDeviceInfo(String name, String uid) {
        try {
            Cursor query = query("select * from dongledeviceinfo where name =? and uid=?", new String[]{name, uid});
            if (query != null) {
                int count;
                try {
                    count = query.getCount();
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                if (count > 0) {
                    query.close();
                    return true;
                }
                query.close();
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
        return false;
    }

    /**
     * Same 1/0 rule as hasDeviceInfo for the deviceslide table, with no outer catch, so cursor
     * read failures propagate.
     */
    public int hasDeviceSlide(String uid) {
        int i = 1;
        Cursor query = query("select * from deviceslide where uid = ?", new String[]{uid});
        if (query != null) {
            try {
                if (query.getCount() != 0) {
                    query.moveToNext();
                    // Columns 1 and 2 are the uid and name in the order insertDeviceSlide binds
                    // them (userId, uid, name, "true").
                    LePlayLog.i("DBUtil", "uid = " + query.getString(1) + ",name = " + query.getString(2));
                } else {
                    i = 0;
                }
            } catch (Throwable e) {
                try {
                    query.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            query.close();
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * Collects column 0 of every donglewifi row, the ssid as written by addDongleWifi; returns an
     * empty list when the table is empty or the query fails.
     */
    public List<String> getDongleWifiSsids() {
        List<String> arrayList = new ArrayList<>();
        Cursor query = query("select * from donglewifi", new String[0]);
        if (query != null) {
            try {
                if (query.getCount() != 0) {
                    // moveToFirst is needed before the do-while so the first row is read before
                    // moveToNext advances; the count check ensures at least one row exists.
                    query.moveToFirst();
                    do {
                        arrayList.add(query.getString(0));
                    } while (query.moveToNext());
                }
            } catch (Throwable e) {
                try {
                    query.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            query.close();
        }
        return arrayList;
    }

    /**
     * Returns the stored password for ssid, or the initial empty string when no row matches or the
     * cursor is null.
     */
    public String getDongleWifiPwd(String ssid) {
        String password = "";
        Cursor query = query("select * from donglewifi where ssid = ?", new String[]{ssid});
        if (query != null) {
            try {
                if (query.getCount() != 0) {
                    query.moveToNext();
                    // Column 1 holds the password because addDongleWifi inserts (wifiName,
                    // wifiPwd); with several rows for one ssid only the first returned row is
                    // used.
                    password = query.getString(1);
                }
            } catch (Throwable e) {
                try {
                    query.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            query.close();
        }
        return password;
    }

    public DeviceDatabaseHelper getDbHelper() {
        return this.dbHelper;
    }

    /**
     * Builds one CastDevice per dongledeviceinfo row; errors are logged and whatever was collected
     * before the failure is returned.
     */
    public ArrayList<CastDevice> getDongleDeviceInfos() {
        ArrayList<CastDevice> arrayList = new ArrayList<>();
        try {
            // Rows come back sorted by the strings column in descending order, so the list follows
            // that order.
            Cursor query = query("select * from dongledeviceinfo order by strings desc", new String[0]);
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        while (query.moveToNext()) {
                            // The first three columns are passed in table order, which
                            // insertDongleDeviceInfo fills as uid, name, dongleString.
                            arrayList.add(new CastDevice(query.getString(0), query.getString(1), query.getString(2)));
                        }
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                query.close();
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
        return arrayList;
    }

    /**
     * Rebuilds the remote device list saved for one userId from the stored JSON; an empty list
     * means no rows or a failed query.
     */
    public ArrayList<LelinkServiceInfo> getRemoteDevices(String userId) {
        ArrayList<LelinkServiceInfo> arrayList = new ArrayList<>();
        try {
            Cursor query = query("select * from deviceinfoforremote where userid =? ", new String[]{userId});
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        while (query.moveToNext()) {
                            LelinkServiceInfo lelinkServiceInfo = new LelinkServiceInfo();
                            try {
                                // Index 8 is the ninth column, the serviceInfoToString value bound
                                // after userId and seven device fields in insertRemoteDeviceInfo;
                                // a row whose JSON fails to parse is logged and still added as an
                                // undecoded LelinkServiceInfo.
                                lelinkServiceInfo.decode(100, new JSONObject(query.getString(8)));
                            } catch (JSONException e) {
                                LePlayLog.w("DBUtil", e);
                            }
                            arrayList.add(lelinkServiceInfo);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                query.close();
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
        return arrayList;
    }

    /**
     * Same result as hasDeviceInfo, but any exception while querying or reading is logged and
     * forces 0, so this variant never throws.
     */
    public int hasDeviceInfoByUid(String uid) {
        int i = 1;
        try {
            Cursor query = query("select * from deviceinfo where uid = ?", new String[]{uid});
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        query.moveToNext();
                    } else {
                        i = 0;
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
            } else {
                i = 0;
            }
            if (query != null) {
                // A failed close keeps the lookup result
                try {
                    query.close();
                } catch (Exception e) {
                    LePlayLog.w("DBUtil", e);
                }
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
            // Any lookup failure reports 0, i.e. the row is treated as absent.
            i = 0;
        }
        return i;
    }

    /**
     * Decodes every deviceinfo row into a LelinkServiceInfo, logging each decoded uid and its
     * browser infos at error level.
     */
    public ArrayList<LelinkServiceInfo> getDeviceInfos() {
        ArrayList<LelinkServiceInfo> arrayList = new ArrayList<>();
        try {
            Cursor query = query("select * from deviceinfo", new String[0]);
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        while (query.moveToNext()) {
                            LelinkServiceInfo lelinkServiceInfo = new LelinkServiceInfo();
                            try {
                                // Index 7 is the eighth column, where insertDeviceInfo stores
                                // serviceInfoToString and insertDeviceInfos stores
                                // encode().toString(); both are parsed with the same decode mode
                                // 100.
                                lelinkServiceInfo.decode(100, new JSONObject(query.getString(7)));
                                // Runs only after a successful decode; a parse failure skips this
                                // log line but the object is still appended below.
                                LePlayLog.e("infosqlite", lelinkServiceInfo.getUid() + lelinkServiceInfo.getBrowserInfos().toString());
                            } catch (JSONException e) {
                                LePlayLog.w("DBUtil", e);
                            }
                            arrayList.add(lelinkServiceInfo);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                query.close();
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
        return arrayList;
    }

    /**
     * Returns 1 when deviceinfoforremote has a row for this userId and uid pair, 0 otherwise or on
     * error.
     */
    public int hasRemoteDeviceInfo(String userId, String uid) {
        int i = 0;
        try {
            Cursor query = query("select * from deviceinfoforremote where userid =? and uid =?", new String[]{userId, uid});
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        query.moveToNext();
                        i = 1;
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                query.close();
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
        return i;
    }

    /**
     * Swaps the helper used by every later call of this instance; nothing here closes databases
     * opened through the previous helper.
     */
    public void setDbHelper(DeviceDatabaseHelper deviceDatabaseHelper) {
        this.dbHelper = deviceDatabaseHelper;
    }

    /**
     * Public counterpart of query with identical behaviour: the caller receives an open cursor to
     * close, or null after a logged failure.
     */
    public Cursor rawQuery(String sql, String[] values) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(sql, values);
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
            if (database != null) {
                database.close();
            }
        }
        return cursor;
    }

    /**
     * Inserts a single deviceinfo row; no existence check is made here, so callers wanting one row
     * per uid should consult hasDeviceInfo first.
     */
    public void insertDeviceInfo(LelinkServiceInfo lelinkServiceInfo, String serviceInfoToString) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // Eight values match the eight placeholders; the fifth column is always written as the
            // string "false", the booleans are bound as Boolean objects, and the last is the
            // caller-supplied serialized form.
            writableDatabase.execSQL("INSERT INTO deviceinfo VALUES(?,?,?,?,?,?,?,?)", new Object[]{lelinkServiceInfo.getUid(), lelinkServiceInfo.getName(), lelinkServiceInfo.getAlias(), Boolean.valueOf(lelinkServiceInfo.isOnLine()), "false", Boolean.valueOf(lelinkServiceInfo.isConnect()), Boolean.valueOf(lelinkServiceInfo.isLocalWifi()), serviceInfoToString});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Inserts every element in one transaction, serializing each with encode().toString() instead
     * of taking a string from the caller.
     */
    public void insertDeviceInfos(ArrayList<LelinkServiceInfo> lelinkServiceInfos) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                for (LelinkServiceInfo lelinkServiceInfo : lelinkServiceInfos) {
                    writableDatabase.execSQL("INSERT INTO deviceinfo VALUES(?,?,?,?,?,?,?,?)", new Object[]{lelinkServiceInfo.getUid(), lelinkServiceInfo.getName(), lelinkServiceInfo.getAlias(), Boolean.valueOf(lelinkServiceInfo.isOnLine()), "false", Boolean.valueOf(lelinkServiceInfo.isConnect()), Boolean.valueOf(lelinkServiceInfo.isLocalWifi()), lelinkServiceInfo.encode().toString()});
                }
                // Marked successful only after the loop completes; if any insert throws,
                // endTransaction in the finally block rolls back, so none of the batch is kept,
                // and the error is logged by the outer catch.
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Writes one deviceinfoforremote row of eleven values: userId first, then the same eight
     * device fields as deviceinfo, then isRemote and deviceType as integers.
     */
    public void insertRemoteDeviceInfo(String userId, LelinkServiceInfo lelinkServiceInfo, String serviceInfoToString, int isRemote, int deviceType) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.execSQL("INSERT INTO deviceinfoforremote VALUES(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{userId, lelinkServiceInfo.getUid(), lelinkServiceInfo.getName(), lelinkServiceInfo.getAlias(), Boolean.valueOf(lelinkServiceInfo.isOnLine()), "false", Boolean.valueOf(lelinkServiceInfo.isConnect()), Boolean.valueOf(lelinkServiceInfo.isLocalWifi()), serviceInfoToString, Integer.valueOf(isRemote), Integer.valueOf(deviceType)});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Batch form of insertRemoteDeviceInfo inside a single transaction, with the same
     * all-or-nothing rollback as insertDeviceInfos.
     */
    public void insertRemoteDeviceInfos(String userId, List<LelinkServiceInfo> list) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                for (LelinkServiceInfo lelinkServiceInfo : list) {
                    // The last two columns, filled with isRemote and deviceType by the single-row
                    // insert, are bound as null here.
                    writableDatabase.execSQL("INSERT INTO deviceinfoforremote VALUES(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{userId, lelinkServiceInfo.getUid(), lelinkServiceInfo.getName(), lelinkServiceInfo.getAlias(), Boolean.valueOf(lelinkServiceInfo.isOnLine()), "false", Boolean.valueOf(lelinkServiceInfo.isConnect()), Boolean.valueOf(lelinkServiceInfo.isLocalWifi()), lelinkServiceInfo.encode().toString(), null, null});
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Inserts the dongle device only when no dongledeviceinfo row exists for uid; i ends as 1 for
     * an existing row and 0 otherwise.
     */
    public void addDongleDeviceInfo(String uid, String name, String dongleString) {
        int i = 1;
        try {
            Cursor query = query("select * from dongledeviceinfo where uid = ?", new String[]{uid});
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        query.moveToNext();
                    } else {
                        i = 0;
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
            } else {
                i = 0;
            }
            if (query != null) {
                // A failed close keeps the lookup result
                try {
                    query.close();
                } catch (Exception e) {
                    LePlayLog.w("DBUtil", e);
                }
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
            // A failed lookup counts as absent, so an exception here still leads to an insert
            // attempt below.
            i = 0;
        }
        // Example: a first call for uid "A" finds no rows, i becomes 0 and the row is inserted; a
        // second call finds one row, i stays 1 and nothing is written.
        if (i == 0) {
            LePlayLog.i("DBUtil", "addDongleDeviceInfo");
            insertDongleDeviceInfo(uid, name, dongleString);
        }
    }

    /**
     * Writes (uid, name, dongleString) unconditionally; addDongleDeviceInfo is the entry point
     * that avoids repeated uids.
     */
    public void insertDongleDeviceInfo(String uid, String name, String dongleString) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.execSQL("INSERT INTO dongledeviceinfo VALUES(?,?,?)", new Object[]{uid, name, dongleString});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Stores the ssid and password pair read back by getDongleWifiSsids and getDongleWifiPwd; no
     * duplicate check is made, so hasDongleWifi is the way to test first.
     */
    public void addDongleWifi(DongleWifi dongleWifi) {
        try {
            LePlayLog.i("DBUtil", "addDongleWifiInfo");
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.execSQL("INSERT INTO donglewifi VALUES(?,?)", new Object[]{dongleWifi.getWifiName(), dongleWifi.getWifiPwd()});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Records a slide marker for a device under userId, with the fourth column always "true";
     * hasDeviceSlide checks it by uid only.
     */
    public void insertDeviceSlide(String userId, LelinkServiceInfo lelinkServiceInfo) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.execSQL("INSERT INTO deviceslide VALUES(?,?,?,?)", new Object[]{userId, lelinkServiceInfo.getUid(), lelinkServiceInfo.getName(), "true"});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Records a third-party app for userId, binding the app id as an Integer and a constant
     * "true"; hasThirdApp later matches it on id and name.
     */
    public void insertThirdApp(String userId, ThirdPartApp thirdPartApp) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.execSQL("INSERT INTO thirdapp VALUES(?,?,?,?)", new Object[]{userId, Integer.valueOf(thirdPartApp.getId()), thirdPartApp.getName(), "true"});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Same row layout as insertThirdApp but in thirdappremote, which hasThirdAppRemote queries.
     */
    public void insertThirdAppRemote(String userId, ThirdPartApp thirdPartApp) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.execSQL("INSERT INTO thirdappremote VALUES(?,?,?,?)", new Object[]{userId, Integer.valueOf(thirdPartApp.getId()), thirdPartApp.getName(), "true"});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Stores a tvguide row keyed by uid with its tvVersion; hasTvGuide tests for it.
     */
    public void insertTvGuide(String uid, String tvVersion) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.execSQL("INSERT INTO tvguide VALUES(?,?)", new Object[]{uid, tvVersion});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Obtains the writable database only to close it; there is no catch here, so an open or close
     * failure reaches the caller.
     */
    public void closeDatabase() {
        this.dbHelper.getWritableDatabase().close();
    }

    /**
     * Removes every deviceinfo row whose uid matches; no match removes nothing and raises no
     * error.
     */
    public void deleteDeviceInfo(String uid) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.delete("deviceinfo", "uid =? ", new String[]{uid});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    public void deleteAllDeviceInfo() {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // With an empty where clause no WHERE condition is applied, so all deviceinfo rows are
            // removed.
            writableDatabase.delete("deviceinfo", "", new String[0]);
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Clears deviceinfoforremote for every user at once; deleteRemoteDeviceInfo removes a single
     * userId and uid pair.
     */
    public void deleteAllRemoteDeviceInfo() {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.delete("deviceinfoforremote", "", new String[0]);
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    public void deleteDongleWifi(String ssid) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // delete returns the number of rows removed, which is logged, e.g. "delete:0" when the
            // ssid was not stored.
            LePlayLog.i("DBUtil", "delete:" + writableDatabase.delete("donglewifi", "ssid = ? ", new String[]{ssid}));
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Removes the dongle device rows for uid, after which addDongleDeviceInfo will insert that uid
     * again.
     */
    public void deleteDongleDeviceInfo(String uid) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.delete("dongledeviceinfo", "uid =? ", new String[]{uid});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Both userId and uid must match, so entries of the same device saved under other users stay.
     */
    public void deleteRemoteDeviceInfo(String userId, String uid) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            writableDatabase.delete("deviceinfoforremote", "userid =? and uid =? ", new String[]{userId, uid});
            writableDatabase.close();
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Runs a statement without arguments on the readable handle; errors are logged and never
     * returned, so the caller cannot tell whether it ran.
     */
    public void execSql(String sql) {
        try {
            this.dbHelper.getReadableDatabase().execSQL(sql);
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Copies the list into a String array in order, so the first element binds the first
     * placeholder; a null or empty list binds no arguments.
     */
    public void execReadSqlWithArgs(String sql, List<String> list) {
        try {
            SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
            String[] args = new String[0];
            if (list != null && list.size() > 0) {
                args = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    args[i] = list.get(i);
                }
            }
            readableDatabase.execSQL(sql, args);
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    // isQuery selects the readable database, otherwise the writable one is used
    public void execSqlListWithMode(String sql, List<String> list, boolean isQuery) {
        try {
            SQLiteDatabase readableDatabase;
            if (isQuery) {
                readableDatabase = this.dbHelper.getReadableDatabase();
            } else {
                readableDatabase = this.dbHelper.getWritableDatabase();
            }
            String[] args = new String[0];
            if (list != null && list.size() > 0) {
                args = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    args[i] = list.get(i);
                }
            }
            readableDatabase.execSQL(sql, args);
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Unlike the other exec methods, only SQLException is caught here; any other runtime exception
     * from opening the database or executing propagates to the caller.
     */
    public void execSqlWithMode(String sql, boolean isQuery) {
        try {
            SQLiteDatabase readableDatabase;
            if (isQuery) {
                readableDatabase = this.dbHelper.getReadableDatabase();
            } else {
                readableDatabase = this.dbHelper.getWritableDatabase();
            }
            readableDatabase.execSQL(sql);
        } catch (SQLException e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Binds values to the statement's placeholders on the readable handle and only logs failures;
     * the mode variant below lets the caller pick the writable handle.
     */
    public void execSqlWithStringArgs(String sql, String[] values) {
        try {
            this.dbHelper.getReadableDatabase().execSQL(sql, values);
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Array form of execSqlListWithMode with the same handle choice by isQuery; values go to
     * execSQL unchanged, without conversion from a list.
     */
    public void execSqlWithStringArgsMode(String sql, String[] values, boolean isQuery) {
        try {
            SQLiteDatabase readableDatabase;
            if (isQuery) {
                readableDatabase = this.dbHelper.getReadableDatabase();
            } else {
                readableDatabase = this.dbHelper.getWritableDatabase();
            }
            readableDatabase.execSQL(sql, values);
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
    }

    /**
     * Returns 1 when a thirdapp row matches both id and name and 0 otherwise, including after a
     * logged query failure.
     */
    public int hasThirdApp(String id, String name) {
        int i = 0;
        try {
            Cursor query = query("select * from thirdapp where id = ? and name = ?", new String[]{id, name});
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        query.moveToNext();
                        i = 1;
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                query.close();
            }
        } catch (Exception e) {
            LePlayLog.w("DBUtil", e);
        }
        return i;
    }
}
