/*
 * Shows the download screen: a link box, a download button, a circular progress indicator and a
 * card for the most recent download, with share, copy, repost and view actions. Progress arrives
 * two ways: as local broadcasts with action "DownloadReceiver", handled by the receiver field, and
 * as progressUpdate calls from the host. The host must be a HomeActivity, because onCreateView
 * casts it. The action controls stay disabled until a broadcast reports completion; that broadcast
 * loads the newest database row into downloadPostPojo, the record every action works on. The
 * download button only passes the typed link to buttonClickEvent, which must be set before the
 * first tap.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.DetailActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.FavoriteActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.activity.HomeActivity;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adHelper.InterstitialAdHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentDownloadBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces.IButtonClickEvent;
import com.ralnoro.inssaver.videodownloadrinstagram.app.interfaces.IProgressUpdate;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.NewDBController;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppThemeUtils;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadFragment extends Fragment implements IProgressUpdate, View.OnClickListener {
    private static final String TAG = "DownloadFragment";
    public EditText edtDownloadLink;
    public ImageView downloadImage;
    private ProgressBar progressBar;
    private TextView textView;
    /**
     * Set only through setButtonClickEvent; a tap on the download button while it is still null
     * throws a NullPointerException.
     */
    private IButtonClickEvent buttonClickEvent;
    private Activity activity;
    private StoreuserData storeuserData;
    private FragmentDownloadBinding binding;
    private NewDBController newDBController;
    /**
     * Record behind the card actions; it stays null until a completion broadcast loads it, which
     * is why disableClick runs when the view is built.
     */
    private DownloadPostPojo downloadPostPojo;

    /**
     * A completion broadcast hides the progress views, reloads the newest row and enables the card
     * controls. Any other broadcast shows the progress views with its percentage: progress 37
     * fills 37 of the 100 steps set in onCreateView and reads "37%". A missing progress extra
     * counts as 0.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("progress", 0);
            boolean isDownloadCompleted = intent.getBooleanExtra("isDownloadCompleted", false);

            if (isDownloadCompleted) {
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                downloadPostPojo = newDBController.getLastDownloadItem();
                enableClick();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                textView.setText(progress + "%");
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so a rebuilt view does not leave an old
        // receiver writing into the views of a destroyed layout.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
    }

    public IButtonClickEvent getButtonClickEvent() {
        return buttonClickEvent;
    }

    public void setButtonClickEvent(IButtonClickEvent buttonClickEvent) {
        this.buttonClickEvent = buttonClickEvent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_download, container, false);
        View view = binding.getRoot();
        activity = getActivity();
        storeuserData = new StoreuserData(activity);
        newDBController = new NewDBController(activity);
        // Casts the host to HomeActivity; inside any other activity this throws ClassCastException
        // before the view is returned.
        Log.d(TAG, "onCreateView: " + ((HomeActivity) activity).getDownloadLink());

        // Registered each time the view is created and removed in onDestroyView, so at most one
        // registration exists per live view.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, new IntentFilter("DownloadReceiver"));

        //disable clicks
        disableClick();

        progressBar = binding.circularProgressbar;
        textView = binding.progressPercentage;
        edtDownloadLink = binding.edtDownloadLink;
        downloadImage = binding.download;

        // With a maximum of 100, the percentage values from both progress paths can be passed to
        // setProgress unchanged.
        progressBar.setMax(100);

        ((HomeActivity) getActivity()).setiProgressUpdate(this);


        // Prefills the link box with the host's current link and forces its text colour to black.
        if (activity != null)
            setDownloadUrlToEditText(((HomeActivity) activity).getDownloadLink());

        //more option click event
        binding.moreItem.setOnClickListener(this);
        // All these controls share the onClick below, which dispatches on the view id.
        binding.relLastDownload.setOnClickListener(this);
        binding.llViewPost.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        binding.llCopyHashtag.setOnClickListener(this);
        binding.llCopyCaption.setOnClickListener(this);
        binding.llRepost.setOnClickListener(this);


        binding.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the raw text as typed; this class does no validation before handing it
                // over.
                buttonClickEvent.downloadItemClick(binding.edtDownloadLink.getText().toString());
            }
        });

        return view;
    }

    /**
     * Disables the five action rows and the card itself. enableClick is its exact reverse and is
     * called only when a completion broadcast arrives.
     */
    private void disableClick() {
        binding.llRepost.setEnabled(false);
        binding.llCopyCaption.setEnabled(false);
        binding.llCopyHashtag.setEnabled(false);
        binding.llShare.setEnabled(false);
        binding.llViewPost.setEnabled(false);
        binding.relLastDownload.setEnabled(false);
    }

    private void enableClick() {
        binding.llRepost.setEnabled(true);
        binding.llCopyCaption.setEnabled(true);
        binding.llCopyHashtag.setEnabled(true);
        binding.llShare.setEnabled(true);
        binding.llViewPost.setEnabled(true);
        binding.relLastDownload.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    /**
     * Public so the host can push a new link; it writes through binding, so it only works once
     * onCreateView has run.
     */
    public void setDownloadUrlToEditText(String url) {
        binding.edtDownloadLink.setText(url);
        binding.edtDownloadLink.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host early, so it is set before onCreateView, which assigns the same host
        // again from getActivity.
        activity = (Activity) context;
    }

    /**
     * Fills the last-download card from the given record and swaps it in for the how-to panel. The
     * record needs at least one media item, because the first item supplies the preview image. If
     * the host is finishing, the card is only hidden.
     */
    public void setLastDownloadItem(DownloadPostPojo downloadPostPojo, boolean isDownloadCompleted) {
        Log.d(TAG, "setLastDownloadItem: " + downloadPostPojo);
        if (!activity.isFinishing()) {
            binding.relLastDownload.setVisibility(View.VISIBLE);
            binding.layHowTo.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(downloadPostPojo.getDownloadMediaDetailsList().get(0).getDownloadMediaLink())
                    .placeholder(R.drawable.placeholder)
                    .into(binding.media);

            Glide.with(activity)
                    .load(downloadPostPojo.getProfileImageUrl())
                    .placeholder(R.drawable.placeholder)
                    .into(binding.userProfileImg);
            binding.txtUserName.setText(downloadPostPojo.getUserName());
            binding.txtCaption.setText(downloadPostPojo.getCaption());

            if (downloadPostPojo.isMultipleChildren()) {
                binding.isMultipleChildren.setVisibility(View.VISIBLE);
            } else {
                binding.isMultipleChildren.setVisibility(View.GONE);
            }

            // The video badge changes only for single-item posts; for a post with several items it
            // keeps whatever state it had before.
            if (downloadPostPojo.getDownloadMediaDetailsList().size() == 1) {
                if (downloadPostPojo.getDownloadMediaDetailsList().get(0).isVideo()) {
                    binding.isVideo.setVisibility(View.VISIBLE);
                } else {
                    binding.isVideo.setVisibility(View.GONE);
                }
            }
        } else {
            binding.relLastDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void progressUpdate(int completedPercentage) {
        progressBar.setProgress(completedPercentage);
        textView.setText(completedPercentage + "%");
    }

    private void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(activity, binding.moreItem);
        popupMenu.getMenuInflater().inflate(R.menu.home_item_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.share_app:
                        AppConstants.shareApp(activity);
                        break;

                    case R.id.switch_thene:
                        // Any stored value other than LIGHT_THEME is treated as dark and switches
                        // to light. The new choice is saved before it is applied.
                        int currentThemMode = storeuserData.getInt(AppConstants.APP_THEME_TYPE);
                        if (currentThemMode == AppThemeUtils.LIGHT_THEME) {
                            storeuserData.setInt(AppConstants.APP_THEME_TYPE, AppThemeUtils.DARK_THEM);
                            AppThemeUtils.changeTheme(activity, AppThemeUtils.DARK_THEM);
                        } else {
                            storeuserData.setInt(AppConstants.APP_THEME_TYPE, AppThemeUtils.LIGHT_THEME);
                            AppThemeUtils.changeTheme(activity, AppThemeUtils.LIGHT_THEME);
                        }

                        break;

                    case R.id.follow_us:
                        followInstaProfile();
                        break;

                    case R.id.rate_us:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Appends this app's package name to the store URL constant, so the page
                        // opened is this app's own listing.
                        intent.setData(Uri.parse(AppConstants.PLAY_STORE_URL + activity.getPackageName()));
                        startActivity(intent);
                        break;

                    case R.id.feedback:
                        sendFeedback();
                        break;

                    case R.id.favorite:
                        openFavoriteActivity();
                        break;

                    case R.id.how_to_download:
                        // Shows the help panel in place of the card; setLastDownloadItem reverses
                        // this swap.
                        binding.layHowTo.setVisibility(View.VISIBLE);
                        binding.relLastDownload.setVisibility(View.GONE);
                        break;
                }

                // Returns true for every id, including ones no case handles, so the menu always
                // treats the click as consumed.
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Opens a chooser for a send intent that is limited to one mail app package and carries a
     * fixed recipient and subject.
     */
    private void sendFeedback() {
        Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
        feedbackIntent.setType("text/email");
        feedbackIntent.setPackage("com.google.android.gm");
        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack");
        startActivity(Intent.createChooser(feedbackIntent, "Send Feedback"));
    }

    private void openFavoriteActivity() {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        // Both branches start FavoriteActivity. When the shared counter equals 5, an
        // InterstitialAdHelper is also built first with this activity.
        if (AppConstants.AD_COUNTER == 5) {
            new InterstitialAdHelper(activity);
            startActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens the profile page only in the app whose package is set on the intent. If that app is
     * absent, the ActivityNotFoundException is caught and logged and nothing else happens.
     */
    private void followInstaProfile() {
        try {
            Intent instagramIntent = new Intent();
            Uri uri = Uri.parse("https://www.instagram.com/example.profile/");
            instagramIntent.setAction(Intent.ACTION_VIEW);
            instagramIntent.setData(uri);
            instagramIntent.setPackage("com.instagram.android");
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_item:
                showPopupMenu();
                break;

            case R.id.rel_last_download:
                // Passes the record to DetailActivity as a JSON string under the "mediaPojoString"
                // extra.
                String mediaPojoString = new Gson().toJson(downloadPostPojo);
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("mediaPojoString", mediaPojoString);
                startActivity(intent);
                break;

            case R.id.ll_view_post:
                AppConstants.viewInApp(activity, downloadPostPojo);
                break;
            case R.id.ll_share:
                AppConstants.shareImage(activity, downloadPostPojo);
                break;
            case R.id.ll_copy_hashtag:
                AppConstants.copyHashtag(activity,downloadPostPojo);
                break;
            case R.id.ll_copy_caption:
                AppConstants.copyCaption(activity,downloadPostPojo);
                break;
            case R.id.ll_repost:
                // Reposts only the first media item, using its local storage URI.
                AppConstants.repostImage(activity,downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri());
                break;
        }
    }

    private void repostImage(String imageUrl) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setPackage("com.instagram.android");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));

        startActivity(shareIntent);
    }

    private void copyHashtag(DownloadPostPojo downloadPostPojo) {
        // Collects each word after a hash and rebuilds it with a trailing space. For example, the
        // caption "Sunset #beach #sun_set!" gives "#beach #sun_set ", because \w also matches
        // underscores and digits and stops at "!". A caption with no tags copies an empty string.
        String patternStr = "#(\\w+)";

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(downloadPostPojo.getCaption());
        StringBuilder stringBuilder = new StringBuilder();
        while (matcher.find()) {
            stringBuilder.append("#");
            stringBuilder.append(matcher.group(1) + " ");
        }

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The builder is passed as a CharSequence, so the clip holds the text it has at this
        // point.
        ClipData clip = ClipData.newPlainText("text", stringBuilder);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "Hashtag copied successfully", Toast.LENGTH_SHORT).show();
    }

    private void copyCaption(DownloadPostPojo downloadPostPojo) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", downloadPostPojo.getCaption());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "Caption copied successfully", Toast.LENGTH_SHORT).show();
    }

    private void shareImage(DownloadPostPojo downloadPostPojo) {
        // One item is shared by its storage URI and several items as a list; an empty list shares
        // nothing and shows no message.
        if (downloadPostPojo.getDownloadMediaDetailsList().size() == 1) {
            AppConstants.shareSingleImage(activity, downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaStorageUri());
        } else if (downloadPostPojo.getDownloadMediaDetailsList().size() > 1) {
            AppConstants.shareMultipleImage(activity, downloadPostPojo.getDownloadMediaDetailsList());
        }
    }

    private void viewInApp(DownloadPostPojo downloadPostPojo) {
        // Opens the post's feed URL only in the app whose package is set on the intent.
        Uri uri = Uri.parse(downloadPostPojo.getInstFeedUrl());
        Intent viewApp = new Intent(Intent.ACTION_VIEW, uri);
        viewApp.setPackage("com.instagram.android");
        activity.startActivity(viewApp);
    }
}
