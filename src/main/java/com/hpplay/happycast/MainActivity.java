package com.hpplay.happycast;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The older home that the older guide opens when it finishes. Its pages are fragments put into
 * home_main_container; they hide or show the bar's search icon and connect text through the two
 * getters.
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
    }

    public ImageView getMainSearchIV() {
        return mainSearchIV;
    }

    public TextView getMainContectTV() {
        return mainContectTV;
    }
}
