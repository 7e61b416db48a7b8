package com.bytedance.sdk.commonsdk.biz.proguard.df;

import android.content.Context;

import java.util.ArrayList;

/**
 * ResolutionAdapter as the resolution page creates it: the resolutions, with the current one marked.
 */
public class b extends ResolutionAdapter {

    public b(Context context, ArrayList<String> resolutions, int index) {
        super(context, resolutions, index);
    }
}
