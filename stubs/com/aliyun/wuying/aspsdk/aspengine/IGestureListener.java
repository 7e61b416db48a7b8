/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the engine hands the desktop's zoom and pan gestures to the view through it. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IGestureListener {
    void onScale(float scaleX, float scaleY);

    void onTranslate(float translateX, float translateY);
}
