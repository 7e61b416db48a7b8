/*
 * Hosts the cloud-play stream inside a FrameLayout. inflate() builds a container tagged
 * "container" that holds the render view ("streamView"), a debug text view ("streamInfoText") and
 * a float layer ("float"). It swaps this container in for any earlier one and schedules the
 * debug-info timer. The other methods find these children by tag, so they need inflate() to have
 * run first. setupEventHandler routes the stream view's input to the event handler and a touch
 * dispatcher, and the drag methods swap its touch listener. Orientation and full-screen state live
 * in the shared DataCenter, and changes are reported to the OnChannelListener kept in
 * APPListenerHelper.
 */
package com.draletro.play.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draletro.adapter.contract.RenderViewContract;
import com.draletro.adapter.contract.RtcLogContract;
import com.draletro.adapter.contract.StreamViewFactory;
import com.draletro.core.api.APIFactory;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.common.timeout.TimeoutCallback;
import com.draletro.core.common.timeout.TimeoutConstants;
import com.draletro.core.common.timeout.TimeoutManager;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.input.TouchDispatcher;
import com.draletro.core.input.TouchDispatcherFactory;
import com.draletro.core.ui.ZoomTipsLayout;
import com.draletro.core.utils.ScreenUtils2;
import com.draletro.play.binding.input.FloatLayoutManager;
import com.draletro.play.binding.monitor.MonitorInfo;
import com.draletro.play.binding.monitor.MonitorManager;
import com.draletro.play.binding.video.LPEventHandler;
import com.draletro.play.binding.video.TopActivityHolder;

public class LightPlayView extends FrameLayout {
    private static final String TAG = "LightPlayView";

    /**
     * Input handler from setupEventHandler; cancelDragOnTouchListener reinstates it as the stream
     * view's touch listener.
     */
    private LPEventHandler mLPEventHandler;
    /**
     * Created anew by each setupEventHandler call and shared by the handler and the render view;
     * enableTouch does nothing while it is null.
     */
    private TouchDispatcher mTouchDispatcher;
    /**
     * Set by showTipsView and cleared by hideTipsView.
     */
    private boolean isInZoom;
    /**
     * Zoom tips overlay, built on the first showTipsView and reused after that. It is added to
     * this view, not to the container, so inflate and removeLpViews leave it in place.
     */
    private ZoomTipsLayout layout;
    /**
     * Created once by setDragOnTouchListener; the tips actions call it, so that method must have
     * run before any tips button is pressed.
     */
    DragTouchListener dragTouchViewListener;
    /**
     * Remembered so that an info view built by a later inflate starts with the last showInfo
     * choice.
     */
    private boolean  isShowInfo=false;
    /**
     * This view's width divided by its height, used as the portrait aspect ratio; 0 means not yet
     * measured.
     */
    private double portraitDes;
    private Activity  mAppActivity;

    public LightPlayView(Context context) {
        this(context, null);
    }

    public LightPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs inflate() first, because the stream view found by tag is dereferenced and cast to
     * RenderViewContract. The same handler takes generic motion, touch and render-view input
     * callbacks, and the new dispatcher goes to both the handler and the render view.
     */
    public void setupEventHandler(LPEventHandler eventHandler) {
        mLPEventHandler = eventHandler;

        mTouchDispatcher = TouchDispatcherFactory.create(getContext());
        mLPEventHandler.setExternalInputHandler(mTouchDispatcher);

        View streamView = getStreamView();
        streamView.setOnGenericMotionListener(mLPEventHandler);
        streamView.setOnTouchListener(mLPEventHandler);

        RenderViewContract youyouRenderView = (RenderViewContract) streamView;
        youyouRenderView.setInputCallbacks(mLPEventHandler); //为流视图设置事件响应监听器
        youyouRenderView.setTouchEventDispatcher(mTouchDispatcher);
    }

    /**
     * Acts only when the requested orientation differs from the one stored in DataCenter;
     * otherwise it just logs. On a change it stores the new flag, reapplies the aspect ratio only
     * in full-screen mode, then tells the channel listener.
     */
    public void fullLandScape(boolean isLandScape) {
        boolean currentScape = DataCenter.getInstance().getAppInfo().isLandScape;

        if (isLandScape) {
            if (!currentScape) {
                DataCenter.getInstance().getAppInfo().setLandScape(isLandScape);
                if (DataCenter.getInstance().getStreamInfo().isFullScreen) {
                    changeStreamViewDesiredAspectRatio(isLandScape);
                }

                // With no listener registered, the stored orientation and the aspect ratio still
                // change; only the notification is skipped.
                if (APPListenerHelper.getInstance().getOnChannelListener() == null) {
                    return;
                }
                APPListenerHelper.getInstance().getOnChannelListener().notifyLayoutChanged(true);
            } else {
                VIULogger.water(android.util.Log.INFO, TAG, "current is landScape , so return");
            }
        } else {
            if (currentScape) {
                DataCenter.getInstance().getAppInfo().setLandScape(isLandScape);
                if (DataCenter.getInstance().getStreamInfo().isFullScreen) {
                    changeStreamViewDesiredAspectRatio(isLandScape);
                }

                if (APPListenerHelper.getInstance().getOnChannelListener() == null) {
                    return;
                }
                APPListenerHelper.getInstance().getOnChannelListener().notifyLayoutChanged(false);
            } else {
                VIULogger.water(android.util.Log.INFO, TAG, "current is Vertical  , so return");
            }
        }
    }

    //设置流视图的期望渲染比例
    private void changeStreamViewDesiredAspectRatio(boolean isLandscape) {
        double aspectRatio = 0;
        RenderViewContract streamView = (RenderViewContract)getStreamView();
        // Landscape uses display height over width, e.g. 1080 and 2400 pixels give 0.45. Portrait
        // uses portraitDes, which stays 0 until this view has been measured.
        if (isLandscape) {
            DisplayMetrics displayMetrics = ScreenUtils2.getDisplayMetrics();
            aspectRatio = displayMetrics.heightPixels / (double) displayMetrics.widthPixels;
        } else {
            aspectRatio = portraitDes;
        }
        streamView.setDesiredAspectRatio(aspectRatio);
    }

    public void removeLpViews() {
        removeView(findViewWithTag("container"));
        // The timer callback looks up the info view by tag and dereferences it, so the timer is
        // cancelled together with the container.
        TimeoutManager.getInstance().cancel(TimeoutConstants.DEBUG_INFO_TIMER);
    }

    /**
     * Builds a whole new child tree on every call, so listeners bound to an earlier stream view,
     * such as those set by setupEventHandler, must be set again afterwards.
     */
    public void inflate() {
        FrameLayout container = new FrameLayout(getContext());
        container.setTag("container");
        LayoutParams streamViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        streamViewLayout.gravity = Gravity.CENTER;

        //流视图
        RenderViewContract streamView = StreamViewFactory.createStreamView(getContext());
        View streamViewAsView = (View) streamView;//视图Tag
        streamViewAsView.setTag("streamView");
        streamView.init();
        container.addView(streamViewAsView, streamViewLayout);

        //信息控件
        LayoutParams infoLayoutParams;
        TextView infoTextView = new TextView(getContext());
        infoTextView.setTag("streamInfoText");
        infoTextView.setTextSize(8);
        infoTextView.setTextColor(Color.WHITE);
        // Translucent black background; the 144 margin is in pixels, as layout margins are.
        infoTextView.setBackgroundColor(0x55000000);
        infoLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        infoLayoutParams.leftMargin = 144;
        infoTextView.setVisibility(this.isShowInfo? VISIBLE : GONE);
        container.addView(infoTextView, infoLayoutParams);

        //浮层
        RelativeLayout floatLayout = new RelativeLayout(getContext());
        FrameLayout.LayoutParams floatLayoutPRam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        floatLayout.setTag("float");
        // The float layer is also handed to the FloatLayoutManager singleton, so it can be reached
        // outside this view.
        FloatLayoutManager.getInstance().attachFloatLayout(getContext(), floatLayout);
        container.addView(floatLayout, floatLayoutPRam);

        //删除旧视图
        View oldView = getContainerView();
        if (oldView != null) {
            removeView(oldView);
        }

        //添加新视图
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //定时器启动
        initDebugInfoTimer();
        //记录初始宽高比
        if (getWidth() > 0 && getHeight() > 0) {
            // When already laid out, e.g. at 1080 by 1920, the ratio is 0.5625; otherwise 0 is
            // left for onSizeChanged to fill.
            portraitDes=((double)getWidth())/((double)getHeight());
        } else {
            portraitDes = 0;
        }

    }

    /**
     * Later size changes, such as after a rotation, keep the first recorded ratio, since the check
     * passes only while it is 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the initial ratio once laid out when inflate() ran before layout.
        if (portraitDes == 0 && w > 0 && h > 0) {
            portraitDes = ((double) w) / ((double) h);
        }
    }

    private View getContainerView() {
        return findViewWithTag("container");
    }

    /**
     * Null before inflate or after removeLpViews; the cast requires the factory's view to be a
     * SurfaceView.
     */
    public SurfaceView getStreamView() {
        return (SurfaceView) findViewWithTag("streamView");
    }

    /**
     * Creates the drag listener only once and attaches it to the stream view present at that
     * moment. It then makes the listener the touch listener in place of the event handler.
     */
    public void setDragOnTouchListener(){
        Log.e(TAG, "setDragOnTouchListener: ");
        SurfaceView surfaceView=getStreamView();
        if (dragTouchViewListener==null){
            Log.e(TAG, "setDragOnTouchListener111: ");
            dragTouchViewListener=new DragTouchListener();
            dragTouchViewListener.attach(surfaceView);
        }
        surfaceView.setOnTouchListener(dragTouchViewListener);
    }

    /**
     * Returns quietly when there is no stream view. Otherwise it passes the container's current
     * size, which is 0 before layout, with the DataCenter full-screen flag, then reports that flag
     * to the listener.
     */
    public void updateFullScreenMode(){
        final RenderViewContract streamView = (RenderViewContract) getStreamView();
        if (streamView==null){
            return;
        }
        View containerView = getContainerView();
        streamView.updateScaleType(DataCenter.getInstance().getStreamInfo().isFullScreen,containerView.getWidth(),containerView.getHeight());
        if (APPListenerHelper.getInstance().getOnChannelListener()!=null){
            APPListenerHelper.getInstance().getOnChannelListener().onFullScreen(DataCenter.getInstance().getStreamInfo().isFullScreen);
        }
    }

    /**
     * Puts the event handler back as the touch listener, undoing setDragOnTouchListener.
     */
    public void cancelDragOnTouchListener(){
        Log.e(TAG, "cancelDragOnTouchListener: ");
        SurfaceView surfaceView=getStreamView();
        if (surfaceView!=null){
            surfaceView.setOnTouchListener(mLPEventHandler);
        }
    }

    public void setAppActivity(Activity  activity) {
        this.mAppActivity = activity;
    }

    private void initDebugInfoTimer() {
        TimeoutManager.getInstance().schedule(TimeoutConstants.DEBUG_INFO_TIMER, TimeoutConstants.DEBUG_INFO_INTERVAL, -1, new TimeoutCallback() {
            @Override
            public void onTimeout(String key, long time) {

                final TextView infoText = (TextView) findViewWithTag("streamInfoText");

                // Nothing is built or posted while the info view is hidden.
                if (infoText.getVisibility() == VISIBLE) {
                    MonitorInfo monitorInfo = MonitorManager.getInstance().getMonitor().getInfo();
                    String output = "设置分辨率:" + DataCenter.getInstance().getStreamInfo().settingWidth +
                            "x" + DataCenter.getInstance().getStreamInfo().settingHeight +
                            "\n实时分辨率:" + DataCenter.getInstance().getStreamInfo().realWidth +
                            "x" + DataCenter.getInstance().getStreamInfo().realHeight +
                            "\n收包丢包率:" + DataCenter.getInstance().getStreamInfo().packetLossRate/100 +"%"+
                            "\n收包码率:" + DataCenter.getInstance().getStreamInfo().receiveBitrate +"kbps"+
                            "\n收帧帧率:" + DataCenter.getInstance().getStreamInfo().receiveFrameRate +
                            "\n渲染帧率:" + DataCenter.getInstance().getStreamInfo().renderFrameRate +
                            "\n音频丢包率:" + DataCenter.getInstance().getStreamInfo().audioLossRate/100 +"%"+
                            "\n音频码率:" + DataCenter.getInstance().getStreamInfo().audioBitrate +"kbps"+
                            "\n\n编码方式:" + (DataCenter.getInstance().getConnectInfo().isH265 ? "H265" : "H264") +
                            "\nIP:" + DataCenter.getInstance().getConnectInfo().getIp() + ":" + DataCenter.getInstance().getConnectInfo().getPort() +
                            "\nuuID:" + DataCenter.getInstance().getAppInfo().uuid +
                            "\nflowId:" + DataCenter.getInstance().getConnectInfo().getFlowId() +
                            "\nvmid:" + DataCenter.getInstance().getConnectInfo().vmId + " ugid:" + DataCenter.getInstance().getConnectInfo().getUgId() +
                            "\nSDK版本号:" + DataCenter.getInstance().getVersionInfo().sdkVersion +
                            "\nLS版本号:" + DataCenter.getInstance().getVersionInfo().lsVersion +
                            "\n实时分辨率:" + DataCenter.getInstance().getStreamInfo().realWidth + " x " + DataCenter.getInstance().getStreamInfo().realHeight +
                            "\n协议栈:" + RtcLogContract.getStackName() + " " + RtcLogContract.getStackVersion() +
                            "\n操控延迟:" + monitorInfo.controlLatency +"ms";
                    // Extra debug text is appended only when debug info is enabled in DataCenter.
                    if(DataCenter.getInstance().getDebugInfo().enabled) {
                        output += DataCenter.getInstance().getDebugInfo().getExtraInfo();
                    }
                    final String info = output;

                    // View.post queues setText on the UI thread.
                    infoText.post(new Runnable() {
                        @Override
                        public void run() {
                            infoText.setText(info);
                        }
                    });
                }
            }
        });
    }

    public boolean isInZoom() {
        return isInZoom;
    }

    /**
     * False when no info view exists, e.g. before inflate.
     */
    public boolean isInfoShow(){
       TextView infoText = (TextView) findViewWithTag("streamInfoText");
       return infoText!=null && infoText.getVisibility() == VISIBLE;
   }

    public void hideTipsView() {
        isInZoom = false;
        if (layout != null) {
            layout.setVisibility(GONE);
        }
    }

    /**
     * Reuses the overlay if it exists. The first call builds it and adds it last, so it is drawn
     * above the container.
     */
    public void showTipsView() {
        isInZoom = true;
        if (layout != null) {
            layout.setVisibility(VISIBLE);
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout = new ZoomTipsLayout(getContext());
        layout.setLayoutParams(params);
        // Each action stops zoom through the API and lets the drag listener apply, cancel or reset
        // it. It then asks the listener to show the touch layout.
        layout.setOnActionClickListener(new ZoomTipsLayout.OnActionClickListener() {
            @Override
            public void onApply() {
                APIFactory.createILightPlay().stopZoom();
                dragTouchViewListener.applyZoom();
                OnChannelListener onChannelListener=APPListenerHelper.getInstance().getOnChannelListener();
                if (onChannelListener!=null){
                    onChannelListener.showTouchLayout();
                }
            }

            @Override
            public void onCancel() {
                APIFactory.createILightPlay().stopZoom();
                dragTouchViewListener.cancelZoom();
                OnChannelListener onChannelListener=APPListenerHelper.getInstance().getOnChannelListener();
                if (onChannelListener!=null){
                    onChannelListener.showTouchLayout();
                }
            }

            @Override
            public void onDefault() {
                APIFactory.createILightPlay().stopZoom();
                dragTouchViewListener.resetZoom();
                OnChannelListener onChannelListener=APPListenerHelper.getInstance().getOnChannelListener();
                if (onChannelListener!=null){
                    onChannelListener.showTouchLayout();
                }
            }
        });
        addView(layout);
    }

    public void enableTouch(boolean enable) {
        if (mTouchDispatcher != null) {
            mTouchDispatcher.setEnabled(enable);
        }
    }

    /**
     * Stored in the APPListenerHelper singleton, where fullLandScape, updateFullScreenMode and the
     * tips actions read it.
     */
    public void setOnChannelListener(OnChannelListener onChannelListener) {
        APPListenerHelper.getInstance().setOnChannelListener(onChannelListener);
    }

    public void showInfo(boolean isShow) {
        this.isShowInfo=isShow;
        final TextView infoText = (TextView) findViewWithTag("streamInfoText");
        if (infoText!=null){
            infoText.setVisibility(isShow? VISIBLE:GONE);
        }
    }

    /**
     * On API 26 and above, when DataCenter asks for a focus refresh, the focus state is set to
     * true whatever hasFocus is.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DataCenter.getInstance().getAppInfo().needsFocusRefresh()){
            TopActivityHolder.getInstance().setFocusState(true);
        }
    }
}
