/*
 * Hosts FragmentTVApp in a FrameLayout that is created in code and given an ID, so the fragment
 * transaction can place the fragment inside it.
 */
package com.hpplay.happycast;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.hpplay.happycast.fragment.FragmentTVApp;

public class TVAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // The ID must be set before the transaction runs, because the transaction finds its
        // container by this ID.
        frameLayout.setId(R.id.ac_tvapp_container);
        setContentView(frameLayout);
        Log.i("down", "000000000000000000000000000000000000000");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ac_tvapp_container, new FragmentTVApp())
                .commit();
    }

}
