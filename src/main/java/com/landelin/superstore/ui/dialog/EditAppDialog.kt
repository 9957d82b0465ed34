/*
 * Dialog that shows one app's icon and name, lets the user launch that app, and offers two buttons
 * whose labels and click handlers the caller sets beforehand. The builder-style setters only store
 * values; initData reads them when it binds the layout, so texts must be set before it runs.
 * Listeners are read at click time, so they can be set later.
 */
package com.landelin.superstore.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView

import com.landelin.superstore.R
import com.landelin.superstore.app.App
import com.landelin.superstore.app.base.BaseDialog
import com.landelin.superstore.app.util.GlideUtils
import com.landelin.superstore.data.model.bean.AppInfoBean

class EditAppDialog(private val mContext: Context, private val appInfoBean : AppInfoBean) :
    BaseDialog(mContext, R.style.myDialog) {

    /**
     * Label for the confirm button; null or empty keeps the layout's own text.
     */
    private var positiveText: String? = null
    //取消按钮文字
    private var negativeText: String? = null
    //确定按钮的点击事件
    private var onOkLister: android.view.View.OnClickListener? = null
    //取消按钮的点击事件
    private var onCancleLister: android.view.View.OnClickListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_editapp
    }

    /**
     * Wrap-content size so the window fits the layout rather than filling the screen.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initData() {

        GlideUtils.loadImage(App.instance.applicationContext,0,appInfoBean.iconUrl, findViewById(R.id.app_icon_img))
        findViewById<TextView>(R.id.et_text).text = appInfoBean.appName
        // Labels are applied only when non-empty, so an unset text leaves the layout default.
        if (!TextUtils.isEmpty(negativeText)) {
            findViewById<TextView>(R.id.btnBack).text = negativeText
        }
        if (!TextUtils.isEmpty(positiveText)) {
            findViewById<TextView>(R.id.btnOk).text = positiveText
        }

        // The dialog closes first and then the optional caller listener runs, so a handler that
        // opens another dialog is not covered by this one.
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
        findViewById<TextView>(R.id.btn_open_app).setOnClickListener {
            val packageManager = context.packageManager
            // Null when no launchable activity exists for the package, for example if the app is
            // not installed; the click then does nothing.
            val intent = packageManager.getLaunchIntentForPackage(appInfoBean.packageName)
            if (intent != null) {
                context.startActivity(intent)
            }
        }
        // Gives the open button initial focus, so key or remote navigation starts there.
        findViewById<TextView>(R.id.btn_open_app).requestFocus()
    }

    fun setNegativeText(negativeText: String?) :EditAppDialog{
        this.negativeText = negativeText
        return this
    }

    fun setPositiveText(positiveText: String?):EditAppDialog {
        this.positiveText = positiveText
        return this
    }

    fun setNegativeLister(onCancleLister: android.view.View.OnClickListener?):EditAppDialog {
        this.onCancleLister = onCancleLister
        return this
    }

    fun setPositiveLister(onOkLister: android.view.View.OnClickListener?):EditAppDialog {
        this.onOkLister = onOkLister
        return this
    }
}
