package com.landelin.superstore

import android.app.Dialog
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landelin.superstore.app.weight.NumberProgressBar
import com.landelin.superstore.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import storeserver.StoreServer
import java.io.File
import java.time.Duration

/** The host's part: the stand-in store server, the device's packages, keys and what the screen shows. */
object Host {
    lateinit var server: StoreServer

    /** Starts the store server and points the app at it by the superstore.server setting. */
    fun startServer() {
        server = StoreServer(File("stubs/server/store"), 0)
        System.setProperty("superstore.server", server.baseUrl() + "api/Home/")
    }

    /** Starts the launcher, with the permissions of its manifest granted as the user would. */
    fun launch(): MainActivity {
        if (!::server.isInitialized) startServer()
        server.reports.clear()
        val app = RuntimeEnvironment.getApplication()
        ShadowStatFs.registerStats(app.cacheDir, 1 shl 20, 1 shl 19, 1 shl 19) // free storage for downloads
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets 20 ms pass, on the main thread's clock too. */
    private fun tick() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Runs the main thread until the condition holds, for at most the given seconds. */
    fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            tick()
        }
    }

    fun pass(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) tick()
    }

    /** Installs a package with a launcher activity and the given version code. */
    @Suppress("DEPRECATION")
    fun install(pkg: String, versionCode: Int) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            this.versionCode = versionCode
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Presses a remote-control key (a KeyEvent name such as DPAD_LEFT) on the window on top. */
    fun press(activity: MainActivity, name: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // windows shown meanwhile are drawn
        val dialog = dialog(activity)
        val window = dialog?.window ?: activity.window
        // out of touch mode, as on a TV, a window's first focusable view has the focus
        if (window.decorView.findFocus() == null) window.decorView.requestFocus()
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val event = KeyEvent(action, code)
            val handled = dialog?.dispatchKeyEvent(event) ?: activity.dispatchKeyEvent(event)
            val direction = when (code) {
                KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
                KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
                KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
                KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
                else -> null
            }
            if (!handled && action == KeyEvent.ACTION_DOWN && direction != null) {
                window.decorView.findFocus()?.focusSearch(direction)?.requestFocus()
            }
        }
        idle()
    }

    fun items(activity: MainActivity): List<View> {
        val grid = activity.findViewById<RecyclerView>(R.id.rv_apps)
        return (0 until grid.childCount).map { grid.getChildAt(it) }.sortedBy { grid.getChildAdapterPosition(it) }
    }

    fun name(item: View) = item.findViewById<TextView>(R.id.app_name_tv).text.toString()

    fun installed(item: View) = item.findViewById<View>(R.id.img_install).visibility == View.VISIBLE

    /** The item's download progress, or null when it shows none. */
    fun progress(item: View) = item.findViewById<NumberProgressBar>(R.id.pb_down)
        .takeIf { item.findViewById<View>(R.id.lin_down).visibility == View.VISIBLE }?.progress

    /** The activity's dialog that is open on top, or null. */
    fun dialog(activity: MainActivity): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (it.context as ContextWrapper).baseContext === activity }

    /** The texts of the activity's open dialog, with its progress bar's value, or null. */
    fun dialogTexts(activity: MainActivity): List<String>? {
        val dialog = dialog(activity) ?: return null
        val texts = mutableListOf(dialog.javaClass.simpleName)
        fun walk(view: View) {
            when (view) {
                is TextView -> texts.add(view.text.toString())
                is NumberProgressBar -> texts.add("${view.progress}%")
                is ViewGroup -> (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
            }
        }
        walk(dialog.window!!.decorView)
        return texts
    }

    /** The text of the last toast. */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** What the app asked the system for since the last call: start an app, install, uninstall. */
    fun requests(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    fun screen(activity: MainActivity): String = buildString {
        appendLine("标题: " + activity.findViewById<TextView>(R.id.textView2).text.trim())
        for (item in items(activity)) {
            append("  [").append(name(item)).append("]")
            if (installed(item)) append(" 已安装")
            progress(item)?.let { append(" 下载 $it%") }
            if (item.hasFocus()) append(" <选中>")
            appendLine()
        }
        dialogTexts(activity)?.let { appendLine("弹窗: " + it.joinToString(" | ")) }
        toast()?.let { appendLine("提示: $it") }
        for (intent in requests()) appendLine("请求系统: ${intent.action} ${intent.data ?: intent.component ?: ""} ${intent.type ?: ""}")
        if (activity.isFinishing) appendLine("(已退出)")
    }
}
