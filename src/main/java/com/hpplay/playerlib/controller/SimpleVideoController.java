/*
 * Drives a simple playback controller, wiring its play, thumbnail, back and fullscreen buttons to
 * the player and to an optional SimpleControllerListener. It also switches those views' visibility
 * for a few play states. initView looks the views up in sheetHeightFraction after the parent's
 * gesture setup, and setPlayState runs the parent's handling before adjusting visibility.
 */
package com.hpplay.playerlib.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hpplay.playerlib.R;

public class SimpleVideoController extends GestureVideoController implements View.OnClickListener {

    private ViewGroup controllerContainer;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private ImageView thumb;
    private ImageView playButton;
    private SimpleControllerListener listener;

    public SimpleVideoController(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // These lookups run after super.initView(); setThumb, setPlayState and onClick all touch
        // these views, so they need initView to have run first.
        controllerContainer = (ViewGroup) sheetHeightFraction.findViewById(R.id.controller_container);
        playButton = (ImageView) sheetHeightFraction.findViewById(R.id.iv_play);
        thumb = (ImageView) sheetHeightFraction.findViewById(R.id.thumb);
        fullscreenButton = (ImageView) sheetHeightFraction.findViewById(R.id.iv_fullscreen);
        backButton = (ImageView) sheetHeightFraction.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        thumb.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_video_controller;
    }

    public ImageView getThumb() {
        return thumb;
    }

    /**
     * Only refreshes through updateController; it changes no visibility itself.
     */
    public void toggleController() {
        updateController();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The play button and the thumbnail share one action; the listener is optional, and
        // updateController runs even without it.
        if (id == R.id.iv_play || id == R.id.thumb) {
            if (listener != null)
                listener.onPlay();
            updateController();
        } else if (id == R.id.iv_back) {
            // Back and fullscreen swap visibility so only the button for the opposite mode is
            // shown.
            player.exitFullScreen();
            backButton.setVisibility(GONE);
            fullscreenButton.setVisibility(VISIBLE);
        } else if (id == R.id.iv_fullscreen) {
            player.enterFullScreen();
            backButton.setVisibility(VISIBLE);
            fullscreenButton.setVisibility(GONE);
        }
    }

    @Override
    public void setPlayState(int state) {
        super.setPlayState(state);
        switch (state) {
            // Only these state values change views here; any other state leaves them as they were
            // after the parent's handling.
            case -1:
                controllerContainer.setVisibility(GONE);
                playButton.setVisibility(GONE);
                break;
            case 3:
                controllerContainer.setVisibility(GONE);
                thumb.setVisibility(GONE);
                playButton.setVisibility(GONE);
                break;
            case 4:
                controllerContainer.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
                break;
            case 5:
                controllerContainer.setVisibility(GONE);
                thumb.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                // Completion is reported to the listener after the thumbnail is shown again.
                if (listener != null)
                    listener.onComplete();
                break;
            default:
                break;
        }
    }

    public void setSimpleVideoControllerListener(SimpleControllerListener listener) {
        this.listener = listener;
    }

    public void setThumb(int res) {
        thumb.setImageResource(res);
    }

    public SimpleVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface SimpleControllerListener {
        void onPlay();

        void onComplete();
    }
}
