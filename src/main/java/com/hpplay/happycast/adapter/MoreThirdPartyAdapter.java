package com.hpplay.happycast.adapter;

import android.content.Context;

/**
 * 更多界面的第三方应用适配器: the "more" screen's grid of the server's third-party apps, with the
 * tiles, icons and clicks of {@link ThirdPartyAdapter}.
 */
public class MoreThirdPartyAdapter extends ThirdPartyAdapter {

    public MoreThirdPartyAdapter(Context context, boolean isWifi) {
        super(context, isWifi);
    }
}
