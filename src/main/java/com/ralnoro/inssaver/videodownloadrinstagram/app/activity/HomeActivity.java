/*
 * Runs the app's main screen: it takes Instagram post links from a share intent, the clipboard or
 * a fragment button, turns each into a JSON query URL, fetches it with Volley into a
 * DownloadPostPojo and saves each media item of the post to external storage in turn. DownloadTask
 * fetches one item; its onPostExecute calls downloadRecursiveFunction, which starts the next item
 * or finishes the post. downloadItemCounter, previousProgress and progressDownloaded carry one
 * post's progress across those tasks, while the static isDownloadRunning makes new links wait in
 * downloadQueueList. Progress leaves by local broadcast and finished posts go to NewDBController.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.MyApp;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adapter.ViewPagerAdapter;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityHomeBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.CustomTabLayoutBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.DownloadFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.HistoryFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces.IButtonClickEvent;
import com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces.IFullscreenAdListener;
import com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces.IProgressUpdate;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.NewDBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppThemeUtils;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity
        implements ClipboardManager.OnPrimaryClipChangedListener, IButtonClickEvent, IFullscreenAdListener {
    private static final String TAG = "HomeActivity";
    /**
     * Page titles handed to ViewPagerAdapter; index 0 and 1 line up with the two fragments added
     * to mFragment in onCreate.
     */
    private String[] mTitle = new String[]{"Home", "Download"};

    /**
     * Pager pages in tab order: index 0 is a DownloadFragment, index 1 a HistoryFragment.
     */
    private List<Fragment> mFragment;
    private ClipboardManager mClipboardManager;
    private ActivityHomeBinding binding;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Link being handled right now, written by clipData and downloadItemClick and read by
     * checkDownloadUrl and checkPostExists; it holds the link as received, not the converted query
     * URL.
     */
    private String mDownloadLink;
    /**
     * Created in onResume rather than onCreate, so clipData, checkPostExists, createNotification
     * and onPause all rely on onResume having run at least once.
     */
    private StoreuserData storeuserData;
    /**
     * First-in, first-out list of converted query URLs that arrived while a post was downloading;
     * downloadRecursiveFunction fetches the head when the current post ends.
     */
    private List<String> downloadQueueList;

    /**
     * The fragment added under the tag "Download" by loadFragment, looked up again in each
     * onResume; it is not the DownloadFragment held by the pager.
     */
    private DownloadFragment downloadFragment;

    /**
     * Post being downloaded; getDownloadData replaces it at the start of every fetch, and the task
     * chain reads its media list by downloadItemCounter.
     */
    private DownloadPostPojo downloadPostPojo;
    /**
     * Media entries of the post being parsed, one per carousel child or a single entry for a plain
     * post.
     */
    private List<DownloadPostPojo.DownloadMediaDetails> downloadMediaDetailsList;
    /**
     * Scratch entry reused while parsing; each loop pass assigns a fresh object before adding it
     * to downloadMediaDetailsList, so list entries are distinct.
     */
    private DownloadPostPojo.DownloadMediaDetails downloadMediaDetails;

    private NewDBController newDBController;
    /**
     * Created on first use in getDownloadData and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    private IProgressUpdate iProgressUpdate;

    /**
     * Target folder set by createDirectory in onCreate; getDownloadData builds every media file
     * path from it.
     */
    private File fileDir;

    /**
     * Static so it outlives this instance; onProgressUpdate sets it true on a post's first
     * progress update and downloadRecursiveFunction clears it once the last item finishes, and
     * while true checkPostExists queues links instead of fetching them.
     */
    public static boolean isDownloadRunning;
    public static int iDownloadProgress;

    /**
     * Shown while a post's JSON is being fetched; every response and error path of getDownloadData
     * dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Used for the "link copied" notice (notificationId); onResume cancels that notice through it.
     */
    NotificationManager notificationManager;
    /**
     * Used only for the download-complete notice (downloadCompleteNotificationId).
     */
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;
    private RemoteViews mRemoteViews;

    /**
     * Id of the "link copied" notice; reusing one id means a newer copy replaces the older notice
     * instead of stacking.
     */
    private int notificationId = 1;
    /**
     * Index into the current post's media list of the item being fetched; it counts from 0 up to
     * the list size, where the chain stops.
     */
    private int downloadItemCounter = 0;
    /**
     * Last percent reported for the current item, so onProgressUpdate adds only the increase;
     * reset to 0 before each item.
     */
    private int previousProgress = 0;
    /**
     * Sum of per-item percents for the current post, from 0 up to 100 times the number of items.
     */
    private int progressDownloaded = 0;
    /**
     * Last overall percent broadcast, used to skip repeat broadcasts of the same value.
     */
    private int lastDownloadPercentDone = 0;
    /**
     * Differs from notificationId, so the completion notice and the "link copied" notice can be
     * shown side by side.
     */
    private int downloadCompleteNotificationId = 2;

    /**
     * Theme is applied before setContentView so the inflated layout picks it up. The clipboard
     * listener registered here is removed in onDestroy, and the "Download" fragment added at the
     * end is what onResume later fetches by tag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeUtils.onActivitySetTheme(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mClipboardManager.addPrimaryClipChangedListener(this);

        newDBController = new NewDBController(this);
        mFragment = new ArrayList<>();
        mFragment.add(new DownloadFragment());
        mFragment.add(new HistoryFragment());

        downloadQueueList = new ArrayList<>();

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragment, mTitle);

        // Linking the TabLayout before the adapter is set lets it build one tab per page once the
        // adapter arrives, so getTabAt(0) and getTabAt(1) in setUpCustomTab find tabs.
        binding.tabMain.setupWithViewPager(binding.mainPager);
        binding.mainPager.setAdapter(viewPagerAdapter);
        // The selected tab is tinted colorPrimary and the others dark_gray; these colors must
        // match the starting colors set in setUpCustomTab.
        binding.tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab has a custom view inflated from custom_tab_layout by setUpCustomTab.
                CustomTabLayoutBinding layoutBinding = DataBindingUtil.bind(tab.getCustomView());
                layoutBinding.tabIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                layoutBinding.tabText.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CustomTabLayoutBinding layoutBinding = DataBindingUtil.bind(tab.getCustomView());
                layoutBinding.tabIcon.setColorFilter(getResources().getColor(R.color.dark_gray), PorterDuff.Mode.SRC_IN);
                layoutBinding.tabText.setTextColor(getResources().getColor(R.color.dark_gray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after the adapter is set because it fills tabs that only exist from that point on.
        setUpCustomTab();
        binding.bottomNav.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        // Adds the fragment under the tag "Download", which onResume depends on to call
        // setButtonClickEvent.
        loadFragment(new DownloadFragment(), "Download", true);
        // Must run before any post JSON is parsed, since getDownloadData resolves file paths
        // against fileDir.
        createDirectory();
    }

    public void setiProgressUpdate(IProgressUpdate iProgressUpdate) {
        this.iProgressUpdate = iProgressUpdate;
    }

    /**
     * Builds the SAS_Insta_Downloader folder under the external storage root; mkdirs also creates
     * any missing parent folders.
     */
    private void createDirectory() {
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "SAS_Insta_Downloader";
        fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    private void setUpViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragment, mTitle);
        binding.mainPager.setAdapter(viewPagerAdapter);
        binding.tabMain.setupWithViewPager(binding.mainPager);
        binding.tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CustomTabLayoutBinding layoutBinding = DataBindingUtil.bind(tab.getCustomView());
                layoutBinding.tabIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                layoutBinding.tabText.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CustomTabLayoutBinding layoutBinding = DataBindingUtil.bind(tab.getCustomView());
                layoutBinding.tabIcon.setColorFilter(getResources().getColor(R.color.dark_gray), PorterDuff.Mode.SRC_IN);
                layoutBinding.tabText.setTextColor(getResources().getColor(R.color.dark_gray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Swaps each tab's default view for custom_tab_layout with its own icon and label; the first
     * tab starts in the selected color because the pager opens on page 0.
     */
    private void setUpCustomTab() {
        View firstTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_layout, null);
        CustomTabLayoutBinding firstTabBinding = DataBindingUtil.bind(firstTabView);
        firstTabBinding.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.home));
        firstTabBinding.tabIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        firstTabBinding.tabText.setText("Home");
        firstTabBinding.tabText.setTextColor(getResources().getColor(R.color.colorPrimary));
        binding.tabMain.getTabAt(0).setCustomView(firstTabView);

        View secondTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_layout, null);
        CustomTabLayoutBinding secondTabBinding = DataBindingUtil.bind(secondTabView);
        secondTabBinding.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.download_tab));
        secondTabBinding.tabIcon.setColorFilter(getResources().getColor(R.color.dark_gray), PorterDuff.Mode.SRC_IN);
        secondTabBinding.tabText.setText("Download");
        secondTabBinding.tabText.setTextColor(getResources().getColor(R.color.dark_gray));
        binding.tabMain.getTabAt(1).setCustomView(secondTabView);
    }

    /**
     * Chooses the link source: an ACTION_SEND intent gives EXTRA_TEXT, a null action reads the
     * first clipboard item, and any other action does nothing. The intent built by
     * createNotification carries no action, so tapping that notice takes the clipboard path. A
     * link equal to LAST_DOWNLOAD_ITEM_LINK is only put into the edit text, so the same clipboard
     * text seen again on the next resume does not start a second fetch; a new link is stored first
     * and then checked.
     */
    private void clipData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Log.d(TAG, "clipData: " + intent.getType());
        if (action != null) {
            if (action.equals(Intent.ACTION_SEND)) {
                mDownloadLink = intent.getStringExtra(Intent.EXTRA_TEXT);
                // An empty stored link means nothing has been handled yet, so the link is stored
                // and checked without comparing.
                if (!storeuserData.getString(AppConstants.LAST_DOWNLOAD_ITEM_LINK).isEmpty()) {
                    if (!mDownloadLink.equals(storeuserData.getString(AppConstants.LAST_DOWNLOAD_ITEM_LINK))) {
                        storeuserData.setString(AppConstants.LAST_DOWNLOAD_ITEM_LINK, mDownloadLink);
                        checkDownloadUrl();
                    } else {
                        downloadFragment.setDownloadUrlToEditText(mDownloadLink);
                    }
                } else {
                    storeuserData.setString(AppConstants.LAST_DOWNLOAD_ITEM_LINK, mDownloadLink);
                    checkDownloadUrl();
                }
            }
        } else {
            // With a null action, a clip whose first item has no text leaves mDownloadLink
            // unchanged and nothing happens.
            ClipData primaryClip = mClipboardManager.getPrimaryClip();
            if (primaryClip != null) {
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item.getText() != null) {
                    mDownloadLink = item.getText().toString();
                    if (!storeuserData.getString(AppConstants.LAST_DOWNLOAD_ITEM_LINK).isEmpty()) {
                        if (!mDownloadLink.equals(storeuserData.getString(AppConstants.LAST_DOWNLOAD_ITEM_LINK))) {
                            storeuserData.setString(AppConstants.LAST_DOWNLOAD_ITEM_LINK, mDownloadLink);
                            checkDownloadUrl();
                        } else {
                            downloadFragment.setDownloadUrlToEditText(mDownloadLink);
                        }
                    } else {
                        storeuserData.setString(AppConstants.LAST_DOWNLOAD_ITEM_LINK, mDownloadLink);
                        checkDownloadUrl();
                    }
                }
            }
        }
    }

    private void checkDownloadUrl() {
        if (mDownloadLink.contains("https://www.instagram.com")) {
            downloadFragment.setDownloadUrlToEditText(mDownloadLink);
            checkPostExists();
        } else {
            Toast.makeText(this, "This is not instagram url", Toast.LENGTH_SHORT).show();
        }
    }

    public String getDownloadLink() {
        return mDownloadLink;
    }

    private void checkPostExists() {
        // Replace the query string with "__a=1"; add one if the link has none
        int queryIndex = mDownloadLink.indexOf("?");
        String downloadUrl = (queryIndex >= 0 ? mDownloadLink.substring(0, queryIndex + 1) : mDownloadLink + "?") + "__a=1";
        Log.d(TAG, "checkPostExists: " + downloadUrl);
        boolean isUrlAlreadyPresent = newDBController.checkUrlIsAlreadyPresentOrNot(downloadUrl);
        // While a post is downloading, the URL is queued without the already-downloaded test, and
        // the fragment is redrawn from the JSON of the running post that getDownloadData stored
        // under DOWNLOAD_ITEM_MODEL.
        if (isDownloadRunning) {
            downloadQueueList.add(downloadUrl);
            Log.d(TAG, "onResume: " + newDBController.getLastDownloadItem());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadPostPojo downloadPostPojo = new Gson().fromJson(storeuserData.getString(AppConstants.DOWNLOAD_ITEM_MODEL), DownloadPostPojo.class);
                    downloadFragment.setLastDownloadItem(downloadPostPojo, true);
                }
            });
        } else {
            if (isUrlAlreadyPresent) {
                Toast.makeText(this, "This post is already downloaded", Toast.LENGTH_SHORT).show();
            } else {
                // A fresh non-cancelable dialog for each check keeps the user from starting
                // another check until the response or error handler dismisses it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Checking URL...");
                progressDialog.show();
                progressDialog.setCancelable(false);
                getDownloadData(downloadUrl);
            }
        }
    }

    /**
     * Rebuilds storeuserData, binds the "Download" fragment's button events to this activity and
     * cancels the "link copied" notice now that the app is open. clipData runs only while
     * IS_CHECK_STATUS is false; onPause and createNotification both write false, so each return to
     * this screen re-reads the intent or clipboard.
     */
    @Override
    protected void onResume() {
        super.onResume();
        storeuserData = new StoreuserData(this);
        boolean isOpenFromSplash = storeuserData.getBoolean(AppConstants.IS_OPEN_FROM_SPLASH);
        downloadFragment = (DownloadFragment) getSupportFragmentManager().findFragmentByTag("Download");
        downloadFragment.setButtonClickEvent(this);
        if (isOpenFromSplash) {
            storeuserData.setBoolean(AppConstants.IS_OPEN_FROM_SPLASH, false);
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        if (!storeuserData.getBoolean(AppConstants.IS_CHECK_STATUS)) {
            clipData();
        }
    }

    /**
     * Fetches the post JSON and reads graphql.shortcode_media: caption, owner fields, and one
     * media entry per carousel child or a single entry for a plain post. Each file is named media
     * id + user name + extension, for example id "123", user "bob" and a video give "123bob.mp4"
     * inside fileDir. The parsed post is saved as JSON under DOWNLOAD_ITEM_MODEL, shown in the
     * fragment, and its first item is started; any missing key throws JSONException, which closes
     * the dialog and shows the alert.
     */
    private void getDownloadData(String downloadedURL) {
        downloadMediaDetailsList = new ArrayList<>();
        downloadPostPojo = new DownloadPostPojo();
        StringRequest request = new StringRequest(Request.Method.GET, downloadedURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d(TAG, "onResponse: " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonGraphQl = jsonObject.getJSONObject("graphql");
                    JSONObject jsonShortCode = jsonGraphQl.getJSONObject("shortcode_media");

                    JSONObject jsonCaption = jsonShortCode.getJSONObject("edge_media_to_caption");
                    JSONArray jsonArrCaption = jsonCaption.getJSONArray("edges");
                    String caption = "";
                    // A post without caption edges keeps an empty caption rather than failing.
                    if (jsonArrCaption.length() > 0) {
                        caption = jsonArrCaption.getJSONObject(0).getJSONObject("node").getString("text");
                    }

                    JSONObject jsonOwnerDetails = jsonShortCode.getJSONObject("owner");
                    String userId = jsonOwnerDetails.getString("id");
                    boolean isVerified = jsonOwnerDetails.getBoolean("is_verified");
                    String profileImageUrl = jsonOwnerDetails.getString("profile_pic_url");
                    String userName = jsonOwnerDetails.getString("username");
                    String userFullName = jsonOwnerDetails.getString("full_name");
                    String postId = jsonShortCode.getString("id");

                    // Posts with several media items carry them in "edge_sidecar_to_children"
                    String multipleDownloadMediaUrl = jsonShortCode.getString("display_url");
                    boolean isMultipleChildren;
                    if (jsonShortCode.has("edge_sidecar_to_children")) {
                        JSONObject jsonSidecar = jsonShortCode.getJSONObject("edge_sidecar_to_children");
                        JSONArray jsonArrChildren = jsonSidecar.getJSONArray("edges");
                        for (int i = 0; i < jsonArrChildren.length(); i++) {
                            downloadMediaDetails = new DownloadPostPojo.DownloadMediaDetails();
                            JSONObject jsonInner = jsonArrChildren.getJSONObject(i);
                            JSONObject jsonChild = jsonInner.getJSONObject("node");
                            String id = jsonChild.getString("id");
                            boolean isVideo = jsonChild.getBoolean("is_video");
                            String thumbnailUrl;
                            String downloadMediaLink;
                            String fileName;
                            // The thumbnail is always display_url; only the download link differs,
                            // video_url for a video and display_url again for an image.
                            if (isVideo) {
                                thumbnailUrl = jsonChild.getString("display_url");
                                downloadMediaLink = jsonChild.getString("video_url");
                                fileName = id + userName + ".mp4";
                            } else {
                                thumbnailUrl = jsonChild.getString("display_url");
                                downloadMediaLink = jsonChild.getString("display_url");
                                fileName = id + userName + ".jpg";
                            }
                            File mediaFile = new File(fileDir, fileName);
                            downloadMediaDetails.setMediaId(id);
                            downloadMediaDetails.setVideo(isVideo);
                            downloadMediaDetails.setThumbnail(thumbnailUrl);
                            downloadMediaDetails.setDownloadMediaLink(downloadMediaLink);
                            downloadMediaDetails.setMediaStorageUri(mediaFile.getAbsolutePath());
                            downloadMediaDetails.setMediaStorageName(fileName);
                            downloadMediaDetailsList.add(downloadMediaDetails);
                        }
                        isMultipleChildren = true;
                    } else {
                        // A plain post uses the post id in its file name, while carousel children
                        // use their own node ids.
                        downloadMediaDetails = new DownloadPostPojo.DownloadMediaDetails();
                        boolean isVideo = jsonShortCode.getBoolean("is_video");
                        String thumbnailUrl;
                        String downloadMediaLink;
                        String fileName;

                        if (isVideo) {
                            thumbnailUrl = jsonShortCode.getString("display_url");
                            downloadMediaLink = jsonShortCode.getString("video_url");
                            fileName = postId + userName + ".mp4";
                        } else {
                            thumbnailUrl = jsonShortCode.getString("display_url");
                            downloadMediaLink = jsonShortCode.getString("display_url");
                            fileName = postId + userName + ".jpg";
                        }
                        File mediaFile = new File(fileDir, fileName);
                        downloadMediaDetails.setMediaId(postId);
                        downloadMediaDetails.setVideo(isVideo);
                        downloadMediaDetails.setThumbnail(thumbnailUrl);
                        downloadMediaDetails.setDownloadMediaLink(downloadMediaLink);
                        downloadMediaDetails.setMediaStorageUri(mediaFile.getAbsolutePath());
                        downloadMediaDetails.setMediaStorageName(fileName);
                        downloadMediaDetailsList.add(downloadMediaDetails);
                        isMultipleChildren = false;
                    }

                    downloadPostPojo.setPostId(postId);
                    downloadPostPojo.setCaption(caption);
                    downloadPostPojo.setInstFeedUrl(downloadedURL);
                    downloadPostPojo.setUserName(userName);
                    downloadPostPojo.setUserFullName(userFullName);
                    downloadPostPojo.setProfileImageUrl(profileImageUrl);
                    downloadPostPojo.setMultipleChildren(isMultipleChildren);
                    downloadPostPojo.setDownloadMediaDetailsList(downloadMediaDetailsList);
                    downloadPostPojo.setIsFavorite("0");

                    Log.d(TAG, "onResponse: " + downloadPostPojo);
                    progressDialog.dismiss();
                    String downloadPostPojoString = new Gson().toJson(downloadPostPojo);
                    // Stored so checkPostExists can redraw this post in the fragment while it is
                    // still downloading.
                    storeuserData.setString(AppConstants.DOWNLOAD_ITEM_MODEL, downloadPostPojoString);
                    downloadFragment.setLastDownloadItem(downloadPostPojo, false);
                    // The counter and progress sums are per post: each post's chain, a queued one
                    // too, starts from its first item, and the percent math from 0. Reset here,
                    // they are never touched while another post's chain runs.
                    downloadItemCounter = 0;
                    progressDownloaded = 0;
                    previousProgress = 0;
                    // Starts item 0; each later item is started from onPostExecute through
                    // downloadRecursiveFunction.
                    DownloadTask downloadTask = new DownloadTask(downloadPostPojo.getDownloadMediaDetailsList().get(downloadItemCounter).getMediaStorageUri(),
                            downloadPostPojo.getDownloadMediaDetailsList().get(downloadItemCounter).getMediaStorageName());
                    downloadTask.execute(downloadPostPojo.getDownloadMediaDetailsList().get(downloadItemCounter).getDownloadMediaLink());
                } catch (JSONException e) {
                    // The dialog is dismissed on parse failure too, otherwise the non-cancelable
                    // dialog would stay on screen.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    AppConstants.showAlertDialog(HomeActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                AppConstants.showAlertDialog(HomeActivity.this);
            }
        });

        // One Volley queue serves every request of this activity; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    /**
     * Called for every clipboard change while the listener is registered, from onCreate to
     * onDestroy; only text containing the Instagram prefix raises the notice.
     */
    @Override
    public void onPrimaryClipChanged() {
        if (!getStringFromClipBoard().isEmpty() && getStringFromClipBoard().contains("https://www.instagram.com")) {
            createNotification();
        }
    }

    /**
     * Posts the "link copied" notice; tapping it starts HomeActivity in a new, cleared task with
     * no action, so clipData reads the clipboard. IS_CHECK_STATUS is set false so that next
     * onResume runs clipData. A request code taken from the current time keeps each PendingIntent
     * separate.
     */
    private void createNotification() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        storeuserData.setBoolean(AppConstants.IS_CHECK_STATUS, false);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.app_name));
        builder.setContentIntent(pendingIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        builder.setContentTitle("Instagram link copied");
        builder.setContentText("Click here to download");
        builder.setTicker("Instagram link copied");
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.noti_icon);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setChannelId(getResources().getString(R.string.app_name));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Notification channels exist from Android O; on older releases the builder's priority
        // takes their place. Both notices in this class share the app_name channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.app_name), "Instagram link copied", importance);
            notificationChannel.setDescription("Click here to download");
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableLights(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Returns the first clip item's text or an empty string; a missing clip or zero items give "",
     * and an item without text makes toString throw inside the try, which also ends in "".
     */
    private String getStringFromClipBoard() {
        String result = "";
        try {
            ClipData cd = mClipboardManager.getPrimaryClip();
            if (cd != null && cd.getItemCount() > 0) {
                result = cd.getItemAt(0).getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void downloadData(String mediaUrl, String downloadedMediaName, String dirPath) {
        PRDownloader.download(mediaUrl, dirPath, downloadedMediaName)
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

                    }

                    @Override
                    public void onError(com.downloader.Error error) {

                    }
                });
    }

    /**
     * Sends an in-process broadcast with the action "DownloadReceiver", carrying the overall
     * percent in "progress" and the end flag in "isDownloadCompleted".
     */
    private void sendBroadcast(int percentProgress, boolean isCompleted) {
        Intent intent = new Intent("DownloadReceiver");
        intent.putExtra("progress", percentProgress);
        intent.putExtra("isDownloadCompleted", isCompleted);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Runs after each item's task, with downloadItemCounter already advanced. Example with three
     * items: counters 1 and 2 start the next task, and 3 equals the size, so the post ends. On the
     * end branch the post is saved, the completion notice is posted and the oldest queued URL, if
     * any, is fetched.
     */
    private void downloadRecursiveFunction() {
        if (downloadItemCounter < downloadPostPojo.getDownloadMediaDetailsList().size()) {
            // The new item's percents start from 0, so its first update must not be compared with
            // the previous item's last value.
            previousProgress = 0;
            DownloadTask downloadTask = new DownloadTask(downloadPostPojo.getDownloadMediaDetailsList().get(downloadItemCounter).getMediaStorageUri(),
                    downloadPostPojo.getDownloadMediaDetailsList().get(downloadItemCounter).getMediaStorageName());
            downloadTask.execute(downloadPostPojo.getDownloadMediaDetailsList().get(downloadItemCounter).getDownloadMediaLink());
        } else {
            isDownloadRunning = false;
            // In the background the completion broadcast goes out at once; in the foreground it
            // waits for onAdClose or onAdFiledToLoad after the interstitial.
            if (MyApp.isAppInBackground) {
                sendBroadcast(100, true);
                Log.d(TAG, "downloadRecursiveFunction: " + "Download Completed : " + true);
            } else {
                //Show Interstitial Ads and then Fragment Progress
                MyApp.interstitialAdHelper.showInterstitialAds(null, this);
            }
            // downloadCompleteNotification reads its icon from
            // newDBController.getLastDownloadItem(), so the post is saved before the notice is
            // built.
            newDBController.addImage(downloadPostPojo);
            downloadCompleteNotification();
            if (downloadQueueList.size() > 0) {
                // Queued URLs go straight to getDownloadData and skip the already-downloaded test
                // of checkPostExists; removing the head right after is fine because
                // getDownloadData only enqueues a request and does not read the queue.
                String url = downloadQueueList.get(0);
                getDownloadData(url);
                downloadQueueList.remove(0);
            } else {
                Log.d(TAG, "Not item is added in queue for downloading");
            }
        }
    }

    /**
     * Sends the completion broadcast held back by downloadRecursiveFunction once the interstitial
     * closes, then loads the next ad.
     */
    @Override
    public void onAdClose() {
        sendBroadcast(100, true);
        Log.d(TAG, "downloadRecursiveFunction: " + "Download Completed : " + true);
        MyApp.interstitialAdHelper.loadInterstitialAdAgain();
    }

    /**
     * A failed ad load still sends the held-back completion broadcast, so the end of a download is
     * reported either way.
     */
    @Override
    public void onAdFiledToLoad() {
        sendBroadcast(100, true);
        Log.d(TAG, "downloadRecursiveFunction: " + "Download Completed : " + true);
        MyApp.interstitialAdHelper.loadInterstitialAdAgain();
    }

    /**
     * Fetches one media file from the URL passed to execute and writes it to filePath;
     * onPostExecute keeps the per-post chain going.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        private String filePath;
        private String fileName;

        public DownloadTask() {

        }

        DownloadTask(String filePath, String fileName) {
            this.filePath = filePath;
            this.fileName = fileName;
        }

        /**
         * The length comes from the first connection, while the bytes are read from a second
         * stream opened by openStream. Errors are only printed and null is returned either way, so
         * onPostExecute still moves on to the next item.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int fileTotalLength = connection.getContentLength();

                // download the file; both streams are closed even when a read or write fails
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(new File(filePath))) {

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // total is a long, so total * 100 cannot overflow for files over about 21
                        // MB. Example: a length of 2,000,000 and 500,000 bytes read publish 25.
                        total += count;
                        // publishing the progress, which an unknown length (-1 or 0) cannot give
                        if (fileTotalLength > 0) {
                            publishProgress((int) (total * 100 / fileTotalLength));
                        }
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread and turns per-item percents into one post percent. Example with
         * two items: item 1 reports 40 then 100, adding 40 and 60 for a sum of 100 and an overall
         * 50; item 2 then reports 50, adding 50 for 150 / 2 = 75. Integer division rounds down,
         * and only changed values are broadcast.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d("DownloadProgress", "onProgressUpdate: " + values[0]);
            int downloadingValue = values[0] - previousProgress;
            previousProgress = values[0];
            progressDownloaded += downloadingValue;

            // The size check keeps the division below from dividing by zero.
            if (downloadPostPojo.getDownloadMediaDetailsList().size() > 0) {
                isDownloadRunning = true;
                Log.d("DownloadProgress", "Progress Download :  " + progressDownloaded / downloadPostPojo.getDownloadMediaDetailsList().size());
                int downloadProgress = progressDownloaded / downloadPostPojo.getDownloadMediaDetailsList().size();
                if (lastDownloadPercentDone != downloadProgress) {
                    lastDownloadPercentDone = downloadProgress;
                    if (downloadFragment != null) {
                        sendBroadcast(downloadProgress, false);
                    }
                }
            }
        }

        /**
         * Runs on the UI thread after doInBackground, so the counter and the chain change only on
         * that thread.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            downloadItemCounter++;
            downloadRecursiveFunction();
        }
    }

    /**
     * Unregisters the clipboard listener added in onCreate and stops the Volley queue so no queued
     * request is dispatched after this activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mClipboardManager.removePrimaryClipChangedListener(this);
        if (requestQueue != null) {
            requestQueue.stop();
        }
        Log.d(TAG, "onDestroy: " + isDownloadRunning);
    }

    /**
     * Clears IS_CHECK_STATUS so the next onResume runs clipData again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: " + isDownloadRunning);
        storeuserData.setBoolean(AppConstants.IS_CHECK_STATUS, false);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.d(TAG, "onPostResume: " + isDownloadRunning);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    /**
     * Switches between the "Download" and "DownloadHistory" fragments by hiding the other one and
     * showing or adding this one. The instance passed in is used only the first time its tag is
     * added, and that first add also goes on the back stack; later calls show the instance already
     * held under the tag. Example: tapping history hides "Download" and adds "DownloadHistory",
     * then tapping download hides "DownloadHistory" and shows the existing "Download".
     */
    private void loadFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (tag.equals("DownloadHistory")) {
            if (fm.findFragmentByTag("Download") != null) {
                fragmentTransaction.hide(fm.findFragmentByTag("Download"));
            }
        } else {
            if (fm.findFragmentByTag("DownloadHistory") != null) {
                fragmentTransaction.hide(fm.findFragmentByTag("DownloadHistory"));
            }
        }
        if (fm.findFragmentByTag(tag) == null) {
            fragmentTransaction.add(R.id.frame_container, fragment, tag);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.show(fm.findFragmentByTag(tag)).commit();
        }
    }

    private void loadFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Back always asks for confirmation and never pops the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        showCloseAppDialog();
    }

    /**
     * Called by the "Download" fragment through IButtonClickEvent, registered in onResume; unlike
     * clipData it skips the last-link comparison and goes straight to the Instagram check.
     */
    @Override
    public void downloadItemClick(String downloadLink) {
        this.mDownloadLink = downloadLink;
        checkDownloadUrl();
    }

    /**
     * Maps the two menu ids to the fragment tags; any other id returns false, leaving that item
     * unselected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.download_item:
                            DownloadFragment downloadFragment = new DownloadFragment();
                            loadFragment(downloadFragment, "Download", false);
                            return true;
                        case R.id.download_history:
                            HistoryFragment historyFragment = new HistoryFragment();
                            loadFragment(historyFragment, "DownloadHistory", false);
                            return true;
                    }
                    return false;
                }
            };

    /**
     * "Yes" closes the dialog and finishes the activity; "No" only closes the dialog.
     */
    private void showCloseAppDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage("Are you sure you want to exit?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                HomeActivity.this.finish();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }

    private void downloadCompleteNotification(String downloadedFilePath) {
        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.download_complete_notification);

        File file = new File(newDBController.getLastDownloadItem().getDownloadMediaDetailsList().get(0).getMediaStorageUri());
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(newDBController.getLastDownloadItem().
                    getDownloadMediaDetailsList().get(0).getMediaStorageUri());
            mRemoteViews.setImageViewBitmap(R.id.download_item_image, bitmap);
        }

        builder = new NotificationCompat.Builder(this, getResources().getString(R.string.download_complete_noti_channel));
    }

    /**
     * Posts the completion notice using the first media item of the last saved post as its large
     * icon: a micro video thumbnail for a video, the decoded file for an image, or the app icon
     * when the file is missing. CLEAR_TOP with SINGLE_TOP brings a running HomeActivity forward
     * instead of stacking a new one. The fixed id 2 makes each new completion notice replace the
     * previous one.
     */
    private void downloadCompleteNotification() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.app_name));
        builder.setContentIntent(pendingIntent);
        File file = new File(newDBController.getLastDownloadItem().getDownloadMediaDetailsList().get(0).getMediaStorageUri());
        if (file.exists()) {
            boolean isVideo = newDBController.getLastDownloadItem().getDownloadMediaDetailsList().get(0).isVideo();
            if (isVideo) {
                builder.setLargeIcon(ThumbnailUtils.createVideoThumbnail(newDBController.getLastDownloadItem().
                        getDownloadMediaDetailsList().get(0).getMediaStorageUri(), MediaStore.Images.Thumbnails.MICRO_KIND));
            } else {
                builder.setLargeIcon(BitmapFactory.decodeFile(newDBController.getLastDownloadItem().
                        getDownloadMediaDetailsList().get(0).getMediaStorageUri()));
            }
        } else {
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        }
        builder.setContentTitle("Download Complete");
        builder.setContentText("Tap to view");
        builder.setTicker("Download Complete");
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.noti_icon);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setChannelId(getResources().getString(R.string.app_name));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.app_name), "Download Complete", importance);
            notificationChannel.setDescription("Tap to view");
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableLights(true);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        if (mNotificationManager != null) {
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(downloadCompleteNotificationId, notification);
        }
    }
}
