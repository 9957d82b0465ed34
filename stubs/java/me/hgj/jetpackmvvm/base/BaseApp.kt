// Stand-in for JetpackMvvm's BaseApp (not served): keeps the application as appContext.
package me.hgj.jetpackmvvm.base

import android.app.Application

lateinit var appContext: Application

open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
    }
}
