/* Stand-in for the SwapRecyclerView swipe-menu library (not the vendor's code): builds a swipe row from the item layout and its menu. */
package com.gxz.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.gxz.library.b.b;

public class a_2 {
    public static com.gxz.library.b.a_2 a(ViewGroup root, int layoutId, b menuView, Interpolator openInterpolator,
                                          Interpolator closeInterpolator) {
        View content = LayoutInflater.from(root.getContext()).inflate(layoutId, root, false);
        return new com.gxz.library.b.a_2(content, menuView, openInterpolator, closeInterpolator);
    }
}
