/*
 * Describes a tab as a type key and title plus either a selected image resource or a pair of text
 * colours; text tabs pass 0 as the resource.
 */
package com.hpplay.view.widget

import android.graphics.Color

sealed class TabModel(val type: String, val title: String, val selectedResId: Int) {
    //图标Tab
    class ImageTab(type: String, title: String, selectedImageRes: Int) :
        TabModel(type, title, selectedImageRes)

    //文本Tab
    class TextTab(
        type: String,
        title: String,
        val unselectedTextColor: Int = Color.GRAY,
        val selectedTextColor: Int = Color.RED
    ) : TabModel(type, title, 0)
}
