/*
 * Shows a document inside a TbsReaderView. The path comes from the launching intent's "path"
 * extra, and the file name becomes the title. The extension, checked through preOpen, decides
 * whether the file is opened, and the reader view is stopped when the activity is destroyed.
 */
package com.zenbetro.filepicker.activity

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.zenbetro.filepicker.databinding.ActivityDocPreviewBinding
import com.tencent.smtt.sdk.TbsReaderView

class DocPreviewActivity:FragmentActivity() {

    private lateinit var mBind:ActivityDocPreviewBinding
    private lateinit var tbsReaderView:TbsReaderView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = ActivityDocPreviewBinding.inflate(layoutInflater)
        setContentView(mBind.root)

        val path = intent.getStringExtra("path")

        tbsReaderView = TbsReaderView(this, NoOpReaderCallback())
        mBind.container.addView(tbsReaderView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)) //设置阅读视图

        mBind.titleText.text = getFileName(path)
        mBind.backButton.setOnClickListener{
           finish()
        }

        openDocument(path)
    }

    private fun openDocument(path:String?) {
        val bundle = Bundle()
        bundle.putString("filePath", path)
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().path)
        // openFile runs only when preOpen accepts the extension; otherwise the view stays empty.
        if (tbsReaderView.preOpen(getExtension(getFileName(path)), false)) {
            tbsReaderView.openFile(bundle)
        }
    }

    private fun getExtension(fileName: String): String {
        // With no dot, lastIndexOf gives -1, so the whole name is returned; "a.tar.gz" gives "gz".
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    // 通过文件路径获取文件名
    private fun getFileName(fullPath: String?): String {
        var fileName = ""
        try {
            // Takes the text after the last slash, so "/sdcard/a.docx" gives "a.docx".
            fileName = fullPath!!.substring(fullPath.lastIndexOf("/") + 1)
        } finally {
            // An empty name, as for a path ending in a slash, is replaced by the current time in
            // milliseconds.
            if (TextUtils.isEmpty(fileName)) {
                val time = System.currentTimeMillis()
                fileName = time.toString()
            }
        }
        return fileName
    }

    override fun onDestroy() {
        super.onDestroy()

        tbsReaderView.onStop()
    }

    class NoOpReaderCallback : TbsReaderView.ReaderCallback {
        override fun onCallBackAction(action: Int?, data: Any?, extra: Any?) {
        }
    }
}
