/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): the view of a template ad; never handed out here. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public abstract class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(NativeExpressMediaListener listener);

    public abstract void render();

    public abstract boolean isValid();

    public abstract int getECPM();

    public abstract AdData getBoundData();

    public abstract void destroy();
}
