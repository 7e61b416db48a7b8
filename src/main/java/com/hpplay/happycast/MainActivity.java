package com.hpplay.happycast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.happycast.fragment.UserCenterFragment;

/**
 * The older home that the older guide opens when it finishes. Its pages are fragments put into
 * home_main_container (the user centre; nothing built puts the local, music or H5 page there); they hide or show the bar's search
 * icon and connect text through the two getters; the local pages also set the bar's right text and
 * hand the search icon, showing the network warning, to this activity's click handler.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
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

    /** The bar's right text (the local photo page's "完成" while it reorders its albums). */
    public TextView getMainRightTxt() {
        return (TextView) findViewById(R.id.home_main_right_tv);
    }

    /** The bar's left link, the blue connect text, which the local photo page hides while it reorders. */
    public TextView getleftLinkTxt() {
        return mainContectTV;
    }

    /** The search icon showing the network warning (topbar_warning_button) opens the warning page. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_main_search_iv) {
            startActivity(new Intent(this, NetstateWarningActivity.class));
            v.setVisibility(View.INVISIBLE);
            MyApplication.isNetAlarm = false;
        }
    }
}
