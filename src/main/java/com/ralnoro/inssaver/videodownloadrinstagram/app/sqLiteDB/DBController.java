/*
 * Reads and writes download-history rows in the mediaDownloader table through DBHelper. Each
 * request is one row: page name, profile image URL, caption and feed URL as columns, plus the
 * whole request as Gson JSON. getAllMedia rebuilds requests from those columns and that JSON.
 * addImage and deleteInstaImage close the database after each call, while the query methods open
 * it and leave it open. checkUrlIsAlreadyPresentOrNot tests whether a feed URL is already
 * recorded.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadMediaPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.FavoritePojo;

import java.util.ArrayList;

public class DBController {
    /**
     * Holds the handle from the most recent addImage or getTotalImages call; the other methods use
     * a local handle.
     */
    private SQLiteDatabase database;
    private DBHelper helper;

    public DBController(Context context) {
        this.helper = new DBHelper(context);
    }

    /**
     * Inserts one row, and _id is filled by AUTOINCREMENT. The JSON copy holds the media list and
     * saved-file details, which have no columns of their own.
     */
    public void addImage(DownloadMediaPojo downloadMediaPojo) {
        this.database = this.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        Gson gson = new Gson();
        String downloadedList = gson.toJson(downloadMediaPojo);
        values.put(DBHelper.COL_PAGE_NAME, downloadMediaPojo.getPageName());
        values.put(DBHelper.COL_PAGE_IMG_URL, downloadMediaPojo.getProfileImageUrl());
        values.put(DBHelper.COL_IMG_CAPTION, downloadMediaPojo.getCaption());
        values.put(DBHelper.COL_DOWNLOAD_MEDIA_LIST, downloadedList);
        values.put(DBHelper.COL_INSTA_FEED_URL, downloadMediaPojo.getInstagramFeedUrl());

        this.database.insert(DBHelper.TABLE_NAME, null, values);
        this.database.close();
    }

    /**
     * Counts rows by walking a SELECT * cursor; an empty table gives 0.
     */
    public int getTotalImages() {
        this.database = this.helper.getWritableDatabase();

        Cursor cursor = this.database.rawQuery("SELECT * FROM mediaDownloader", null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public ArrayList<DownloadMediaPojo> getAllMedia() {
        SQLiteDatabase database = helper.getWritableDatabase();
        ArrayList<DownloadMediaPojo> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM mediaDownloader", null);
        if (cursor.moveToFirst()) {
            do {
                // Columns by position: _id, _ImgCaption, _InstaImgPageName, _InstaPageImgUrl, _MediaList, _InstagramFeedUrl
                DownloadMediaPojo media = new DownloadMediaPojo();
                // _id is read as a string into the page id, which deleteInstaImage later uses to
                // find this row.
                media.setPageId(cursor.getString(0));
                media.setCaption(cursor.getString(1));
                media.setPageName(cursor.getString(2));
                media.setProfileImageUrl(cursor.getString(3));
                media.setInstagramFeedUrl(cursor.getString(5));
                Gson gson = new Gson();
                // Only the media list and saved-file details are taken from the JSON; the other
                // fields come from their own columns.
                DownloadMediaPojo storedPojo = gson.fromJson(cursor.getString(4), DownloadMediaPojo.class);
                Log.d("media", "getAllMedia: " + storedPojo.getMediaDetailList());
                media.setMediaDetailList(storedPojo.getMediaDetailList());

                media.setDownloadHistoryAdapters(storedPojo.getDownloadHistoryAdapters());
                list.add(media);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * Deletes by the _id that getAllMedia put into the page id, so it expects a request loaded
     * through getAllMedia.
     */
    public void deleteInstaImage(DownloadMediaPojo downloadMediaPojo) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete(DBHelper.TABLE_NAME, DBHelper.COL_IMG_ID + " = ?",
                new String[]{String.valueOf(downloadMediaPojo.getPageId())});
        database.close();
    }


    public void addItemtoFavorite(FavoritePojo favoritePojo) {

    }

    /**
     * Matches the feed URL exactly through a bound parameter and returns true when at least one
     * row has it.
     */
    public boolean checkUrlIsAlreadyPresentOrNot(String instaUrl) {
        boolean status = false;
        Cursor cursor = this.helper.getWritableDatabase().rawQuery("SELECT * FROM mediaDownloader WHERE " + DBHelper.COL_INSTA_FEED_URL + "= ?", new String[]{String.valueOf(instaUrl)});
        if (cursor.getCount() > 0) {
            status = true;
            cursor.close();
        }
        cursor.close();
        return status;
    }
}
