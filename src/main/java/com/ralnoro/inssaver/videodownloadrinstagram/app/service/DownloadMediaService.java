/*
 * Downloads each media item of one request to a folder on external storage, one item at a time on
 * the service's worker thread, then records the batch in SQLite and announces it. onHandleIntent
 * reads the request from the intent's bundle and opens a connection for each item. It copies the
 * bytes while sending progress broadcasts, and replaces the ongoing notification with a completed
 * one after each item. Once every item is written, the saved paths are attached to the request,
 * DBController inserts it, and a local "download_event" broadcast carries it as JSON. The static
 * isDownloadRunning flag is set by progress broadcasts and cleared on completion or a failed read.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadMediaPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.DBController;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadMediaService extends IntentService {

    private static final String TAG = "DownloadMediaService";

    /**
     * Fetched again at the start of each intent and used both for the channel and for the
     * notification posted under id 0.
     */
    private NotificationManager mNotificationManager;
    /**
     * Built once per intent and then reused, so each later setter changes the same notification
     * before the next notify with id 0.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Shared by the channel created on Android O and later and by the builder; on those versions a
     * notification posted to a channel id with no channel is not shown.
     */
    private String notificationChannelId = "id";
    /**
     * Static so other classes can read it without binding. Set to true by a progress broadcast and
     * back to false by sendBroadcast or a failed download.
     */
    public static boolean isDownloadRunning = false;
    /**
     * Written only by updateNotification. sendDownloadProgressBroadcast compares against it, and
     * because it starts at 0, a first progress value of 0 is not broadcast.
     */
    private int lastPercentageDone = 0;
    /**
     * Created in the constructor and used once per batch, after all items are written, to insert
     * the history row.
     */
    private DBController dbController;
    /**
     * Per-intent state kept in fields: the request read from the bundle, the list of saved-file
     * details built item by item, and the detail being filled for the current item.
     */
    private DownloadMediaPojo downloadMediaPojo;
    private ArrayList<DownloadMediaPojo.DownloadStorageDetail> downloadStorageDetails;
    private DownloadMediaPojo.DownloadStorageDetail downloadStorageDetail;

    /**
     * The name passed to super names the worker thread that runs onHandleIntent, and queued
     * intents are handled on it one at a time.
     */
    public DownloadMediaService() {
        super("DownloadService");
        dbController = new DBController(this);
    }

    /**
     * Runs on the worker thread, so the blocking network and file work below stays off the main
     * thread; a later intent waits until this one returns.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating one that already exists keeps it and only
        // refreshes its name and description, so repeating this for each intent changes nothing
        // else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(notificationChannelId
                    , "an", importance);
            mChannel.setDescription("Image downloading");
            mChannel.setSound(null, null);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.WHITE);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // Ongoing, indeterminate notification shown from the first item until
        // downloadCompleteNotification replaces it under the same id 0, or a failure cancels it.
        notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setProgress(0, 0, true)
                .setContentTitle("Download")
                .setContentText("Download media")
                .setDefaults(0)
                .setAutoCancel(false);

        // The request arrives as a Serializable under "mediaPojo" inside a bundle extra. With no
        // bundle the intent is dropped and no notification is posted.
        Bundle mBundle = intent.getBundleExtra("bundle");
        if (mBundle != null) {
            downloadMediaPojo = (DownloadMediaPojo) mBundle.getSerializable("mediaPojo");
            Log.d(TAG, "onHandleIntent : " + downloadMediaPojo);


            // A fresh list for each intent, so details from an earlier batch never carry into this
            // one or into its cleanup.
            downloadStorageDetails = new ArrayList<>();
            // The item being fetched, so that a failure can delete what it has written.
            File downloadMediaFile = null;
            try {
                // Items are fetched one after another. An IOException on any item ends the loop,
                // and nothing is saved or broadcast for the batch; a failed connection or read also
                // cancels its notification and deletes the batch's files.
                for (int i = 0; i < downloadMediaPojo.getMediaDetailList().size(); i++) {
                    downloadStorageDetail = new DownloadMediaPojo.DownloadStorageDetail();
                    // Each URL is parsed as it comes up; a malformed one throws
                    // MalformedURLException, which the separate catch below handles.
                    URL url = new URL(downloadMediaPojo.getMediaDetailList().get(i).getMediaDownloadUrl());
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // getContentLength returns -1 when the server sends no length, and that turns
                    // off the progress updates in the copy loop.
                    int fileLength = connection.getContentLength();
                    // If the folder can't be made, opening the FileOutputStream below throws
                    // FileNotFoundException, an IOException, so the failure path runs.
                    File direct = new File(Environment.getExternalStorageDirectory() + File.separator + "Video_Downloader");
                    if (!direct.exists()) {
                        direct.mkdir();
                    }
                    String fileName;
                    // Only the string "1" marks a video; any other value gives .jpg. The name is
                    // media id, underscore, page name: id 42 on page foo gives 42_foo.mp4.
                    if (downloadMediaPojo.getMediaDetailList().get(i).getIsVideo().equals("1")) {
                        fileName = downloadMediaPojo.getMediaDetailList().get(i).getMediaId() + "_" + downloadMediaPojo.getPageName() + ".mp4";
                    } else {
                        fileName = downloadMediaPojo.getMediaDetailList().get(i).getMediaId() + "_" + downloadMediaPojo.getPageName() + ".jpg";
                    }
                    downloadMediaFile = new File(direct, fileName);
                    // An existing file ends the whole batch, not only this item. Items already
                    // written in this batch stay on disk but are neither inserted into the
                    // database nor broadcast.
                    if (downloadMediaFile.exists()) {
                        // Shown from the main thread: this worker's looper ends once the intent is
                        // handled, and a toast shown from it could be dropped.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DownloadMediaService.this, "Media is already exists", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Clears the id-0 notification, which an earlier item of this batch may
                        // have left showing as complete.
                        mNotificationManager.cancel(0);
                        return;
                    }
                    // Because the builder is shared, from the second item on this repost still
                    // carries the Download Complete text and the non-ongoing state set by
                    // downloadCompleteNotification.
                    mNotificationManager.notify(0, notificationBuilder.build());

                    // Both streams are closed once the copy ends, whether it completes or fails.
                    try (InputStream input = new BufferedInputStream(connection.getInputStream());
                         OutputStream output = new FileOutputStream(downloadMediaFile)) {
                        // The copy moves at most 1,024 bytes per read.
                        byte data[] = new byte[1024];
                        // A long, so total * 100 is computed in long arithmetic and doesn't
                        // overflow for files past about 21 MB, where an int product would.
                        long total = 0;

                        int count;
                        while ((count = input.read(data)) != -1) {
                            // Progress is the share of Content-Length read so far: 51,200 of 204,800
                            // bytes gives 25. Without a known length none is sent.
                            total += count;
                            // publishing the progress....
                            if (fileLength > 0) {
                                int progress = (int) (total * 100 / fileLength);
                                // Called on every read; sendDownloadProgressBroadcast decides
                                // whether anything is actually sent.
                                sendDownloadProgressBroadcast(progress);
                                Log.d(TAG, "download Item : " + progress);
                            }
                            // Writes only count bytes, since a read, the last one especially, may
                            // fill just part of the buffer.
                            output.write(data, 0, count);
                        }
                    }

                    // Recorded only after both streams close without error, so a detail in the
                    // list always names a fully written file.
                    downloadStorageDetail.setMediaStorageUri(downloadMediaFile.getAbsolutePath());
                    downloadStorageDetail.setMediaStorageName(fileName);

                    Log.d(TAG, "onHandleIntent: " + downloadMediaPojo);


                    // Kept in the order of the media list; the failure path walks this list to
                    // delete the files.
                    downloadStorageDetails.add(downloadStorageDetail);
                    // Marks each item complete as it finishes; the next item's notify at 127 then
                    // reposts the notification.
                    downloadCompleteNotification();
                }
                // Attaches the saved-file details to the request, so the JSON stored by addImage
                // and the broadcast both carry the local paths.
                downloadMediaPojo.setDownloadHistoryAdapters(downloadStorageDetails);
                // The row is inserted before the broadcast, so a receiver that reloads from the
                // database sees the new batch.
                dbController.addImage(downloadMediaPojo);

                // Calls the private overload below that takes the request, not
                // Context.sendBroadcast(Intent).
                sendBroadcast(downloadMediaPojo);
            } catch (MalformedURLException e) {
                // Only logged: the notification stays, isDownloadRunning keeps its value, and no
                // files are deleted.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                mNotificationManager.cancel(0);
                isDownloadRunning = false;
                // Left behind, the batch's files (the partly written one too) would be taken for
                // saved ones, and a retry would stop at them as already existing.
                for (DownloadMediaPojo.DownloadStorageDetail saved : downloadStorageDetails) {
                    new File(saved.getMediaStorageUri()).delete();
                }
                if (downloadMediaFile != null) {
                    downloadMediaFile.delete();
                }
            }
        }
    }

    /**
     * Switches the notification to a determinate bar and reposts it only when the percentage
     * changes, storing the value in lastPercentageDone, which the progress broadcast also reads.
     */
    private void updateNotification(int percentageDone) {
        notificationBuilder.setProgress(100, percentageDone, false);
        notificationBuilder.setContentText("Download : " + percentageDone + "%");
        if (lastPercentageDone != percentageDone) {
            lastPercentageDone = percentageDone;
            mNotificationManager.notify(0, notificationBuilder.build());
        }

    }

    /**
     * Clears the bar and the ongoing flag so the notification can be dismissed, reposting it under
     * id 0 over the progress one. The builder keeps these settings for any later notify in this
     * intent.
     */
    private void downloadCompleteNotification() {
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setContentText("Download Complete");
        notificationBuilder.setTicker("Download complete");
        mNotificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Clears isDownloadRunning before sending, so a receiver that reads the flag sees false. Gson
     * serialises the whole request, saved paths included, under "downloadMediaPojoString", and
     * LocalBroadcastManager delivers it only within this app's process.
     */
    private void sendBroadcast(DownloadMediaPojo downloadMediaPojo) {
        isDownloadRunning = false;
        Gson gson = new Gson();
        String downloadMediaPojoStr = gson.toJson(downloadMediaPojo);
        Intent broadcastIntent = new Intent("download_event");
        broadcastIntent.putExtra("downloadMediaPojoString", downloadMediaPojoStr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /**
     * Skips the broadcast when progress equals lastPercentageDone; otherwise it sets
     * isDownloadRunning and sends "download_progress" with the whole-number percentage.
     */
    private void sendDownloadProgressBroadcast(int progress) {
        if (lastPercentageDone != progress) {
            isDownloadRunning = true;
            Intent broadcastIntent = new Intent("download_progress");
            broadcastIntent.putExtra("progress", progress);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        }
    }
}
