/*
 * Plays a single video from a URI string as soon as its view is created, using the layout's
 * VideoView with a standard MediaController. getInstance stores the string under "videoUri" and
 * onCreateView reads it back, so the fragment needs that argument. onPause and onDestroy stop
 * playback if it is running.
 */
package com.ralnoro.inssaver.videodownloadrinstagram.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.ralnoro.inssaver.videodownloadrinstagram.app.R;
import com.ralnoro.inssaver.videodownloadrinstagram.app.databinding.FragmentPlayVideoBinding;

public class PlayVideoFragment extends Fragment {
    private FragmentPlayVideoBinding binding;
    private String videoUri;

    public PlayVideoFragment() {
    }

    public static PlayVideoFragment getInstance(String videoUrl) {
        PlayVideoFragment playVideoFragment = new PlayVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoUri", videoUrl);
        playVideoFragment.setArguments(bundle);
        return playVideoFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_play_video, container, false);
        // Without arguments getArguments() returns null, so the fragment must come from
        // getInstance or carry an equivalent Bundle.
        videoUri = getArguments().getString("videoUri");

        Uri uri = Uri.parse(videoUri);
        //Setting MediaController and URI, then starting the videoView
        MediaController mc = new MediaController(getActivity());
        binding.videoView.setVideoURI(uri);
        binding.videoView.setMediaController(mc);
        binding.videoView.start();

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        // stopPlayback ends the session, and start() is only called in onCreateView, so returning
        // to the fragment does not resume the video.
        if (binding.videoView.isPlaying()) {
            binding.videoView.stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding.videoView.isPlaying()) {
            binding.videoView.stopPlayback();
        }
    }
}
