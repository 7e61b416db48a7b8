/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the engine tells where the desktop's text caret is and whether it has focus through it. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IIMEListener {
    void onImeFocusUpdate(boolean focus);

    void onImeLocationUpdate(int x, int y);
}
