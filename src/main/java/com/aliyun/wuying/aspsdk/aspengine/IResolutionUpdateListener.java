/*
 * Reports remote display geometry as width, height and an x,y origin, and DPI per monitor index.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IResolutionUpdateListener {

    public void onMonitorsDpiConfig(final int index, final int dpi);

    public void onResolutionUpdate(final int width, final int height, final int x, final int y);

}
