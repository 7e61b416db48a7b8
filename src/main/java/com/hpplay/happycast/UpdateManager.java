package com.hpplay.happycast;

import android.app.Activity;

import com.hpplay.happycast.view.widget.CheckVersionDialog;

/**
 * The older settings page's "check update" row: hands on to the app's version check, whose dialog asks the version
 * server and offers the newer package's download.
 */
public class UpdateManager {

    public UpdateManager(Activity activity) {
        new CheckVersionDialog(activity).builder().show();
    }
}
