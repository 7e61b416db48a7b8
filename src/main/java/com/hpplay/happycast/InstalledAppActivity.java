/*
 * Hosts InstalledAppFragment in a container built in code, sets the screen title, and logs a
 * "game_app_show" event to two analytics channels on each creation. Activity results are passed on
 * to the fragment held in appListFragment.
 */
package com.hpplay.happycast;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.hpplay.happycast.dataupload.StatisticUpload;
import com.hpplay.happycast.fragment.InstalledAppFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class InstalledAppActivity extends BaseActivity {

    /**
     * Starts as a fresh instance. When the activity is re-created it is replaced by the restored
     * fragment, so results reach the fragment that is actually on screen.
     */
    private InstalledAppFragment appListFragment = new InstalledAppFragment();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, it is forwarded by hand to the fragment stored
        // in the field.
        appListFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // The container needs this ID both for the add transaction and for finding a restored
        // fragment later.
        frameLayout.setId(R.id.ac_f_container);
        setContentView(frameLayout);
        // On re-creation the fragment manager has already restored the fragment into the
        // container. Reusing that instance avoids adding a second copy.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.ac_f_container) instanceof InstalledAppFragment) {
            appListFragment = (InstalledAppFragment) getSupportFragmentManager().findFragmentById(R.id.ac_f_container);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ac_f_container, appListFragment)
                    .commit();
        }
        setTitleText(getString(R.string.smyapps));

        setupTitleBar();
        MobclickAgent.onEvent(this, "game_app_show");
        StatisticUpload.uploadEvent("game_app_show", (Map) null);
    }

}
