/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): shows an agreement page; the URL is handed to the device's browser. */
package com.mob.secverify.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.mob.tools.FakeActivity;

public class AgreementPage extends FakeActivity {
    /** intent carries the URL under "extra_agreement_url" and may carry a title under "privacy". */
    @Override
    public void show(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String url = intent.getStringExtra("extra_agreement_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            Log.w("SecVerify", "no browser for " + url);
        }
    }
}
