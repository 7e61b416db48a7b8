/* Stand-in for the Kuaishou ad SDK (not the vendor's code): splash request extras. */
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    private boolean disableShake;
    private boolean disableRotate;

    public void setDisableShakeStatus(boolean disable) {
        this.disableShake = disable;
    }

    public void setDisableRotateStatus(boolean disable) {
        this.disableRotate = disable;
    }
}
