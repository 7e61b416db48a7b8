/*
 * Builds a single switch whose state is read from the "notification" preference when the view is
 * created. Toggling it first stores the new value, then starts or stops the notification remote
 * service through the RemoteServiceController singleton. The stored choice and the running service
 * therefore change together. The initial setChecked happens before the listener is attached, so
 * opening the screen neither starts nor stops the service.
 */
package com.hpplay.dongle.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hpplay.common.util.SpUtils;
import com.hpplay.dongle.R;
import com.hpplay.dongle.controller.RemoteServiceController;

/**
 * Switches the remote control in the notification bar on or off. The choice is kept under the
 * "notification" preference, which NotificationRemoteService's starter reads.
 */
public class NotificationControllerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_controller, container, false);
        CompoundButton switchButton = view.findViewById(R.id.controller_switch);
        // Defaults to off when nothing is stored yet.
        switchButton.setChecked(SpUtils.getBoolean("notification", false));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before the service call, so the preference holds the choice even if
                // starting or stopping the service throws.
                SpUtils.putBoolean("notification", isChecked);
                if (isChecked) {
                    RemoteServiceController.getInstance().startNotificationRemoteService(buttonView.getContext());
                } else {
                    RemoteServiceController.getInstance().stopNotificationRemoteService(buttonView.getContext());
                }
            }
        });
        return view;
    }
}
