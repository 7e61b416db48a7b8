/*
 * Shows the download fragment under a title bar whose right button switches the fragment's edit
 * mode, with the button's label acting as the current state.
 */
package com.hpplay.happycast;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hpplay.happycast.fragment.DownApkFragment;

public class DownApkActivity extends BaseActivity {

    /**
     * Created with the activity, so the instance added below is the same one the button toggles.
     */
    private DownApkFragment downloadFragment = new DownApkFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setId(R.id.ac_f_container);
        setContentView(layout);
        initTitleBar();
        setTitleText(getString(R.string.user_mydownload));
        View editButton = createRightButton(getString(R.string.sedit));
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                // The label flips between edit and finish with each click; a label matching
                // neither string leaves the mode unchanged.
                if (tv.getText().equals(getString(R.string.sedit))) {
                    downloadFragment.setEditMode(true);
                    tv.setText(getString(R.string.sfinish));
                } else if (tv.getText().equals(getString(R.string.sfinish))) {
                    downloadFragment.setEditMode(false);
                    tv.setText(getString(R.string.sedit));
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(layout.getId(), downloadFragment).commit();
    }

}
