/*
 * Shows a local document, named by the intent's "filePath" extra, in a preview screen, and hands
 * off to another screen once casting starts. On creation the file extension picks a viewer and a
 * license is read from assets. The file is then checked for encryption and loaded, with a password
 * dialog first when needed, and the finished view is added to the content container. Paged types
 * report page changes into currentPage. A player listener, registered between onStart and onStop,
 * posts to a main-thread handler; a cast start opens NewDocExternalActivity at currentPage and
 * closes this screen.
 */
package com.hpplay.externalscreen.doc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.doc2.DocPrivateExternalScreen;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.externalscreen.R;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.view.utils.DialogUtils;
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

/**
 * 文件：PreViewDocumentActivity.java
 * 描述：文档预览界面
 */
public class PreViewDocumentActivity extends BaseActivity {

    private static final String TAG = "PreViewDocumentActivity";
    private TextView titleView;
    private ImageButton backButton;
    private LinearLayout castLayout;


    protected DocumentView documentView;
    protected DocumentViewController documentController;
    /**
     * Set only for pdf, ppt and xls viewers; for doc/docx/txt it stays null, so the page buttons
     * do nothing.
     */
    private PageViewController pageController;//带page的文档控制类，ppt、xsl和pdf

    private String filePath;
    private String docType;
    private TextView nextPageButton;
    private TextView prevPageButton;
    protected FrameLayout contentContainer;
    /**
     * Last page number reported by the page listener, sent on as the "page" extra; stays 0 if no
     * change was ever reported.
     */
    private int currentPage = 0;

    private static final int MSG_FINISH = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_MIRROR_ERROR = 3;

    /**
     * Bound to the main looper so player callbacks turn into UI work on the main thread. Returning
     * false lets the Handler's own handleMessage run too; MSG_STOP matches no branch here and has
     * no effect.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Casting has started, so the external document screen opens at the current page
            // before this one closes.
            if (msg.what == MSG_FINISH) {
                openNewDocActivity();
                finish();
            } else if (msg.what == MSG_MIRROR_ERROR) {
                try {
                    // obj is the two-element array built in mImpl.onError, holding the what and
                    // extra codes.
                    int[] args = (int[]) msg.obj;
                    LePlayLog.i(TAG, "mirror error:" + args[0] + " ," + args[1]);
                    onMirrorFailed();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                onMirrorFailed();
            }
            return false;
        }
    });


    /**
     * 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_document;
    }

    @Override
    protected void initData() {
        // With no extra nothing loads and the title keeps its layout text; titleView must already
        // be set by initView.
        filePath = getIntent().getStringExtra("filePath");
        if (filePath != null) {
            File file = new File(filePath);
            loadDocumentFile(file);
            titleView.setText(file.getName());
        }
    }

    @Override
    protected void initView() {
        setUseDart(false);
        $(R.id.right_ib).setVisibility(View.GONE);
        titleView = (TextView) $(R.id.title_tv);
        backButton = (ImageButton) $(R.id.back_ib);
        castLayout = (LinearLayout) $(R.id.cast_ll);
        nextPageButton = (TextView) $(R.id.control_goto_next);
        prevPageButton = (TextView) $(R.id.control_goto_prev);
        contentContainer = (FrameLayout) $(R.id.content_container);
        new DocPrivateExternalScreen(this, R.layout.doc_private);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after destroy so the delayed task in attachDocumentView skips adding a released
        // view.
        if (documentView != null) {
            documentView.destroy();
            documentView = null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        LePlayLog.i(TAG, "onStart=======");
        // Registered only while the screen is started; onStop removes it, so cast events after
        // that are not handled here.
        SDKManager.getInstance().setPlayerListener(mImpl);
    }

    @Override
    protected void onStop() {
        LePlayLog.i(TAG, "onStop=======");
        super.onStop();
        SDKManager.getInstance().removeListener(mImpl);
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        castLayout.setOnClickListener(this);
        nextPageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on finger release only, and returning false leaves the event to the
                // button's normal handling.
                if (pageController != null && event.getAction() == MotionEvent.ACTION_UP) {
                    pageController.nextPage();
                }
                return false;
            }
        });
        prevPageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pageController != null && event.getAction() == MotionEvent.ACTION_UP) {
                    pageController.prevPage();
                }
                return false;
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.cast_ll) {
            // With no connected receiver the user picks a device first, passing mirror=true;
            // otherwise mirroring starts at once.
            if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                navigateToCastChooser();
            } else {
                startMirror4();
            }
        }
    }

    private void navigateToCastChooser() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("mirror", true);
        ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
    }

    private void loadDocumentFile(File file) {
        // Must run first so documentController exists for checkEncrypted and loadDocument; for an
        // unmatched extension it stays null and the exception below is only logged.
        openDocument(file);
        try {
            // 加授权（本地文件，填入授权文件名，并读取）
            InputStream is = getAssets().open("com.hpplay.happycast" + ".lic");
            try {
                // One read call of up to 1024 bytes; the count it returns is passed as the license
                // length.
                byte[] buf = new byte[1024];
                LicenseData.setLicense(buf, 0, is.read(buf));
            } catch (Throwable readError) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }

                throw readError;
            }

            is.close();
            // 检查文档加密
            boolean encrypted;
            // The stream is closed by try-with-resources right after the check.
            try (InputStream docStream = new FileInputStream(file)) {
                encrypted = documentController.checkEncrypted(docStream, true);
            }
            // Encrypted files wait for the password dialog; others load at once with a null
            // password.
            if (encrypted) {
                promptPassword();
            } else {
                loadDocument(null);
            }
        } catch (Exception e) {
            // License, I/O and encryption-check failures all end here: they are logged and no
            // document is shown.
            LePlayLog.w(TAG, "检查文件加密出错", e);
        }

    }

    private void openDocument(File file) {
        // Lowercased with Locale.US so a name like "Report.PDF" matches ".pdf" whatever the device
        // locale.
        String fileName = file.getName().toLowerCase(Locale.US);
        Map<String, String> options = new HashMap();
        // These options reach only the word viewer below.
        options.put("OP_SCALE", "0.5");
        options.put("OP_ENCODING", "UTF-8");
        // Checked in order: doc/docx/txt give a word view typed "txt", xls/xlsx a spreadsheet,
        // ppt/pptx a presentation, pdf a pdf view; any other extension leaves view and controller
        // null. Example: "Data.XLSX" becomes "data.xlsx" and gets the spreadsheet view.
        if (!fileName.endsWith(".doc") && !fileName.endsWith(".docx") && !fileName.endsWith(".txt")) {
            if (!fileName.endsWith(".xls") && !fileName.endsWith(".xlsx")) {
                if (!fileName.endsWith(".ppt") && !fileName.endsWith(".pptx")) {
                    if (fileName.endsWith(".pdf")) {
                        docType = "pdf";
                        $(R.id.control_page_rl).setVisibility(View.VISIBLE);
                        documentView = DocumentViewFactory.newPDFView(this);
                        documentController = documentView.getController();
                        // Both paged types show the page bar (control_page_rl) and get a page
                        // listener.
                        bindPageController();
                    }
                } else {
                    docType = "ppt";
                    documentView = DocumentViewFactory.newPresentationView(this);
                    documentController = documentView.getController();
                    bindPageController();
                    $(R.id.control_page_rl).setVisibility(View.VISIBLE);
                }
            } else {
                documentView = DocumentViewFactory.newSpreadsheetView(this);
                documentController = documentView.getController();
                // Spreadsheets get the page controller by direct cast, without the page listener
                // or page bar, so currentPage stays 0 for them.
                pageController = (PageViewController) documentController;
                docType = "xls";
            }
        } else {
            documentView = DocumentViewFactory.newWordView(this, options);
            documentController = documentView.getController();
            docType = "txt";
        }

    }


    private void promptPassword() {
        final EditText editText = new EditText(this);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        (new AlertDialog.Builder(this)).setTitle("Please input the password:").setView(editText).setPositiveButton("Open", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PreViewDocumentActivity.this.loadDocument(editText.getText()
                        .toString());
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PreViewDocumentActivity.this.finish();
            }
        }).show();
    }

    private void bindPageController() {
        pageController = (PageViewController) documentController;
        // The cast throws ClassCastException if the controller is not a PageViewController, so
        // this is called only for pdf and ppt viewers.
        if (pageController != null) {
            //获取反馈回来的页码
            pageController
                    .setPageChangedListener(PageNumber -> {
                        onPageChanged(PageNumber);
                    });
        }

    }


    private void openNewDocActivity() {
        LePlayLog.i(TAG, "currentPage = " + currentPage);
        // The page is passed so the next screen can start at the page shown here.
        Intent intent = new Intent(PreViewDocumentActivity.this, NewDocExternalActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("page", currentPage);
        startActivity(intent);
    }

    private void onMirrorFailed() {

    }

    /**
     * Turns cast SDK callbacks into handler messages, so their handling runs on the main thread.
     */
    private LelinkPlayerListenerImpl mImpl = new LelinkPlayerListenerImpl("PreViewDocumentActivity") {
        @Override
        public void onError(CastBean castBean, int what, int extra) {
            Message message = new Message();
            int[] arrays = new int[2];
            arrays[0] = what;
            arrays[1] = extra;
            message.what = MSG_MIRROR_ERROR;
            message.obj = arrays;
            handler.sendMessage(message);
        }

        @Override
        public void onStart(CastBean castBean) {
            LePlayLog.i(TAG, "onStart.....");
            // A cast start ends this screen through MSG_FINISH.
            handler.sendEmptyMessage(MSG_FINISH);
        }

        @Override
        public void onStop(CastBean castBean) {
            handler.sendEmptyMessage(MSG_STOP);
        }
    };


    private void startMirror4() {
        SDKManager.getInstance().startMirror(true);
    }

    protected void loadDocument(String password) {
        // onDocumentLoaded calls attachDocumentView directly, and that posts to the container; the
        // other callbacks use runOnUiThread. Both load error and wrong password show a toast and
        // close the screen.
        documentController.loadFile(password, new LoadListener() {
            public void onDocumentLoaded() {
                DialogUtils.dismissDialog();
                attachDocumentView();
            }

            public void onError(String arg0, Throwable arg1) {
                Log.e(getPackageName(), arg0, arg1);
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtils.toastMessage(PreViewDocumentActivity.this, "文件加载失败", 4);
                        finish();
                    }
                });
            }

            /**
             * 文档加载进度
             * @param progress
             */
            public void onProgressChanged(final int progress) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtils.dismissDialog();
                        // Forwards the load progress to the activity's window progress after
                        // dismissing any shown dialog.
                        PreViewDocumentActivity.this.setProgress(progress);
                    }
                });
            }

            public void onWrongPassword(String arg0, Throwable arg1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtils.dismissDialog();
                        ToastUtils.toastMessage(PreViewDocumentActivity.this, "文件密码错误", 4);
                        finish();
                    }
                });
            }
        });
    }

    private void attachDocumentView() {
        if (contentContainer != null) {
            // The view is added 100 ms later through the container's message queue; the null check
            // skips it if onDestroy already ran.
            contentContainer.postDelayed(new Runnable() {
                public void run() {
                    if (documentView != null) {
                        contentContainer.addView(documentView.asView());
                    }
                }
            }, 100L);
        }
    }

    /**
     * 页面发生改变时，会通知这个方法
     *
     * @param PageNumber
     */
    private void onPageChanged(final int PageNumber) throws Exception {
        // The end toast shows only when the reported number equals getPageCount(), e.g. page 10 of
        // a 10-page file.
        currentPage = PageNumber;
        if (PageNumber == pageController.getPageCount()) {
            ToastUtils.toastMessage(this, "已经到达尾页", 4);
        }
    }

}
