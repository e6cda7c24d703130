/*
 * Shows the media of one downloaded post, passed in as JSON, in a ViewPager2 and acts on whichever
 * page is selected. onCreate parses the post, fills the pager, wires the toolbar buttons to
 * onClick and registers a page callback. That callback keeps currentPosition, the page counter and
 * the favorite icon in step with the visible page. onClick then uses currentPosition to repost,
 * share, show file details or toggle the favorite row in FavoritesItemDbHelper, which keys
 * favorite state by each item's media id. The info dialog reads the item's stored path as a local
 * file to report its name, path, resolution and size.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.adapter.MainPagerAdapter;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.ActivityDetailBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.InfoDialogBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;
import com.ralnoro.inssaver.videodownloadrinstagram.app.sqLiteDB.FavoritesItemDbHelper;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.AppConstants;
import com.ralnoro.inssaver.videodownloadrinstagram.app.utils.StoreuserData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one downloaded post's media items in a pager. The repost, share, info and favorite actions
 * act on the item at currentPosition.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityDetailBinding binding;
    private DownloadPostPojo downloadPostPojo;
    private List<DownloadPostPojo.DownloadMediaDetails> downloadMediaDetailsList;
    private StoreuserData storeuserData;
    private FavoritesItemDbHelper favoritesItemDbHelper;
    /**
     * Index of the visible page, set by onPageSelected. It stays 0 until the first selection,
     * which matches the pager's opening page.
     */
    private int currentPosition;
    private List<Object> favoritedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, so content can
            // draw under the system bars. The check skips it below API 19.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        storeuserData = new StoreuserData(this);
        storeuserData.setBoolean(AppConstants.IS_CHECK_STATUS,true);
        favoritesItemDbHelper = new FavoritesItemDbHelper(this);

        String mediaDetailStr = getIntent().getStringExtra("mediaPojoString");
        Gson gson = new Gson();
        // The JSON must hold at least one media item, because the counter, the initial favorite
        // lookup and every action index into the media list.
        downloadPostPojo = gson.fromJson(mediaDetailStr, DownloadPostPojo.class);
        // The adapter and the info, share and repost actions read this copy. The favorite logic
        // reads downloadPostPojo's own list. Both are indexed by the same page position, so they
        // must keep the same order.
        downloadMediaDetailsList = new ArrayList<>();
        downloadMediaDetailsList.addAll(downloadPostPojo.getDownloadMediaDetailsList());
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this, this, downloadPostPojo, downloadMediaDetailsList);
        binding.mainPager.setAdapter(mainPagerAdapter);
        binding.back.setOnClickListener(this);
        binding.favorite.setOnClickListener(this);
        binding.repost.setOnClickListener(this);
        binding.info.setOnClickListener(this);
        binding.viewOnApp.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.currentImage.setText("1"+" / ");
        // The counter starts at page 1, so a three-item post shows "1 / 3". The heart below is set
        // from the first item so it is correct before any page is selected.
        binding.totalImage.setText(downloadPostPojo.getDownloadMediaDetailsList().size() + "");

        //favorited
            if(favoritesItemDbHelper.isItemFavorite(downloadPostPojo.getDownloadMediaDetailsList().get(0).getMediaId())){
                binding.favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
            }else {
                binding.favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_unfavorite));
            }


        // Page changes drive all per-item state. onPageSelected rewrites the counter, records
        // currentPosition for onClick and re-reads the favorite flag from the database for the new
        // item. The other two overrides only call super.
        binding.mainPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("ViewPager2", "onPageSelected : " + position);
                // The integer addition runs before the concatenation, so position 2 shows "3 / ".
                binding.currentImage.setText(position + 1+" / ");
                currentPosition = position;

                // The database is queried on every selection, so a toggle made on one page still
                // shows when the user returns to it.
                if(favoritesItemDbHelper.isItemFavorite(downloadPostPojo.getDownloadMediaDetailsList().get(position).getMediaId())){
                    binding.favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                }else {
                    binding.favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_unfavorite));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.info:
                showInfoDialog();
                break;
            case R.id.repost:
                // Repost and share pass the stored storage path of the visible item. Repost turns
                // that path into a FileProvider URI.
                repostImageToInstagram(downloadMediaDetailsList.get(currentPosition).getMediaStorageUri());
                break;
            case R.id.view_on_app:
                // View on app receives the whole post, not the current item.
                AppConstants.viewInApp(this, downloadPostPojo);
                break;
            case R.id.share:
              AppConstants.shareSingleImage(this , downloadMediaDetailsList.get(currentPosition).getMediaStorageUri());
                break;
            case R.id.favorite:
                // Toggles by media id. If the item is not yet a favorite, a one-item copy of the
                // post is stored; otherwise the row for that media id is removed. Each item of a
                // multi-item post is therefore favorited on its own.
                if(!favoritesItemDbHelper.isItemFavorite(downloadPostPojo.getDownloadMediaDetailsList().get(currentPosition).getMediaId())){

                    // The copy carries the post-level fields with isFavorite "1", but its media
                    // list holds only the current item, so the stored record describes that single
                    // item.
                    DownloadPostPojo favoritePostPojo = new DownloadPostPojo();
                    favoritePostPojo.setDbID(downloadPostPojo.getDbID());
                    favoritePostPojo.setPostId(downloadPostPojo.getPostId());
                    favoritePostPojo.setIsFavorite("1");
                    favoritePostPojo.setInstFeedUrl(downloadPostPojo.getInstFeedUrl());
                    favoritePostPojo.setUserName(downloadPostPojo.getUserName());
                    favoritePostPojo.setMultipleChildren(downloadPostPojo.isMultipleChildren());
                    favoritePostPojo.setProfileImageUrl(downloadPostPojo.getProfileImageUrl());
                    favoritePostPojo.setUserFullName(downloadPostPojo.getUserFullName());
                    favoritePostPojo.setCaption(downloadPostPojo.getCaption());

                    DownloadPostPojo.DownloadMediaDetails details = downloadPostPojo.
                            getDownloadMediaDetailsList().get(currentPosition);
                    List<DownloadPostPojo.DownloadMediaDetails> downloadMediaDetailList = new ArrayList<>();
                    downloadMediaDetailList.add(details);

                    favoritePostPojo.setDownloadMediaDetailsList(downloadMediaDetailList);

                    Log.d("DownloadMediaDetail", "onClick: "+details);

                    // Also passes currentPosition and the media id, which is the key that
                    // isItemFavorite and removeFromFavorite use.
                    favoritesItemDbHelper.addItemToFavDB(favoritePostPojo,"1",currentPosition,
                            downloadPostPojo.getDownloadMediaDetailsList().get(currentPosition).getMediaId());
                    // The icon is set directly from the branch taken rather than by querying the
                    // database again.
                    binding.favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                }else {
                    favoritesItemDbHelper.removeFromFavorite(downloadPostPojo.getDownloadMediaDetailsList().get(currentPosition).getMediaId());
                    binding.favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_unfavorite));
                }
                break;

        }
    }

    /**
     * Builds a dialog from info_dialog and fills it for the visible item, treating its stored
     * storage URI string as a plain file path. Videos get their dimensions from
     * MediaMetadataRetriever and images from a bounds-only bitmap decode. The byte count goes
     * through size().
     */
    private void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivity.this);
        final View view = LayoutInflater.from(this).inflate(R.layout.info_dialog, null);
        InfoDialogBinding infoDialogBinding = DataBindingUtil.bind(view);
        builder.setView(view);
        final AlertDialog alertDialog;
        File savedFile = new File(downloadMediaDetailsList.get(currentPosition).getMediaStorageUri());
        Log.d("File", "showInfoDialog: " + savedFile);
        Log.d("File", "showInfoDialog: " + savedFile.getName());
        alertDialog = builder.create();
        alertDialog.show();
        // The dialog window exists once show() has run. A transparent background leaves only the
        // inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        infoDialogBinding.fileFileName.setText(savedFile.getName());
        infoDialogBinding.filePath.setText(savedFile.getAbsolutePath());
        if (downloadMediaDetailsList.get(currentPosition).isVideo()) {
            infoDialogBinding.fileResolution.setText(getVideoFileResolution(savedFile.getAbsolutePath()));
        } else {
            infoDialogBinding.fileResolution.setText(getResolution(savedFile.getAbsolutePath()));
        }
        infoDialogBinding.fileSize.setText(size(savedFile.length()));
        infoDialogBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private String getResolution(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, filling outWidth and outHeight without
        // allocating pixels. A 1080 by 1350 photo gives "1080*1350".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        return imageWidth + "*" + imageHeight;
    }

    private String getVideoFileResolution(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // A path it cannot open gives "-1*-1", as an undecodable image does. A missing metadata
        // key comes back as null and prints as "null". The retriever is released either way.
        try {
            retriever.setDataSource(filePath);
            // Width is printed first, so a clip 1920 wide and 1080 high gives "1920*1080".
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            return width + "*" + height;
        } catch (IllegalArgumentException e) {
            return "-1*-1";
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats a byte count with two decimals and switches to MB only above 1 MB. For 1,572,864
     * bytes this is 1536 KB, then 1.5 MB, so "1.50 MB". For 512,000 bytes it is 500 KB and about
     * 0.49 MB, so "500.00 KB". Exactly 1,048,576 bytes is not above 1, so it prints "1024.00 KB",
     * and 0 prints "0.00 KB". The decimal separator follows the default locale.
     */
    public String size(long size) {
        double sizeInKb = (double) size / 1024;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double sizeinMB = sizeInKb / 1024;
        if (sizeinMB > 1) {
            return decimalFormat.format(sizeinMB).concat(" MB");
        } else {
            return decimalFormat.format(sizeInKb).concat(" KB");
        }

    }

    private void shareImage(String filePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    }

    private void repostIntagram(String filePath) {

        Intent intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        if (intent != null) {
            // The application exists
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setPackage("com.instagram.android");
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), filePath, "Acme Works", "Description");
                i.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                i.setType("image/*");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the file only to Instagram's package, as a content URI that FileProvider builds with
     * this authority. getUriForFile throws IllegalArgumentException if the file lies outside the
     * provider's configured paths. The intent is wrapped in a chooser.
     */
    private void repostImageToInstagram(String filePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setPackage("com.instagram.android");
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ralnoro.inssaver.videodownloadrinstagram.app", new File(filePath)));
        startActivity(Intent.createChooser(share, "Share to instagram"));
    }

}
