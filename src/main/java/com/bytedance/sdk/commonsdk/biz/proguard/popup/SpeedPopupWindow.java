/*
 * Shows a full-screen list of six playback rates and applies the one the user taps. A tap shows a
 * toast, recolors the tapped row and passes the matching rate to the casting SDK singleton's
 * setRate. It then reports the label to an optional SpeedListener and closes the window. The
 * cancel button and a tap on the layout's root also close it. The two arrays are read in parallel,
 * using the list row as the index.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 倍速播放
 */

public class SpeedPopupWindow extends PopupWindow {

    /**
     * speeds[i] pairs with speedLabels[i], so both arrays must keep the same length and order; for
     * example, row 3 sends 1.25f and reports "1.25X".
     */
    private float[] speeds = new float[]{0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2f};
    private String[] speedLabels = new String[]{"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
    private SpeedListener listener;

    public SpeedPopupWindow(final Context context) {
        super(context);

        // 窗口属性
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Being focusable lets the popup take key events, so the back key can close it as well as
        // the clicks below.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));

        // 加载布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.tele_pop, null, false);

        // Each label becomes a one-entry map under the key "speed", which SimpleAdapter binds to
        // the R.id.text view of each item_text row.
        List<Map<String, String>> items = new ArrayList<>();
        ListView listView = rootView.findViewById(R.id.tele_speed_list_view);
        for (String speed : speedLabels) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("speed", speed);
            items.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.item_text, new String[]{"speed"},
                new int[]{R.id.text});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The toast text is built from the label by replacing its "X" suffix with a word,
                // so no separate message table is needed.
                ToastUtils.toastMessage(context, "已为您开启" + speedLabels[index].replace("X", "倍速") + "播放", -1);
                ((TextView) view.findViewById(R.id.text)).setTextColor(Utils.getContext().getResources().getColor(R.color.black_3));
                // The rate is sent before the listener runs, so the listener sees the label of a
                // rate that has already been applied.
                LelinkSourceSDK.getInstance().setRate(speeds[index]);
                // The listener is optional; when none is set, the rate change still happens.
                if (getListener() != null) {
                    getListener().onResult(speedLabels[index]);
                }
                SpeedPopupWindow.this.dismiss();
            }
        });
        rootView.findViewById(R.id.tele_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedPopupWindow.this.dismiss();
            }
        });
        // The window fills the screen, so taps outside the content land on the root view; this
        // handler turns them into a dismiss.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedPopupWindow.this.dismiss();
            }
        });
        setContentView(rootView);
    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    private SpeedListener getListener() {
        return listener;
    }

    public interface SpeedListener {
        void onResult(String speed);
    }
}
