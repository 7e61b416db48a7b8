/*
 * Contract for measuring decode capability: a listener and a render layout are set, then start
 * runs the test and destroy releases it.
 */
package com.draletro.lpestimate;

import android.app.Activity;
import android.widget.FrameLayout;

import com.draletro.lpestimate.codec.CodecEstimateListener;

/**
 * 解码能力测试
 */
public interface CodecEstimator {


    void setCodecEstimateListener(CodecEstimateListener listener);

    /** 主动设置一个渲染视图, 进行measure的时候需要解调器进行渲染 */
    void setRenderLayout(FrameLayout renderLayout);

    /**
     * 开启解调能力测量
     */
    void start(Activity activity);


    /**
     *  release
     */
    void destroy();
}
