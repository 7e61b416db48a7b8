package com.hpplay.happycast.activitys

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.filters.EmojiFilter
import com.hpplay.filters.SpaceFilter
import com.hpplay.filters.SpecialCharFilter
import com.hpplay.happycast.R
import com.hpplay.waterrabbit.helper.LelinkHelper
import org.json.JSONObject
import java.net.URLEncoder

class EditTvNameActivity : BaseActivity() {

    private var openButton: TextView? = null
    private var nameEditText: EditText? = null
    private var validTv: TextView? = null

    companion object {
        private const val TAG: String = "EditTvNameActivity"
        private const val MAX_NAME_LENGTH = 8
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_tvname
    }

    override fun initData() {}

    override fun initView() {
        //设置导航栏颜色
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true)
        openButton = `$`(R.id.btn_open)
        nameEditText = `$`<EditText>(R.id.et_tvname)
        validTv = `$`<TextView>(R.id.valid_tv)
        nameEditText?.hint = intent.getStringExtra("name");
        val filters = arrayOf<InputFilter>(SpaceFilter(), SpecialCharFilter(), EmojiFilter())
        nameEditText?.filters = filters
        nameEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                //名称最长8个字
                if (s.toString().length > MAX_NAME_LENGTH) {
                    openButton?.isEnabled = false;
                    validTv?.visibility = View.VISIBLE;
                    validTv?.setText("*名称超长(" + s.toString().length + "/8)");
                } else {
                    openButton?.isEnabled = true;
                    validTv?.visibility = View.GONE;
                }
            }
        })
    }

    override fun setListener() {
        `$`<View>(R.id.back_ib).setOnClickListener(this)
        openButton?.setOnClickListener(this)
    }

    override fun widgetClick(view: View) {
        when (view.id) {
            R.id.back_ib -> {
                this.finish()
            }

            R.id.btn_open -> {
                //修改设备名称
                var newName = nameEditText?.text.toString()
                if (newName.length == 0) {
                    ToastUtils.toastMessage("请输入设备名称");
                    return;
                }
                val passDataJson = JSONObject()
                passDataJson.put("passtype", 4001)
                passDataJson.put("name", URLEncoder.encode(newName, "UTF-8"))
                val uid = intent.getStringExtra("uid")
                passDataJson.put("uid", uid)
                LelinkHelper.getInstance().sendPassData(passDataJson.toString(), ChannelUtil.APP_KEY, uid)
                ToastUtils.toastMessage("修改设备名称成功");
                this.finish()
            }
        }
    }

}
