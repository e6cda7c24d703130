/*
 * Shows one saved media item. Glide draws the item's stored file into the thumbnail. For a video,
 * a VideoView is built in code but attached to the videoItem container only when the play icon is
 * tapped. getInstance puts the post and the item into the arguments, and onCreateView reads them
 * back under the same keys before anything uses them. The isViewadd flag is shared by the tap
 * handler, the completion listener and onPause, so the view is attached at most once and attached
 * again after it has been removed.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentMediaItemsBinding;
import com.ralnoro.inssaver.videodownloadrinstagram.app.model.DownloadPostPojo;

public class MediaItemsFragment extends Fragment {


    private FragmentMediaItemsBinding binding;
    private Activity activity;
    private DownloadPostPojo.DownloadMediaDetails downloadMediaDetail;
    private VideoView videoView;
    private DownloadPostPojo downloadPostPojo;
    MediaController mediaController;
    /**
     * True only while videoView sits in binding.videoItem. The tap handler sets it, and completion
     * and onPause clear it so the next tap attaches the view again.
     */
    private boolean isViewadd = false;


    public MediaItemsFragment() {
    }

    /**
     * Both objects go in as Serializable under the keys that onCreateView reads, so they come back
     * when the system re-creates the fragment.
     */
    public static MediaItemsFragment getInstance(DownloadPostPojo downloadPostPojo, DownloadPostPojo.DownloadMediaDetails details) {
        MediaItemsFragment mediaItemsFragment = new MediaItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("downloadMediaPojo", downloadPostPojo);
        bundle.putSerializable("mediaDetail", details);
        mediaItemsFragment.setArguments(bundle);
        return mediaItemsFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_items, container, false);
        activity = getActivity();

        if (getArguments() != null) {
            downloadPostPojo = (DownloadPostPojo) getArguments().getSerializable("downloadMediaPojo");
            downloadMediaDetail = (DownloadPostPojo.DownloadMediaDetails) getArguments().getSerializable("mediaDetail");
        }

        // The storage URI, not the thumbnail field, is the image source, so the same location
        // feeds both this image and the video below.
        Glide.with(activity).load(downloadMediaDetail.getMediaStorageUri()).into(binding.thumbnail);
        binding.thumbnail.setVisibility(View.VISIBLE);

        if (downloadMediaDetail.isVideo()) {
            videoView = new VideoView(activity);

            final LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            mediaController = new MediaController(activity);
            mediaController.requestFocus();
            videoView.setVideoURI(Uri.parse(downloadMediaDetail.getMediaStorageUri()));
            videoView.setLayoutParams(params);
            videoView.setMediaController(mediaController);
            binding.imgPlayVideo.setVisibility(View.VISIBLE);


            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    isViewadd = false;
                    binding.videoItem.removeAllViews();
                    binding.imgPlayVideo.setVisibility(View.VISIBLE);
                    binding.thumbnail.setVisibility(View.VISIBLE);
                }
            });

        } else {
            // A GONE view receives no taps, so the click handler never runs for images, where
            // videoView stays null.
            binding.imgPlayVideo.setVisibility(View.GONE);
        }

        binding.imgPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the container first keeps it to the single VideoView child.
                if (!isViewadd) {
                    binding.videoItem.removeAllViews();
                    binding.videoItem.addView(videoView);
                    isViewadd = true;
                }
                binding.thumbnail.setVisibility(View.GONE);
                // Every tap hides the thumbnail, then toggles: a playing video pauses, and
                // anything else starts or resumes.
                if (videoView.isPlaying()) {

                    videoView.pause();

                } else {
                    videoView.start();
                }

            }
        });


        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        // videoView is non-null only for video items, and mediaController is created in the same
        // branch, so both exist here. Detaching the view and showing the thumbnail resets the page
        // so that a fresh tap attaches the video again.
        if (videoView != null) {
            mediaController.hide();
            isViewadd = false;
            binding.videoItem.removeAllViews();
            videoView.pause();
            binding.thumbnail.setVisibility(View.VISIBLE);

        }

    }
}
