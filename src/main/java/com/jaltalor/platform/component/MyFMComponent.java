package com.jaltalor.platform.component;

import android.app.Activity;
import android.content.Context;

import com.jaltalor.platform.interfaces.view.base.MyFMView;

/**
 * 私人FM组件：FM卡片视图，以及正在播放FM时打开FM页
 */
public interface MyFMComponent {

    MyFMView getMyFMView(Context context);

    /**
     * @return true when the FM page was opened
     */
    boolean needOpenFMPage(Activity activity);
}
