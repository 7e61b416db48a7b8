/*
 * Lists local documents in tabs, with one "all" tab followed by one tab per file type from
 * FileScannerManager, and mirrors a private document preview to the cast receiver. initView builds
 * the tabs and pager. initData, posted to the pager, asks for storage permission, then scans
 * MediaStore and hands each tab's fragment the documents of its type. The privacy checkbox starts
 * checked: onStart starts the DocPreviewExternalScreen while it is checked, and toggling it starts
 * or stops the preview, but starting does nothing unless a cast is active. onResume shows the
 * privacy controls and a one-time guide only while casting, and onDestroy stops the preview.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.hpplay.SourceDataReport;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.GuideUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.externalscreen.doc.DocPreviewExternalScreen;
import com.hpplay.happycast.filescanner.FileScannerManager;
import com.hpplay.externalscreen.filescanner.adapters.DocFragmentPagerAdapter;
import com.hpplay.externalscreen.filescanner.cursors.FileMapResultCallback;
import com.hpplay.happycast.filescanner.fragments.DocFragment;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.FileType;
import com.hpplay.externalscreen.util.MediaStoreHelper;
import com.hpplay.view.utils.AnimationUtil;
import com.hpplay.view.utils.DialogUtils;

import java.util.List;
import java.util.Map;

public class DocumentActivity extends BaseActivity {
    private static final String TAG = "DocumentActivity";
    private ImageButton mBackIb;
    private TextView mTitleTv;
    private CheckBox mPrivateModelCb;
    DocPreviewExternalScreen mDocExternalScreen;
    /**
     * Set true only when the one-time guide is shown in this activity; it gates the click report
     * when privacy mode is re-checked.
     */
    private boolean showPrivacyMode = false;
    private DocFragmentPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void initView() {
        mTitleTv = $(R.id.title_tv);
        mBackIb = $(R.id.back_ib);
        mPrivateModelCb = $(R.id.private_model_cb);
        mDocExternalScreen = new DocPreviewExternalScreen(this, R.layout.doc_private);
        mPrivateModelCb.setChecked(true);
        mTitleTv.setText(getResources().getString(R.string.document));

        tabLayout = ((TabLayout) $(R.id.tabs));
        viewPager = ((ViewPager) $(R.id.viewPager));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        adapter = new DocFragmentPagerAdapter(getSupportFragmentManager());

        // Called before getFileTypes and getAllFileType are read, so the tabs built below follow
        // whatever these calls configure.
        FileScannerManager.getInstance().supportAllDoc();
        FileScannerManager.getInstance().addAllFileType();

        List<FileType> supportedFileTypes = FileScannerManager.getInstance().getFileTypes();

        // The first page holds the "all" type, and each supported type then gets its own page in
        // list order, so page i+1 matches supportedFileTypes index i.
        adapter.addFragment(DocFragment.newInstance((FileScannerManager.getInstance().getAllFileType())), FileScannerManager.getInstance().getAllFileType().title);
        for (FileType fileType : supportedFileTypes) {
            adapter.addFragment(DocFragment.newInstance(fileType), fileType.title);
        }
        // With N types there are N+1 pages, and a limit of N+2 keeps every page's fragment alive.
        // For example, 3 types give 4 pages with limit 5. The scan callback depends on this, since
        // it only updates fragments it can find by tag.
        viewPager.setOffscreenPageLimit(supportedFileTypes.size() + 2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setListener() {
        mBackIb.setOnClickListener(this);
        $(R.id.private_model_tip_ib).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Posting defers the permission check and scan until the pager has run its pending work
        // and can have created its fragments.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                checkDangerPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionBaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        LePlayLog.i(TAG, "start scan...");
                        // The scan is filtered by the same type list that built the tabs.
                        MediaStoreHelper.getDocs(Utils.getContext().getContentResolver(), FileScannerManager.getInstance().getFileTypes(), null, new FileMapResultCallback() {
                            @Override
                            public void onMapResultCallback(Map<FileType, List<Document>> filesFilteredByType) {
                                if (adapter != null) {
                                    LePlayLog.i(TAG, "initData=====" + adapter.getCount());
                                    for (int i = 0; i < adapter.getCount(); i++) {
                                        //根据id和index构成tag找到Fragment
                                        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
                                        LePlayLog.i(TAG, "docFragment===" + fragmentByTag);
                                        if (fragmentByTag != null) {

                                            FileType fileType = ((DocFragment) fragmentByTag).fileType;
                                            LePlayLog.i(TAG, "fileType==" + fileType);
                                            if (fileType != null) {
                                                // The fragment's own FileType is the map key, so the
                                                // "all" page gets data only if the result holds an
                                                // entry for that type. A null or empty list leaves
                                                // the fragment's list unchanged.
                                                List<Document> filesFilteredByType1 = filesFilteredByType.get(fileType);
                                                LePlayLog.i(TAG, "filesFilteredByType==" + filesFilteredByType1);
                                                if (filesFilteredByType1 != null && filesFilteredByType1.size() > 0) {
                                                    ((DocFragment) fragmentByTag).updateList(filesFilteredByType1);
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onReject() {
                        // On refusal the screen closes, a toast says storage permission is needed,
                        // and the permission settings are opened.
                        DocumentActivity.this.finish();
                        ToastUtils.toastMessage(DocumentActivity.this, "需要打文件存储权限", 4);
                        Utils.goToSetPermissons(Utils.getContext());
                    }
                });
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.private_model_tip_ib:
                // The dialog explains that with privacy mode on, the cast device shows only the
                // documents, photos and videos the user selects.
                DialogUtils.showAlertDialog(this, "隐私模式", "已自动为您开启隐私模式，隐私模式开启后，在投屏设备上只显示您选择的文档、照片和视频", "我知道了", null);
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Setting the box checked in initView happened before any listener existed, so it
        // triggered nothing. Each onStart replaces the listener with a new one.
        if (mPrivateModelCb.isChecked()) {
            startExternalScreen();
        }
        mPrivateModelCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The report is sent only after the guide was shown in this activity, and the
                    // assignment keeps the flag true.
                    if (showPrivacyMode) {
                        SourceDataReport.getInstance().clickEventReport("21013", "7", "");
                        showPrivacyMode = true;
                    }
                    startExternalScreen();
                } else {
                    stopExternalScreen();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isConnect = SDKManager.getInstance().isCastScreening("DocumentActivity");
        // INVISIBLE hides the privacy controls but keeps their space in the layout.
        $(R.id.private_model_container).setVisibility(isConnect ? View.VISIBLE : View.INVISIBLE);
        if (isConnect) {
            showPrivacyModeDialog();
        }
    }

    private void showPrivacyModeDialog() {
        // The stored flag defaults to true and is cleared right after the guide is shown, so the
        // guide appears only on the first casting visit for as long as the flag stays stored.
        if (SpUtils.getBoolean("showDocumentPrivacyModeTip", true)) {
            RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
            // The title bar's top padding is passed to the guide along with the guide layout and
            // its button and root ids.
            GuideUtil.getInstance().showGuide(this, null, R.layout.activity_document_privacy_mode_guide, R.id.document_privacy_mode_btn, titleBar.getPaddingTop(), R.id.document_guide_root_view);
            SpUtils.putBoolean("showDocumentPrivacyModeTip", false);
            showPrivacyMode = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop is called even when the preview was never started.
        stopExternalScreen();

    }

    private void startExternalScreen() {
        // The preview runs only while a cast is active, so checking the box without casting has no
        // effect.
        if (!SDKManager.getInstance().isCastScreening("DocumentActivity")) {
            return;
        }
        if (mDocExternalScreen != null) {
            // The tip button plays a scale animation each time the preview starts.
            AnimationUtil.scaleAnimation($(R.id.private_model_tip_ib));
            mDocExternalScreen.start();
        }
    }

    private void stopExternalScreen() {
        if (mDocExternalScreen != null) {
            mDocExternalScreen.stop();
        }
    }

}
