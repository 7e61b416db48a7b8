/*
 * Hosts one TextureView and drives an IMirrorPlayer that is loaded at runtime through
 * ModuleLinker. When the view's SurfaceTexture becomes available, the player is created if needed,
 * given a Surface wrapping that texture and started with the stream id. When the texture is
 * destroyed, the player is stopped with the session id and dropped, so the next available texture
 * loads a fresh instance. Reported video sizes are only stored; the caller must invoke
 * refreshDisplay to resize the TextureView to fit them.
 */
package com.hpplay.sdk.source.common.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.common.utils.Utils;
import com.hpplay.sdk.source.log.SourceLog;

public class MirrorPlayerView extends RelativeLayout {
    private static String TAG = "MirrorPlayerView";
    private Context mContext;
    private IMirrorPlayer mMirrorPlayer;
    /**
     * Only records the size; no relayout happens here, so the new size takes effect on the next
     * refreshDisplay call.
     */
    private IMirrorPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new IMirrorPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMirrorPlayer mp, int width, int height) {
            SourceLog.i(TAG, "onVideoSizeChanged,w/h: " + width + "/" + height);
            videoWidth = width;
            videoHeight = height;
        }
    };
    private LayoutParams mVideoViewLayoutParams;
    private PlayInfo mPlayInfo;
    private SurfaceTexture mSurfaceTexture;
    private TextureView mTestView;
    private TextureView.SurfaceTextureListener mSurfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            SourceLog.i(TAG, "onSurfaceTextureAvailable");
            // Stored before openVideo because openVideo wraps this texture in the Surface handed
            // to the player.
            mSurfaceTexture = surface;
            openVideo();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            SourceLog.i(TAG, "onSurfaceTextureDestroyed");
            stop();
            // Returning true lets TextureView release the SurfaceTexture itself once playback has
            // been stopped above.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
    /**
     * Both stay 0 until the player's first size callback, which makes refreshDisplay return early.
     */
    private int videoWidth;
    private int videoHeight;

    public MirrorPlayerView(Context context, PlayInfo playInfo) {
        super(context);
        mContext = context;
        mPlayInfo = playInfo;
        initView();

        SourceLog.i(TAG, "init, playInfo: " + playInfo + ", mMirrorPlayer:" + mMirrorPlayer);
    }

    /**
     * Lazily creates the player; on any exception during loading it logs and returns null, which
     * openVideo treats as "cannot play".
     */
    private IMirrorPlayer getMirrorPlayer() {
        if (mMirrorPlayer == null) {
            SourceLog.i(TAG, "init,getDeskTopPlayer");
            try {
                // Drops any cached module object first, so each load after stop() yields a new
                // player instance rather than the stopped one.
                ModuleLinker.getInstance().removeObjOfMemory("8EB1E8DAF698F93E019002F3019248EB");
                mMirrorPlayer = (IMirrorPlayer) ModuleLinker.getInstance().loadModule("8EB1E8DAF698F93E019002F3019248EB", mContext, Context.class);
                mMirrorPlayer.setPlayInfo(mPlayInfo);
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        return mMirrorPlayer;
    }

    private void initView() {
        SourceLog.i(TAG, "initView ");
        // Without PlayInfo no TextureView is created, so openVideo is never triggered and
        // getTextureView returns null.
        if (mPlayInfo == null) {
            return;
        }
        removeAllViews();
        mVideoViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVideoViewLayoutParams.addRule(CENTER_IN_PARENT);
        mTestView = new TextureView(mContext);
        mTestView.setSurfaceTextureListener(mSurfaceListener);
        addView(mTestView, mVideoViewLayoutParams);
        invalidate();
    }

    /**
     * Reached only from onSurfaceTextureAvailable, so mSurfaceTexture has already been set when
     * the Surface is built below.
     */
    private void openVideo() {
        SourceLog.i(TAG, "openVideo ");
        if (mTestView == null || mPlayInfo == null) {
            SourceLog.w(TAG, "onClick start,value is invalid");
            return;
        }
        if (mMirrorPlayer == null) {
            mMirrorPlayer = getMirrorPlayer();
        }
        if (mMirrorPlayer == null) {
            SourceLog.i(TAG, "openVideo,value is invalid");
            return;
        }
        // The size listener must be registered before start so the first size report is not
        // missed.
        mMirrorPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
        mMirrorPlayer.setSurface(new Surface(mSurfaceTexture));
        mMirrorPlayer.start(mPlayInfo.streamID);
    }

    private void stop() {
        SourceLog.i(TAG, "stop ");
        if (mMirrorPlayer != null) {
            mMirrorPlayer.stop(mPlayInfo != null ? mPlayInfo.sessionID : "");
            // Clearing the reference makes the next openVideo go through getMirrorPlayer and load
            // a new instance.
            mMirrorPlayer = null;
        }
    }

    public TextureView getTextureView() {
        return mTestView;
    }


    public void refreshDisplay() {
        SourceLog.i(TAG, "refreshDisplay, w/h: " + videoWidth + "/" + videoHeight);
        if (mTestView == null) {
            SourceLog.w(TAG, "refreshDisplay, ignore");
            return;
        }
        // Returns early only when neither dimension is positive, e.g. before any size callback,
        // when both are 0.
        if (videoWidth <= 0 && videoHeight <= 0) {
            SourceLog.w(TAG, "refreshDisplay,value is invalid");
            return;
        }
        // The result is read as {width, height}; anything shorter than two entries is rejected
        // below.
        int result[] = Utils.convertVideoSize(mContext, videoWidth, videoHeight);
        if (result == null || result.length < 2) {
            SourceLog.w(TAG, "refreshDisplay,value is invalid2");
            return;
        }
        int width = result[0];
        int height = result[1];
        SourceLog.i(TAG, "refreshDisplay, to w/h: " + width + "/" + height);
        // Reuses the same LayoutParams that carry CENTER_IN_PARENT, so the resized view stays
        // centred in this layout.
        mVideoViewLayoutParams.width = width;
        mVideoViewLayoutParams.height = height;
        mTestView.setLayoutParams(mVideoViewLayoutParams);
        invalidate();
    }

}
