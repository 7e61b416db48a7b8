/*
 * Shows a splash ad as a muted, looping video, with a cover image over it until playback is
 * prepared. setAd needs the views that init inflated: it gives the player a new controller and new
 * listeners, starts playback, and loads a video frame as the cover, after which CallManager sets
 * up the hot area and the shake layout. Preparation reports render success and hides the cover,
 * while an error or a timeout reports a single render failure. destroy and detaching from the
 * window both release the player through NiceVideoPlayerManager.
 */
package com.torvalia.ptgapi.component.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.torvalia.adsdk.lib.helper.CallManager;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.ptgapi.R;
import com.torvalia.ptgapi.component.videoplayer.NiceVideoPlayer;
import com.torvalia.ptgapi.component.videoplayer.NiceVideoPlayerManager;
import com.torvalia.ptgapi.component.videoplayer.PtgVideoPlayerController;
import com.torvalia.ptgapi.utils.MediaUtils;

public class SplashVideoView extends BaseCustomView {
    private NiceVideoPlayer ptgVideoView;
    private ImageView ptgSplashImage;
    private TextView ptgSplashHotArea;
    private LinearLayout ptgSplashShakeLayout;
    private ImageView ptgSplashShakeIv;

    /**
     * These initializers run after the base constructor has called init, so init must not rely on
     * them.
     */
    private String path = "";
    private boolean coverHidden = false;

    public SplashVideoView(Context context) {
        super(context);
        // The base constructor has already called initAttr, and its body is empty, so this second
        // call changes nothing.
        initAttr(null, 0);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
    }

    @SuppressLint("NewApi")
    public SplashVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs, defStyle);
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyShakeAnim(ptgSplashShakeIv);
        // The cover is made visible again, and the player is hidden before it is paused and
        // released.
        if (ptgSplashImage != null) {
            ptgSplashImage.setVisibility(VISIBLE);
        }
        if (ptgVideoView != null) {
            ptgVideoView.setVisibility(INVISIBLE);
            ptgVideoView.pause();
            ptgVideoView.release();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(Context context) {
        // Inflated without a parent and then added with MATCH_PARENT on both axes, so the layout
        // root's own params are not used.
        mRoot = LayoutInflater.from(context).inflate(R.layout.ptg_splash_video_view, null);
        ptgVideoView = mRoot.findViewById(R.id.ptgVideoView);
        ptgSplashImage = mRoot.findViewById(R.id.ptgSplashImage);
        ptgSplashHotArea = mRoot.findViewById(R.id.ptgSplashHotArea);
        ptgSplashShakeLayout = mRoot.findViewById(R.id.ptgSplashShakeLayout);
        ptgSplashShakeIv = mRoot.findViewById(R.id.ptgSplashShakeIv);
        addView(mRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initShakeAnim();
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the shared player when the view leaves the window, even if destroy was never
        // called.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void setAd(Ad ad) {
        // A null ad keeps the previous path, which is the empty string on first use.
        if (ad != null) {
            path = ad.getSrc();
        }
        // Reset so that a frame loaded for this ad can show the cover until the new video is
        // prepared.
        coverHidden = false;
        PtgVideoPlayerController controller = new PtgVideoPlayerController(getContext());
        ptgVideoView.setController(controller);
        controller.setVisibility(View.GONE);
        controller.setUrl(path);

        ptgVideoView.setOnPreparedListener(mp -> {
            // Loops and mutes the video, then notifies the prepared listener and the render
            // listener, in that order.
            mp.setLooping(true);
            mp.setVolume(0, 0);
            if (preparedListen != null) {
                preparedListen.onPrepared(mp);
            }
            if (adRenderListener != null) {
                adRenderListener.onAdRenderSuccess(this);
            }
            if (ptgSplashImage != null) {
                // The cover is hidden 180 ms after preparation, and coverHidden is set first so
                // that a frame arriving later cannot show it again.
                ptgSplashImage.postDelayed(() -> {
                    coverHidden = true;
                    if (ptgSplashImage != null) {
                        ptgSplashImage.setVisibility(View.GONE);
                    }
                }, 180);
            }
        });

        ptgVideoView.setOnErrorListener(new NiceVideoPlayer.OnErrorListener() {

            // One flag per setAd call: whichever of error or timeout comes first is reported and
            // later ones are dropped. For example, a timeout followed by an error gives one
            // onAdRenderFail, with code 50007.
            boolean failCallback = false;

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (adRenderListener != null && !failCallback) {
                    failCallback = true;
                    adRenderListener.onAdRenderFail(SplashVideoView.this, 50009, new RuntimeException("Video 运行错误 code : " + what + " extra : " + extra));
                }
                return false;
            }

            @Override
            public void onTimeout() {
                if (adRenderListener != null && !failCallback) {
                    failCallback = true;
                    adRenderListener.onAdRenderFail(SplashVideoView.this, 50007, new RuntimeException("Video timeout"));
                }
            }
        });

        // Playback starts before the cover frame is loaded, and each proceeds without waiting for
        // the other.
        ptgVideoView.start();
        MediaUtils.getImageForVideo(path, new MediaUtils.OnLoadVideoImageListener() {
            @Override
            public void onLoadImage(Bitmap image) {
                if (ptgSplashImage != null) {
                    if (image != null) {
                        ptgSplashImage.setImageBitmap(image);
                        if (!coverHidden) {
                            ptgSplashImage.setVisibility(VISIBLE);
                        }
                    }
                }
                // Runs whether or not a frame was loaded, so the controls are set up even without
                // a cover; ad may be null here.
                CallManager.callShowControlView(getContext(), SplashVideoView.this, ad,ptgVideoView, ptgSplashHotArea, ptgSplashShakeLayout, adClickListener);
            }
        });
    }

    private VideoPreparedListener preparedListen;

    public void setPreparedListen(VideoPreparedListener pListen) {
        this.preparedListen = pListen;
    }

    @Override
    protected void startAnimation() {
        // Waits 300 ms before shaking the icon, and does nothing if destroy has already cleared
        // the animation.
        postDelayed(() -> startShakeAnim(ptgSplashShakeIv),300);
    }

    /**
     * Hands the host the MediaPlayer once it is prepared, after looping and muting have been set.
     */
    public interface VideoPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}
