package com.hpplay.dongle.view.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hpplay.dongle.R;
import com.bytedance.sdk.commonsdk.biz.proguard.df.BtDeviceAdapter;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.ArrayList;

/**
 * Device picker whose list can be refreshed while it is shown.
 */
public class SearchDonglePopupWindow extends PopupWindow {

    /**
     * The adapter gets the new list, but the click handler still reads the mDongleDevices passed
     * to the constructor. If setData passes a different list, a tap can select the wrong device or
     * go out of range.
     */
    public void setData(ArrayList<DongleDevice> dongleDevices) {
        this.btDeviceAdapter.setDevices(dongleDevices);
        btDeviceAdapter.notifyDataSetChanged();
    }

    private BtDeviceAdapter btDeviceAdapter;

    public SearchDonglePopupWindow(Context context, final ArrayList<DongleDevice> mDongleDevices, final SelectItemCallBack selectItemCallBack) {
        super(context);
        btDeviceAdapter = new BtDeviceAdapter(mDongleDevices, context);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_dongle_pop_layout, null, false);
        ListView listView = contentView.findViewById(R.id.dongle_list_view);
        listView.setAdapter(btDeviceAdapter);

        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDonglePopupWindow.this.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the constructor list, so it must stay aligned with what the
                // adapter shows.
                selectItemCallBack.onSelected(mDongleDevices.get(i));
                SearchDonglePopupWindow.this.dismiss();
            }
        });
        setContentView(contentView);
    }

    public interface SelectItemCallBack {
        void onSelected(DongleDevice device);
    }
}
