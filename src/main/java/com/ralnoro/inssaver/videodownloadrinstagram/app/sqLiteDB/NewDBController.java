package com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;

import java.util.ArrayList;

/**
 * Each downloaded post becomes one row in table mediaDownloader. The whole post is kept as Gson
 * JSON in _MediaList and rebuilt only from that JSON on read.
 */
public class NewDBController {

    private DBHelper helper;
    private SQLiteDatabase sb;

    public NewDBController(Context context) {
        helper = new DBHelper(context);
    }

    public void addImage(DownloadPostPojo media) {

        sb = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        Gson gson = new Gson();
        // The JSON is built before the row exists, so it never holds the new row's _id. Reads take
        // the id from column 0 instead.
        String json = gson.toJson(media);

        values.put(DBHelper.COL_PAGE_NAME, media.getUserName());
        values.put(DBHelper.COL_PAGE_IMG_URL, media.getProfileImageUrl());
        values.put(DBHelper.COL_IMG_CAPTION, media.getCaption());
        values.put(DBHelper.COL_DOWNLOAD_MEDIA_LIST, json);
        values.put(DBHelper.COL_INSTA_FEED_URL, media.getInstFeedUrl());

        sb.insert(DBHelper.TABLE_NAME, null, values);
        sb.close();


    }

    /**
     * Counts every row in mediaDownloader by running a full SELECT and reading the cursor size.
     */
    public int getTotalImages() {
        sb = helper.getWritableDatabase();

        String selectQuery = "SELECT * FROM mediaDownloader";
        Cursor cursor = sb.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public ArrayList<DownloadPostPojo> getAllMedia() {

        SQLiteDatabase sb = helper.getWritableDatabase();

        ArrayList<DownloadPostPojo> mediaList = new ArrayList<DownloadPostPojo>();
        String selectQuery = "SELECT * FROM mediaDownloader";
        Cursor cursor = sb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                Gson gson = new Gson();
                // Column 4 is read as the JSON and column 0 as the id, so this depends on the
                // column order that SELECT * returns for mediaDownloader.
                String mediaJason = cursor.getString(4);

                DownloadPostPojo modelClass = gson.fromJson(mediaJason, DownloadPostPojo.class);
                // Without this id, deleteInstaImage could not match the row by _id.
                modelClass.setDbID(cursor.getString(0));
                Log.d("MediaData", "getAllMedia: " + modelClass.toString());
                mediaList.add(modelClass);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return mediaList;
    }

    public void deleteInstaImage(DownloadPostPojo media) {
        SQLiteDatabase sb = helper.getWritableDatabase();
        sb.delete(DBHelper.TABLE_NAME, DBHelper.COL_IMG_ID + " = ?",
                new String[]{String.valueOf(media.getDbID())});
        sb.close();
    }

    /**
     * The URL must match the stored feed URL exactly. Any matching row counts as already
     * downloaded.
     */
    public boolean checkUrlIsAlreadyPresentOrNot(String url) {
        SQLiteDatabase sb = helper.getWritableDatabase();

        String selectQuery = "SELECT * FROM mediaDownloader WHERE _InstagramFeedUrl= ?";
        Cursor cursor = sb.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public DownloadPostPojo getLastDownloadItem() {
        SQLiteDatabase sb = helper.getWritableDatabase();

        DownloadPostPojo modelClass = null;

        // The highest _id is taken as the newest insert. An empty table returns null.
        String selectQuery = "SELECT * FROM mediaDownloader ORDER BY _id DESC LIMIT 1";
        Cursor cursor = sb.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            Gson gson = new Gson();
            String mediaJason = cursor.getString(4);
            modelClass = gson.fromJson(mediaJason, DownloadPostPojo.class);
            modelClass.setDbID(cursor.getString(0));
            Log.d("LastItem", "getLastDownloadItem: " + modelClass.toString());
        }
        cursor.close();
        return modelClass;

    }
}
