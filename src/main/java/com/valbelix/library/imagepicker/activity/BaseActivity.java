package com.valbelix.library.imagepicker.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the picker's screens: sets the layout, then lets the screen read its configuration,
 * find its views, set its listeners and load its media, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initConfig();
        initView();
        initListener();
        initData();
        loadData();
        loadMediaFiles();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    /** Reads the picker's options; screens without options keep this. */
    protected void initConfig() {
    }

    /** Loads what the screen shows; each screen overrides the one step that it uses. */
    protected void initData() {
    }

    protected void loadData() {
    }

    protected void loadMediaFiles() {
    }
}
