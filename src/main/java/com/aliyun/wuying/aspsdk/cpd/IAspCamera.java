package com.aliyun.wuying.aspsdk.cpd;

import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;

import java.util.ArrayList;

/**
 * 适配 camera1/camera2
 * 提供统一的客户端侧访问接口
 */
public interface IAspCamera {

    /**
     * open the camera
     * @return :
    */
    public IAspCamera open();
    /**
     * close the camera
     * @return
     */
    public IAspCamera close();
    /**
     * start the preview
     * @return this
     */
    public IAspCamera startPreview(int width, int height, int pixelFormat);
    /**
     * stop the preview
     * @return this
     */
    public IAspCamera stopPreview();


    public boolean isFacing();

    /**
     * CameraItem.init copies the name, vid and pid into the device item, and connectIml sends them
     * to the host.
     */
    public String getName() ;

    public int getVid() ;

    public int getPid() ;


    /**
     * CameraItem returns this list to CpdDji only when no list was set through setParamsList.
     */
    public ArrayList<CameraParamDji> getParameters();

    /**
     * Setting Callback，Just for return the cpd data，not judge how to user it by clients.
     * @param callBack <p/>
     */
    public void setPreviewCallback( IAspCameraPreviewCallback callBack);
    /**
     * set the horizontal mirror of picture.
     */
    public void setNeedLRMirro(boolean flag);

    /**
     * set the  vertical mirror of picture.
     * @param flag
     */
    public void setNeedTBMirro(boolean flag);

}
