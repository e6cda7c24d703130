/*
 * Stores favourited posts in their own database file, keyed by a URL string the caller passes in
 * rather than by any field of the post. addItemToFavDB writes that URL, the post as Gson JSON and
 * a flag the caller supplies. isItemFavorite checks whether any row has the URL, whatever its
 * flag, while getFavoriteList decodes only posts whose flag is '1'. removeFromFavorite deletes
 * every row for a URL.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;

import java.util.ArrayList;
import java.util.List;

public class FavoritesItemDbHelper extends SQLiteOpenHelper {
    /*TABLE NAME */
    public static final String TABLE_NAME = "FavoriteItem";

    /*COULOMS*/
    public static final String COLUMN_ID = "_favId";
    public static final String COLUMN_FAV = "_favorites";
    public static final String COLUMN_IS_FAV = "_isfavorite";

    /*DATABASE NANE AND VERSION*/
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "favoriteitem.db";

    public FavoritesItemDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_DATABASE = "CREATE TABLE " + TABLE_NAME +
                "(" + COLUMN_ID + " TEXT," +
                COLUMN_FAV + " TEXT," +
                COLUMN_IS_FAV + " TEXT)";
        sqLiteDatabase.execSQL(CREATE_DATABASE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    /**
     * Calling this twice with the same branchUrl adds a second row; isItemFavorite still returns
     * true, and removeFromFavorite clears both.
     */
    public long addItemToFavDB(DownloadPostPojo downloadPostPojo, String isFav, int position, String branchUrl) {
        SQLiteDatabase database = this.getWritableDatabase();
        Gson gsonObject = new Gson();
        String favoriteJson = gsonObject.toJson(downloadPostPojo, DownloadPostPojo.class);

        // create a map of values, using the column names as keys
        ContentValues values = new ContentValues();

        values.put(COLUMN_ID, branchUrl);
        values.put(COLUMN_FAV, favoriteJson);
        values.put(COLUMN_IS_FAV, isFav);


        long newRowId = database.insert(TABLE_NAME, null, values);
        database.close();
        return newRowId;
    }

    /**
     * Ignores the flag column: a row stored with isFav other than '1' still counts as a favourite
     * here but is not listed by getFavoriteList.
     */
    public boolean isItemFavorite(String url) {
        SQLiteDatabase database = getWritableDatabase();

        boolean status = false;
        // The URL is bound as a parameter, so quotes in it need no escaping; a null url becomes
        // the text "null" through String.valueOf.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + FavoritesItemDbHelper.COLUMN_ID + "= ?", new String[]{String.valueOf(url)});

        if (cursor.getCount() > 0) {
            status = true;
            cursor.close();
        }
        cursor.close();
        return status;
    }

    public List<DownloadPostPojo> getFavoriteList() {
        List<DownloadPostPojo> noteList = new ArrayList<>();
        // The flag is compared as the text '1'; a row with any other value stays in the table but
        // is left out of the list.
        String selectQuery = "SELECT * FROM " + FavoritesItemDbHelper.TABLE_NAME + " WHERE " +
                COLUMN_IS_FAV + " = '1'";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                DownloadPostPojo downloadPostPojo = new DownloadPostPojo();
                String isFav = cursor.getString(cursor.getColumnIndex(FavoritesItemDbHelper.COLUMN_IS_FAV));
                downloadPostPojo.setIsFavorite(isFav);
                String favoritesStr = cursor.getString(cursor.getColumnIndex(FavoritesItemDbHelper.COLUMN_FAV));
                Gson gsonObject = new Gson();
                // The entry is the decoded post, so its isFavorite is whatever the post held when
                // it was added, which may differ from the isFav column.
                DownloadPostPojo storedPost = gsonObject.fromJson(favoritesStr, DownloadPostPojo.class);
                noteList.add(storedPost);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return noteList;
    }

    public void removeFromFavorite(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes every row stored under this URL; a URL with no row deletes nothing.
        database.delete(TABLE_NAME, COLUMN_ID + " = ? ", new String[]{id});
        database.close();
    }
}
