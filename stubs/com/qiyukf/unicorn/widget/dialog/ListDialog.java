/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): a dialog that lists choices. */
package com.qiyukf.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ListDialog {
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static void show(Context context, CharSequence title, CharSequence[] items, ItemClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemClick(which);
                    }
                })
                .show();
    }
}
