/*
 * Hosts the NFC tag-writing flow as a back stack of fragments in one container: the main fragment
 * first, then a pre-write step and the write step, with a device chooser shown as a dialog. A
 * device chosen in the dialog or passed in the launching intent is stored and opens the write
 * fragment. Foreground dispatch is on between onResume and onPause, so tag intents arrive through
 * onNewIntent. When a step above the main fragment is showing, the tag is written with the stored
 * device and the result is shown in the write fragment on the UI thread.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.commonsdk.biz.proguard.nfc.NfcFragmentListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.NfcChooseDeviceFragment;
import com.hpplay.happycast.fragment.NfcMainFragment;
import com.hpplay.happycast.fragment.NfcPreWriteFragment;
import com.hpplay.happycast.fragment.NfcWriteFragment;
import com.hpplay.helper.NFCHelper;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class NFCGuideActivity extends BaseActivity implements NfcFragmentListener, NfcChooseDeviceFragment.ChooseDeviceCallback {
    private static final String TAG = "NFCGuideActivity";
    private static final String MAIN_FRAGMENT_TAG = "nfc_main_fragment";
    private static final String WRITE_FRAGMENT_TAG = "nfc_write_fragment";

    private NFCHelper nfcHelper;
    private NfcMainFragment mainFragment;
    private FragmentManager fragmentManager;
    private LelinkServiceInfo serviceInfo;
    private boolean launchedWithDevice = false;

    /**
     * Adds the fragment on top of the container and puts it on the back stack under its tag, so
     * the back key can pop it; a fragment that is already added is ignored.
     * commitAllowingStateLoss keeps a commit made after state saving from throwing.
     */
    private void addFragment(Fragment frag, String tag) {
        try {
            if (frag.isAdded()) {
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_container, frag, tag);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void showWriteFragment() {
        NfcWriteFragment fragment = new NfcWriteFragment();
        fragment.setServiceInfo(serviceInfo);
        addFragment(fragment, WRITE_FRAGMENT_TAG);
    }

    /**
     * Pops entries until only the main fragment's remains, so a stack of main, pre-write and write
     * is popped twice. It then swaps mainFragment into the container synchronously.
     */
    public void showMainFragment() {
        while (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_container, mainFragment);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_guide;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
        nfcHelper = NFCHelper.getInstance();
        nfcHelper.initNfcHandle();
        mainFragment = new NfcMainFragment();
        mainFragment.setNfcFragmentListener(this);
        fragmentManager = getSupportFragmentManager();
        // The main fragment is the first back-stack entry, so a count above 1 means some later
        // step is showing.
        addFragment(mainFragment, MAIN_FRAGMENT_TAG);

        // A device passed in the intent goes straight to the write step
        LelinkServiceInfo deviceInfo = getIntent().getParcelableExtra("lelinkServiceInfo");
        if (deviceInfo != null) {
            // Passed on to the write fragment's success view when the write result arrives.
            launchedWithDevice = true;
            onDeviceChosen(deviceInfo);
        }
    }

    @Override
    public void onDeviceChosen(LelinkServiceInfo device) {
        serviceInfo = device;
        showWriteFragment();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With more than the main entry on the stack, back pops one step and consumes the key;
            // otherwise the activity finishes.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStackImmediate();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LePlayLog.i(TAG, "onNewIntent==== " + intent);
        // Writes only when a step above the main fragment is on the stack and a device has been
        // chosen; any other tag intent is only logged.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1 && serviceInfo != null) {
            nfcHelper.writeDeviceDataToNfcCard(serviceInfo, intent, new NFCHelper.IWriteDeviceDataToNfcCardListener() {
                @Override
                public void onResult(boolean b) {
                    // The write listener may report off the UI thread, so fragment updates are
                    // posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleWriteResult(b);
                        }
                    });
                }
            });
        }
    }

    /**
     * The write fragment may have been popped by the time the result arrives, so it is looked up
     * by tag and updated only while it is still added.
     */
    private void handleWriteResult(boolean b) {
        Fragment fragment = fragmentManager.findFragmentByTag(WRITE_FRAGMENT_TAG);
        if (!(fragment instanceof NfcWriteFragment) || !fragment.isAdded()) {
            LePlayLog.w(TAG, "NFC write result ignored: write fragment is no longer active");
            return;
        }
        NfcWriteFragment writeFragment = (NfcWriteFragment) fragment;
        if (b) {
            writeFragment.showBindSuccess(launchedWithDevice);
        } else {
            writeFragment.showBindFailure();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcHelper != null) {
            // Dispatch stops with the activity, so tag intents are routed here only while it is in
            // the foreground.
            nfcHelper.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        LePlayLog.i(TAG, "onResume===");
        super.onResume();
        if (nfcHelper != null) {
            nfcHelper.enableForegroundDispatch(this);
        }
    }

    @Override
    public void showPreWriteFragment() {
        NfcPreWriteFragment fragment = new NfcPreWriteFragment();
        fragment.setNfcFragmentListener(this);
        addFragment(fragment, "prevWrite");
    }

    @Override
    public void showChooseDeviceDialog() {
        // Returns when a dialog with this tag already exists, so repeated calls don't stack
        // choosers. show does not put the dialog on the back stack, so the back-stack count is
        // unchanged.
        if (fragmentManager.findFragmentByTag("chooseDeviceDialog") != null) {
            return;
        }
        NfcChooseDeviceFragment dialogFragment = new NfcChooseDeviceFragment();
        dialogFragment.setChooseDeviceCallback(this);
        dialogFragment.show(fragmentManager, "chooseDeviceDialog");
    }
}
