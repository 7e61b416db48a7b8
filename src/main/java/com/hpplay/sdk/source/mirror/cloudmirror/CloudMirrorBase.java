package com.hpplay.sdk.source.mirror.cloudmirror;

/**
 * Base of the RTC back ends that a controller loads by class name: login takes the controller's
 * params as a MirrorBean.
 */
public abstract class CloudMirrorBase extends CloudMirrorController {

    @Override
    public boolean login(CloudMirrorLoginParams params) {
        if (params == null) {
            return login((MirrorBean) null);
        }
        return login(MirrorBean.from(params));
    }

    public abstract boolean login(MirrorBean mirrorBean);
}
