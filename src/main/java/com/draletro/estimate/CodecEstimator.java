/*
 * Contract for a codec estimate: set a listener and a render layout, start with an Activity, then
 * destroy.
 */
package com.draletro.estimate;

import android.app.Activity;
import android.widget.FrameLayout;

import com.draletro.estimate.codec.CodecEstimateListener;

public interface CodecEstimator {

    void setCodecEstimateListener(CodecEstimateListener listener);

    void setRenderLayout(FrameLayout layout);

    void start(Activity activity);

    void destroy();
}
