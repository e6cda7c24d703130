/*
 * Lets the user look up an Instagram post from a shared or copied link, start its download in
 * DownloadMediaService, and show the saved post in a card with copy, share and open actions. On
 * each resume, clipData takes the link from the activity's share intent or the clipboard. When the
 * link is a new post or TV link, clipData runs downloadUrlTask, which loads the page with Jsoup,
 * cuts the JSON out of the first body script and builds a DownloadMediaPojo. onPostExecute passes
 * that post to the service, and a receiver for local "download_event" broadcasts turns a saved
 * post sent as JSON into the card through setLastDownloadItem. The static fields
 * previousDownloadLink and isPrivate carry state across resumes and from the background step to
 * onPostExecute, and a popup menu adds theme, favorites, rating, feedback and follow actions.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.MyApp;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.DetailActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.FavoriteActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adHelper.InterstitialAdHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentHomeBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadMediaPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.LastDownloadPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.service.DownloadMediaService;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.DBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppThemeUtils;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView and used by every view update, including those made from the task and
     * receiver callbacks.
     */
    private FragmentHomeBinding binding;
    private ClipboardManager mClipBoardManager;
    /**
     * Link the next lookup uses: set in clipData from the share intent or clipboard, read by the
     * download button, and cleared by every finished lookup.
     */
    private String mDownloadLink;
    /**
     * Post from the last download_event broadcast. downloadUrlTask has its own field of the same
     * name, so writes there never touch this one.
     */
    private DownloadMediaPojo downloadMediaPojo;
    /**
     * Rewritten for each media item in doInBackground, so after a multi-item post it holds the
     * last child's URL, and onPostExecute sends that value as mainDownloadUrl.
     */
    private String mediaDownloadUrl;
    private List<String> multipleMediaDownloadLink;
    private DownloadMediaPojo.DownloadMediaDetail downloadMediaDetail;
    /**
     * One detail per media item of the current lookup, in page order. The lookup's post holds this
     * same list object, and the next lookup assigns a new list instead of clearing this one.
     */
    private List<DownloadMediaPojo.DownloadMediaDetail> downloadMediaDetailList;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives the view.
     * Written in doInBackground from the owner or profile object and read in onPostExecute, which
     * runs after it on the main thread.
     */
    private static boolean isPrivate;
    private static final String TAG = "HomeFragment";
    private StoreuserData storeuserData;
    private LastDownloadPojo lastDownloadPojo;
    /**
     * Static, so a link already handled is not handled again when the fragment is recreated, for
     * as long as the process lives. Links are compared with exact string equality.
     */
    private static String previousDownloadLink;
    private DBController dbController;
    private Dialog dialog;
    /**
     * Captured in onCreateView and used by the callbacks in place of getActivity(), including for
     * unregistering in onDestroyView.
     */
    private Activity activity;

    // Broadcast to set download status
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as true, so only an explicit false skips the card update; the
            // toast below shows either way.
            boolean isDownloadDone = intent.getBooleanExtra("download_complete", true);
            Toast.makeText(context, "Download completed", Toast.LENGTH_SHORT).show();
            if (isDownloadDone) {
                String data = intent.getStringExtra("downloadMediaPojoString");
                Gson gson = new Gson();
                // Replaces the fragment's current post. A missing JSON string makes Gson return
                // null, and setLastDownloadItem answers a null post by hiding the card.
                downloadMediaPojo = gson.fromJson(data, DownloadMediaPojo.class);
                // In the background every completion updates the card. In the foreground the
                // shared counter skips every third one: starting from 0, the first two completions
                // update the card and raise the counter to 1 and 2, and the third finds 2, resets
                // it to 0 and leaves the card as it was.
                if (MyApp.isAppInBackground) {
                    setLastDownloadItem(downloadMediaPojo);
                } else {
                    if (AppConstants.DOWNLOAD_ITEM_COUNTER == 2) {
                        AppConstants.DOWNLOAD_ITEM_COUNTER = 0;
                    } else {
                        setLastDownloadItem(downloadMediaPojo);
                        AppConstants.DOWNLOAD_ITEM_COUNTER++;
                    }
                }


            }
        }
    };


    // Broadcast to set download progress
    private BroadcastReceiver downloadProgressBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra("progress", 0);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        activity = getActivity();
        // Initialization
        dbController = new DBController(activity);
        storeuserData = new StoreuserData(activity);
        dialog = AppConstants.showProgrssBar(activity);


        mClipBoardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        lastDownloadPojo = new LastDownloadPojo();

        // Both receivers are registered on every view creation and unregistered when the view is
        // destroyed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, new IntentFilter("download_event"));
        // Both filters are local broadcasts, so only senders in this process that use
        // LocalBroadcastManager reach these receivers.
        LocalBroadcastManager.getInstance(activity).registerReceiver(downloadProgressBroadcast, new IntentFilter("download_progress"));


        // Download button
        binding.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses mDownloadLink rather than the text field's current contents, and skips the
                // previousDownloadLink check, so it can retry a link already seen. The test is
                // contains, so text with a link inside it also passes, and the whole text then
                // becomes the URL.
                if (mDownloadLink != null && (mDownloadLink.contains("https://www.instagram.com/p/") || mDownloadLink.contains("https://www.instagram.com/tv/"))) {
                    new downloadUrlTask().execute(mDownloadLink);
                }

            }
        });

        // More options menu
        binding.moreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });


        // Initialized on every view creation, before downloadData can run, with 30_000 for both
        // the read and the connect timeout.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        PRDownloader.initialize(activity, config);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another app with a newly copied link starts a
        // lookup without a button press.
        clipData();
    }

    private void clipData() {

        // Reads the hosting activity's intent, which is how a share sent to the activity reaches
        // this fragment.
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        Log.d(TAG, "clipData: " + intent.getType());
        // The activity keeps the same share intent on every resume, so a shared link, like
        // clipboard text, starts a lookup only once per distinct previousDownloadLink.
        if (action != null && action.equals(Intent.ACTION_SEND)) {
            mDownloadLink = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (!mDownloadLink.equals(previousDownloadLink) && (mDownloadLink.contains("https://www.instagram.com/p/") || mDownloadLink.contains("https://www.instagram.com/tv/"))) {
                previousDownloadLink = mDownloadLink;
                new downloadUrlTask().execute(mDownloadLink);
            }
        }


        // The clipboard is read after the share intent, so when both hold text, mDownloadLink ends
        // up as the clipboard text. A link that was just shared and also sits on the clipboard is
        // looked up once, because the share branch has already stored it in previousDownloadLink.
        ClipData clipData = mClipBoardManager.getPrimaryClip();
        if (clipData != null) {

            // Only the first clip item is read, and an item without text is ignored.
            ClipData.Item clipItem = clipData.getItemAt(0);
            if (clipItem.getText() != null) {
                mDownloadLink = clipItem.getText().toString();
                binding.edtDownloadLink.setText(mDownloadLink);
                Log.d(TAG, "clipData: " + mDownloadLink);
                // Black undoes the colorPrimary tint that onPostExecute sets for a private
                // account.
                binding.edtDownloadLink.setTextColor(getResources().getColor(R.color.black));

                if (mDownloadLink != null) {
                    // Any new clipboard text is remembered here, even when it is not a post link.
                    // Copying plain text stores it once, and the same text is not examined again
                    // on later resumes.
                    if (!mDownloadLink.equals(previousDownloadLink)) {
                        previousDownloadLink = mDownloadLink;
                        if (mDownloadLink.contains("https://www.instagram.com/p/") || mDownloadLink.contains("https://www.instagram.com/tv/")) {
                            new downloadUrlTask().execute(mDownloadLink);
                        }

                    }


                }

            }

        }


    }


    // Set last download item
    private void setLastDownloadItem(final DownloadMediaPojo downloadMediaPojo) {
        // Called from the download_event receiver with the post just saved. Every listener below
        // is bound again on each call, so each one captures this parameter rather than the
        // fragment field.
        if (downloadMediaPojo != null) {
            binding.relLastDownload.setVisibility(View.VISIBLE);
            binding.nativeAdContainer.setVisibility(View.GONE);
            Glide.with(activity).load(downloadMediaPojo.getProfileImageUrl()).into(binding.userProfileImg);
            // The preview is the first saved file, so the saved list needs at least one entry.
            Glide.with(activity).load(downloadMediaPojo.getDownloadHistoryAdapters().get(0).getMediaStorageUri()).into(binding.media);
            binding.txtUserName.setText(downloadMediaPojo.getPageName());
            binding.txtCaption.setText(downloadMediaPojo.getCaption());

            // Visibility depends only on a '#' anywhere in the caption; the tags themselves are
            // extracted by the copy handler below.
            if (downloadMediaPojo.getCaption().contains("#")) {
                binding.llCopyHashtag.setVisibility(View.VISIBLE);
            } else {
                binding.llCopyHashtag.setVisibility(View.GONE);
            }


            // With a single item, the video badge follows that item's isVideo string, where "1"
            // marks a video.
            if (downloadMediaPojo.getMediaDetailList().size() > 1) {
                binding.isMultipleImage.setVisibility(View.VISIBLE);
            } else {
                binding.isMultipleImage.setVisibility(View.GONE);
                String isVideo = downloadMediaPojo.getMediaDetailList().get(0).getIsVideo();
                if (isVideo.equals("1")) {
                    binding.isVideo.setVisibility(View.VISIBLE);
                } else {
                    binding.isVideo.setVisibility(View.GONE);
                }
            }


            binding.relMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    // DetailActivity reads a DownloadPostPojo: one item per saved file of this post.
                    DownloadPostPojo downloadPostPojo = new DownloadPostPojo();
                    downloadPostPojo.setPostId(downloadMediaPojo.getPageId());
                    downloadPostPojo.setUserName(downloadMediaPojo.getPageName());
                    downloadPostPojo.setCaption(downloadMediaPojo.getCaption());
                    downloadPostPojo.setProfileImageUrl(downloadMediaPojo.getProfileImageUrl());
                    downloadPostPojo.setInstFeedUrl(downloadMediaPojo.getInstagramFeedUrl());
                    downloadPostPojo.setMultipleChildren(downloadMediaPojo.getMediaDetailList().size() > 1);
                    List<DownloadPostPojo.DownloadMediaDetails> mediaDetails = new ArrayList<>();
                    // Loops over the saved files and pairs index i with media detail i. Both lists
                    // must therefore be in the same order, and the detail list must be at least as
                    // long as the saved list.
                    for (int i = 0; i < downloadMediaPojo.getDownloadHistoryAdapters().size(); i++) {
                        DownloadMediaPojo.DownloadMediaDetail media = downloadMediaPojo.getMediaDetailList().get(i);
                        DownloadMediaPojo.DownloadStorageDetail saved = downloadMediaPojo.getDownloadHistoryAdapters().get(i);
                        DownloadPostPojo.DownloadMediaDetails details = new DownloadPostPojo.DownloadMediaDetails();
                        details.setMediaId(media.getMediaId());
                        details.setVideo(media.getIsVideo().equals("1"));
                        details.setThumbnail(media.getThumbnail());
                        details.setDownloadMediaLink(media.getMediaDownloadUrl());
                        details.setMediaStorageUri(saved.getMediaStorageUri());
                        details.setMediaStorageName(saved.getMediaStorageName());
                        mediaDetails.add(details);
                    }
                    downloadPostPojo.setDownloadMediaDetailsList(mediaDetails);
                    // Sent as a JSON string extra, which DetailActivity reads under the key
                    // mediaPojoString.
                    String mediaPojoData = gson.toJson(downloadPostPojo);
                    Intent intent = new Intent(activity, DetailActivity.class);
                    intent.putExtra("mediaPojoString", mediaPojoData);
                    startActivity(intent);
                }
            });


            binding.llCopyCaption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the caption exactly as received, hashtags included.
                    ClipData clipData = ClipData.newPlainText("text", downloadMediaPojo.getCaption());
                    clipboardManager.setPrimaryClip(clipData);
                    Snackbar.make(binding.rootView, "Caption copied into clipboard", Snackbar.LENGTH_LONG).show();
                }
            });


            binding.llCopyHashtag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = downloadMediaPojo.getCaption();
                    // Matches '#' followed by ASCII letters, digits or underscores, since the
                    // UNICODE_CHARACTER_CLASS flag is not set. For the caption "Sun #beach and
                    // #sea_2!" the builder gets "#beach #sea_2 ", trailing space included, and
                    // "#café" yields "#caf".
                    Pattern MY_PATTERN = Pattern.compile("#(\\w+)");
                    Matcher mat = MY_PATTERN.matcher(msg);
                    StringBuilder stringBuilder = new StringBuilder();
                    while (mat.find()) {
                        stringBuilder.append("#");  //hashtag
                        stringBuilder.append(mat.group(1) + " ");  //word without #
                    }

                    Log.d("Caption", "All Caption : " + stringBuilder);
                    Log.d("Caption", "All Caption : " + stringBuilder.toString());

                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // When nothing matched, the clip is empty text.
                    ClipData clipData = ClipData.newPlainText("text", stringBuilder);
                    clipboardManager.setPrimaryClip(clipData);
                    Snackbar.make(binding.rootView, "All HashTags Copied", Snackbar.LENGTH_SHORT).show();
                }
            });


            binding.llRepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            binding.llViewPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(downloadMediaPojo.getInstagramFeedUrl()));
                    intent.setAction(Intent.ACTION_VIEW);
                    // The post opens only in the Instagram app, selected by package name. When it
                    // is not installed, ActivityNotFoundException is caught and nothing opens.
                    intent.setPackage("com.instagram.android");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });

            binding.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (downloadMediaPojo.getDownloadHistoryAdapters().size() > 0) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND_MULTIPLE);
                        share.setType("image/*");
                        // This string is replaced by the URI list that is put under the same key
                        // below.
                        share.putExtra(Intent.EXTRA_STREAM, "Send some multiple images");
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (int i = 0; i < downloadMediaPojo.getDownloadHistoryAdapters().size(); i++) {
                            String mediaPath = downloadMediaPojo.getDownloadHistoryAdapters().get(i).getMediaStorageUri();
                            // FileProvider turns each saved path into a content URI. This
                            // authority must match the provider the app declares, and
                            // getUriForFile throws IllegalArgumentException for a path outside
                            // that provider's configured paths.
                            imageUris.add(FileProvider.getUriForFile(activity, "com.ralnoro.inssaver.videodownloadrinstagram.app", new File(mediaPath)));
                        }
                        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(share);
                    } else {
                        AppConstants.shareSingleImage(activity, downloadMediaPojo.getDownloadHistoryAdapters().get(0).getMediaStorageUri());
                    }
                }
            });

        } else {
            binding.relLastDownload.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same receiver objects that onCreateView registered with the same activity.
        // Otherwise a later broadcast would still reach this fragment and update a view that is
        // gone, and the next onCreateView would register the receivers again.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(downloadProgressBroadcast);
    }


    /**
     * Looks up one post link. It shows a dialog that cannot be cancelled, parses the page off the
     * main thread, and then, back on the main thread, either shows an alert or hands the post to
     * DownloadMediaService. It must be created and executed on the main thread, because the
     * constructor builds a ProgressDialog and AsyncTask requires execute there.
     */
    public class downloadUrlTask extends AsyncTask<String, String, String> {

        InputStream inputStream;
        OutputStream outputStream;
        HttpURLConnection httpURLConnection;
        ProgressDialog mDialog;

        /**
         * This lookup's own post. It stays null when the page cannot be parsed, so a failed
         * lookup never reuses an earlier one's post.
         */
        DownloadMediaPojo downloadMediaPojo;

        public downloadUrlTask() {
            mDialog = new ProgressDialog(activity);
            mDialog.setMessage("Checking Url...");
            mDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != mDialog && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Lookups run one after another, and each fills fresh shared lists, so a newer task
            // never swaps the lists an older one is still filling.
            multipleMediaDownloadLink = new ArrayList<>();
            downloadMediaDetailList = new ArrayList<>();

            try {
                // Jsoup fetches and parses the page, and a network failure goes to the IOException
                // branch below with this task's post still null.
                Document document = Jsoup.connect(strings[0]).get();
                String mainData = document.toString();

                Log.d(TAG, "doInBackground: " + mainData);
                // Each substring keeps the text from the first opening tag up to, but not
                // including, the first closing tag, so only the first script in the body is
                // examined.
                String bodyData = mainData.substring(mainData.indexOf("<body"), mainData.indexOf("</body>"));
                Log.d(TAG, "doInBackground: " + bodyData);
                String scriptData = bodyData.substring(bodyData.indexOf("<script"), bodyData.indexOf("</script>"));
                Log.d(TAG, "doInBackground: " + scriptData);
                // The two replacements strip the tag prefix and the assignment. For example,
                // <script type="text/javascript">window._sharedData = {"entry_data":{}}; becomes "
                // {"entry_data":{}};", and the semicolon step below leaves " {"entry_data":{}}".
                String scriptContent = scriptData.replace("<script type=", "");
                Log.d(TAG, "doInBackground: " + scriptData);
                // Only this exact text, spacing included, is removed. Any other form leaves text
                // that JSONObject rejects, and the lookup ends in the JSONException branch.
                String sharedDataAssignment = scriptContent.replace("\"text/javascript\">window._sharedData =", "");
                Log.d(TAG, "doInBackground: " + sharedDataAssignment);
                // Removes only the semicolon that ends the assignment, so captions and URLs keep
                // theirs.
                String sharedDataJson = sharedDataAssignment.replaceAll(";\\s*$", "");
                Log.d("finalData", "doInBackground: " + sharedDataJson);


                JSONObject jsonObject = new JSONObject(sharedDataJson);
                // Without entry_data, or with neither PostPage nor ProfilePage inside it, nothing
                // is set and the task ends with a null post.
                if (jsonObject.has("entry_data")) {

                    JSONObject dataObject = jsonObject.getJSONObject("entry_data");

                    if (dataObject.has("PostPage")) {
                        JSONArray mediaArray = dataObject.getJSONArray("PostPage");
                        // Only the first PostPage entry is read. getJSONObject, getString and
                        // getBoolean throw JSONException for a missing key, so any absent field
                        // along this path ends the lookup.
                        JSONObject shortcodeMedia = mediaArray.getJSONObject(0).getJSONObject("graphql").getJSONObject("shortcode_media");

                        String pageId = shortcodeMedia.getString("id");
                        String caption = "";

                        // The top-level is_video flag is used only when the post has no sidecar
                        // children, because each child carries its own flag.
                        boolean isVideo = shortcodeMedia.getBoolean("is_video");
                        downloadMediaDetail = new DownloadMediaPojo.DownloadMediaDetail();
                        // A sidecar post has several children, and each child yields one detail
                        // whose media id is the child's id. A single-media post instead uses the
                        // post id as its media id.
                        if (shortcodeMedia.has("edge_sidecar_to_children")) {

                            JSONObject edgeObj = shortcodeMedia.getJSONObject("edge_sidecar_to_children");
                            JSONArray edgeArray = edgeObj.getJSONArray("edges");

                            String mediaId = null, isVideoString = "0", mediaThumbnail;
                            for (int i = 0; i < edgeArray.length(); i++) {
                                JSONObject edge = edgeArray.getJSONObject(i);
                                JSONObject node = edge.getJSONObject("node");

                                Log.d(TAG, "Multiple Download Link : " + node.getString("display_url"));
                                // Each child adds two links: its display_url here, then its
                                // video_url or, for an image, display_url again. A post with an
                                // image child and then a video child gives [image display, image
                                // display, video display, video url] and two details.
                                multipleMediaDownloadLink.add(node.getString("display_url"));
                                if (node.getBoolean("is_video")) {

                                    mediaDownloadUrl = node.getString("video_url");
                                    multipleMediaDownloadLink.add(mediaDownloadUrl);
                                    isVideoString = "1";
                                    mediaThumbnail = node.getString("display_url");

                                } else {

                                    mediaDownloadUrl = node.getString("display_url");
                                    multipleMediaDownloadLink.add(mediaDownloadUrl);
                                    isVideoString = "0";
                                    mediaThumbnail = node.getString("display_url");


                                }

                                mediaId = node.getString("id");

                                // Each child gets a new detail object, so the list never holds the
                                // same object twice.
                                downloadMediaDetail = new DownloadMediaPojo.DownloadMediaDetail();
                                downloadMediaDetail.setMediaId(mediaId);
                                downloadMediaDetail.setIsVideo(isVideoString);
                                downloadMediaDetail.setThumbnail(mediaThumbnail);
                                downloadMediaDetail.setMediaDownloadUrl(mediaDownloadUrl);
                                downloadMediaDetailList.add(downloadMediaDetail);

                            }


                        } else {

                            downloadMediaDetail = new DownloadMediaPojo.DownloadMediaDetail();
                            if (isVideo) {
                                mediaDownloadUrl = shortcodeMedia.getString("video_url");
                                multipleMediaDownloadLink.add(mediaDownloadUrl);

                                String mediaThumbnail = shortcodeMedia.getString("display_url");

                                downloadMediaDetail.setMediaId(pageId);
                                downloadMediaDetail.setIsVideo("1");
                                downloadMediaDetail.setThumbnail(mediaThumbnail);
                                downloadMediaDetail.setMediaDownloadUrl(mediaDownloadUrl);

                                downloadMediaDetailList.add(downloadMediaDetail);

                            } else {

                                mediaDownloadUrl = shortcodeMedia.getString("display_url");
                                multipleMediaDownloadLink.add(mediaDownloadUrl);
                                String mediaThumbnail = shortcodeMedia.getString("display_url");

                                downloadMediaDetail.setIsVideo("0");
                                downloadMediaDetail.setMediaId(pageId);
                                downloadMediaDetail.setThumbnail(mediaThumbnail);
                                downloadMediaDetail.setMediaDownloadUrl(mediaDownloadUrl);

                                downloadMediaDetailList.add(downloadMediaDetail);
                            }
                        }

                        if (shortcodeMedia.has("edge_media_to_caption")) {
                            JSONObject captionObject = shortcodeMedia.getJSONObject("edge_media_to_caption");
                            if (captionObject.has("edges")) {
                                JSONArray captionArray = captionObject.getJSONArray("edges");
                                // Only the first caption edge is read. A post without a caption has
                                // an empty edges array, or no caption object, and keeps an empty
                                // caption.
                                if (captionArray.length() > 0) {
                                    caption = captionArray.getJSONObject(0).getJSONObject("node").getString("text");
                                }
                            }

                        }

                        // is_verified and full_name are read only to check that they exist: a
                        // missing key throws JSONException, so an owner without them fails the
                        // whole lookup.
                        JSONObject userObject = shortcodeMedia.getJSONObject("owner");
                        userObject.getBoolean("is_verified");
                        String profileImageUrl = userObject.getString("profile_pic_url");
                        String pageName = userObject.getString("username");
                        userObject.getString("full_name");
                        isPrivate = userObject.getBoolean("is_private");


                        // The post is built only after every required field has parsed, so a
                        // partial parse never produces a non-null post.
                        downloadMediaPojo = new DownloadMediaPojo();
                        downloadMediaPojo.setPageId(pageId);
                        downloadMediaPojo.setPageName(pageName);
                        downloadMediaPojo.setProfileImageUrl(profileImageUrl);
                        downloadMediaPojo.setCaption(caption);
                        // The link this task was started with; the fragment's field may already be
                        // cleared by an earlier task's onPostExecute.
                        downloadMediaPojo.setInstagramFeedUrl(strings[0]);
                        // Stores the same list this task filled, not a copy.
                        downloadMediaPojo.setMediaDetailList(downloadMediaDetailList);

                    } else if (dataObject.has("ProfilePage")) {
                        // A profile link only updates isPrivate and builds no post, so a public
                        // profile ends in the alert branch of onPostExecute.
                        JSONArray mediaArray = dataObject.getJSONArray("ProfilePage");
                        JSONObject shortcodeMedia = mediaArray.getJSONObject(0).getJSONObject("graphql").getJSONObject("user");
                        isPrivate = shortcodeMedia.getBoolean("is_private");
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();

            } catch (JSONException | StringIndexOutOfBoundsException | IllegalArgumentException e) {
                // A page without the expected script, or text that is not a URL, fails like
                // unreadable JSON.
                e.printStackTrace();
            }

            // The result is not used; onPostExecute reads the task's fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Cleared on every result, success or failure, so the download button does nothing
            // until the next resume supplies a link.
            mDownloadLink = null;

            // A private owner takes precedence over a parsed post: the link text is tinted, the
            // alert shows, and no download starts.
            if (isPrivate) {
                binding.edtDownloadLink.setTextColor(getResources().getColor(R.color.colorPrimary));
                AppConstants.showAlertDialog(activity);
            } else {
                if (downloadMediaPojo != null) {
                    // Only the name, caption and profile image are filled here. The media preview
                    // and the action handlers come from setLastDownloadItem when a download_event
                    // broadcast arrives.
                    binding.relLastDownload.setVisibility(View.VISIBLE);

                    Glide.with(activity).load(downloadMediaPojo.getProfileImageUrl()).placeholder(R.mipmap.ic_launcher).into(binding.userProfileImg);
                    binding.txtCaption.setText(downloadMediaPojo.getCaption());
                    binding.txtUserName.setText(downloadMediaPojo.getPageName());
                    Intent intent = new Intent(activity, DownloadMediaService.class);
                    Bundle bundleObject = new Bundle();
                    // The service receives the whole post, including its detail list, and
                    // mediaDownloadUrl, which for a multi-item post is the last child's link.
                    bundleObject.putSerializable("mediaPojo", downloadMediaPojo);
                    intent.putExtra("bundle", bundleObject);
                    intent.putExtra("mainDownloadUrl", mediaDownloadUrl);
                    getActivity().startService(intent);
                } else {
                    AppConstants.showAlertDialog(activity);
                }


            }

        }
    }

    private void getFilefromStorage() {
        // Builds the Video_Downloader path under external storage and logs how many entries it
        // lists.
        String path = Environment.getExternalStorageDirectory() + File.separator + "Video_Downloader";
        Log.d(TAG, "getFilefromStorage: " + new File(path).listFiles().length);
    }


    // Show popup menu
    private void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(activity, binding.moreItem);
        popupMenu.getMenuInflater().inflate(R.menu.home_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.switch_thene:
                        Toast.makeText(activity, "Switch theme", Toast.LENGTH_SHORT).show();
                        // Toggles between the two themes: a stored LIGHT_THEME switches to
                        // DARK_THEM, and any other stored value switches to LIGHT_THEME. The
                        // choice is saved before changeTheme applies it.
                        int appTheme = storeuserData.getInt(AppConstants.APP_THEME_TYPE);
                        if (appTheme == AppThemeUtils.LIGHT_THEME) {
                            storeuserData.setInt(AppConstants.APP_THEME_TYPE, AppThemeUtils.DARK_THEM);
                            AppThemeUtils.changeTheme(activity, AppThemeUtils.DARK_THEM);
                        } else {
                            storeuserData.setInt(AppConstants.APP_THEME_TYPE, AppThemeUtils.LIGHT_THEME);
                            AppThemeUtils.changeTheme(activity, AppThemeUtils.LIGHT_THEME);
                        }

                        break;

                    case R.id.favorite:
                        openFavoriteActivity();
                        break;
                    case R.id.how_to_download:
                        Toast.makeText(activity, "How to download", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.share_app:
                        Toast.makeText(activity, "Share", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.follow_us:
                        Toast.makeText(activity, "Follow us", Toast.LENGTH_SHORT).show();
                        followInstagramProfile();

                        break;
                    case R.id.feedback:
                        Toast.makeText(activity, "Feedback", Toast.LENGTH_SHORT).show();
                        sendFeedback();
                        break;
                    case R.id.rate_us:
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        // PLAY_STORE_URL is joined directly with this app's package name.
                        rateIntent.setData(Uri.parse(AppConstants.PLAY_STORE_URL + activity.getPackageName()));
                        startActivity(rateIntent);

                        break;

                }

                // Returns true for every item, so each click counts as handled, including ids not
                // listed above.
                return true;
            }
        });

        popupMenu.show();
    }


    // Follow Instagram profile
    private void followInstagramProfile() {
        try {
            Intent intent = new Intent();
            Uri uri = Uri.parse("https://www.instagram.com/sample_profile/");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Uses the same package restriction as the view-post action, and a missing app only
            // logs the stack trace.
            intent.setPackage("com.instagram.android");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    // Send feedback
    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        // Because a package is set, the chooser can list only activities from that package.
        intent.setPackage("com.google.android.gm");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack");
        startActivity(Intent.createChooser(intent, "Send Feedback"));
    }


    private void openFavoriteActivity() {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        // Both branches open FavoriteActivity, and when AD_COUNTER equals 5 an
        // InterstitialAdHelper is constructed first. The counter is read here but not changed.
        if (AppConstants.AD_COUNTER == 5) {
            new InterstitialAdHelper(activity);
            startActivity(intent);
        } else {
            startActivity(intent);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");

    }


    /**
     * Downloads url into dirPath under fileName through PRDownloader, which onCreateView must have
     * initialized first. Of all the listeners, only completion has a visible effect, a toast.
     */
    private void downloadData(String url, final String dirPath, final String fileName) {
        PRDownloader.download(url, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(com.downloader.Progress progress) {
                    }


                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(activity, "Download completed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {

                    }
                });

    }

}
