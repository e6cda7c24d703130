/*
 * Stores favourited items in their own database file, one row per insert: the media id, the whole
 * FavoritePojo as Gson JSON, and a favourite flag string. getFavoriteList returns the decoded JSON
 * of rows whose flag is exactly '1', and removeFromFavorite deletes every row with a given id. The
 * id column has no key or uniqueness constraint, so inserting the same id twice gives two rows and
 * one removal clears both.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.FavoritePojo;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDbHelper extends SQLiteOpenHelper {
    /*TABLE NAME */
    public static final String TABLE_NAME = "Favorite";

    /*COULOMS*/
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_FAVORITE = "_note";
    public static final String COLUMN_IS_FAVORITE = "_isfavorite";

    /*DATABASE NANE AND VERSION*/
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "favorite.db";

    public FavoriteDbHelper(Context context) {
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
        // Any upward version change drops all favourites and recreates an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns the new rowid, or -1 when SQLite rejects the insert, and closes the database
     * afterwards.
     */
    public long insertFavorite(FavoritePojo favoritePojo) {
        SQLiteDatabase database = this.getWritableDatabase();
        Gson gsonObject = new Gson();
        // The JSON holds the full object, including the id and flag that are also stored as
        // separate columns.
        String favoriteJson = gsonObject.toJson(favoritePojo, FavoritePojo.class);

        // create a map of values, using the column names as keys
        ContentValues values = new ContentValues();

        values.put(COLUMN_ID, favoritePojo.getMediaId());
        values.put(COLUMN_FAVORITE, favoriteJson);
        values.put(COLUMN_IS_FAVORITE, favoritePojo.getIsFavorite());

        long newRowId = database.insert(TABLE_NAME, null, values);
        database.close();
        return newRowId;
    }

    public List<FavoritePojo> getFavoriteList() {
        List<FavoritePojo> noteList = new ArrayList<>();
        // The flag is compared as the text '1'; a row whose flag is '0' or null is hidden here but
        // stays in the table.
        String selectQuery = "SELECT * FROM " + FavoriteDbHelper.TABLE_NAME + " WHERE " +
                COLUMN_IS_FAVORITE + " = '1'";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                FavoritePojo favoritePojo = new FavoritePojo();
                // Columns are looked up by name, so the order in the CREATE statement doesn't
                // matter here.
                String id = cursor.getString(cursor.getColumnIndex(FavoriteDbHelper.COLUMN_ID));
                favoritePojo.setMediaId(id);
                String isFav = cursor.getString(cursor.getColumnIndex(FavoriteDbHelper.COLUMN_IS_FAVORITE));
                favoritePojo.setIsFavorite(isFav);
                String favoritesStr = cursor.getString(cursor.getColumnIndex(FavoriteDbHelper.COLUMN_FAVORITE));
                Gson gsonObject = new Gson();
                // The entry added is the object decoded from JSON, so its fields are those saved
                // at insert time, not the id and flag columns.
                FavoritePojo storedFavorite = gsonObject.fromJson(favoritesStr, FavoritePojo.class);
                noteList.add(storedFavorite);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return noteList;
    }

    public void removeFromFavorite(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes every row with this id; an id with no row deletes nothing.
        database.delete(TABLE_NAME, COLUMN_ID + " = ? ", new String[]{id});
        database.close();
    }
}
