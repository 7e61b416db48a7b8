/*
 * Common contract for the SurfaceView and TextureView renderers that SecondMirrorView drives.
 */
package com.hpplay.component.screencapture.view;

import com.hpplay.component.screencapture.glutils.MirrorEglCore;

public interface IRenderViewInterface {
    void setTextureId(int textureId);
    void setTexMatrix(float[] mirrorTexMatrix);
    MirrorEglCore getMirrorEglCore();
}
