/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): the draw-feed page; its feed request answers an empty list. */
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.ArrayList;
import java.util.HashMap;

public class DJXDrawFragment extends Fragment {
    private DJXWidgetDrawParams params;

    void setParams(DJXWidgetDrawParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty container: no videos, ads or controls are drawn, so none of the params' hide,
        // offset or channel settings change anything here.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (params != null && params.listener != null) {
            params.listener.onDJXRequestStart(new HashMap<>());
            params.listener.onDJXRequestSuccess(new ArrayList<>());
        }
    }
}
