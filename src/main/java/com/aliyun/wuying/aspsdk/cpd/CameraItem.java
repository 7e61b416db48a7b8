/*
 * Links one local camera to a remote desktop through CpdDji. connectIml registers mCameraFunsDji,
 * and the remote side then drives the camera through those callbacks: getParamList, setParam,
 * open, streamOn, streamOff and close. While streaming, each preview frame from the IAspCamera
 * wrapper (camera API1 or API2) is put on a queue. A ProcessStreamQueue thread takes frames off
 * that queue and hands them to IOnCameraStream. The volatile isWriteStream flag gates both the
 * producer and the consumer. setParam has to come before streamOn, because startPreview reads the
 * stored parameters.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.wuying.aspsdk.aspengine.CameraFunsDji;
import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;
import com.aliyun.wuying.aspsdk.aspengine.CpdDji;
import com.aliyun.wuying.aspsdk.utils.ImageUtils;
import com.aliyun.wuying.aspsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public final class CameraItem extends BaseDeviceItem {

    private static final String TAG = "CameraItem";
    private static final int RESULT_CODE_SUCCESS = 0;
    private static final int RESULT_CODE_ERROR = -1;
    public static final int ASP_CAMERA_API1 = 1;
    public static final int ASP_CAMERA_API2 = 2;
    /**
     * Read only when the wrapper is created in initCameraByApiVersion, so a change after creation
     * does not switch the camera API. setApiVersion maps every value other than ASP_CAMERA_API2 to
     * ASP_CAMERA_API1.
     */
    private int mApiVersion = ASP_CAMERA_API1;
    /**the id of the camera device*/
    private String mId;
    /** the camera param list */
    private ArrayList<CameraParamDji> mCameraParamList;
    /**the camera param which selected*/
    private CameraParamDji mCameraParam;
    /**the camera status listener*/
    private ICameraListener mCameraListener;
    private CpdDji mCpdDji;
    /** the camera class wrapper*/
    private IAspCamera mCamera;

    /** the desktop id*/
    private String mDesktopId;
    /** the listener which used to get the stream data */
    private IOnCameraStream mOnCameraStream;
    /**
     * Kept here so that a wrapper created later gets the same left-right mirror setting in
     * initCameraByApiVersion.
     */
    private boolean isNeedMirror = false;
    /**
     * Unbounded queue that connects the preview callback to ProcessStreamQueue. startPreview
     * creates a new one each time, and closeCamera clears it and sets it to null.
     */
    private LinkedBlockingQueue<byte[]> mFrameQueue;
    private ProcessStreamQueue mFrameQueueProcessor;
    /**
     * Written by the processing thread only, and used just to log the time between two frames and
     * how long each frame takes.
     */
    private long mLastWriteTime;
    /**
     * Volatile because CpdDji callbacks write it while the preview callback and the
     * ProcessStreamQueue loop read it on other threads.
     */
    private volatile boolean isWriteStream = false;
    /**dump the frame data to file for debug**/
    private boolean isDumpFrameEnable = false;
    /**
     * Sized on the first dumped frame as frame length times MAX_DUMP_FRAME_COUNT. For example, a
     * 460,800-byte frame gives a 55,296,000-byte buffer.
     */
    private byte[] mYuvBytes = null;
    /**
     * Number of frames already copied into mYuvBytes. Frame n is written at byte offset
     * data.length * n.
     */
    private int mFrameNum = 0;
    private static final int MAX_DUMP_FRAME_COUNT = 120;
    private static final String DUMP_FILE_NAME = "origin.yuv";
    /**记录当前设备的横竖屏状态*/
    private int mCurrentScreenRotation = Surface.ROTATION_90;

    /**camera's callback function object */
    private final CameraFunsDji mCameraFunsDji = new CameraFunsDji() {
        @Override
        public ArrayList<CameraParamDji> getParamList() {
            LogUtil.i(TAG, "CameraFunsDji getParamList cameraId "+mId);
            // A list supplied through setParamsList takes priority. Otherwise the wrapper is
            // created if needed and its own parameters are returned.
            if(mCameraParamList!=null){
                return mCameraParamList;
            }
            initCameraByApiVersion();
            //Just return the camera's own param list
            return mCamera.getParameters();
        }

        @Override
        public int setParam(CameraParamDji camParam) {
            LogUtil.i(TAG, "CameraFunsDji setParam pixelFormat:" + camParam.pixelFormat + " width:" + camParam.width + " height:" + camParam.height);
            // Only stores the value. startPreview later reads width, height and pixelFormat from
            // it.
            mCameraParam = camParam;
            return RESULT_CODE_SUCCESS;
        }

        @Override
        public int streamOn() {
            LogUtil.i(TAG, "CameraFunsDji streamOn mId: "+mId);
            // Set before startPreview because the ProcessStreamQueue thread started there loops
            // only while this flag is true. If the flag were set afterwards, the thread could exit
            // at once.
            isWriteStream = true;
            return startPreview();
        }

        @Override
        public int streamOff() {
            LogUtil.i(TAG, "CameraFunsDji StreamOff mId: "+mId);
            isWriteStream = false;
            // streamOff releases the camera completely, just as close does, so the next streamOn
            // reopens it through startPreview.
            return closeCamera();
        }

        @Override
        public int open(String cameraId) {
            LogUtil.i(TAG, "CameraFunsDji open cameraId: "+cameraId+" mId: "+mId);
            // The cameraId argument is only logged. The camera that gets opened is the one for
            // mId.
            return openCamera();
        }

        @Override
        public int close(String cameraId) {
            LogUtil.i(TAG, "CameraFunsDji close cameraId: "+cameraId+" mId: "+mId);
            isWriteStream = false;
            return closeCamera();
        }
    };

    private void initCameraByApiVersion() {
        // Creates the wrapper once. Later calls do nothing, so the mirror and rotation settings
        // below are applied only at creation.
        if(mCamera==null){
            if(mApiVersion == ASP_CAMERA_API2){
                mCamera = new AspCameraApi2(mContext,mId);
            }else{
                mCamera = new AspCameraApi1(mContext,mId);
            }
            mCamera.setNeedLRMirro(isNeedMirror);
            LogUtil.e(TAG, "initCameraByApiVersion mApiVersion  "+mApiVersion);
            mCamera.setPreviewCallback(new IAspCameraPreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, IAspCamera aspCamera) {
                    // Frames are dropped unless streaming is on and a CpdDji is set. The queue is
                    // unbounded, so put does not block waiting for space.
                    if(isWriteStream && mCpdDji!=null){
                            try {
                                //add queue to async process
                                mFrameQueue.put(data);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                LogUtil.d(TAG,"onPreviewFrame InterruptedException  "+e.toString());
                            }
                    }
                }
            });
            // Re-applies the stored rotation, so a setScreenRotation call made before the wrapper
            // existed still takes effect.
            setScreenRotation(mCurrentScreenRotation);
        }
    }

    /**
     * Consumer thread that starts itself in its constructor. It checks the queue size before take,
     * so it keeps looping without blocking while the queue is empty. It ends once isWriteStream
     * turns false.
     */
    class ProcessStreamQueue extends Thread{
        private final LinkedBlockingQueue<byte[]> mStreamQueue;
        public ProcessStreamQueue(final LinkedBlockingQueue<byte[]> frameQueue){
            mStreamQueue = frameQueue;
            start();
        }
        @Override
        public void  run(){
            byte[] data;
            while(isWriteStream){
                if(mStreamQueue!=null && mStreamQueue.size()>0){
                    try {
                        data = mStreamQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // After an interrupt, the frames still queued are discarded instead of
                        // being delivered.
                        mStreamQueue.clear();
                        data = null;
                        LogUtil.d(TAG,"ProcessStreamQueue "+e.toString());
                    }

                    if(data != null && data.length>0){
                        processFrame(data);
                    }
                 }
            }
        }

        public void  clear(){
            if(mStreamQueue!=null && mStreamQueue.size()>0){
                mStreamQueue.clear();
            }
        }

        private void processFrame(byte[] data) {
            LogUtil.d(TAG,"processFrame distance pre write "+ (SystemClock.uptimeMillis()- mLastWriteTime)+" cameraI: "+mId);
            mLastWriteTime = SystemClock.uptimeMillis();
            if(mCpdDji != null && data!=null && data.length>0){
                if(isDumpFrameEnable) {
                    if (mYuvBytes == null) {
                        // The buffer size is fixed by the length of the first frame that is
                        // dumped.
                        mYuvBytes = new byte[data.length * MAX_DUMP_FRAME_COUNT];
                    }
                    if (mFrameNum < MAX_DUMP_FRAME_COUNT) {
                        System.arraycopy(data, 0, mYuvBytes, data.length * mFrameNum, data.length);
                        mFrameNum++;
                    } else {
                        // Once 120 frames are held, every later frame writes the whole buffer to
                        // the dump file again.
                        ImageUtils.createFileWithByte(mYuvBytes, mContext, DUMP_FILE_NAME);
                    }
                }
                // Checked again here so that frames still in flight after streamOff are not passed
                // to the stream listener.
                if(isWriteStream && mOnCameraStream!=null){
                    mOnCameraStream.onStreamUpdate(mName,data);
                }
            }
            LogUtil.d(TAG,"processFrame durtion "+ (SystemClock.uptimeMillis()-mLastWriteTime));
        }
    }

    private int openCamera(){
        // getRealCamera creates and opens the wrapper only when mCamera is null. It returns 0 if a
        // wrapper exists afterwards and -1 otherwise.
        mCamera = getRealCamera();
        LogUtil.i(TAG, "======= Camera Open isUIThread "+(Looper.getMainLooper() == Looper.myLooper()));
        if(mCamera != null){
            return RESULT_CODE_SUCCESS;
        }
        return  RESULT_CODE_ERROR;
    }

    private void openCameraReal(){
        initCameraByApiVersion();
        mCamera.open();
    }

    private int startPreview(){
        LogUtil.i(TAG, "startPreview mCamera  "+mCamera+" isUIThread "+(Looper.myLooper() == Looper.getMainLooper()));
        //注意mCamera为null的时候，说明opencamera有问题，停止取帧
        if(mCamera==null){
          //try to open camera again when startPreview if mCamera is null
          openCamera();
        }
        if(mCamera != null){
            // Each preview start gets a new queue and consumer thread. closeCamera tears both
            // down.
            mFrameQueue = new LinkedBlockingQueue<byte[]>();
            mFrameQueueProcessor = new ProcessStreamQueue(mFrameQueue);
            mCamera.startPreview(mCameraParam.width, mCameraParam.height,mCameraParam.pixelFormat);
            return RESULT_CODE_SUCCESS;
        }
        return  RESULT_CODE_ERROR;
    }

    private void stopPreview() {
        if(mCamera!=null){
            mCamera.stopPreview();
        }
    }

    /**
     * Opens the camera on its own looper thread. The caller must hold this thread object's monitor
     * around openCamera, because wait needs it. The posted runnable's synchronized notify can only
     * run after wait has released the monitor, so the notify cannot be missed.
     */
    private class CameraHandlerThread extends HandlerThread {
        Handler mHandler = null;

        public CameraHandlerThread(String name) {
            super(name);
            start();
            mHandler = new Handler(getLooper());
        }

        synchronized void notifyCameraOpened() {
            notify();
        }

        void openCamera() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    openCameraReal();
                    notifyCameraOpened();
                }
            });


            try {
                // Blocks the calling thread until the posted openCameraReal finishes and
                // notifyCameraOpened runs.
                wait();
            } catch (InterruptedException e) {
                LogUtil.w(TAG, "wait was interrupted");
            }
        }
    }

    @Override
    protected void autoConnectIml() {
        // Auto-connect and manual connect behave the same for a camera.
        connectIml();
    }

    @Override
    protected void autoDisConnectIml() {
        disConnectIml();
    }

    /**
     * Close the camera which objected by mCamera, and release the resources.
     * @return 0
     */
    public int  closeCamera(){
        //clear
        isWriteStream = false;
        if(mCamera!=null){
            // Errors from stopping the preview are swallowed so that the wrapper is still closed.
            try{
                stopPreview();
            }catch (Throwable throwable) {

            }
            mCamera.close();
        }
        if(mFrameQueueProcessor!=null){
            try{
                mFrameQueueProcessor.clear();
                // Wakes the consumer if it is blocked in take. Its loop then ends, because
                // isWriteStream is already false.
                mFrameQueueProcessor.interrupt();
                mFrameQueueProcessor=null;
            }catch (Exception e){
                LogUtil.e(TAG, "frame process thread interrupt fail");
            }
        }
        if(mFrameQueue!=null){
            mFrameQueue.clear();
            // Set to null so that the next startPreview builds a fresh queue.
            mFrameQueue = null;
        }
        return 0;
    }



    @Override
    protected void connectIml() {
        String desktopId = mDesktopId;
        String cameraName = mName;
        // The name comes from init, so init has to run before a connect can succeed.
        if (TextUtils.isEmpty(desktopId) || TextUtils.isEmpty(cameraName)) {
            LogUtil.e(TAG, "connectIml param error mDesktopId=" + mDesktopId + " mName=" + mName);
            return;
        }
        // The wrapper is created before the callbacks are registered, because CpdDji may call them
        // as soon as connectCamera runs.
        initCameraByApiVersion();

        //set camera's API callback
        if (mCpdDji != null) {
            LogUtil.i(TAG, " connectCamera start  " + mCameraFunsDji.toString());
            int ret = mCpdDji.connectCamera(desktopId, cameraName, mPid, mVid, mCameraFunsDji);
            // A return of 0 means connected and any other value means disconnected. The listener
            // hears about both outcomes.
            mStatus = (ret == RESULT_CODE_SUCCESS) ? ConnectStatus.CONNECTED : ConnectStatus.DISCONNECTED;
            onStatusChange();
        } else {
            LogUtil.i(TAG, " connectCamera start  but cpddji is null ");
        }
    }

    @Override
    protected void disConnectIml() {
        String desktopId = mDesktopId;
        String cameraName = mName;
        if (TextUtils.isEmpty(desktopId) || TextUtils.isEmpty(cameraName)) {
            LogUtil.e(TAG, "disConnectIml param error desktopId=" + desktopId + " name=" + cameraName);
            return;
        }
        if (mCpdDji != null) {
            try {
                int ret = mCpdDji.disconnectCamera(desktopId, cameraName);
                // The status changes only on success. A failed return or an exception leaves it as
                // it was.
                if( ret == RESULT_CODE_SUCCESS){
                    mStatus = ConnectStatus.DISCONNECTED;
                    onStatusChange();
                }
            }catch (Exception e){
                LogUtil.e(TAG, " disconnectCamera  exception ");
            }

        }
    }

    @Override
    protected void onStatusChange() {
        if (mCameraListener != null) {
            mCameraListener.onStatusChange(mStatus);
        }
    }

    public IAspCamera getRealCamera(){
        //如果没有初始化camera
        if (mCamera == null) {
            // A new handler thread is created only when no wrapper exists yet.
            CameraHandlerThread mHandlerThread = new CameraHandlerThread("camera thread "+mId);
            mHandlerThread.setPriority(9);
            // The monitor is held here because CameraHandlerThread.openCamera calls wait on this
            // object. quit then stops the looper once the open has finished.
            synchronized (mHandlerThread) {
                mHandlerThread.openCamera();
                mHandlerThread.quit();
            }
        }
        return mCamera;
    }

    public void init() {
        // Creates the wrapper using the current mId and API version, so setId and setApiVersion
        // have to come first. The camera's name, pid and vid are then copied into the base item.
        initCameraByApiVersion();
        setName(mCamera.getName());
        setPid(mCamera.getPid());
        setVid(mCamera.getVid());
        LogUtil.i(TAG, "caemra name: " + getName() + " pid: " + getPid() + " vid: " + getVid());
    }

    public boolean isFaciing() {
        if(mCamera!=null){
            return mCamera.isFacing();
        }else{
            return false;
        }
    }

    /**
     * the camera status callback listener
     */
    public interface ICameraListener {
         void onStatusChange(ConnectStatus status);
    }
    /**
     * the listener which used to get the stream data
     */
    public interface IOnCameraStream{
        void onStreamUpdate(String name, final byte[] data);
    }

    public void setDesktopId(String desktopId) {
        mDesktopId = desktopId;
    }

    public void setCameraListener(ICameraListener listener) {
        mCameraListener = listener;
    }

    public void setCpdDji(CpdDji cpdDji) {
        mCpdDji = cpdDji;
    }

    public void setApiVersion(int apiVersion) {
        // Any value other than ASP_CAMERA_API2, for example 0 or 3, selects API1.
        mApiVersion = (apiVersion==ASP_CAMERA_API2)?ASP_CAMERA_API2:ASP_CAMERA_API1;
    }
    /**
     * set the camera's streamlistern
     * @param callBack
     */
    public void setStreamCallBack( IOnCameraStream  callBack) {
        mOnCameraStream = callBack;
    }

    /**
     * set the camera's id
     * @param id
     */
    public void setId(String id) { mId = id; }

    /**
     * set the camera's param list
     * @param list
     */
    public void setParamsList(ArrayList<CameraParamDji> list) {
        mCameraParamList = list;
    }

    public boolean isPreviewMirror(){
        return isNeedMirror;
    }

    /**
     * Set the preview pic direction, default value is false.
     * @param flag true : mirror left and right
     *             false : not mirror
     */
    public void setPreviewMirror(boolean flag){
        isNeedMirror  = flag;
        // Applied right away when a wrapper exists. Otherwise initCameraByApiVersion applies it
        // later.
        if(mCamera!=null){
            mCamera.setNeedLRMirro(flag);
        }
    }

    /**
     * Set the current desktop's rotation, which decides the top and bottom mirror of the picture.
     * @param rotation    :current  desktop's rotation
     */
    public void setScreenRotation(int rotation){
        // Only ROTATION_270 turns on the top-bottom mirror. For example, the default ROTATION_90
        // sets it to false.
        mCurrentScreenRotation = rotation;
        if(mCamera!=null){
            //Just use top-bottom mirror in surface rotation 270
            mCamera.setNeedTBMirro(rotation == Surface.ROTATION_270);
        }
    }
}
