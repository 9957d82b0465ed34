/*
 * onCreate inflates the subclass layout and then runs initData, so a subclass's views exist only
 * once the dialog has been created.
 */
package com.landelin.superstore.app.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/**
 * 弹窗基类：子类给出布局，在 initData 中初始化控件
 */
abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    abstract fun getLayoutRes(): Int

    abstract fun initData()

    open fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent the layout root's own params are dropped, so getLayoutParams alone
        // sizes the content: full width and wrapped height unless overridden.
        setContentView(layoutInflater.inflate(getLayoutRes(), null), getLayoutParams())
        initData()
    }
}
