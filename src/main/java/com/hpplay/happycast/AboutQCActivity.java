/*
 * Shows the about screen: it sets the title text, inflates a layout that holds a container, sets
 * up the title bar and adds an AboutFragment to that container to provide the page content.
 */
package com.hpplay.happycast;

import android.os.Bundle;

import com.hpplay.happycast.fragment.AboutFragment;

public class AboutQCActivity extends BaseActivity {

    private String aboutUrl = "https://www.baidu.com";
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.user_about);
        setContentView(R.layout.about_qc_layout);
        setupTitleBar();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ac_about_container, new AboutFragment())
                .commit();
    }
}
