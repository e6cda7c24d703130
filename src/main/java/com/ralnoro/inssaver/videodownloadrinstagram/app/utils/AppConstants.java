/*
 * Collects shared keys, request codes and process-wide counters, together with static helpers that
 * activities call for dialogs, sharing, reposting, opening a saved post's link and copying caption
 * text. The share and repost helpers turn each saved file path into a content Uri through
 * FileProvider with the package authority. They then hand it to another app through an ACTION_SEND
 * or ACTION_SEND_MULTIPLE intent. shareImage chooses between the single and multiple forms by how
 * many media entries a DownloadPostPojo holds. The clipboard helpers read only the post's caption.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppConstants {





    public static final String INSTAGRAM_URL = "https://www.instagram.com/example_account/";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";


    /**
     * Key strings whose value equals their own name; APP_THEME_TYPE, for one, is the preference
     * key AppThemeUtils reads through StoreuserData.
     */
    public static final String DOWNLOAD_ITEM_MODEL = "DOWNLOAD_ITEM_MODEL";
    public static final String APP_THEME_TYPE = "APP_THEME_TYPE";

    public static final String LAST_DOWNLOAD_ITEM_LINK = "LAST_DOWNLOAD_ITEM_LINK";
    public static final String IS_OPEN_FROM_SPLASH = "IS_OPEN_FROM_SPLASH";
    public static final String IS_CHECK_STATUS = "IS_CHECK_STATUS";
    public static final String VIEW_TYPE_KEY = "VIEW_TYPE_KEY";
    public static final String IS_PERMISSION_REQUIRED = "IS_PERMISSION_REQUIRED";

    /**
     * An instance field, so unlike the static members it is reachable only from a constructed
     * AppConstants.
     */
    public String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Two distinct request codes, so a result callback can tell the two requests apart.
     */
    public static final int REQUEST_PERMISSION_CONSTANT = 100;
    public static final int REQUEST_PERMISSION_SETTING = 101;





    /**
     * Static and mutable, so these counts are shared by all callers in the process and start again
     * at 0 whenever the class is loaded in a new process.
     */
    public static int DOWNLOAD_ITEM_COUNTER = 0;
    public static int AD_COUNTER = 0;


    public static void showAlertDialog(final Activity activity) {


        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alert_dialog, null);
        dialog.setView(dialogView);

        TextView btnOk = dialogView.findViewById(R.id.btn_ok);

        // The dialog is created before the listener is set because the OK handler needs this
        // reference to dismiss it.
        final Dialog alertDialog = dialog.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    public static void shareImage(Activity activity, DownloadPostPojo downloadPostPojo) {
        // One media entry shares a single stream and more than one shares a list; an empty list
        // does nothing.
        if (downloadPostPojo.getDownloadMediaDetailsList().size() == 1) {
            shareSingleImage(activity, downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri());

        } else if (downloadPostPojo.getDownloadMediaDetailsList().size() > 1) {
            shareMultipleImage(activity, downloadPostPojo.getDownloadMediaDetailsList());

        }
    }


    public static void shareSingleImage(Activity activity, String fileImage) {


        Intent intent = new Intent(Intent.ACTION_SEND);


        intent.setType("image/*");

        // The string is treated as a file path; FileProvider throws IllegalArgumentException for a
        // file outside the paths configured for this authority.
        Uri screenshotUri = FileProvider.getUriForFile(
                activity,
                "com.ralnoro.inssaver.videodownloadrinstagram.app",
                new File(fileImage));
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

        // No chooser and no try surround this start, so when no app accepts the intent,
        // ActivityNotFoundException reaches the caller.
        activity.startActivity(intent);


    }


    public static void shareMultipleImage(Activity activity, List<DownloadPostPojo.DownloadMediaDetails> downloadFileList) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some multiple files.");

        intent.setType("image/*");
        ArrayList<Uri> uris = new ArrayList<Uri>();

        // Each path becomes its own content Uri, and the Uri list keeps the order of the media
        // list.
        for (int i = 0; i < downloadFileList.size(); i++) {
            //convert from path to Uri
            String file = downloadFileList.get(i).getMediaStorageUri();
            File fileIn = new File(file);
            Uri u = FileProvider.getUriForFile(
                    activity,
                    "com.ralnoro.inssaver.videodownloadrinstagram.app",
                    fileIn);
            uris.add(u);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivity(intent);
    }

    public static Dialog showProgrssBar(final Activity activity) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.progrss_dialog, null);

        dialog.setView(rootView);

        // The dialog is only created here; the caller decides when to show it and when to dismiss
        // it.
        Dialog loadDialog = dialog.create();
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return loadDialog;
    }

    public static void shareApp(Activity activity) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The package name is appended directly after the share message text, with no separator
        // added here.
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_message) + activity.getPackageName());
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    public static void viewInApp(Activity activity, DownloadPostPojo downloadPostPojo) {
        // Opens the post's saved feed URL rather than any local file.
        String url = downloadPostPojo.getInstFeedUrl();
        Uri uri = Uri.parse(url);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        // Limiting the intent to the Instagram package makes startActivity throw
        // ActivityNotFoundException when that app is not installed; it is caught and nothing opens.
        instagramIntent.setPackage("com.instagram.android");

        try {
            activity.startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }



    public static void repostImage(Activity activity, String fileImage) {

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // Limiting the intent to this package means a device without it throws on
            // startActivity, and the catch below turns that into a toast.
            intent.setPackage("com.instagram.android");


            Uri screenshotUri = FileProvider.getUriForFile(
                    activity,
                    "com.ralnoro.inssaver.videodownloadrinstagram.app",
                    new File(fileImage));
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

            activity.startActivity(intent);

        } catch (Exception e) {

            // Any failure in the try ends here with the same toast, including FileProvider
            // rejecting the path.
            Toast.makeText(activity, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }

    }

    public static void copyHashtag(Activity activity, DownloadPostPojo downloadPostPojo) {

        String str = downloadPostPojo.getCaption();

        // Without flags, \w matches only ASCII letters, digits and underscore, so "Sunset #beach
        // #sea_view! #café" yields "#beach #sea_view #caf ", with a trailing space.
        Pattern MY_PATTERN = Pattern.compile("#(\\w+)");
        Matcher mat = MY_PATTERN.matcher(str);

        StringBuilder stringBuilder = new StringBuilder();
        while (mat.find()) {
            stringBuilder.append("#").append(mat.group(1) + " ");

        }

        // When the caption has no hashtag, the copied text is empty, yet the success toast still
        // appears.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", stringBuilder);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(activity, "Hashtag copied successfully", Toast.LENGTH_SHORT).show();


    }

    public static void copyCaption(Activity activity, DownloadPostPojo downloadPostPojo) {


        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The caption goes to the clipboard unchanged, hashtags included.
        ClipData clip = ClipData.newPlainText("text", downloadPostPojo.getCaption());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(activity, "Caption copied successfully", Toast.LENGTH_SHORT).show();


    }


}
