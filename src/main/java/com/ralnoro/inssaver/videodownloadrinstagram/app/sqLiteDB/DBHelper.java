/*
 * Defines the SQLite schema for download history and creates it the first time the database is
 * opened. The table has six columns: autoincrement _id, caption, page name, profile image URL,
 * JSON media list and feed URL, in the positions DBController.getAllMedia reads by index. Only the
 * constants used in CREATE_DATABASE name real columns, so putting any other one into ContentValues
 * makes the insert fail.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";
    /*TABLE NAME*/
    public static final String TABLE_NAME = "mediaDownloader";

    /*COLUMNS*/
    public static final String COL_IMG_ID = "_id";
    public static final String COL_IMG_NAME = "_name";
    public static final String COL_PAGE_NAME = "_InstaImgPageName";
    public static final String COL_PAGE_IMG_URL = "_InstaPageImgUrl";
    public static final String COL_INSTA_URL = "_InstaImageUrl";
    public static final String COL_PHONE_URL = "_ImgPhoneUrl";
    public static final String COL_IMG_CAPTION = "_ImgCaption";
    public static final String COL_IS_VIDEO = "_isVideo";
    public static final String COL_DOWNLOAD_MEDIA_LIST = "_MediaList";
    public static final String COL_INSTA_FEED_URL = "_InstagramFeedUrl";
    public static final String COL_THUMBNAIL = "_Thumbnail";

    /*DATABASE NAME AND VERSION*/
    private static final String DATABASE_NAME = "mediadownloader.db";
    /**
     * Raising this makes onUpgrade drop the table, losing every stored download record.
     */
    private static final int DATABASE_VERSION = 1;

    /*CREATE NEW TABLE*/
    private static final String CREATE_DATABASE = "CREATE TABLE " +
            TABLE_NAME + "(" +
            COL_IMG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COL_IMG_CAPTION + " TEXT, " +
            COL_PAGE_NAME + " TEXT, " +
            COL_PAGE_IMG_URL + " TEXT, " +
            COL_DOWNLOAD_MEDIA_LIST + " TEXT, " +
            COL_INSTA_FEED_URL + " TEXT " +
            "); ";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_DATABASE);
        Log.d(TAG, "onCreate: " + sqLiteDatabase.getPath());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Discards all rows instead of migrating them, then rebuilds the empty table through
        // onCreate.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
        Log.d(TAG, "onUpgrade: " );
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Keeps SQLiteOpenHelper's default, which throws, so opening with a lower version than the
        // one stored fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
