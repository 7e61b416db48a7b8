/* Stand-in for the SwapRecyclerView swipe-menu library (not the vendor's code): a button of a row's swipe menu (title, title colour, background). */
package com.gxz.library.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b {
    final Context context;
    String title;
    int titleColor;
    Drawable background;

    public b(Context context) {
        this.context = context;
    }

    public b a(String title) {
        this.title = title;
        return this;
    }

    public b a(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public b a(Drawable background) {
        this.background = background;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public Drawable getBackground() {
        return background;
    }
}
