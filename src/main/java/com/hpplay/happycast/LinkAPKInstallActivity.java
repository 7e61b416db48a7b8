/*
 * Shows which link-app packages the chosen TV lacks and, on one tap, asks the TV to download and
 * install each of them. onCreate keeps the packages held by DeviceManager whose type is -1 and
 * builds the page in code. The button then hands over to installOnTv, which counts the TV's
 * answers and closes the page after the last one.
 */
package com.hpplay.happycast;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.ServerPackageInfo;
import com.hpplay.happycast.util.DeviceManager;
import com.hpplay.happycast.util.RemoteInstaller;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV picked on FindDeviceActivity lacks the link app (its package list has entries of type
 * -1): this page names them and asks the TV, over its app server, to download and install them.
 */
public class LinkAPKInstallActivity extends BaseActivity {
    private CastDevice castDevice;
    private final List<ServerPackageInfo> missing = new ArrayList<>();
    private int answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the extra is absent. The message then names no TV, and installOnTv just
        // closes the page.
        castDevice = (CastDevice) getIntent().getSerializableExtra("CastDevice");
        for (ServerPackageInfo info : DeviceManager.getInstance().getServerPackages()) {
            if (info.getType() == -1) {
                missing.add(info);
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(this);
        StringBuilder names = new StringBuilder();
        for (ServerPackageInfo info : missing) {
            names.append('\n').append(info.getPackagename());
        }
        // The package names follow the formatted message, each on its own line. With none missing,
        // only the message shows.
        message.setText(getString(R.string.link_apk_install_message,
                castDevice == null ? "" : castDevice.getAirPlayName()) + names);
        root.addView(message);
        Button install = new Button(this);
        install.setId(R.id.link_apk_install_button);
        install.setText(R.string.link_apk_install_button);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap can not send the requests twice.
                v.setEnabled(false);
                installOnTv();
            }
        });
        root.addView(install);
        setContentView(root);
        titleView.setText(R.string.link_apk_install_title);
        initTitleBar();
    }

    /** One download request per missing package; the page closes when the TV has answered all. */
    private void installOnTv() {
        // Nothing to send: the page closes without a toast.
        if (castDevice == null || missing.isEmpty()) {
            finish();
            return;
        }
        // Reset before sending, since each callback adds one answer.
        answers = 0;
        for (ServerPackageInfo info : missing) {
            RemoteInstaller.installApp(getApplicationContext(), castDevice.getDeviceIp(), castDevice.getRemotePort(),
                    info.getUpdateurl(), info.getPackagename(), (result, type) -> {
                        // With two packages missing, the first answer makes answers 1 and returns,
                        // and the second makes it 2 and goes on. The toast therefore reflects only
                        // the last answer's result, where null means failed.
                        if (++answers < missing.size()) {
                            return;
                        }
                        Toast.makeText(this, result == null ? R.string.link_apk_install_failed
                                : R.string.link_apk_install_sent, Toast.LENGTH_SHORT).show();
                        finish();
                    }, 0);
        }
    }
}
