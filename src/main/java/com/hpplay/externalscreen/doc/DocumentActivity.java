/*
 * Shows the document browser. initView puts a DocListFragment into container_ll as the first
 * back-stack entry, and the recent button adds a DocumentRecentFragment on top of it, so a
 * back-stack count above 1 means the recent view is showing. A player listener registered with
 * SDKManager shows the private-mode container only while a cast is running. The checkbox drives a
 * DocPrivateExternalScreen: it is started in onStart when checked and casting, and stopped on
 * uncheck or in onDestroy. The recent button is shown only when the document database returns at
 * least one entry.
 */
package com.hpplay.externalscreen.doc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.commonsdk.biz.proguard.doc2.DocPrivateExternalScreen;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.fragments.DocumentRecentFragment;
import com.hpplay.externalscreen.filescanner.fragments.DocListFragment;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;
import com.hpplay.helper.NFCHelper;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.view.utils.AnimationUtil;
import com.hpplay.view.utils.DialogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class DocumentActivity extends BaseActivity {
    private static final String TAG = "DocumentActivity";

    private TextView titleView;

    private View recentDocButton;
    private View privateModeContainer;

    private CheckBox privateModeCheckBox;
    private ImageButton backButton;

    private DocListFragment documentsFragment;
    private DocumentRecentFragment recentFragment;
    /**
     * Built once in initView with the doc_private layout; enablePrivateMode and disablePrivateMode
     * call into it only when it is non-null.
     */
    DocPrivateExternalScreen privateModeController;
    private boolean pendingPrivateMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    protected void initData() {
        NFCHelper.getInstance().setForeground(this);
    }

    @Override
    protected void initView() {
        titleView = $(R.id.title_tv);
        backButton = $(R.id.back_ib);
        recentDocButton = $(R.id.recent_doc_btn);
        privateModeCheckBox = $(R.id.private_model_cb);
        privateModeContainer = $(R.id.private_model_container);

        privateModeController = new DocPrivateExternalScreen(this, R.layout.doc_private);
        // Starts checked, so onStart enables private mode at once if a cast is running; this runs
        // before onStart attaches the change listener, so no callback fires here.
        privateModeCheckBox.setChecked(true);

        titleView.setText(getResources().getString(R.string.document));
        // the list fragment takes the page below the title: the shared layout's tabs and pager stay unused here
        $(R.id.tabs).setVisibility(View.GONE);
        $(R.id.viewPager).setVisibility(View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        documentsFragment = new DocListFragment();
        fragmentTransaction.add(R.id.container_ll, documentsFragment, "DocListFragment");
        // The list itself counts as one back-stack entry, which is why onBackPressed and
        // refreshRecentButton treat a count of 1 as the list view.
        fragmentTransaction.addToBackStack("DocListFragment");
        // Commits even after state was saved, accepting that the transaction may be lost rather
        // than throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A count above 1 means the recent fragment is on top: popping it returns to the list, so
        // the recent button and document title are restored. At 1 or 0 the activity closes instead
        // of popping the list off.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
            recentDocButton.setVisibility(View.VISIBLE);
            titleView.setText(getResources().getString(R.string.document));
        } else finish();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        SDKManager.getInstance().removeListener(playerListener);
        super.onDestroy();
        NFCHelper.getInstance().setForeground(null);
        disablePrivateMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because the player listener ignores events while the container
        // is detached from the window.
        privateModeContainer.setVisibility(SDKManager.getInstance().isCastScreening(TAG) ? View.VISIBLE : View.INVISIBLE);
        // Skipped while the button is already visible; a hidden button triggers a fresh database
        // lookup.
        if (recentDocButton.getVisibility() != View.VISIBLE) {
            refreshRecentButton();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (privateModeCheckBox.isChecked()) {
            enablePrivateMode();
        }
        // Set anew on each onStart; setting it replaces the previous listener, so one checkbox
        // change triggers a single enable or disable.
        privateModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (pendingPrivateMode) {
                        pendingPrivateMode = true;
                    }
                    enablePrivateMode();
                } else disablePrivateMode();
            }
        });
    }

    @Override
    protected void setListener() {
        // The back button goes straight to onBackPressed, bypassing the one-second throttle that
        // onClick applies to the other two views.
        backButton.setOnClickListener(this::onBackClicked);
        $(R.id.private_model_tip_ib).setOnClickListener(this);
        $(R.id.recent_doc_btn).setOnClickListener(this);
        // The same listener instance is removed in onDestroy.
        SDKManager.getInstance().setPlayerListener(playerListener);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.private_model_tip_ib) {
            DialogUtils.showAlertDialog(this, "隐私模式", "已自动为您开启隐私模式，隐私模式开启后，在投屏设备上只显示您选择的文档、照片和视频", "我知道了", null);
        } else if (id == R.id.recent_doc_btn) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Created once and reused. Adding it again is possible because the button is hidden
            // while it is on the back stack, and popping the entry removes it.
            if (recentFragment == null) {
                recentFragment = new DocumentRecentFragment();
            }
            titleView.setText(getResources().getString(R.string.document_recent));
            recentDocButton.setVisibility(View.GONE);
            transaction.add(R.id.container_ll, recentFragment, "DocumentRecentFragment");
            transaction.addToBackStack("DocumentRecentFragment");
            // Hiding the list keeps its state while the recent view is on top; the pop in
            // onBackPressed reverses both the add and the hide.
            transaction.hide(documentsFragment);
            transaction.show(recentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private LelinkPlayerListenerImpl playerListener = new LelinkPlayerListenerImpl("DocumentActivity") {
        @Override
        public void onStart(CastBean protocol) {
            // Events that arrive while the container is missing or off-window are dropped;
            // onResume recomputes the visibility later.
            if(privateModeContainer == null || !privateModeContainer.isAttachedToWindow()){
                return;
            }
            // Posting to the view runs the update on the main thread through its message queue,
            // whichever thread delivers the callback.
            privateModeContainer.post(() -> updatePrivateModeOnStart());
        }

        private void updatePrivateModeOnStart() {
            // Asks isCastScreening instead of assuming that a start means casting, so start and
            // stop use the same rule.
            privateModeContainer.setVisibility(SDKManager.getInstance().isCastScreening(TAG) ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onStop(CastBean protocol) {
            if(privateModeContainer == null || !privateModeContainer.isAttachedToWindow()){
                return;
            }
            privateModeContainer.post(() -> updatePrivateModeOnStop());
        }

        private void updatePrivateModeOnStop() {
            privateModeContainer.setVisibility(SDKManager.getInstance().isCastScreening(TAG) ? View.VISIBLE : View.INVISIBLE);
        }
    };

    /**
     * Null or an empty list hides the button; a single stored document makes it visible.
     */
    private void updateRecentButtonVisibility(List documents) {
        if (null != documents && !documents.isEmpty()) {
            recentDocButton.setVisibility(View.VISIBLE);
        } else {
            recentDocButton.setVisibility(View.GONE);
        }
    }

    private void refreshRecentButton() {
        // While the recent view is on top, the button stays hidden and no query runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            recentDocButton.setVisibility(View.GONE);
            return;
        }
        // Reads every stored document on the io scheduler and delivers the list on the main
        // thread, where the button visibility is set.
        AppDatabase.getInstance().getDocumentDao().getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateRecentButtonVisibility);
    }

    private void enablePrivateMode() {
        // Does nothing unless a cast is running; the checkbox can stay checked, and the next
        // onStart or re-check tries again.
        if (!SDKManager.getInstance().isCastScreening(TAG)) {
            return;
        }
        if (null != privateModeController) {
            // Animates the tip button, then sets the controller up as an expansion screen before
            // start is called.
            AnimationUtil.scaleAnimation($(R.id.private_model_tip_ib));
            privateModeController.setAsExpansionScreen();
            privateModeController.start();
        }

    }

    private void disablePrivateMode() {
        // Called when the box is unchecked and from onDestroy; stop runs whether or not start ran.
        if (null != privateModeController) {
            privateModeController.stop();
        }
    }
}
