/*
 * Shows a full-screen version dialog in one of two modes, chosen by the update flag. With an
 * update, the title gets the version appended, the body shows the supplied info and the button
 * reads update. Without one, fixed up-to-date texts appear and the button reads known. In both
 * modes the button calls an UpdateListener set through setListener and then closes the dialog.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.dongle.R;

public class VersionPopup extends PopupWindow {
    private final static String TAG = "DongleVersonPopupWindow";
    private UpdateListener listener;

    public VersionPopup(Context context, boolean update, String version, String info) {
        super(context);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Turning clipping off lets the window extend past the screen bounds.
        setClippingEnabled(false);
        setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.translucent_1A));
        setBackgroundDrawable(cd);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dongle_check_version, null, false);
        // Tapping the main layout area closes the popup without calling the listener.
        view.findViewById(R.id.dongle_check_version_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView topTextView = (TextView) view.findViewById(R.id.update_title_tv);
        TextView butTextView = (TextView) view.findViewById(R.id.ok_tv);
        TextView contentTextView = (TextView) view.findViewById(R.id.loading_msg_tv);
        if (update) {
            butTextView.setText(context.getResources().getString(R.string.update));
        } else {
            butTextView.setText(context.getResources().getString(R.string.known));
        }
        butTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs in both modes, so the listener cannot tell from this call whether an update
                // was offered. setListener must have been called before this tap.
                listener.onConfirm();
                dismiss();
            }
        });
        if (update) {
            // The version and info arguments are used only in this branch; the other mode ignores
            // both.
            topTextView.setText(context.getResources().getString(R.string.last_version_title) + " : " + version);
            contentTextView.setText(info);
        } else {
            topTextView.setText(context.getResources().getString(R.string.last_version_title));
            contentTextView.setText(context.getResources().getString(R.string.last_version));
        }

        setContentView(view);

    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void onConfirm();
    }
}
