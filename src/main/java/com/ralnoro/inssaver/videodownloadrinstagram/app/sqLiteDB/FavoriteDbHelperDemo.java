/*
 * Keeps favourites of whole download requests in a separate database file, one row per insert. The
 * key is the media id of the item at the given position, the value is the whole DownloadMediaPojo
 * as Gson JSON, and the flag is the request's favourite flag. getFavoriteList decodes the JSON of
 * every row whose flag is '1', and removeFromFavorite deletes rows by that media id. Because the
 * key comes from one item chosen by position, one request can be stored several times under
 * different ids, once per item favourited.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadMediaPojo;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDbHelperDemo extends SQLiteOpenHelper {
    /*TABLE NAME */
    public static final String TABLE_NAME = "FavoriteDemo";

    /*COULOMS*/
    public static final String COLUMN_ID = "_ids";
    public static final String COLUMN_FAVORITE = "_notes";
    public static final String COLUMN_IS_FAVORITE = "_isfavorites";

    /*DATABASE NANE AND VERSION*/
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "favoritedemo.db";

    public FavoriteDbHelperDemo(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_DATABASE = "CREATE TABLE " + TABLE_NAME +
                "(" + COLUMN_ID + " TEXT," +
                COLUMN_FAVORITE + " TEXT," +
                COLUMN_IS_FAVORITE + " TEXT)";
        sqLiteDatabase.execSQL(CREATE_DATABASE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    /**
     * position must be a valid index into getMediaDetailList, or get throws
     * IndexOutOfBoundsException before anything is inserted.
     */
    public long insertFavorite(DownloadMediaPojo downloadMediaPojo, int position) {
        SQLiteDatabase database = this.getWritableDatabase();
        Gson gsonObject = new Gson();
        // The stored JSON is the whole request with all its items, not only the one at position.
        String favoriteJson = gsonObject.toJson(downloadMediaPojo, DownloadMediaPojo.class);

        // create a map of values, using the column names as keys
        ContentValues values = new ContentValues();

        values.put(COLUMN_ID, downloadMediaPojo.getMediaDetailList().get(position).getMediaId());
        values.put(COLUMN_FAVORITE, favoriteJson);
        // The flag comes from the request, so a request whose flag isn't '1' is stored but never
        // returned by getFavoriteList.
        values.put(COLUMN_IS_FAVORITE, downloadMediaPojo.getIsFavorite());

        long newRowId = database.insert(TABLE_NAME, null, values);
        database.close();
        return newRowId;
    }

    public List<DownloadMediaPojo> getFavoriteList() {
        List<DownloadMediaPojo> noteList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + FavoriteDbHelperDemo.TABLE_NAME + " WHERE " +
                COLUMN_IS_FAVORITE + " = '1'";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                DownloadMediaPojo downloadMediaPojo = new DownloadMediaPojo();
                String id = cursor.getString(cursor.getColumnIndex(FavoriteDbHelperDemo.COLUMN_ID));
                // The id is read only to be logged.
                Log.d("FavoriteDemo", "getFavoriteList: " + id);
                String isFav = cursor.getString(cursor.getColumnIndex(FavoriteDbHelperDemo.COLUMN_IS_FAVORITE));
                // The flag is set on an object that is never added; entries come from the decoded
                // JSON, so their flag is whatever it was at insert.
                downloadMediaPojo.setIsFavorite(isFav);
                String favoritesStr = cursor.getString(cursor.getColumnIndex(FavoriteDbHelperDemo.COLUMN_FAVORITE));
                Gson gsonObject = new Gson();
                DownloadMediaPojo storedPojo = gsonObject.fromJson(favoritesStr, DownloadMediaPojo.class);
                noteList.add(storedPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return noteList;
    }

    public void removeFromFavorite(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row keyed by this media id.
        database.delete(TABLE_NAME, COLUMN_ID + " = ? ", new String[]{id});
        database.close();
    }
}
