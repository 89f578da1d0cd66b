/*
 * Stores and reads the per-photo detail rows of recognition results, one row per PhotoDetailInfo.
 * Every field is kept as text and is linked to a photo only through the photo_name column.
 * createTable builds the table for a fresh database, and insertDetail maps each getter to a
 * column. getDetailsByPhotoName maps every matching row back through populateDetail. Both data
 * methods run synchronized on this manager and switch on write-ahead logging on the shared
 * connection before touching it.
 */
package com.solnero.isnapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DbPhotoDetailManager {

    /**
     * These names serve as ContentValues keys and as cursor lookups. A change here must match the
     * table already on devices and the migration SQL in DbHelper.
     */
    public static final String RECOGNIZE_DETAIL_TABLE_NAME = "photo_recognize_detail_table";
    public static final String PHOTO_TIME = "time";
    public static final String PHOTO_DATE = "date";
    public static final String PHOTO_STATUS = "status";
    public static final String PHOTO_UID = "uid";
    public static final String PHOTO_PID = "pid";
    public static final String PHOTO_PNAME = "p_name";
    public static final String PHOTO_PRICE = "price";
    public static final String PHOTO_SID = "sid";
    public static final String PHOTO_URL = "url";
    public static final String PHOTO_IMG = "img";
    public static final String PHOTO_OPT = "opt";
    public static final String PHOTO_SHOPIMG = "shop_img";
    public static final String PHOTO_SHOPNAME = "shop_name";
    public static final String PHOTO_OPTID = "opt_id";
    public static final String PHOTO_OPTNAME = "opt_name";
    public static final String PHOTO_INFO = "info";

    private SQLiteDatabase database;

    protected DbPhotoDetailManager(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Reads each column by name, so column order in the table does not matter, but every named
     * column must exist. The id column is not read.
     */
    private synchronized void populateDetail(Cursor cursor, PhotoDetailInfo detailInfo) {
        detailInfo.setPhotoName(cursor.getString(cursor.getColumnIndex(DbRecognizePhotoManager.PHOTO_NAME)));
        detailInfo.setTime(cursor.getString(cursor.getColumnIndex(PHOTO_TIME)));
        detailInfo.setDate(cursor.getString(cursor.getColumnIndex(PHOTO_DATE)));
        detailInfo.setStatus(cursor.getString(cursor.getColumnIndex(PHOTO_STATUS)));
        detailInfo.setUid(cursor.getString(cursor.getColumnIndex(PHOTO_UID)));
        detailInfo.setPid(cursor.getString(cursor.getColumnIndex(PHOTO_PID)));
        detailInfo.setPName(cursor.getString(cursor.getColumnIndex(PHOTO_PNAME)));
        detailInfo.setPrice(cursor.getString(cursor.getColumnIndex(PHOTO_PRICE)));
        detailInfo.setSid(cursor.getString(cursor.getColumnIndex(PHOTO_SID)));
        detailInfo.setUrl(cursor.getString(cursor.getColumnIndex(PHOTO_URL)));
        detailInfo.setImg(cursor.getString(cursor.getColumnIndex(PHOTO_IMG)));
        detailInfo.setOpt(cursor.getString(cursor.getColumnIndex(PHOTO_OPT)));
        detailInfo.setShopImg(cursor.getString(cursor.getColumnIndex(PHOTO_SHOPIMG)));
        detailInfo.setShopName(cursor.getString(cursor.getColumnIndex(PHOTO_SHOPNAME)));
        detailInfo.setOptId(cursor.getString(cursor.getColumnIndex(PHOTO_OPTID)));
        detailInfo.setOptName(cursor.getString(cursor.getColumnIndex(PHOTO_OPTNAME)));
        detailInfo.setInfo(cursor.getString(cursor.getColumnIndex(PHOTO_INFO)));
    }

    /**
     * Runs from DbHelper.onCreate for a new database. The if not exists clause makes a repeat call
     * harmless, but it never alters the columns of an existing table.
     */
    public static void createTable(SQLiteDatabase database) {
        database.execSQL("create table if not exists "
                        + RECOGNIZE_DETAIL_TABLE_NAME + "("
                        + "id integer primary key autoincrement, "
                        + DbRecognizePhotoManager.PHOTO_NAME+" varchar(128) default null, "
                        + PHOTO_TIME + " varchar(16) default null, "
                        + PHOTO_DATE + " varchar(16) default null, "
                        + PHOTO_STATUS + " varchar(16) default null, "
                        + PHOTO_UID + " varchar(16) default null, "
                        + PHOTO_PID + " varchar(16) default null, "
                        + PHOTO_PNAME + " varchar(256) default null, "
                        + PHOTO_PRICE + " varchar(16) default null, "
                        + PHOTO_SID + " varchar(16) default null, "
                        + PHOTO_URL + " varchar(128) default null, "
                        + PHOTO_IMG + " varchar(128) default null, "
                        + PHOTO_OPT + " varchar(16) default null, "
                        + PHOTO_SHOPIMG + " varchar(256) default null, "
                        + PHOTO_SHOPNAME + " varchar(128) default null, "
                        + PHOTO_OPTID + " varchar(16) default null, "
                        + PHOTO_OPTNAME + " varchar(128) default null, "
                        + PHOTO_INFO + " varchar(256) default null )");
    }

    protected synchronized List getDetailsByPhotoName(String photoName) {
        // Stays null unless at least one row is found, so callers must handle null for a null
        // name, a failed query and an empty result alike.
        List list = null;
        database.enableWriteAheadLogging();
        if (photoName != null) {
            // The name is bound as a parameter rather than formatted in, so quotes in a photo name
            // cannot break the statement. Duplicate names yield one entry per row.
            String sql = String.format(Locale.US, "SELECT * FROM %s WHERE %s = ?", RECOGNIZE_DETAIL_TABLE_NAME, DbRecognizePhotoManager.PHOTO_NAME);
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, new String[]{photoName});
            } catch (SQLiteException e) {
                e.printStackTrace();
                cursor = null;
            }
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    list = new ArrayList();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        PhotoDetailInfo detailInfo = new PhotoDetailInfo();
                        populateDetail(cursor, detailInfo);
                        list.add(detailInfo);
                        cursor.moveToNext();
                    }
                }
                // Closed on every path that obtained a cursor, including the zero-row case.
                cursor.close();
            }
        }
        return list;
    }

    protected synchronized boolean insertDetail(PhotoDetailInfo detailInfo) {
        // A null getter value is stored as SQL NULL; detailInfo itself must be non-null.
        database.enableWriteAheadLogging();
        ContentValues values = new ContentValues();
        values.put(DbRecognizePhotoManager.PHOTO_NAME, detailInfo.getPhotoName());
        values.put(PHOTO_TIME, detailInfo.getTime());
        values.put(PHOTO_DATE, detailInfo.getDate());
        values.put(PHOTO_STATUS, detailInfo.getStatus());
        values.put(PHOTO_UID, detailInfo.getUid());
        values.put(PHOTO_PID, detailInfo.getPid());
        values.put(PHOTO_PNAME, detailInfo.getPName());
        values.put(PHOTO_PRICE, detailInfo.getPrice());
        values.put(PHOTO_SID, detailInfo.getSid());
        values.put(PHOTO_URL, detailInfo.getUrl());
        values.put(PHOTO_IMG, detailInfo.getImg());
        values.put(PHOTO_OPT, detailInfo.getOpt());
        values.put(PHOTO_SHOPIMG, detailInfo.getShopImg());
        values.put(PHOTO_SHOPNAME, detailInfo.getShopName());
        values.put(PHOTO_OPTID, detailInfo.getOptId());
        values.put(PHOTO_OPTNAME, detailInfo.getOptName());
        values.put(PHOTO_INFO, detailInfo.getInfo());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so any id of zero or
        // more counts as success.
        if (database.insert(RECOGNIZE_DETAIL_TABLE_NAME, null, values) >= 0) {
            return true;
        }
        return false;
    }
}
