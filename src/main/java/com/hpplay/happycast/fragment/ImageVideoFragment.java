package com.hpplay.happycast.fragment;

import android.media.MediaPlayer;

import androidx.fragment.app.Fragment;

/**
 * Holds {@link OnVideoCompletionListener}, which a video page of the older media pager calls on its
 * host when the video ends or fails; that page itself is not in the tree.
 */
public class ImageVideoFragment extends Fragment {

    public interface OnVideoCompletionListener {
        void onVideoCompletion(MediaPlayer mediaPlayer);

        void onError(MediaPlayer mp);
    }
}
