/*
 * Lists the playback speeds in a full-screen pop-up. Tapping one sets the playback rate through
 * the source SDK, shows a toast, reports the label to an optional listener and closes the window.
 * The cancel button and a tap anywhere on the root view also close it.
 */
package com.hpplay.dongle.view.popupwindows;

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

public class SpeedPopupWindow extends PopupWindow {

    /**
     * This array and speedsText are index-aligned: the list row at position i shows speedsText[i]
     * and applies speeds[i], so both must change together.
     */
    private float[] speeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private String[] speedsText = {"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
    private SpeedPopupWindowListener speedPopupWindowListener;

    public SpeedPopupWindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View view = LayoutInflater.from(context).inflate(R.layout.tele_pop, null, false);

        List<Map<String, Object>> speedListMap = new ArrayList<>();
        HashMap<String, Object> speedMap;
        ListView speedListView = (ListView) view.findViewById(R.id.tele_speed_list_view);
        for (String speed : speedsText) {
            speedMap = new HashMap<>();
            speedMap.put("speed", speed);
            speedListMap.add(speedMap);
        }
        // Each row is a one-key map, so the adapter binds the "speed" value to the row's text
        // view.
        SimpleAdapter adapter = new SimpleAdapter(context, speedListMap, R.layout.item_text, new String[]{"speed"}, new int[]{R.id.text});
        speedListView.setAdapter(adapter);
        speedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For the toast, the X suffix is swapped for the Chinese "times speed" word,
                // turning "1.25X" into "1.25倍速". The listener still receives the original "1.25X".
                String speedResult = speedsText[position].replace("X", "倍速");
                ToastUtils.toastMessage(context, "已为您开启" + speedResult + "播放", -1);
                ((TextView) view.findViewById(R.id.text)).setTextColor(Utils.getContext().getResources().getColor(R.color.black_3));
                // The rate is applied before the listener is told, and the window closes last.
                LelinkSourceSDK.getInstance().setRate(speeds[position]);
                if (speedPopupWindowListener != null) {
                    speedPopupWindowListener.onResult(speedsText[position]);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.tele_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    public void setSpeedPopupWindowListener(SpeedPopupWindowListener speedPopupWindowListener) {
        this.speedPopupWindowListener = speedPopupWindowListener;
    }

    public interface SpeedPopupWindowListener {
        void onResult(String result);
    }
}
