/*
 * Adds nothing to AdLoader; its constructor only passes the Context up.
 */
package com.zaltelio.proto;

import android.content.Context;

public class AdView extends AdLoader {
    public AdView(Context context) {
        super(context);
    }
}
