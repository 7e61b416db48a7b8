/* Stand-in for the SwapRecyclerView swipe-menu library (not the vendor's code): a row's swipe menu, its buttons in order. */
package com.gxz.library.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final Context context;
    private final List<b> items = new ArrayList<>();

    public a_2(Context context) {
        this.context = context;
    }

    public void a(b item) {
        items.add(item);
    }

    public Context getContext() {
        return context;
    }

    public List<b> getMenuItems() {
        return items;
    }
}
