/*
 * Wraps a video engine behind the AbstractPlayer interface. The constructor turns on engine
 * logging, and initPlayer builds the engine and wires its callbacks so that they report size,
 * state, completion and errors to mPlayerEventListener. After that, every instance method passes
 * its call to the engine. Calls made before initPlayer or after release do nothing, because each
 * one checks the engine for null. The static helpers set up the SDK environment, the disk cache,
 * the license and URL preloading, and they work without any player instance.
 */
package com.hpplay.playerlib.player.ttsdk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.playerlib.player.AbstractPlayer;
import com.pandora.common.env.Env;
import com.pandora.ttlicense2.LicenseManager;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.PreloaderURLItem;
import com.ss.ttvideoengine.SARChangeListener;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class TTVideoPlayer extends AbstractPlayer {
    private static final String TAG = "TTVideoPlayer";
    /**
     * Null until initPlayer runs and again after release; every delegating method checks it first.
     */
    private TTVideoEngine ttVideoEngine;
    /**
     * Set only from the playback-state callback, so it changes when the engine reports a new
     * state, not when start or pause is called.
     */
    private boolean isPlaying = false;
    private Context mAppContext;

    public TTVideoPlayer(Context context) {
        // Keeps only the application context, which initPlayer later hands to the engine.
        mAppContext = context.getApplicationContext();
        //初始化日志系统
        TTVideoEngineLog.turnOn(1, 0);
        //初始化之后开启默认logcat日志
        TTVideoEngineLog.setLogNotifyLevel(1, 0);
    }

    @Override
    public void initPlayer() {
        ttVideoEngine = new TTVideoEngine(mAppContext, 0);
        ttVideoEngine.setIntOption(204, 1);
        ttVideoEngine.setIntOption(472, 0);
        // The callbacks below use mPlayerEventListener without a null check, so it must be set
        // before the engine starts sending events.
        ttVideoEngine.setListener(new VideoEngineListener() {
            @Override
            public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
                //播放器状态回调
                switch (playbackState){
                    // State 1 sets the flag and sends info code 3 with extra 0. States 0, 2 and 3
                    // clear the flag. Any other value leaves it as it was.
                    case 1:
                        isPlaying = true;
                        mPlayerEventListener.onInfo(3, 0);
                        break;
                    case 0:
                    case 2:
                    case 3:
                        isPlaying = false;
                        break;
                }
            }

            @Override
            public void onBufferingUpdate(TTVideoEngine engine, int bufferingRate) {

            }

            @Override
            public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
                //视频加载状态回调
            }

            @Override
            public void onPrepare(TTVideoEngine engine) {

            }

            @Override
            public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
                Log.i(TAG,"onVideoSizeChanged:"+"width:"+width+" height:"+height);
                mPlayerEventListener.onVideoSizeChanged(width, height);
            }

            @Override
            public void onPrepared(TTVideoEngine engine) {
                int width = engine.getVideoWidth();
                int height = engine.getVideoHeight();
                // The size is reported here only when both dimensions are known; otherwise
                // onVideoSizeChanged is the only source.
                if (width != 0 && height != 0) {
                    Log.i(TAG, "onPrepared:" + "width:" + width + " height:" + height);
                    mPlayerEventListener.onVideoSizeChanged(width, height);
                }
                // Playback starts as soon as preparation ends, so a call to prepareAsync is enough
                // to begin playing without calling start.
                engine.start();
            }

            @Override
            public void onRenderStart(TTVideoEngine engine) {

            }

            @Override
            public void onCompletion(TTVideoEngine engine) {
                mPlayerEventListener.onCompletion();
            }

            @Override
            public void onError(com.ss.ttvideoengine.utils.Error error) {
                mPlayerEventListener.onError();
            }

            @Override
            public void onStreamChanged(TTVideoEngine engine, int type) {

            }

            @Override
            public void onVideoStatusException(int status) {

            }

        });
        ttVideoEngine.setSARChangeListener(new SARChangeListener() {
            @Override
            public void onSARChanged(int width, int height) {
                // Both values must be positive, which also keeps the division from running with a
                // zero height. For example, 16 and 9 give a ratio of about 1.78.
                if (width > 0 && height > 0) {
                    mPlayerEventListener.onSARChanged((float) width / height);
                }
            }
        });
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        if (ttVideoEngine != null) {
            // The id is the MD5 of the URL, built the same way as in preLoad, so the same URL
            // always gets the same id.
            String videoID = TTHelper.md5(path);
            ttVideoEngine.setDirectUrlUseDataLoader(path, videoID);
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        if (ttVideoEngine != null){
            // Passes the start offset and length so that the engine reads only the asset's part of
            // the shared file.
            ttVideoEngine.setDataSource(fd.getFileDescriptor(),fd.getStartOffset(),fd.getLength());
        }
    }

    /**
     * Not part of AbstractPlayer; hands a local path to the engine instead of a URL or descriptor.
     */
    public void setLocalDataSource(String localPath){
        if (ttVideoEngine != null){
            ttVideoEngine.setLocalURL(localPath);
        }
    }

    @Override
    public void start() {
        if (ttVideoEngine != null){
            ttVideoEngine.play();
        }
    }

    @Override
    public void pause() {
        if (ttVideoEngine != null){
            ttVideoEngine.pause();
        }
    }

    @Override
    public void stop() {
        if (ttVideoEngine != null){
            ttVideoEngine.stop();
        }
    }

    @Override
    public void prepareAsync() {
        if (ttVideoEngine != null){
            ttVideoEngine.prepare();
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void seekTo(long time) {
        if (ttVideoEngine != null){
            // The long is narrowed to int, so positions beyond the int range wrap around. The
            // completion callback is empty, so no seek result reaches the listener.
            ttVideoEngine.seekTo((int) time, new SeekCompletionListener() {
                @Override
                public void onCompletion(boolean b) {

                }
            });
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {
        if (ttVideoEngine != null){
            ttVideoEngine.release();
            // Setting the field to null makes later calls do nothing until initPlayer builds a new
            // engine.
            ttVideoEngine = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Falls back to 0 when no engine exists.
        return ttVideoEngine != null ? ttVideoEngine.getCurrentPlaybackTime() : 0;
    }

    @Override
    public long getDuration() {
        return ttVideoEngine != null ? (long) ttVideoEngine.getDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (ttVideoEngine != null){
            ttVideoEngine.setSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (ttVideoEngine != null){
            ttVideoEngine.setSurfaceHolder(holder);
        }
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (ttVideoEngine != null){
            // Mutes only when the left volume is exactly zero, and v2 is not read. For example,
            // 0.0f mutes and 0.01f unmutes.
            int value = BigDecimal.valueOf(v1).compareTo(BigDecimal.valueOf(0.0));
            ttVideoEngine.setIsMute(value == 0);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (ttVideoEngine != null){
            ttVideoEngine.setLooping(isLooping);
        }
    }

    @Override
    public void setEnableMediaCodec(boolean isEnable) {
        /* 1 使用系统硬解码器 */
        if (ttVideoEngine != null){
            // Turns the boolean into the 1 or 0 the option expects.
            ttVideoEngine.setIntOption(7, isEnable ? 1 : 0);
        }
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public void setOptions() {
        if (ttVideoEngine != null){
            ttVideoEngine.setIntOption(160, 1);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // The params object is built before the null check, so it is thrown away when there is no
        // engine.
        PlaybackParams playbackParams = new PlaybackParams();
        playbackParams.setSpeed(speed);
        if (ttVideoEngine != null){
            ttVideoEngine.setPlaybackParams(playbackParams);
        }
    }

    /**
     * 初始化
     */
    public static void init(Context mContext) {
        // Registers the SDK environment first. The app-info map and initAppLog below follow this
        // step.
        Env.setupSDKEnv(new Env.SdkContextEnv() {
            @Override
            public Context getApplicationContext() {
                // Turns the captured context into its application context each time the SDK asks
                // for it.
                return mContext.getApplicationContext();
            }

            @Override
            public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
                // The returned handler only logs uncaught exceptions routed to it.
                return new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        Log.e(TAG, "Uncaught exception in thread " + t.getName(), e);
                    }
                };
            }

            @Override
            public String getAppID() {
                return "YOUR_APP_ID";
            }

            @Override
            public String getAppName() {
                return "happycast_ios";
            }

            @Override
            public String getAppRegion() {
                return "china";
            }
        });
        // The name, channel and region here match the values given to the environment above.
        Map<String, Object> params = new HashMap<>();
        params.put("appname", "happycast_ios");
        params.put("appid", 0);
        params.put("appchannel", "happycast_ios");
        params.put("region", "china");
        params.put("appversion", "");
        // Sends the app-info map to the engine; initAppLog on the next line runs after it.
        TTVideoEngine.setAppInfo(mContext, params);
        TTVideoEngine.initAppLog();

    }

    /**
     * 开启缓存
     */
    public static void openCache(Context mContext) {
        // Places the cache folder inside the app's cache directory; the return value of mkdirs is
        // not checked.
        File file = new File(mContext.getCacheDir(), "video_cache");
        if (!file.exists()) {
            file.mkdirs();
        }

        //缓存目录
        TTVideoEngine.setStringValue(0, file.getAbsolutePath());
        //缓存大小
        int maxCacheSize = 300 * 1024 * 1024; //300M
        // 300 × 1024 × 1024 = 314,572,800 bytes, which fits in an int.
        TTVideoEngine.setIntValue(1, maxCacheSize);

        try {
            // Runs after the folder and size are set; a failure is only logged, so the caller
            // never sees it.
            TTVideoEngine.startDataLoader(mContext);
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }

    }

    /**
     * 设置 license
     */
    public static void addLicense(Context mContext) {
        // LicenseManager.init must run before getInstance is used on the next line.
        LicenseManager.turnOnLogcat(false);
        LicenseManager.init(mContext);
        // The license is loaded from the app's assets; the second argument is passed as null.
        LicenseManager.getInstance().addLicense("assets:///license/l-511-ch-vod-a-215910.lic", null);
    }

    /*
     * 预加载
     * @param  videoUrl     视频地址
     * @param  preloadSize  预加载大小
     */
    public static void preLoad(String videoUrl, int preloadSize) {
        Log.d(TAG, "[preload]startPreloadByUrl videoUrl=+ " + videoUrl + " preloadSize=" + preloadSize);
        String videoId = TTHelper.md5(videoUrl);
        // The item uses the same MD5 id that setDataSource builds, the given preload size, and a
        // single URL.
        PreloaderURLItem urlItem = new PreloaderURLItem(videoId, null, preloadSize, new String[]{videoUrl});
        //设置预加载任务的回调
        urlItem.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                // A null info is ignored.
                if (info == null) {
                    return;
                }
                // Only keys 2, 3 and 5 are logged, as success, failure and cancel, under a
                // separate tag; other keys do nothing.
                switch (info.getKey()) {
                    case 2:
                        Log.d("VideoPlay", "[preload] preloadItemInfo result = success. url = " + videoUrl);
                        break;
                    case 3:
                        Log.d("VideoPlay", "[preload] preloadItemInfo result = failed. url = " + videoUrl);
                        break;
                    case 5:
                        Log.d("VideoPlay", "[preload] preloadItemInfo result = canceled. url = " + videoUrl);
                        break;
                    default:
                }

            }
        });
        // Queues the task and returns; the outcome arrives later through the callback above.
        TTVideoEngine.addTask(urlItem);
    }

}
