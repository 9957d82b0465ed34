// Stand-in for JetpackMvvm's log extension (not served).
package me.hgj.jetpackmvvm.ext.util

import android.util.Log

fun String.logi(tag: String = "JetpackMvvm") = Log.i(tag, this)
