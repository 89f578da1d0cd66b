/*
 * Opens the app's SQLite database at schema version 2 and keeps its two tables in shape. A fresh
 * install builds them through the table managers' createTable methods. A database still at version
 * 1 is rebuilt in place: each old table is renamed, the wider table is created, every row is
 * copied with fixed values in the added trailing columns, and the renamed table is dropped. The
 * SQL strings are built once per instance as fields and are used only by that upgrade path.
 */
package com.solnero.isnapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;

import java.util.Locale;

public final class DbHelper extends SQLiteOpenHelper {
    /**
     * Column defaults here differ from DbRecognizePhotoManager.createTable. In a migrated table
     * oid defaults to -3 and read_flag to 1, while a fresh table uses -1 and 0.
     */
    private String createPhotoTableSql = "create table if not exists "
            +DbRecognizePhotoManager.RECOGNIZE_TABLE+
            "(id integer primary key autoincrement, "
            +DbRecognizePhotoManager.PHOTO_NAME+" varchar(128) default null, "
            +DbRecognizePhotoManager.PHOTO_STATUS+" int(3) default 0, "
            +DbRecognizePhotoManager.PHOTO_SOURCE_FLAG+" int(3) default 0,"
            +DbRecognizePhotoManager.PHOTO_RECOGNIZE_TIME+" varchar(128) default null, "
            +DbRecognizePhotoManager.PHOTO_OID+" int(3) default -3, "
            +DbRecognizePhotoManager.PHOTO_OPT_NAME+" varchar(64) default null, "
            +DbRecognizePhotoManager.PHOTO_READ_FLAG+" int(3) default 1 )";
    private String renamePhotoTableSql = "alter table photo_recognize_table rename to photo_recognize_temp_table";
    /**
     * Fills the three added columns of every old row with oid -3, the localized no-category string
     * as opt_name, and read_flag 1. Because select * supplies the rest, the version 1 table must
     * have exactly the five leading columns, in the new table's order. This field is evaluated
     * when DbHelper is built, so the application instance must already exist by then.
     */
    private String copyPhotoTableSql = String.format(Locale.US,"insert into %s select *,'-3','%s','1' from %s",
            DbRecognizePhotoManager.RECOGNIZE_TABLE,IsnappApplication.getInstance().getString(R.string.txt_no_category),"photo_recognize_temp_table");
    private String dropPhotoTempSql = "drop table photo_recognize_temp_table";

    
    private String createDetailTableSql = "create table if not exists photo_recognize_detail_table(id integer primary key autoincrement, " +
    		"photo_name varchar(128) default null, "+DbPhotoDetailManager.PHOTO_TIME+" varchar(16) default null, " +
    		DbPhotoDetailManager.PHOTO_DATE+" varchar(16) default null, "+DbPhotoDetailManager.PHOTO_STATUS+" varchar(16) default null, " +
    				DbPhotoDetailManager.PHOTO_UID+" varchar(16) default null, "+DbPhotoDetailManager.PHOTO_PID+" varchar(16) default null, " +
    						DbPhotoDetailManager.PHOTO_PNAME+" varchar(256) default null, "+DbPhotoDetailManager.PHOTO_PRICE+" varchar(16) default null, " +
    								DbPhotoDetailManager.PHOTO_SID+" varchar(16) default null, "+DbPhotoDetailManager.PHOTO_URL+" varchar(128) default null, " +
    										DbPhotoDetailManager.PHOTO_IMG+" varchar(128) default null, "+DbPhotoDetailManager.PHOTO_OPT+" varchar(16) default null, " +
    												DbPhotoDetailManager.PHOTO_SHOPIMG+" varchar(256) default null, "+DbPhotoDetailManager.PHOTO_SHOPNAME+" varchar(128) default null, " +
    														DbPhotoDetailManager.PHOTO_OPTID+" varchar(16) default null, "+DbPhotoDetailManager.PHOTO_OPTNAME+" varchar(128) default null, " +
    																DbPhotoDetailManager.PHOTO_INFO+" varchar(256) default null )";
    private String renameDetailTableSql = "alter table photo_recognize_detail_table rename to photo_recognize_detail_temp_table";
    /**
     * Appends empty strings for opt_id, opt_name and info. The old detail table must therefore
     * hold exactly the first fifteen of the eighteen new columns, in the same order.
     */
    private String copyDetailTableSql = "insert into photo_recognize_detail_table select *,'','','' from photo_recognize_detail_temp_table";
    private String dropDetailTempSql = "drop table photo_recognize_detail_temp_table";
    
    
    protected DbHelper(Context context) {
        // Version 2 here is what makes SQLiteOpenHelper call onUpgrade for a database created at
        // version 1.
        super(context, "solnero_isnapp.db", null, 2);
    }

    // Rebuilds both tables with the extra columns, copying the old rows over.
    private void runMigrations(SQLiteDatabase db) {
        // The rename must come first, because the create statements use if not exists and would be
        // skipped while the old name is still taken. Each copy runs before its drop so no rows are
        // lost.
        db.execSQL(renamePhotoTableSql);
        db.execSQL(createPhotoTableSql);
        db.execSQL(copyPhotoTableSql);
        db.execSQL(dropPhotoTempSql);
        db.execSQL(renameDetailTableSql);
        db.execSQL(createDetailTableSql);
        db.execSQL(copyDetailTableSql);
        db.execSQL(dropDetailTempSql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbRecognizePhotoManager.createTable(db);
        DbPhotoDetailManager.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an old version of 1 is migrated; any other old version falls through with no
        // change. SQLiteOpenHelper runs this inside a transaction, so a failing statement rolls
        // the whole sequence back.
        switch (oldVersion) {
            case 1:
                runMigrations(db);
                break;
        }

    }
}
