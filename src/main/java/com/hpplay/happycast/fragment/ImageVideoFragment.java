package com.hpplay.happycast.fragment;

import android.media.MediaPlayer;

import androidx.fragment.app.Fragment;

/**
 * A video page of the older media pager; its host hears through {@link OnVideoCompletionListener}
 * when the page's video ends or fails.
 */
public class ImageVideoFragment extends Fragment {

    public interface OnVideoCompletionListener {
        void onVideoCompletion(MediaPlayer mediaPlayer);

        void onError(MediaPlayer mp);
    }
}
