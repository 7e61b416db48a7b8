/*
 * Passes compact as true, giving a horizontal row with a 40dp cover.
 */
package com.jaltalor.platform.component.myfm.view;

import android.content.Context;

/**
 * 私人FM卡片（横屏）：一行显示小封面、节目名与播放/暂停按钮
 */
public class CompactMyFMView extends FullMyFMView {

    public CompactMyFMView(Context context) {
        super(context, true);
    }
}
