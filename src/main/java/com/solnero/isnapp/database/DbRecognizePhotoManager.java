/*
 * Keeps the list of recognized photos: one row per photo with its status, source flag, recognition
 * time, oid, opt name and read flag. Queries walk a cursor, map each row into a PhotoRecognizeInfo
 * through populateRecognizeInfo, and return null rather than an empty list when nothing matches.
 * Writes address rows by photo_name, which is not unique, so updates and deletes reach every row
 * with that name. Every data method is synchronized on this manager.
 */
package com.solnero.isnapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.solnero.isnapp.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DbRecognizePhotoManager {

    public static final String RECOGNIZE_TABLE = "photo_recognize_table";
    public static final String PHOTO_NAME = "photo_name";
    public static final String PHOTO_STATUS = "status";
    public static final String PHOTO_SOURCE_FLAG = "photo_source_flag";
    public static final String PHOTO_RECOGNIZE_TIME = "recognize_time";
    public static final String PHOTO_OID = "oid";
    public static final String PHOTO_OPT_NAME = "opt_name";
    public static final String PHOTO_READ_FLAG = "read_flag";

    /**
     * This is the same connection the detail manager holds, handed in by DbManager. This class
     * never opens or closes it.
     */
    private SQLiteDatabase database;

    protected DbRecognizePhotoManager(SQLiteDatabase database) {
        Logger.logInfo("hardy","DbRecognizePhotoManager");
        this.database = database;
    }

    /**
     * The read flag becomes true only for a stored value of 1; 0 or any other number reads as
     * unread.
     */
    private synchronized void populateRecognizeInfo(Cursor cursor, PhotoRecognizeInfo recognizeInfo) {
        recognizeInfo.setPhotoName(cursor.getString(cursor.getColumnIndex(PHOTO_NAME)));
        recognizeInfo.setStatus(cursor.getInt(cursor.getColumnIndex(PHOTO_STATUS)));
        recognizeInfo.setPhotoSourceFlag(cursor.getInt(cursor.getColumnIndex(PHOTO_SOURCE_FLAG)));
        recognizeInfo.setRecognizeTime(cursor.getString(cursor.getColumnIndex(PHOTO_RECOGNIZE_TIME)));
        recognizeInfo.setOid(cursor.getInt(cursor.getColumnIndex(PHOTO_OID)));
        recognizeInfo.setOptName(cursor.getString(cursor.getColumnIndex(PHOTO_OPT_NAME)));
        if (cursor.getInt(cursor.getColumnIndex(PHOTO_READ_FLAG)) == 1) {
            recognizeInfo.setRead(true);
        } else {
            recognizeInfo.setRead(false);
        }
    }

    /**
     * Runs from DbHelper.onCreate. The column list and defaults must stay in step with DbHelper's
     * rebuild SQL, which restates them.
     */
    public static void createTable(SQLiteDatabase database) {
        database.execSQL("create table if not exists " + RECOGNIZE_TABLE + "("
                        + "id integer primary key autoincrement, "
                        + PHOTO_NAME + " varchar(128) default null, "
                        + PHOTO_STATUS + " int(3) default 0, "
                        + PHOTO_SOURCE_FLAG + " int(3) default 0,"
                        + PHOTO_RECOGNIZE_TIME + " varchar(128) default null, "
                        + PHOTO_OID + " int(3) default -1, "
                        + PHOTO_OPT_NAME + " varchar(64) default null, "
                        + PHOTO_READ_FLAG + " int(3) default 0 )");
    }

    protected synchronized List getUnreadPhotos() {
        List list = null;
        database.enableWriteAheadLogging();
        // Unread means read_flag equal to 0, the value insertPhoto writes when isRead() is false.
        String sql = String.format(Locale.US, "SELECT * FROM %s WHERE %s = %d",RECOGNIZE_TABLE, PHOTO_READ_FLAG, 0);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            cursor = null;
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PhotoRecognizeInfo recognizeInfo = new PhotoRecognizeInfo();
                    populateRecognizeInfo(cursor, recognizeInfo);
                    list.add(recognizeInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }

    protected synchronized List getPhotosBySourceFlag(int flag) {
        List list = null;
        database.enableWriteAheadLogging();
        String sql = null;
        // Only -1 (every row) and 0, 1 or 2 (rows with that source flag) build a query. For
        // example, flag 2 gives SELECT * FROM photo_recognize_table WHERE photo_source_flag = 2.
        switch (flag) {
            case -1:
                sql = String.format(Locale.US, "SELECT * FROM %s", RECOGNIZE_TABLE);
                break;
            case 0:
            case 1:
            case 2:
                sql = String.format(Locale.US, "SELECT * FROM %s WHERE %s = %d", RECOGNIZE_TABLE, PHOTO_SOURCE_FLAG, flag);
                break;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            cursor = null;
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PhotoRecognizeInfo recognizeInfo = new PhotoRecognizeInfo();
                    populateRecognizeInfo(cursor, recognizeInfo);
                    list.add(recognizeInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }
    
    protected synchronized void deletePhotos(String[] names) {
        if (names != null) {
            // Runs one DELETE per name, each with the name bound. String.valueOf turns a null
            // element into the text null, so that element matches only rows literally named that
            // way. A null array deletes nothing.
            for (int i = 0; i < names.length; i++) {
                String sql = String.format(Locale.US, "DELETE FROM %s WHERE %s = ?", RECOGNIZE_TABLE, PHOTO_NAME);
                database.execSQL(sql, new Object[]{String.valueOf(names[i])});
            }
        }
    }

    protected synchronized boolean insertPhoto(PhotoRecognizeInfo photoInfo) {
        database.enableWriteAheadLogging();
        ContentValues values = new ContentValues();
        values.put(PHOTO_NAME, photoInfo.getPhotoName());
        values.put(PHOTO_STATUS, photoInfo.getStatus());
        values.put(PHOTO_SOURCE_FLAG, photoInfo.getPhotoSourceFlag());
        values.put(PHOTO_RECOGNIZE_TIME, photoInfo.getRecognizeTime());
        values.put(PHOTO_OID, photoInfo.getOid());
        values.put(PHOTO_OPT_NAME, photoInfo.getOptName());
        // The boolean is stored as 1 or 0 so it round-trips through populateRecognizeInfo.
        values.put(PHOTO_READ_FLAG, photoInfo.isRead() ? 1 : 0);
        if (database.insert(RECOGNIZE_TABLE, null, values) >= 0) {
            return true;
        }
        return false;
    }

    protected synchronized boolean markAsRead(String photoName) {
        database.enableWriteAheadLogging();
        // Marks every row that shares the name, and returns true whether or not any row matched.
        String sql = String.format(Locale.US, "UPDATE %s SET %s = %d WHERE %s = ?",RECOGNIZE_TABLE, PHOTO_READ_FLAG, 1, PHOTO_NAME);
        database.execSQL(sql, new Object[]{String.valueOf(photoName)});
        return true;
    }

    protected synchronized List getPhotosByOid(int oid) {
        List list = null;
        database.enableWriteAheadLogging();
        String sql = null;
        // -4 selects every row, and any other value filters on oid. For example, oid 3 gives
        // SELECT * FROM photo_recognize_table WHERE oid = 3.
        switch (oid) {
            case -4:
                sql = String.format(Locale.US, "SELECT * FROM %s", RECOGNIZE_TABLE);
                break;
            default:
                sql = String.format(Locale.US, "SELECT * FROM %s WHERE %s = %d",RECOGNIZE_TABLE, PHOTO_OID, oid);
                break;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            cursor = null;
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PhotoRecognizeInfo recognizeInfo = new PhotoRecognizeInfo();
                    populateRecognizeInfo(cursor, recognizeInfo);
                    Logger.logInfo("hardy", "DbPhotoRecognizingInfo time:" + recognizeInfo.getRecognizeTime());
                    list.add(recognizeInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }

    protected synchronized void clearAll() {
        // Removes every row but keeps the table; detail rows are not touched.
        String sql = "DELETE FROM " + RECOGNIZE_TABLE+";";
        database.execSQL(sql);
    }

    protected synchronized boolean updatePhoto(PhotoRecognizeInfo photoInfo) {
        database.enableWriteAheadLogging();
        // Integers are formatted into the SQL and the three strings are bound. With status 2, oid
        // 5 and isRead true, the statement reads UPDATE photo_recognize_table SET status = 2,
        // recognize_time = ?, oid = 5, opt_name = ?, read_flag = 1 WHERE photo_name = ?. The
        // source flag is left as stored.
        String sql = String.format(Locale.US, "UPDATE %s SET %s = %d, %s = ?, %s = %d, %s = ?, %s = %d WHERE %s = ?", 
            RECOGNIZE_TABLE,PHOTO_STATUS,photoInfo.getStatus(),PHOTO_RECOGNIZE_TIME,PHOTO_OID,photoInfo.getOid(),
            PHOTO_OPT_NAME,PHOTO_READ_FLAG,photoInfo.isRead()? 1:0,PHOTO_NAME);
        // String.valueOf stores a null time or opt name as the text null rather than SQL NULL. The
        // method reports true whatever the row count.
        database.execSQL(sql, new Object[]{String.valueOf(photoInfo.getRecognizeTime()),
            String.valueOf(photoInfo.getOptName()), String.valueOf(photoInfo.getPhotoName())});
        return true;
    }
}
