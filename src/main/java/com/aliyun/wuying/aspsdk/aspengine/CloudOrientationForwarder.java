/*
 * Forwards screen orientation reported by the cloud to the engine's orientation listener, tagging
 * each update with the CLOUD source.
 */
package com.aliyun.wuying.aspsdk.aspengine;

class CloudOrientationForwarder implements ICloudOrientationUpdateListener {
    final ASPEngine engine;

    CloudOrientationForwarder(ASPEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onOrientationUpdate(ScreenRotation screenOrientation) {
        // The listener is read on each update, and with none set the update is dropped.
        if (this.engine.orientationUpdateListener != null) {
            this.engine.orientationUpdateListener.onOrientationUpdate(ScreenRotationSource.CLOUD, screenOrientation);
        }
    }
}
