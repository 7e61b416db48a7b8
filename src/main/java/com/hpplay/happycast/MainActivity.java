package com.hpplay.happycast;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.happycast.fragment.UserCenterFragment;

/**
 * The older home that the older guide opens when it finishes. Its pages are fragments put into
 * home_main_container (the user centre, the one of them built); they hide or show the bar's search
 * icon and connect text through the two getters.
 */
public class MainActivity extends FragmentActivity {
    private ImageView mainSearchIV;
    private TextView mainContectTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main_layout);
        mainSearchIV = (ImageView) findViewById(R.id.home_main_search_iv);
        mainContectTV = (TextView) findViewById(R.id.home_main_connect_tv);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_main_container, new UserCenterFragment()).commit();
        }
    }

    public ImageView getMainSearchIV() {
        return mainSearchIV;
    }

    public TextView getMainContectTV() {
        return mainContectTV;
    }
}
