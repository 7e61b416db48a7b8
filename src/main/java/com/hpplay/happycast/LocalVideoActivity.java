/*
 * Sets up the title bar with an edit button and a choose-all view, then attaches
 * LocalVideoFragment to the container unless the fragment manager already holds one.
 * rightBtnClicked flips isEditing and pushes it to the fragment, the button's text and the
 * choose-all view together, so the three stay in step.
 */
package com.hpplay.happycast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hpplay.happycast.fragment.LocalVideoFragment;

/**
 * "My videos": hosts LocalVideoFragment (the phone's videos) under the title bar, whose right
 * button switches the grid's edit mode.
 */
public class LocalVideoActivity extends BaseActivity {
    private LocalVideoFragment mVideoFragment;
    private TextView mRightBtn;
    private View mChooseAllView;
    /**
     * Starts false, matching the "edit" label the button is created with.
     */
    private boolean isEditing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_media_list);
        initTitleBar();
        setTitleText(getString(R.string.local_my_video));
        mRightBtn = (TextView) createRightButton(getString(R.string.local_edit));
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnClicked();
            }
        });
        mChooseAllView = findViewById(R.id.local_list_choose_all);
        mChooseAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoFragment.chooseAll();
            }
        });
        // After the activity is re-created the fragment manager restores the fragment, so it is
        // reused rather than a second one added on top.
        mVideoFragment = (LocalVideoFragment) getSupportFragmentManager().findFragmentById(R.id.local_list_container);
        if (mVideoFragment == null) {
            mVideoFragment = new LocalVideoFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.local_list_container, mVideoFragment).commit();
        }
    }

    /** Enters or leaves the grid's edit mode (the pages also call it to leave it after an action). */
    public void rightBtnClicked() {
        // Each call toggles, so a page calling it to leave edit mode must only do so while editing
        // is on.
        isEditing = !isEditing;
        mVideoFragment.setEditing(isEditing);
        mRightBtn.setText(isEditing ? R.string.local_cancel : R.string.local_edit);
        mChooseAllView.setVisibility(isEditing ? View.VISIBLE : View.GONE);
    }
}
