/*
 * Pages through a post's downloaded media full screen in a ViewPager, one page per storage entry.
 * Each page loads its image from the storage list and reads the video flag from the media-detail
 * list at the same index, so the two lists must line up. Tapping a page's video badge plays that
 * item in a PlayVideoFragment added over the activity.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.PlayVideoFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadMediaPojo;

import java.util.List;

public class FullScreenImageViewAdapter extends PagerAdapter {
    private int playVideoPosition;
    private Activity mActivity;
    private LayoutInflater layoutInflater;
    private List<DownloadMediaPojo.DownloadStorageDetail> mediaImagePath;
    private List<DownloadMediaPojo.DownloadMediaDetail> downloadMediaDetailList;

    /**
     * The activity must be an AppCompatActivity with a frame_container view, because openFragment
     * casts it and adds the player there.
     */
    public FullScreenImageViewAdapter(Activity activity, List<DownloadMediaPojo.DownloadStorageDetail> fileList, List<DownloadMediaPojo.DownloadMediaDetail> downloadMediaDetailList) {
        this.mActivity = activity;
        this.mediaImagePath = fileList;
        this.downloadMediaDetailList = downloadMediaDetailList;
    }

    @Override
    public int getCount() {
        // The page count follows the storage list, so downloadMediaDetailList needs at least as
        // many entries or instantiateItem throws at the first missing index.
        return mediaImagePath.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is the inflated root view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewLayout = layoutInflater.inflate(R.layout.fullscreen_image_display, container, false);
        ImageView mediaImage = viewLayout.findViewById(R.id.full_screen_image);
        ImageView isVideo = viewLayout.findViewById(R.id.is_video);
        Glide.with(mActivity).load(mediaImagePath.get(position).getMediaStorageUri()).into(mediaImage);

        // Only a flag equal to the string "1" shows the play badge; any other value hides it.
        if (downloadMediaDetailList.get(position).getIsVideo().equals("1")) {
            isVideo.setVisibility(View.VISIBLE);
        } else {
            isVideo.setVisibility(View.GONE);
        }

        isVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideoPosition = position;
                openFragment(PlayVideoFragment.getInstance(mediaImagePath.get(position).getMediaStorageUri()));
            }
        });

        // The page is added to the container and then returned, because isViewFromObject matches
        // pages by that same view and destroyItem removes it again.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * The fragment is added over the pager instead of replacing it, and it goes on the back stack
     * so Back removes the player and returns to the same page.
     */
    private void openFragment(Fragment fragment) {
        ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container, fragment).commit();
    }
}
