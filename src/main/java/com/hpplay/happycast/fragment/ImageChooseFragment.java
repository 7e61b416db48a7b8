package com.hpplay.happycast.fragment;

import java.util.List;

/**
 * The picture chooser of AllImageChooseActivity: the all-pictures page in its add mode (request
 * code 10001 is MODE_SELECT_ADD), handing the chosen paths on when the choice is confirmed.
 */
public class ImageChooseFragment extends LocalAllImageFragment {

    public interface OnImagesChosenListener {
        void onImagesChosen(List<String> path);
    }

    public void setRequestCode(int requestCode) {
        setChooseMode(requestCode);
    }

    public void setOnImagesChosenListener(final OnImagesChosenListener listener) {
        setOnChooseImageListener(new OnChooseImageListener() {
            @Override
            public void onChooseImageListener(List<String> pathList) {
                listener.onImagesChosen(pathList);
            }
        });
    }

    public void confirmChoice() {
        choose2addComplete();
    }
}
