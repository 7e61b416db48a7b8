package com.zaltelio.proto;

import android.content.Context;

/**
 * Loads a slot's ads for the context that it was made with.
 */
public class AdLoader {
    protected final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }
}
