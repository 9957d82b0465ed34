/*
 * Replacement for the system AlertDialog: shows a message with cancel and confirm buttons, both of
 * which close the dialog before calling the caller's optional listener. Message and listeners are
 * stored by chained setters and bound in init, which initData calls when the dialog sets up its
 * views.
 */
package com.landelin.superstore.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.landelin.superstore.R
import com.landelin.superstore.app.base.BaseDialog

/**
 * 替换系统的AlertDialog
 * */
class SystemDownloadDialog(context: Context?) : BaseDialog(context!!, R.style.myDialog), android.view.View.OnClickListener {

    //确定按钮的点击事件
    private var onOkLister: android.view.View.OnClickListener? = null
    //取消按钮的点击事件
    private var onCancleLister: android.view.View.OnClickListener? = null
    /**
     * Message body; read only in init, so setText must come before the dialog binds its views.
     */
    private var text: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_system_download
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initData() {
        // All binding happens in init, so changes to the text after this point are not shown.
        init()
    }



    override fun onClick(view: android.view.View) {

    }

    fun setText(text: String?): SystemDownloadDialog {
        this.text = text
        return this
    }

    /**
     * 初始化控件
     */
    fun init() {
        // An empty or null text explicitly clears the field, so any placeholder text in the layout
        // is never shown.
        if (StringUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.et_text).text=""
        } else {
            findViewById<TextView>(R.id.et_text).text = text
        }

        // The listener is checked at click time, so a listener set after init still gets called.
        findViewById<TextView>(R.id.btnBack).setOnClickListener {
            this.dismiss()
            if (onCancleLister != null) {
                onCancleLister!!.onClick(it)
            }
        }
        findViewById<TextView>(R.id.btnOk).setOnClickListener {
            this.dismiss()
            if (onOkLister != null) {
                onOkLister!!.onClick(it)
            }
        }
    }

    /**
     * 设置取消按钮点击事件
     */
    fun setNegativeLister(onCancleLister: android.view.View.OnClickListener?): SystemDownloadDialog {
        this.onCancleLister = onCancleLister
        return this
    }

    /**
     * 设置确定按钮点击事件
     */
    fun setPositiveLister(onOkLister: android.view.View.OnClickListener?): SystemDownloadDialog {
        this.onOkLister = onOkLister
        return this
    }
}
