/*
 * Stores host plugin download records in one SQLite table, with one row per package name and
 * version and one column per DownloadInfo field. Each public method opens the database through
 * SQLiteOpenHelper and runs its statement inside a transaction. It then ends the transaction and
 * closes the database in a finally block, so no connection stays open between calls. Failures are
 * logged and reported through the return value: -1 for writes, and null or an empty list for
 * reads. Reads turn rows back into objects through cursor2DownloadInfo, which converts the 0/1
 * integer columns into booleans.
 */
package com.telnovel.sk.hostsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telnovel.sk.hostsdk.model.DownloadInfo;
import com.telnovel.sk.hostsdk.util.LogUtils;

import java.util.ArrayList;

public class HostPluginDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "HostPluginDBHelper";
    private static final String DBName = "hostsdk.db";
    /**
     * Schema version given to SQLiteOpenHelper; raising it makes onUpgrade drop and recreate the
     * table, which discards every stored row.
     */
    private static final int VERSION = 4;
    private static final String TABLE_NAME_HOST_PLUGIN_INFO = "host_plugin_info";
    private static final String KEY_ID = "id";
    private static final String KEY_PACKAGENAME = "packageName";
    private static final String KEY_VERSION = "version";
    private static final String KEY_URL = "url";
    private static final String KEY_STATUS = "status";
    private static final String KEY_HOSTPLUGVERSION = "hostPlugVersion";
    private static final String KEY_MAINACTIVITY = "mainActivity";
    private static final String KEY_ALIAS = "alias";
    public static final String KEY_MD5 = "md5";
    public static final String KEY_TOTALSIZE = "totalSize";
    public static final String KEY_DOWNLOADEDSIZE = "downloadedSize";
    public static final String KEY_RETRYTIMES = "retryTimes";
    public static final String KEY_ISINSTALLED = "isInstalled";
    public static final String KEY_OPERATIONFLAG = "operationFlag";
    public static final String KEY_ISBLOCKED = "isBlocked";
    public static final String KEY_INSTALLTIMES = "installTimes";
    public static final String KEY_ISONPROCESS = "isOnProcess";
    private static final String EXT_FIELD_INT1 = "ext_field_i1";
    private static final String EXT_FIELD_INT2 = "ext_field_i2";
    private static final String EXT_FIELD_STR1 = "ext_field_s1";
    private static final String EXT_FIELD_STR2 = "ext_field_s2";
    private static final String EXT_FIELD_STR3 = "ext_field_s3";
    private static final String EXT_FIELD_STR4 = "ext_field_s4";

    public HostPluginDBHelper(Context context) {
        // A null CursorFactory selects the default cursors, and hostsdk.db is opened lazily on the
        // first getWritableDatabase call rather than here.
        super(context, DBName, null, VERSION);
    }

    public static HostPluginDBHelper newInstance(Context context) {
        return new HostPluginDBHelper(context);
    }

    /**
     * Builds the CREATE TABLE statement. The id column is an autoincrementing primary key, so ids
     * follow insertion order. No column has a unique constraint, so several rows may share a
     * package name and version.
     */
    private String getCreateTableSQL(){
            return    "CREATE TABLE " + TABLE_NAME_HOST_PLUGIN_INFO +
                    "("
                    + KEY_ID + " integer  PRIMARY KEY autoincrement,"
                    + KEY_PACKAGENAME + " varchar,"
                    + KEY_VERSION + " integer,"
                    + KEY_HOSTPLUGVERSION + " varchar,"
                    + KEY_URL + " varchar,"
                    + KEY_STATUS + " integer,"
                    + KEY_MAINACTIVITY + " varchar,"
                    + KEY_ALIAS + " varchar,"
                    + KEY_MD5 + " varchar,"
                    + KEY_TOTALSIZE + " integer,"
                    + KEY_DOWNLOADEDSIZE + " integer,"
                    + KEY_RETRYTIMES + " integer, "
                    + KEY_ISINSTALLED + " integer, "
                    + KEY_OPERATIONFLAG + " integer, "
                    + KEY_ISBLOCKED + " integer, "
                    + KEY_INSTALLTIMES + " integer, "
                    + KEY_ISONPROCESS + " integer,"
                    + EXT_FIELD_INT1 + " INTEGER,"
                    + EXT_FIELD_INT2 + " INTEGER,"
                    + EXT_FIELD_STR1 + " varchar,"
                    + EXT_FIELD_STR2 + " varchar,"
                    + EXT_FIELD_STR3 + " varchar,"
                    + EXT_FIELD_STR4 + " varchar "
                    +");";
    }

    /**
     * SQLiteOpenHelper calls this the first time the database file is opened; if the CREATE fails
     * it is only logged, and later calls then fail inside their own try blocks and return their
     * failure values.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String newCreateSQL = getCreateTableSQL();
        try {
            db.execSQL(newCreateSQL);
        } catch (SQLException e) {
            LogUtils.d(TAG + "=>onCreate catch exceptio, catch:" + e.getMessage());
        }
    }

    /**
     * Handles any version change by dropping the table and rebuilding it through onCreate, so
     * moving from version 3 to 4 starts with an empty table instead of carrying rows over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_HOST_PLUGIN_INFO);
            onCreate(db);
        } catch (SQLException e) {
            LogUtils.d(TAG + "=>onUpgrade catch exceptio, catch:" + e.getMessage());
        }
    }

    /**
     * Writes the mapped DownloadInfo fields as a new row and returns its row id. Returns -1 when
     * info is null, when SQLiteDatabase.insert itself reports failure with -1, or when an
     * exception is caught before the id is assigned.
     */
    public long insert(DownloadInfo info) {
        SQLiteDatabase db = null;
        long id = -1;
        if (info == null) {
            return -1;
        }
        try {
            db = this.getWritableDatabase();
            // The transaction wraps a single statement; setTransactionSuccessful must be reached
            // before endTransaction runs in finally, otherwise the insert is rolled back.
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(KEY_PACKAGENAME, info.getPackageName());
            cv.put(KEY_VERSION, info.getVersion());
            cv.put(KEY_URL, info.getUrl());
            cv.put(KEY_STATUS, info.getStatus());
            cv.put(KEY_HOSTPLUGVERSION, info.getHostPlugVersion());
            cv.put(KEY_MAINACTIVITY, info.getMainActivity());
            cv.put(KEY_ALIAS, info.getAlias());
            cv.put(KEY_MD5, info.getMd5());
            cv.put(KEY_TOTALSIZE, info.getTotalSize());
            cv.put(KEY_DOWNLOADEDSIZE, info.getDownloadedSize());
            cv.put(KEY_RETRYTIMES, info.getRetryTimes());
            // isInstalled, isBlocked and isOnProcess are stored as 1 for true and 0 for false, the
            // encoding that cursor2DownloadInfo reverses.
            cv.put(KEY_ISINSTALLED, (info.getIsInstalled() ? 1 : 0));
            cv.put(KEY_OPERATIONFLAG, info.getOperationFlag());
            cv.put(KEY_ISBLOCKED, (info.getIsBlocked() ? 1 : 0));
            cv.put(KEY_INSTALLTIMES, info.getInstallTimes());
            cv.put(KEY_ISONPROCESS, (info.getIsOnProcess() ? 1 : 0));
            id = db.insert(TABLE_NAME_HOST_PLUGIN_INFO, null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.d(TAG + "=>insert catch exception, msg:" + e.getMessage());
        } finally {
            // db stays null when getWritableDatabase throws, so ending and closing are skipped in
            // that case; otherwise close releases the connection this call opened.
            if (db != null) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    LogUtils.e("host plugin db helper close db get exception,msg:"+e.getMessage());
                }
            }
        }
        return id;
    }

    /**
     * Removes every row whose package name and version both match and returns how many were
     * removed: 0 when nothing matches, or -1 for an empty name or a caught exception. The version
     * is bound as text, e.g. 3 becomes "3", which SQLite converts through the column's integer
     * affinity when comparing.
     */
    public long delete(String packageName,int version) {
        long rows = -1;
        SQLiteDatabase db = null;
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            rows = db.delete(TABLE_NAME_HOST_PLUGIN_INFO, KEY_PACKAGENAME + "=? and " + KEY_VERSION +" =? ", new String[]{"" + packageName,""+version});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.d(TAG + "=>delete catch exception, msg:" + e.getMessage());
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    LogUtils.e("host plugin db helper close db get exception,msg:"+e.getMessage());
                }
            }
        }
        return rows;
    }

    /**
     * Overwrites all mapped columns, including version, in every row whose package name equals
     * info's package name, and returns the number of rows changed, or -1 for null info or a caught
     * exception. Version is not part of the match, so stored rows for versions 2 and 3 of one
     * package both end up holding info's values.
     */
    public long update(DownloadInfo info) {
        long rows = -1;
        SQLiteDatabase db = null;
        if (info == null) {
            return -1;
        }
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(KEY_PACKAGENAME, info.getPackageName());
            cv.put(KEY_VERSION, info.getVersion());
            cv.put(KEY_URL, info.getUrl());
            cv.put(KEY_STATUS, info.getStatus());
            cv.put(KEY_HOSTPLUGVERSION, info.getHostPlugVersion());
            cv.put(KEY_MAINACTIVITY, info.getMainActivity());
            cv.put(KEY_ALIAS, info.getAlias());
            cv.put(KEY_MD5, info.getMd5());
            cv.put(KEY_TOTALSIZE, info.getTotalSize());
            cv.put(KEY_DOWNLOADEDSIZE, info.getDownloadedSize());
            cv.put(KEY_RETRYTIMES, info.getRetryTimes());
            cv.put(KEY_ISINSTALLED, (info.getIsInstalled() ? 1 : 0));
            cv.put(KEY_OPERATIONFLAG, info.getOperationFlag());
            cv.put(KEY_ISBLOCKED, (info.getIsBlocked() ? 1 : 0));
            cv.put(KEY_INSTALLTIMES, info.getInstallTimes());
            cv.put(KEY_ISONPROCESS, (info.getIsOnProcess() ? 1 : 0));
            rows = db.update(TABLE_NAME_HOST_PLUGIN_INFO, cv, KEY_PACKAGENAME + "=?", new String[]{info.getPackageName()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.d(TAG + "=>update catch exception, msg:" + e.getMessage());
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    LogUtils.e("host plugin db helper close db get exception,msg:"+e.getMessage());
                }
            }
        }
        return rows;
    }

    /**
     * Copies the row the cursor currently points at into a new DownloadInfo, returning null only
     * for a null cursor. Each column is found by name, so the column order of SELECT * does not
     * matter. The caller must already have moved the cursor onto a row.
     */
    private DownloadInfo cursor2DownloadInfo(Cursor cursor){
        DownloadInfo downloadInfo = null;
        if (cursor != null) {
            downloadInfo = new DownloadInfo();
            String packageName = cursor.getString(cursor.getColumnIndex(KEY_PACKAGENAME));
            int version = cursor.getInt(cursor.getColumnIndex(KEY_VERSION));
            String url = cursor.getString(cursor.getColumnIndex(KEY_URL));
            int status = cursor.getInt(cursor.getColumnIndex(KEY_STATUS));
            String hostPlugVersion = cursor.getString(cursor.getColumnIndex(KEY_HOSTPLUGVERSION));
            String mainActivity = cursor.getString(cursor.getColumnIndex(KEY_MAINACTIVITY));
            String alias = cursor.getString(cursor.getColumnIndex(KEY_ALIAS));
            String md5 = cursor.getString(cursor.getColumnIndex(KEY_MD5));
            long totalSize = cursor.getLong(cursor.getColumnIndex(KEY_TOTALSIZE));
            long downloadedSize = cursor.getLong(cursor.getColumnIndex(KEY_DOWNLOADEDSIZE));
            int retryTimes = cursor.getInt(cursor.getColumnIndex(KEY_RETRYTIMES));
            // Only a stored 1 becomes true; 0, NULL (read by getInt as 0) or any other number
            // becomes false.
            int iInstalled = cursor.getInt(cursor.getColumnIndex(KEY_ISINSTALLED));
            boolean isInstalled = false;
            if (iInstalled == 1) {
                isInstalled = true;
            }
            int operationFlag = cursor.getInt(cursor.getColumnIndex(KEY_OPERATIONFLAG));
            int iBlocked = cursor.getInt(cursor.getColumnIndex(KEY_ISBLOCKED));
            boolean isBlocked = false;
            if (iBlocked == 1) {
                isBlocked = true;
            }
            int installTimes = cursor.getInt(cursor.getColumnIndex(KEY_INSTALLTIMES));
            int iOnProcess = cursor.getInt(cursor.getColumnIndex(KEY_ISONPROCESS));
            boolean isOnProcess = (iOnProcess == 1);
            downloadInfo.setPackageName(packageName);
            downloadInfo.setVersion(version);
            downloadInfo.setUrl(url);
            downloadInfo.setStatus(status);
            downloadInfo.setHostPlugVersion(hostPlugVersion);
            downloadInfo.setMainActivity(mainActivity);
            downloadInfo.setAlias(alias);
            downloadInfo.setMd5(md5);
            downloadInfo.setTotalSize(totalSize);
            downloadInfo.setDownloadedSize(downloadedSize);
            downloadInfo.setRetryTimes(retryTimes);
            downloadInfo.setIsInstalled(isInstalled);
            downloadInfo.setOperationFlag(operationFlag);
            downloadInfo.setIsBlocked(isBlocked);
            downloadInfo.setInstallTimes(installTimes);
            downloadInfo.setIsOnProcess(isOnProcess);
        }
        return downloadInfo;
    }

    /**
     * Returns the first row whose package name matches, or null for an empty name, no match, or a
     * caught exception. When one package has several rows, SQLite decides which comes first, since
     * this statement has no ORDER BY.
     */
    public DownloadInfo query(String packageName) {
        DownloadInfo downloadInfo = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String sql = "SELECT * FROM " + TABLE_NAME_HOST_PLUGIN_INFO + " WHERE "+KEY_PACKAGENAME+" =? ";
        if (TextUtils.isEmpty(packageName)) {
            return downloadInfo;
        }
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery(sql, new String[]{packageName});
            if (cursor != null) {
                // The break after the first conversion means at most one row is read, even when
                // several match.
                while (cursor.moveToNext()) {
                    downloadInfo = cursor2DownloadInfo(cursor);
                    break;
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.d(TAG + "=>update catch exception, msg:" + e.getMessage());
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    LogUtils.e("host plugin db helper close db get exception,msg:"+e.getMessage());
                }
            }
        }
        return downloadInfo;
    }

    /**
     * Returns every row as a DownloadInfo, newest insertion first because rows are ordered by
     * descending id; ids 1, 2, 3 come back as 3, 2, 1. An empty table or an exception yields an
     * empty list, never null, but rows read before an exception stay in it.
     */
    public ArrayList<DownloadInfo> query() {
        DownloadInfo downloadInfo = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
        String sql = "SELECT * FROM " + TABLE_NAME_HOST_PLUGIN_INFO + " ORDER BY "+KEY_ID+" DESC ";
        if (TextUtils.isEmpty(sql)) {
            return downloadInfoList;
        }
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    downloadInfo = cursor2DownloadInfo(cursor);
                    downloadInfoList.add(downloadInfo);
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.d(TAG + "=>update catch exception, msg:" + e.getMessage());
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    LogUtils.e("host plugin db helper close db get exception,msg:"+e.getMessage());
                }
            }
        }
        return downloadInfoList;
    }
}
