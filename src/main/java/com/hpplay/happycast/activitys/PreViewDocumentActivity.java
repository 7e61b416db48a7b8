/*
 * Shows a local document, chosen by the path in the intent, in an embedded document viewer and
 * lets the user hand it over to a cast receiver. initData reads the path, initDocument picks a
 * viewer type by file extension, bindViewToContainer adds that viewer to the screen, and initFile
 * installs the viewer license and then either loads the file directly or asks for a password
 * first. The page buttons drive a page controller for spreadsheet, presentation and PDF files, and
 * page-change callbacks keep currentPage up to date. The cast button either opens device selection
 * or starts mirroring. The player listener, registered between onStart and onStop, forwards cast
 * events to a main-thread handler, and a mirror start opens the external-screen activity at
 * currentPage and closes this one.
 */
package com.hpplay.happycast.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.externalscreen.doc.DocExternalScreenActivity;
import com.hpplay.happycast.externalscreen.doc.DocPreviewExternalScreen;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LicenseData;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PreViewDocumentActivity extends BaseActivity {
    private static final String TAG = "PreViewDocumentActivity";
    private TextView mTitleTv;
    private ImageButton mBackIb;
    private LinearLayout mCastLL;
    /**
     * Created by initDocument only for a recognised extension and left null otherwise; destroyed
     * and cleared in onDestroy.
     */
    protected DocumentView docView;
    protected DocumentViewController docViewController;

    protected FrameLayout contentContainer;
    private String filePath;
    private TextView mPrevPage;
    private TextView mNextPage;
    private String fileType;
    /**
     * Set for spreadsheet, presentation and PDF files and null for word and text files, so the
     * page buttons do nothing for word and text files.
     */
    private PageViewController pageViewController;
    /**
     * Last page reported by the page-changed listener, passed to the external-screen activity.
     * Stays 0 for spreadsheets and word or text files because they get no listener.
     */
    private int currentPage = 0;
    /**
     * Message codes that the player listener posts to mHandler.
     */
    private static final int MIRROR_START = 1;
    private static final int MIRROR_STOP = 2;
    private static final int MIRROR_ERROR = 3;

    /**
     * Bound to the main looper, so cast callbacks from any thread can safely touch views and
     * finish the activity. Returning false lets the Handler's own handleMessage run too, which
     * does nothing here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MIRROR_START:
                    // The external-screen viewer is started with the current path and page before
                    // this activity finishes, so the document carries on there.
                    startDocExternal();
                    finish();
                    break;
                case MIRROR_STOP:
                    // The trial dialog appears only when the stored trial-timer flag says the
                    // trial time is over.
                    if (SpUtils.getBoolean("tasteTimerOver", false)) {
                        GlobalWindowUtil.showAuthTasteDialog(PreViewDocumentActivity.this, 2, true);
                    }
                    break;
                case MIRROR_ERROR:
                    try {
                        // msg.obj is the {what, extra} array built in onError, read back in that
                        // order. A malformed payload is caught and logged, and stopCast still runs
                        // after the catch.
                        int[] arrayError = (int[]) msg.obj;
                        int errorType = arrayError[0];
                        int errorCode = arrayError[1];
                        LePlayLog.i(TAG, "mirror error:" + errorType + " ," + errorCode);
                        if (errorCode == 211033) {
                            LePlayLog.w(TAG, "投屏达到上限，镜像被限制");
                            showMirrorLimitTip(); //投屏数达到上限
                        }
                        stopCast();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    stopCast();
                    break;
            }
            return false;
        }
    });

    private void stopCast() {
        GlobalWindowUtil.removeCallbacks();
    }

    /**
     * Each callback only posts a message to mHandler, so all handling of cast events happens on
     * the main thread.
     */
    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean castBean) {
            super.onStart(castBean);
            LePlayLog.i(TAG, "onStart.....");
            mHandler.sendEmptyMessage(MIRROR_START);
        }

        @Override
        public void onStop(CastBean castBean) {
            super.onStop(castBean);
            mHandler.sendEmptyMessage(MIRROR_STOP);
        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            super.onError(castBean, what, extra);
            // Both error ints are packed into one array because a Message has a single object
            // slot.
            Message message = new Message();
            int[] arrayError = {what, extra};
            message.what = MIRROR_ERROR;
            message.obj = arrayError;
            mHandler.sendMessage(message);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_document;
    }


    @Override
    protected void initView() {
        setUseDart(false);
        $(R.id.right_ib).setVisibility(View.GONE);
        mTitleTv = $(R.id.title_tv);
        mBackIb = $(R.id.back_ib);
        mCastLL = $(R.id.cast_ll);
        mNextPage = $(R.id.control_goto_next);
        mPrevPage = $(R.id.control_goto_prev);
        contentContainer = $(R.id.content_container);
        DocPreviewExternalScreen docPreviewExternalScreen = new DocPreviewExternalScreen(this, R.layout.doc_private);
    }

    @Override
    protected void setListener() {
        mBackIb.setOnClickListener(this);
        mCastLL.setOnClickListener(this);
        // nextPage fires on the lift of a touch, so one tap advances one page. Returning false
        // leaves the click handling in place.
        mNextPage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (pageViewController != null && event.getAction() == MotionEvent.ACTION_UP) {
                    pageViewController.nextPage();
                }
                return false;
            }
        });

        mPrevPage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Works like the next-page listener: it moves back one page when the finger lifts,
                // and does nothing while no page controller exists.
                if (pageViewController != null && event.getAction() == MotionEvent.ACTION_UP) {
                    pageViewController.prevPage();
                }
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        LePlayLog.i(TAG, "onStart=======");
        // Registered on every visible start; onStop removes the same instance, so cast events are
        // handled only while the activity is visible.
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
    }

    @Override
    protected void onStop() {
        LePlayLog.i(TAG, "onStop=======");
        super.onStop();
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
    }

    @Override
    protected void initData() {
        // A missing path leaves the viewer empty and the title unset, but the click report is
        // still sent.
        filePath = getIntent().getStringExtra("filePath");
        if (filePath != null) {
            File file = new File(filePath);
            initFile(file);
            mTitleTv.setText(file.getName());
        }
        SourceDataReport.getInstance().clickEventReport("709", "16");

    }


    /**
     * Order matters: initDocument must create docViewController before the encryption check uses
     * it. The license asset is read with one read into a 1024-byte buffer, and only the number of
     * bytes actually read is passed to setLicense.
     */
    private void initFile(File file) {

        initDocument(file);
        bindViewToContainer();

        try {
            InputStream licenseStream = getAssets().open("com.hpplay.happycast.lic");
            byte[] licenseBytes = new byte[1024];
            int licenseLen = licenseStream.read(licenseBytes);
            LicenseData.setLicense(licenseBytes, 0, licenseLen);
            licenseStream.close();

            // Any exception, including a null docViewController for an unsupported extension, is
            // only logged and leaves the view empty.
            boolean encrypted;
            try (InputStream docStream = new FileInputStream(file)) {
                // Reads a separate stream that try-with-resources closes right after the check;
                // the actual load goes through loadDocument.
                encrypted = docViewController.checkEncrypted(docStream, true);
            }
            if (encrypted) {
                requestPasswordAndLoadFile();
            } else {
                loadDocument(null);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, "检查文件加密出错", e);
        }
    }


    /**
     * Shows a masked input field. Open passes the typed text, which may be empty, to loadDocument,
     * and Cancel finishes the activity. A wrong password ends in onWrongPassword, which also
     * finishes, so there is no retry.
     */
    private void requestPasswordAndLoadFile() {
        final EditText passwordEdit = new EditText(this);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()

        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreViewDocumentActivity.this.loadDocument(passwordEdit.getText().toString());
            }
        }

                ;

        new AlertDialog.Builder(this).setTitle("Please input the password:").setView(passwordEdit).setPositiveButton("Open", onClick).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * password is null for unencrypted files. Progress, wrong-password and error callbacks are
     * posted with runOnUiThread before touching the UI. Each failing outcome shows a toast and
     * then finishes the activity.
     */
    protected void loadDocument(String password) {
        docViewController.loadFile(password, new LoadListener() {
            @Override
            public void onProgressChanged(final int newProgress) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                        // Forwards the viewer's load progress to Activity.setProgress.
                        PreViewDocumentActivity.this.setProgress(newProgress);
                    }
                });
            }

            @Override
            public void onWrongPassword(String filePath, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                        ToastUtils.toastMessage(PreViewDocumentActivity.this, "文件密码错误", 4);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String filePath, Throwable throwable) {
                // Logs with the package name as the tag and the file path as the message before
                // the failure toast is shown.
                Log.e(PreViewDocumentActivity.this.getPackageName(), filePath, throwable);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastMessage(PreViewDocumentActivity.this, "文件加载失败", 4);
                        finish();
                    }
                });
            }

            @Override
            public void onDocumentLoaded() {
                DialogUtils.dismissDialog();
            }
        });
    }


    /**
     * Adds the viewer's view 100 ms later rather than at once. Returns without scheduling anything
     * when the container or the viewer is missing, as happens for an unrecognised extension.
     */
    private void bindViewToContainer() {

        if (contentContainer == null || docView == null) {
            return;
        }

        contentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentContainer.addView(docView.asView());
            }
        }, 100);

    }


    private void initDocument(File file) {
        // Lower-casing with a fixed locale makes extension matching case-insensitive whatever the
        // device language, e.g. REPORT.PDF matches ".pdf".
        String fileName = file.getName().toLowerCase(Locale.US);

        Map<String, String> attrs = new HashMap<String, String>();
        // These attributes are passed only to the word/text viewer.
        attrs.put("OP_SCALE", "0.5");
        attrs.put("OP_ENCODING", "UTF-8");
        // Word and text files get no page controller and the page bar stays hidden. An extension
        // outside all four branches leaves docView, docViewController and fileType unset.
        if (fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".txt")) {

            docView = DocumentViewFactory.newWordView(this, attrs);
            docViewController = docView.getController();
            fileType = "txt";
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            docView = DocumentViewFactory.newSpreadsheetView(this);
            docViewController = docView.getController();
            // Spreadsheets get a page controller but no page-changed listener and no visible page
            // bar; only presentation and PDF files show the bar.
            pageViewController = (PageViewController) docViewController;
            fileType = "xls";
        } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            fileType = "ppt";
            docView = DocumentViewFactory.newPresentationView(this);
            docViewController = docView.getController();
            setPageChangeListener();
            $(R.id.control_page_rl).setVisibility(View.VISIBLE);
        } else if (fileName.endsWith(".pdf")) {
            fileType = "pdf";
            $(R.id.control_page_rl).setVisibility(View.VISIBLE);
            docView = DocumentViewFactory.newPDFView(this);
            docViewController = docView.getController();
            setPageChangeListener();
        }
    }

    private void setPageChangeListener() {
        // Casts the controller to the paging interface; the null check covers a null controller.
        pageViewController = (PageViewController) docViewController;
        if (pageViewController != null) {
            pageViewController.setPageChangedListener((page) -> {
                currentPage = page;
                // Shows the last-page toast when the reported page equals the page count, e.g.
                // page 10 of a 10-page file.
                if (page == pageViewController.getPageCount()) {
                    ToastUtils.toastMessage(this, "已经到达尾页", 4);
                }
            });
        }
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.cast_ll:
                SourceDataReport.getInstance().connectEventReport("21002", "131", "", "");
                // Without a connected receiver, the device chooser opens; with one, mirroring
                // starts directly.
                if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                    chooseDevice();
                } else {
                    startExternalMirror();
                }
                break;
        }
    }

    /**
     * Mirroring needs API level 21 or later, and older systems get a dialog instead. A receiver on
     * the local Wi-Fi starts mirroring at once. Otherwise mirroring starts only with cloud-mirror
     * rights; without them, a login check runs and its onLogin callback shows the trial dialog.
     */
    private void startExternalMirror() {
        if (Build.VERSION.SDK_INT >= 21) { //Android 5.0以上才允许投屏
            LelinkServiceInfo connectedService = SDKManager.getInstance().getOnConnectServiceInfo();
            if (connectedService == null) {
                return;
            }
            if (connectedService.isLocalWifi()) {
                SDKManager.getInstance().startMirror(true);
            } else if (UserAuthHelper.getInstance().hasCloudMirrorAuth() == UserAuthHelper.HAS_RIGHTS) {
                SDKManager.getInstance().startMirror(true);
            } else {
                VerificationHelperFactory.getInstance().setILogin(new VerificationHelperFactory.ILogin() {
                    @Override
                    public void onLogin() {
                        GlobalWindowUtil.showAuthTasteDialog(PreViewDocumentActivity.this, 3, false);
                    }
                }, this);
            }

        } else {
            //安卓4.4不允许投屏
            DialogUtils.showDialog(this, 3, 300, -1, null);
        }

    }

    private void chooseDevice() {
        Bundle bundle = new Bundle();
        // Passes mirror=true to the chooser route.
        bundle.putBoolean("mirror", true);
        ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
    }

    /**
     * Hands the same file path and the last known page to the external-screen activity.
     */
    private void startDocExternal() {
        LePlayLog.i(TAG, "currentPage = " + currentPage);
        Intent intent = new Intent(this, DocExternalScreenActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("page", currentPage);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because an unrecognised file never created a viewer.
        if (docView != null) {
            docView.destroy();
            docView = null;
        }
    }

    /**
     * Shows the limit dialog only to users who are neither VIP (a stored is_vip of 1) nor
     * enterprise-authorised.
     */
    private void showMirrorLimitTip() {
        boolean isVip = false;
        int vipValue = SpUtils.getInt("is_vip", 0);
        if (vipValue == 1) {
            isVip = true;
        }
        LePlayLog.i(TAG, "当前用户是否vip=" + isVip);
        //vip不提示
        if (isVip) {
            return;
        }
        //企业版不提示
        boolean enterpriseAuth = SpUtils.getBoolean("enterprise_auth", false);
        if (enterpriseAuth) {
            return;
        }
        //显示限制窗
        GlobalWindowUtil.showAuthTasteDialog(this, 1, false);
    }
}
