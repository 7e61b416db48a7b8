/*
 * Hosts an image-picking fragment and returns the chosen paths to the caller. The "finish" button
 * in the title bar asks the fragment to confirm the choice, the fragment answers through its
 * chosen-listener, and the activity puts the paths under "pathlist", sets result code 1 and
 * closes.
 */
package com.hpplay.happycast;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.hpplay.happycast.common.GlobalData;
import com.hpplay.happycast.fragment.ImageChooseFragment;

import java.util.ArrayList;
import java.util.List;

public class AllImageChooseActivity extends BaseActivity {

    private ImageChooseFragment imageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is created in code and given an id so the fragment transaction at the end
        // can target it.
        FrameLayout layout = new FrameLayout(this);
        layout.setId(R.id.ac_tvapp_container);
        setContentView(layout);
        setTitleText(GlobalData.imageChooseTitle);
        setRightText(getString(R.string.finish));
        rightTextView.setTextColor(Color.parseColor("#FFFFFF"));
        rightTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // imageFragment is assigned later in onCreate, before any click can arrive.
                imageFragment.confirmChoice();
            }
        });
        initRightTitleBar();
        imageFragment = new ImageChooseFragment();
        imageFragment.setRequestCode(10001);
        imageFragment.setOnImagesChosenListener(new ImageChooseFragment.OnImagesChosenListener() {
            @Override
            public void onImagesChosen(List<String> path) {
                Intent intent = new Intent();
                // The cast requires the fragment to pass an ArrayList; any other List type throws
                // ClassCastException here.
                intent.putStringArrayListExtra("pathlist", (ArrayList<String>) path);
                setResult(1, intent);
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.ac_tvapp_container, imageFragment).commit();
    }

}
