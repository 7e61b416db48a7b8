/*
 * Shows a picture in a UCrop view locked to a square frame and returns the cropped JPEG to the
 * caller. initView reads the source and destination Uris from the intent and finishes at once if
 * either one is missing. Once the image loads, the transform listener copies UCrop's crop
 * rectangle onto a separate CustomOverlayView. OK crops and saves at quality 90, then finishes
 * with RESULT_OK and the output Uri, or with result code 96 on failure. Cancel finishes with code
 * 0.
 */
package com.hpplay.happycast.activitys

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.crop.CropResultCallback
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.happycast.R
import com.hpplay.happycast.view.widget.CustomOverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView

// 裁切图片
class PhotoCropActivity : BaseActivity() {

    companion object {
        private const val TAG = "PhotoCropActivity"
    }

    private var cropView: UCropView? = null // 安卓的UCrop框架中的裁剪控件

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_crop
    }

    override fun initData() {

    }

    override fun initView() {
        // 沉浸式状态栏
        StatusBarUtil.makeStatusBarTransparent(this)
        StatusBarUtil.setStatusTextColor(false, this)
        cropView = findViewById(R.id.ucrop)
        val photoUri = intent.getParcelableExtra<Uri>("sourceUri")
        val cropUri = intent.getParcelableExtra<Uri>("destinationUri")
        if (photoUri != null && cropUri != null) {
            // 把图片设置到裁剪布局上
            cropView?.cropImageView?.setImageUri(photoUri, cropUri)
            // transformListener is a property initializer, so it is already set when initView
            // runs, even though it is declared further down.
            cropView?.cropImageView?.setTransformImageListener(transformListener)
            // 宽高比为1：1
            cropView?.cropImageView?.setTargetAspectRatio(1.0f)

            // 取消裁剪框里的格栅
            cropView?.overlayView?.setShowCropGrid(false)
        } else { // 如果图片的Uri或裁剪结果的Uri为空，则直接结束Activity
            finish()
        }
    }

    override fun setListener() {
        // The !! assumes both buttons are in the layout. Clicks go straight to these handlers,
        // which is why widgetClick stays empty.
        findViewById<View>(R.id.btn_ok)!!.setOnClickListener { view: View -> onOkClick(view) }
        findViewById<View>(R.id.btn_cancel)!!
            .setOnClickListener { view: View -> onCancelClick(view) }
    }

    override fun widgetClick(v: View?) {
        // 点击监听直接写在setListener()中
    }

    // 安卓UCrop框架的裁剪
    private fun cropImage() {
        cropView!!.cropImageView
            .cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : CropResultCallback {
                // 裁剪结果的监听
                override fun onCropped(
                    uri: Uri,
                    offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int
                ) {
                    val intent = Intent()
                    // Callers read the cropped file's Uri under this key.
                    intent.putExtra("com.yalantis.ucrop.OutputUri", uri)
                    setResult(RESULT_OK, intent)
                    finish()
                }

                override fun onCropFailed(t: Throwable) {
                    setResult(96)
                    finish()
                }
            })
    }

    private fun onOkClick(view: View) {
        // 进行裁剪
        cropImage()
    }

    private fun onCancelClick(view: View) {
        // 点击取消按钮，设置裁剪结果码为0，不应用裁剪结果
        setResult(0)
        finish()
    }

    // 把UCrop的裁剪区域同步到自定义的选框上
    private fun applyCropRect() {
        // The rect is null if either UCrop view is missing, and then the custom overlay is left
        // unchanged.
        val rect = cropView?.overlayView?.cropViewRect
        val overlayView = findViewById<View>(R.id.overlayView) as CustomOverlayView
        if (rect != null) {
            overlayView.setCropRect(rect)
        }
    }

    // 图片变换的回调
    private val transformListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
            // 图片加载完成后同步裁剪框选框
            applyCropRect()
        }

        override fun onLoadFailure(e: Exception) {

        }

        override fun c(currentScale: Float) {

        }

        override fun d(currentAngle: Float) {

        }
    }
}
