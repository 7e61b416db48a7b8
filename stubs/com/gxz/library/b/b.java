/* Stand-in for the SwapRecyclerView swipe-menu library (not the vendor's code): the buttons of a swipe menu laid out in a row; a click reports the row, the menu and the button index. */
package com.gxz.library.b;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gxz.library.a.a_2;

import java.util.List;

public class b extends LinearLayout {
    public interface a_2 {
        void a(int position, com.gxz.library.a.a_2 menu, int index);
    }

    private final com.gxz.library.a.a_2 menu;
    private a_2 listener;
    com.gxz.library.b.a_2 layout;

    public b(com.gxz.library.a.a_2 menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        List<com.gxz.library.a.b> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            com.gxz.library.a.b item = items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, 0, pad, 0);
            final int index = i;
            button.setOnClickListener(v -> {
                if (listener != null && layout != null) {
                    listener.a(layout.getPosition(), menu, index);
                }
                if (layout != null) {
                    layout.closeMenu();
                }
            });
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnMenuItemClickListener(a_2 listener) {
        this.listener = listener;
    }
}
