/*
 * Builds a list dialog of cast devices, tracked in two parallel lists: device objects and the
 * labels shown. A tap on an entry connects to that device on a worker thread. The result is then
 * handled on the main thread. On success, the device is saved and recorded in AppState, a
 * broadcast is sent, both callbacks run, and the dialog closes. On failure, only a toast is shown.
 */
package com.hpplay.happycast.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.R;
import com.hpplay.happycast.n.AppState;
import com.hpplay.happycast.util.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The older pages' device dialog: the TVs it knows (the one last linked, and those handed to it,
 * e.g. from a scanned QR code); a tap links the page to that TV, saves it, tells the app
 * ("com.hpplay.happycast.connect") and runs the page's action.
 */
public class DeviceDialogHelper {
    private final Context context;
    private final ActionCallback linkedCallback;
    /**
     * Index i here matches row i of the adapter. The list click looks up the device by that
     * position.
     */
    private final List<CastDevice> devices = new ArrayList<CastDevice>();
    private ArrayAdapter<String> adapter;
    private ActionCallback actionCallback;
    private DismissCallback dismissCallback;
    private Dialog dialog;
    /**
     * Bound to the main looper, so connection results touch the UI and dialog on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** linkedCallback hears each link made from the dialog, before the page's action. */
    public DeviceDialogHelper(Context context, ActionCallback linkedCallback) {
        this.context = context;
        this.linkedCallback = linkedCallback;
    }

    public Dialog createDialog() {
        dialog = new Dialog(context);
        dialog.setTitle(R.string.connect_tv);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid in devices only while it stays in step with the adapter
                // rows.
                connect(devices.get(position));
            }
        });
        // Devices added before the adapter existed were never shown, so both lists are emptied to
        // start aligned.
        clearDevices();
        // The saved device, if there is one, becomes the first row.
        CastDevice saved = DeviceManager.getInstance().getCurrentDevice(context);
        if (saved != null) {
            addDevice(saved);
        }
        dialog.setContentView(list);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
        return dialog;
    }

    public void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public void clearDevices() {
        devices.clear();
        if (adapter != null) {
            adapter.clear();
        }
    }

    public void addDevice(CastDevice device) {
        for (CastDevice known : devices) {
            // A device whose IP matches one already listed is skipped. Devices with a null IP
            // never match, so each of them is added.
            if (known.getDeviceIp() != null && known.getDeviceIp().equals(device.getDeviceIp())) {
                return;
            }
        }
        devices.add(device);
        if (adapter != null) {
            // The row shows the AirPlay name, falling back to the IP when the name is null.
            adapter.add(device.getAirPlayName() != null ? device.getAirPlayName() : device.getDeviceIp());
        }
    }

    /** The user declined the screen capture that the dialog's action asked for. */
    public void onMirrorCanceled() {
        Toast.makeText(context, R.string.mirror_canceled, Toast.LENGTH_SHORT).show();
    }

    private void connect(final CastDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The connect call runs on this worker thread; only its boolean result is passed
                // to the main thread.
                final boolean linked = DeviceManager.getInstance().connect(device);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure nothing is saved and the dialog stays open, so the user can
                        // pick again.
                        if (!linked) {
                            Toast.makeText(context, R.string.airplay_connect_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On success, the steps run in this order: save, update AppState,
                        // broadcast, linkedCallback, dismiss, and finally the page's action.
                        DeviceManager.getInstance().saveDevice(context, device);
                        AppState.connectedDevice = device;
                        AppState.connectedDeviceName = device.getAirPlayName();
                        AppState.deviceName = device.getAirPlayName();
                        context.sendBroadcast(new Intent("com.hpplay.happycast.connect"));
                        // linkedCallback is called without a null check, so the constructor must
                        // get a non-null one. actionCallback, by contrast, is optional.
                        linkedCallback.onAction();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (actionCallback != null) {
                            actionCallback.onAction();
                        }
                    }
                });
            }
        }).start();
    }
}
