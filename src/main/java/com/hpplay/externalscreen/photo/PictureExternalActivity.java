package com.hpplay.externalscreen.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.waterrabbit.control.PickPhotoAction;

import java.util.ArrayList;

/**
 * The cast picker of the route "/externalscreen/PictureExternalActivity": callers pass "chooseMode"
 * (PictureMimeType.ofImage() or ofVideo()). It opens the app's photo picker with videos shown for the
 * video mode, and closes with the picker's result.
 */
public class PictureExternalActivity extends Activity {

    private static final int MAX_COUNT = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int chooseMode = getIntent().getIntExtra("chooseMode", PictureMimeType.ofImage());
        new PickPhotoAction(chooseMode == PictureMimeType.ofVideo(), MAX_COUNT, new ArrayList<>(), false, 0, this, -1)
                .invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
