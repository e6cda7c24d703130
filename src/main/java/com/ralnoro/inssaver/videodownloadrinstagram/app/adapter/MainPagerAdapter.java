/*
 * Supplies ViewPager2 with one MediaItemsFragment per media item of a single post. Both the page
 * count and each page's item come from the post's own media list, so page n shows the n-th media
 * item together with the whole post.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralnoro.inssaver.videodownloadrinstagram.app.fragment.MediaItemsFragment;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;

import java.util.List;

public class MainPagerAdapter extends FragmentStateAdapter {
    private Context context;
    private DownloadPostPojo downloadPostPojo;
    private List<DownloadPostPojo.DownloadMediaDetails> mediaDetailsList;

    public MainPagerAdapter(FragmentActivity fragmentActivity, Context context, DownloadPostPojo downloadPostPojo, List<DownloadPostPojo.DownloadMediaDetails> downloadMediaDetailsList) {
        super(fragmentActivity);
        this.downloadPostPojo = downloadPostPojo;
        this.context = context;
        this.mediaDetailsList = downloadMediaDetailsList;
    }

    @Override
    public Fragment createFragment(int position) {
        // position runs from 0 to getItemCount() minus 1, so this get stays inside the list; a
        // post with three items yields pages 0, 1 and 2.
        DownloadPostPojo.DownloadMediaDetails mediaDetails = downloadPostPojo.getDownloadMediaDetailsList().get(position);
        return MediaItemsFragment.getInstance(downloadPostPojo, mediaDetails);
    }

    @Override
    public int getItemCount() {
        return downloadPostPojo.getDownloadMediaDetailsList().size();
    }
}
