/*
 * Application subclass that sets up process-wide state at startup. It exposes itself through a
 * static instance, initialises utilcode, and turns logging on only in debug builds. It styles
 * default toasts black with white text and stores a fixed set of device values in the default
 * SharedPreferences. MultiDex is installed in attachBaseContext, which the platform calls before
 * onCreate.
 */
package com.landelin.superstore.app

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.landelin.superstore.BuildConfig
import com.landelin.superstore.R
import me.hgj.jetpackmvvm.base.BaseApp

class App : BaseApp() {


    override fun onCreate() {
        super.onCreate()
        // Assigned first so that code reached from the rest of onCreate can use instance; reading
        // it before this line throws UninitializedPropertyAccessException.
        instance = this
        Utils.init(this)
        LogUtils.getConfig()
            .setLogHeadSwitch(false)
            .setBorderSwitch(false)
            .setLogSwitch(BuildConfig.DEBUG)   // 设置log总开关
            .setGlobalTag("BaseProject")
        ToastUtils.getDefaultMaker().setBgColor(resources.getColor(R.color.black))
        ToastUtils.getDefaultMaker().setTextColor(resources.getColor(R.color.white))
        initNetHead()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private fun initNetHead() {
        SPUtils.getInstance().put("hmd", DeviceUtils.getModel())
        SPUtils.getInstance().put("hsz", "1920*1080")
        SPUtils.getInstance().put("hv", "1.5.0.0")
        SPUtils.getInstance().put("hsv", Build.VERSION.RELEASE)
        SPUtils.getInstance().put("ham", "wifi")
        SPUtils.getInstance().put("hlo", "0")
        SPUtils.getInstance().put("hla", "0")
        SPUtils.getInstance().put("hm", DeviceUtils.getMacAddress())
    }


    companion object {
        lateinit var instance: App
    }

}
