/*
 * Lets the user pick a background image from the gallery, shows it at once and stores it remotely
 * against the connected device under the INFO_ENTERPRISE_BG key. A click on the change button or
 * the image frame goes through changeImage, which asks for storage read permission first and then
 * opens the picker. The picked result arrives in onActivityResult, which decodes and shows the
 * bitmap and passes the file to uploadImage. uploadImage posts the file on a worker thread, then
 * saves the returned link as {"imgUrl": link} through CommonDataSource, and initData reads the
 * same key back and loads the stored URL into the image view.
 */
package com.hpplay.dongle.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.logcollector.utils.FileUtils;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.manager.ServerManager;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.dongle.R;
import com.hpplay.helper.FileUploadHelper;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.BaseBean;
import com.hpplay.net.base.CommonInfoBean;
import com.hpplay.net.base.FileBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.view.utils.ImageUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBackgroundImageActivity extends BaseActivity {
    private static final String TAG = "SetBackgroundImageActivity";
    /**
     * Shared by uploadImage and initData; both must use the same value so the read finds the
     * stored link.
     */
    private final String key = "INFO_ENTERPRISE_BG";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; larger files are refused before any upload.
     */
    private final long FILE_MAX_SIZE = 10 * 1024 * 1024;
    private ImageView imageView;

    /**
     * Serves as both the permission request code and the picker's activity request code, so
     * onRequestPermissionsResult and onActivityResult both branch on it.
     */
    public static final int CHOOSE_PHOTO = 1;
    public static final int CROP_PHOTO = 2;

    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/bg_temp.jpg";//temp file
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_background_image;
    }

    @Override
    protected void initView() {
        ARouterUtils.injectActivity(this);
        TextView tv=$(R.id.title_tv);
        tv.setTextColor(getResources().getColor(R.color.black_131415));
        imageView = $(R.id.bg_iv);
        tv.setText("设置背景");
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.change_btn).setOnClickListener(this);
        $(R.id.bg_fl).setOnClickListener(this);
    }

    /**
     * 更换图片按钮事件
     */
    private void changeImage() {
        // Without the grant the picker is not opened here; it opens later from
        // onRequestPermissionsResult under request code CHOOSE_PHOTO.
        if (ContextCompat.checkSelfPermission(SetBackgroundImageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(SetBackgroundImageActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CHOOSE_PHOTO);
        } else {
            choosePhoto();
        }
    }


    /**
     * 选择照片
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");//选择图片
        startActivityForResult(intent, CHOOSE_PHOTO); //打开相册
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, or results without an Intent, stop here with nothing shown or uploaded.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            Uri uri = data.getData();
            switch (requestCode) {
                case CHOOSE_PHOTO: //选取图片
                    try {
                        Bitmap bitmap;
                        // try-with-resources closes the stream as soon as decoding ends, before
                        // scaling and upload.
                        try (InputStream in = getContentResolver().openInputStream(uri)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                        bitmap = ImageUtil.zoomBitmap(bitmap);
                        imageView.setImageBitmap(bitmap);
                        // The content Uri is turned into a file path for the upload; if no path is
                        // found, requireNonNull throws and the catch logs it, so the image stays
                        // shown while nothing is uploaded.
                        String path = FileUtils.getFilePathByUri(this, uri);
                        File file = new File(Objects.requireNonNull(path));
                        uploadImage(file);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
            }
        }
    }

    private void uploadImage(File file) {
        long fileSize = 0;
        try {
            // If the size cannot be read, fileSize stays 0 and the upload goes ahead.
            fileSize = FileUtils.getFileSize(file);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // The comparison is strictly greater, so a file of exactly 10,485,760 bytes is still
        // uploaded.
        if (fileSize > FILE_MAX_SIZE) {
            ToastUtils.toastMessage(this, "图片超过10M!", 4);
            return;
        }
        // The upload runs on a new thread so the network call does not block the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String api = "/api/lebo-resource/oss/endpoint/put-file";
                // The endpoint is the current server's SaaS base URL with the put-file path
                // appended.
                String apiUrl = ServerManager.getInstance().getServer().getSASSApiUrl() + api;
                FileUploadHelper.getInstance().upload(apiUrl, file, new FileUploadHelper.RequestCallBack() {
                    @Override
                    public void onSuccess(FileBean bean) {
                        LePlayLog.i(TAG, "link:" + bean.data.link);
                        JSONObject json = new JSONObject();
                        try {
                            // The saved value is a JSON object holding the uploaded link under
                            // imgUrl, the same shape initData parses back.
                            json.put("imgUrl", bean.data.link);
                        } catch (JSONException e) {
                            LePlayLog.w(TAG, e);
                        }
                        String uid = SDKManager.getInstance().getConnectedUid();
                        // When no device is connected, the uid from the launching Intent's "uid"
                        // extra is used instead.
                        if (TextUtils.isEmpty(uid)) {
                            uid = getIntent().getStringExtra("uid");
                        }
                        CommonDataSource.getInstance().uploadInfo(uid,
                                key,
                                json.toString(), new AbstractDataSource.HttpCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean bean) {
                                        LePlayLog.i(TAG, "设置成功:" + bean.success);

                                    }

                                    @Override
                                    public void onFail(String error) {

                                    }
                                });
                    }

                    @Override
                    public void onFailure(String error) {
                        LePlayLog.i(TAG, error);
                    }
                });
            }
        }).start();
    }


    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CHOOSE_PHOTO: //选择照片
                // Opens the picker for this request code without reading grantResults.
                choosePhoto();
                break;
        }
    }

    @Override
    protected void initData() {

        // Reads with the connected device's uid only; unlike uploadImage there is no fallback to
        // the Intent's uid extra.
        CommonDataSource.getInstance().getInfo(SDKManager.getInstance().getConnectedUid(),
                key, new AbstractDataSource.HttpCallBack<CommonInfoBean>() {
                    @Override
                    public void onSuccess(CommonInfoBean bean) {
                        try {
                            // bean.data must hold JSON object text; a parse error is logged and
                            // the image view keeps what it already shows.
                            JSONObject json = new JSONObject(bean.data);
                            LePlayLog.i(TAG, "result=" + json);
                            // optString returns an empty string instead of throwing when imgUrl is
                            // missing.
                            String imgUrl = json.optString("imgUrl");
                            Glide4Helper.getInstance().loadImage(0, getResources().getDrawable(R.drawable.default_round_menu_drawable),
                                    imageView, imgUrl);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        // The change button and the image frame both start the same change flow.
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.change_btn) {
            changeImage();

        } else if (id == R.id.bg_fl) {
            changeImage();
        }
    }
}
