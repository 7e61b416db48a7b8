/*
 * Hosts the QR scanner. On each onResume, if camera permission is held, it puts a fresh
 * CaptureFragment into the container. A scan result from that fragment is returned to the caller
 * as the "result" extra with RESULT_OK. The right-hand action picks a gallery image after a
 * storage-permission check, and the fragment's qrCodeView decodes it. onActivityResult also
 * forwards an OK result for REQUEST_CODE_QQ to the third-party login helper's listener.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastNew;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.CaptureFragment;
import com.hpplay.helper.PermissionChecker;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.scanner.core.QRCodeView;
import com.tencent.tauth.Tencent;

public class CaptureActivity extends com.hpplay.common.base.BaseActivity {

    /**
     * Request code whose OK result is forwarded to the third-party login helper in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_QQ = 11101;

    private static final String TAG = "CaptureActivity";
    private static final int REQUEST_PICK_IMAGE = 101;

    private CaptureFragment captureFragment;
    private TextView rightContentTv;
    private ImageView ivCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setUseDart(false);
        // The stored "has_auto_connected" flag is set to true every time this screen's views are
        // built.
        SpUtils.putBoolean("has_auto_connected", true);
        rightContentTv = (TextView) $(R.id.right_content);
        ivCancel = (ImageView) $(R.id.cancelIv);
    }

    private void startCameraScan(){
        // This runs from onResume, so a new fragment replaces the old one on every resume,
        // including the return from the gallery picker. Without camera permission the screen shows
        // a toast and finishes with no result.
        if(PermissionChecker.checkSelfPermission(this,"android.permission.CAMERA")){
            captureFragment = CaptureFragment.newInstance(true,true, QRCodeView.DEFAULT_MODE,false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.scan_qr_code_container, captureFragment);
            transaction.commitNowAllowingStateLoss();
            captureFragment.setOnScanResultListener(res ->returnScanResult(res));
        }else{
            ToastUtils.toastMessage(this,"\u9700\u8981\u6253\u5f00\u76f8\u673a\u6743\u9650",4);
            finish();
        }
    }

    /**
     * The decoded text goes under "result", the key BaseActivity reads for request code 2011.
     */
    private void returnScanResult(String res){
        LePlayLog.i(TAG,"scan result=" + res);
        Intent i = new Intent();
        i.putExtra("result",res);

        setResult(RESULT_OK,i);
        finish();

    }

    private void openGallery(){
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            LePlayLog.w(TAG,e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A non-OK result or one without data returns early. Within that branch, only an OK
            // result for REQUEST_CODE_QQ is passed on, after the helper's context is set to this
            // activity.
            if (resultCode != RESULT_OK || data.getData() == null) {
                if (requestCode == REQUEST_CODE_QQ && resultCode == RESULT_OK) {
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
                    Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
                }
                return;
            }
            if (requestCode == REQUEST_PICK_IMAGE) {
                // captureFragment is the one created by the latest onResume, and decoding of the
                // picked image is left to its qrCodeView.
                if(captureFragment.qrCodeView !=null){
                    captureFragment.qrCodeView.parseImageIntent(data);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG,e);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // The fragment's onDestroy is called directly and the reference is dropped.
       if(captureFragment!=null){
           captureFragment.onDestroy();
           captureFragment = null;
       }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraScan();

    }

    @Override
    protected void setListener() {
        ivCancel.setOnClickListener(this);
        rightContentTv.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right_content:
                // The gallery opens only once storage permission is granted; a refusal shows a
                // toast and leaves the scanner running.
                checkStoragePermission(new PermissionBaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        openGallery();
                    }

                    @Override
                    public void onReject() {
                        ToastNew.makeText(CaptureActivity.this,getString(R.string.msg_storage_permission),Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.cancelIv:
                // Finishes without calling setResult, so the caller receives a cancelled result.
                overridePendingTransition(R.anim.right_out, 0);
                finish();
                break;
            default:
                break;
        }
    }

}
