/*
 * Declares the view hooks a native ad provider supplies: containers, root and view groups, adding
 * views, and initialization.
 */
package com.zaltelio.proto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface NativeAdViewProvider extends NativeAdMarker {

    View getView();

    ViewGroup createViewGroup(Context context);

    void addView2(ViewGroup viewGroup, View view);

    ViewGroup getContainer();

    ViewGroup createContainer(Context context);

    ViewGroup getRootView();

    void initView(Context context);
}
