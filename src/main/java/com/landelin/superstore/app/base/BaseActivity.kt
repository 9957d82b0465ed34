/*
 * Activity base that supplies empty createObserver, showLoading and dismissLoading bodies and a
 * pass-through getResources, so a subclass only has to provide layoutId and initView; loading
 * requests are silently ignored.
 */
package com.landelin.superstore.app.base

import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {

    override fun createObserver() {

    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    abstract override fun layoutId(): Int

    abstract override fun initView(savedInstanceState: Bundle?)

}
