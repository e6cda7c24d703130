/*
 * Stores downloaded posts in a SQLite table through DBHelper and reads them back as
 * DownloadPostPojo objects. Each row keeps a few post fields in their own columns plus the whole
 * object as Gson JSON. The readers rebuild each object from that JSON at column index 4 and take
 * the row id from column index 0. The URL check queries the feed URL column, so callers can tell
 * whether a post is already saved before adding it again.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;

import java.util.ArrayList;

public class NewDBController {

    private DBHelper helper;
    /**
     * Assigned by addImage and getTotalImages; the other methods open their own local handle
     * instead.
     */
    private SQLiteDatabase database;

    public NewDBController(Context context) {
        helper = new DBHelper(context);
    }

    public void addImage(DownloadPostPojo media) {

        database = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        Gson gson = new Gson();
        // The whole object, media list included, is serialized before the insert, so the id the
        // new row receives is not inside this JSON; readers set it from the row instead.
        String json = gson.toJson(media);

        values.put(DBHelper.COL_PAGE_NAME, media.getUserName());
        values.put(DBHelper.COL_PAGE_IMG_URL, media.getProfileImageUrl());
        values.put(DBHelper.COL_IMG_CAPTION, media.getCaption());
        values.put(DBHelper.COL_DOWNLOAD_MEDIA_LIST, json);
        values.put(DBHelper.COL_INSTA_FEED_URL, media.getInstFeedUrl());

        database.insert(DBHelper.TABLE_NAME, null, values);
        database.close();


    }

    public int getTotalImages() {
        database = helper.getWritableDatabase();

        // Counts by loading every row into a cursor and taking its size; an empty table gives 0.
        String selectQuery = "SELECT * FROM mediaDownloader";
        Cursor cursor = database.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public ArrayList<DownloadPostPojo> getAllMedia() {

        SQLiteDatabase database = helper.getWritableDatabase();

        ArrayList<DownloadPostPojo> mediaList = new ArrayList<DownloadPostPojo>();
        String selectQuery = "SELECT * FROM mediaDownloader";
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                Gson gson = new Gson();
                // The returned object comes only from this JSON; the separate name, caption and
                // URL columns are not read back.
                String mediaJson = cursor.getString(4);

                DownloadPostPojo downloadPostPojo = gson.fromJson(mediaJson, DownloadPostPojo.class);
                // The row id overrides whatever dbID the JSON held, and deleteInstaImage later
                // matches this value against COL_IMG_ID.
                downloadPostPojo.setDbID(cursor.getString(0));
                Log.d("MediaData", "getAllMedia: " + downloadPostPojo.toString());
                mediaList.add(downloadPostPojo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return mediaList;
    }

    public void deleteInstaImage(DownloadPostPojo media) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Deletes every row whose COL_IMG_ID equals the text of the given dbID; a dbID that
        // matches no row deletes nothing.
        database.delete(DBHelper.TABLE_NAME, DBHelper.COL_IMG_ID + " = ?",
                new String[]{String.valueOf(media.getDbID())});
        database.close();
    }

    public boolean checkUrlIsAlreadyPresentOrNot(String url) {
        SQLiteDatabase database = helper.getWritableDatabase();

        String selectQuery = "SELECT * FROM mediaDownloader WHERE _InstagramFeedUrl= ?";
        // String.valueOf turns a null url into the text "null", so the query still runs and
        // matches only a row holding that text.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public DownloadPostPojo getLastDownloadItem() {
        SQLiteDatabase database = helper.getWritableDatabase();

        DownloadPostPojo downloadPostPojo = null;

        // Highest _id first, one row only: with ids 1, 2 and 3 this returns row 3, and an empty
        // table leaves the result null.
        String selectQuery = "SELECT * FROM mediaDownloader ORDER BY _id DESC LIMIT 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            Gson gson = new Gson();
            String mediaJson = cursor.getString(4);
            downloadPostPojo = gson.fromJson(mediaJson, DownloadPostPojo.class);
            downloadPostPojo.setDbID(cursor.getString(0));
            Log.d("LastItem", "getLastDownloadItem: " + downloadPostPojo.toString());
        }
        cursor.close();
        return downloadPostPojo;

    }
}
