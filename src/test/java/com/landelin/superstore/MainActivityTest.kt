/*
 * Scenario tests that launch MainActivity through Host against the test store server and read what
 * the screen, toasts and system requests show. Host.launch clears the server's report list, and
 * waitUntil and pass advance both real time and the main looper. Host.requests drains started
 * intents, so each call sees only intents since the previous one. Shared state such as
 * Constants.APPKEY or the server's unavailable flag is set back before later steps depend on it.
 */
package com.landelin.superstore

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import com.google.gson.Gson
import com.landelin.superstore.app.Constants
import com.landelin.superstore.app.util.SPBeanUtil
import com.landelin.superstore.data.model.bean.NetAppInfoBean
import com.landelin.superstore.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store catalogue's grid names in order; tests wait for this list to know that loading has
     * finished.
     */
    private val storeApps = listOf("电视直播", "影视大全", "儿童乐园")

    private fun names(activity: MainActivity) = Host.items(activity).map(Host::name)

    /** Starts the launcher, waits for the store's grid and closes the system update offer. */
    private fun launcherWithGrid(): MainActivity {
        val activity = Host.launch()
        // Waiting for the dialog as well makes the following BACK land on the update offer rather
        // than on the activity.
        Host.waitUntil { names(activity) == storeApps && Host.dialogTexts(activity) != null }
        Host.press(activity, "BACK")
        return activity
    }

    @Test
    fun startShowsTitleAndCachedGridAndDropsOldApks() {
        // The cache is filled before launch with one AppType 1 group and one AppType 3 group; only
        // the AppType 1 app is expected in the grid.
        val cached = Gson().fromJson(
            """{"Data":[{"AppType":1,"ApplicationInfoList":[{"AppName":"缓存应用","PackageName":"com.example.cached"}]},
               {"AppType":3,"ApplicationInfoList":[{"AppName":"小应用","PackageName":"com.example.small"}]}]}""",
            NetAppInfoBean::class.java
        )
        SPBeanUtil.putList(app, "mytvData", cached.data)
        val oldApk = File(app.cacheDir, "old.apk").apply { writeText("x") }
        val activity = Host.launch()
        assertTrue(Host.screen(activity).startsWith("标题: 一站式必装电视应用大全"))
        // Read straight after launch, before the catalogue reply replaces the grid, so the cached
        // entry is what shows.
        assertEquals(listOf("缓存应用"), names(activity))
        assertFalse(oldApk.exists())
    }

    @Test
    fun catalogueFillsTheGridAndCacheAndShowsWhatFails() {
        val activity = Host.launch()
        Host.waitUntil { names(activity) == storeApps }
        assertEquals(listOf(1, 3), SPBeanUtil.getList(app, "mytvData").map { it.appType })
        // An empty key makes the request fail with a toast; finally restores the key that later
        // steps and the header checks expect.
        Constants.APPKEY = ""
        try {
            activity.requestMainViewModel.getAppsData()
            Host.waitUntil { Host.toast() == "AllKey 不能为空" }
        } finally {
            Constants.APPKEY = "YOUR_APP_KEY"
        }
        // While the server is unavailable, the 503 shows in a toast and the grid already loaded
        // stays as it was.
        Host.server.unavailable = true
        try {
            activity.requestMainViewModel.getAppsData()
            Host.waitUntil { Host.toast()!!.contains("503") }
        } finally {
            Host.server.unavailable = false
        }
        assertEquals(storeApps, names(activity))
    }

    @Test
    fun deviceReportCarriesEveryHeaderAndIsRetriedAfterAFailure() {
        val activity = Host.launch()
        // Launch itself posts a device report, whose body and headers both carry the app version.
        Host.waitUntil { Host.server.reports.isNotEmpty() }
        val report = Host.server.reports[0]
        assertEquals("1.5.0.0", report.getAsJsonObject("body")["AppVersion"].asString)
        val headers = report.getAsJsonObject("headers")
        assertEquals("YOUR_APP_KEY", headers["akey"].asString)
        assertEquals("1.5.0.0", headers["hv"].asString)
        // No header may be JSON null, even when a device identifier comes back empty.
        assertTrue(headers.entrySet().none { it.value.isJsonNull })
        Host.server.unavailable = true
        activity.requestMainViewModel.collectEquipment()
        Host.waitUntil { Host.toast()?.contains("503") == true }
        Host.server.unavailable = false
        // Within a second of the failed report nothing new arrives; a retry must then land within
        // five seconds, making two reports in all.
        Host.pass(1000)
        assertEquals(1, Host.server.reports.size)
        Host.waitUntil(5) { Host.server.reports.size == 2 }
    }

    @Test
    fun newerSystemIsOfferedThenDownloadedWithProgressAndInstalled() {
        val activity = Host.launch()
        // At launch the server offers a newer system in SystemDownloadDialog, and ENTER accepts
        // the offer.
        Host.waitUntil { Host.dialogTexts(activity)?.first() == "SystemDownloadDialog" }
        assertTrue(Host.dialogTexts(activity)!!.contains("检测到最新版本的系统，为了您机器的使用安全，请下载更新！"))
        Host.press(activity, "ENTER")
        var progress = 0
        val asked = mutableListOf<Intent>()
        Host.waitUntil {
            // While UpdataAppDialog is open, its second entry is read as the bar's percent, and
            // the highest value seen is kept to prove the download moved.
            Host.dialogTexts(activity)?.takeIf { it[0] == "UpdataAppDialog" }?.let { progress = maxOf(progress, it[1].removeSuffix("%").toInt()) }
            asked += Host.requests()
            asked.isNotEmpty()
        }
        assertTrue(progress > 0)
        // Exactly one request follows: an apk install view whose path contains GKLauncher.
        assertEquals("application/vnd.android.package-archive", asked.single().type)
        assertTrue(asked.single().data!!.path!!.contains("GKLauncher"))
        assertNull(Host.dialogTexts(activity))
        // an ordinary app downloaded afterwards is installed once, with no update dialog
        Host.waitUntil { Host.items(activity).isNotEmpty() }
        Host.items(activity)[0].performClick()
        Host.waitUntil { asked += Host.requests(); asked.size > 1 }
        assertEquals(2, asked.size)
        assertNull(Host.dialogTexts(activity))
    }

    @Test
    fun clickingAnAppStartsItWhenCurrentElseDownloadsAndInstallsIt() {
        // Movies at version code 132 counts as current and starts directly, while kids at 299 is
        // downloaded again.
        Host.install("com.example.movies", 132)
        Host.install("com.example.kids", 299)
        val activity = launcherWithGrid()
        Host.items(activity)[1].performClick()
        assertEquals("com.example.movies", Host.requests().single().component!!.packageName)
        Host.items(activity)[2].performClick() // installed 299 is older than 3.0.0
        Host.idle()
        assertEquals(0, Host.progress(Host.items(activity)[2]))
        Host.items(activity)[0].performClick()
        // A second download is refused while one is still running.
        assertEquals("当前已有应用在下载更新中！", Host.toast())
        var progress = 0
        val asked = mutableListOf<Intent>()
        Host.waitUntil {
            Host.progress(Host.items(activity)[2])?.let { progress = maxOf(progress, it) }
            asked += Host.requests()
            asked.isNotEmpty()
        }
        assertTrue(progress > 0)
        // Install is requested with ACTION_VIEW on a file whose path contains the app's name.
        assertEquals(Intent.ACTION_VIEW, asked.single().action)
        assertTrue(asked.single().data!!.path!!.contains("儿童乐园"))
        Host.waitUntil { Host.progress(Host.items(activity)[2]) == null }
        // Once the bar has gone, removing the active network makes a click end in the offline
        // toast instead of a download.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Host.items(activity)[0].performClick()
        assertEquals("电视没有联网，请联网后再试！", Host.toast())
    }

    @Test
    fun menuKeyOrLongPressManagesTheSelectedInstalledApp() {
        Host.install("com.example.movies", 132)
        val activity = launcherWithGrid()
        // MENU on the first, uninstalled item only shows a toast. After moving right onto the
        // installed app, the AVR_INPUT key opens EditAppDialog with its name and buttons.
        Host.press(activity, "MENU")
        assertEquals("该应用未安装", Host.toast())
        Host.press(activity, "DPAD_RIGHT")
        Host.press(activity, "AVR_INPUT") // key code 182
        assertEquals(listOf("EditAppDialog", "影视大全", "打开", "卸载", "返回"), Host.dialogTexts(activity))
        val dialog = Host.dialog(activity)!!
        dialog.findViewById<View>(R.id.btn_open_app)!!.performClick()
        assertEquals("com.example.movies", Host.requests().single().component!!.packageName)
        // btnOk asks the system to delete the package through a package: URI and closes the
        // dialog.
        dialog.findViewById<View>(R.id.btnOk)!!.performClick()
        val uninstall = Host.requests().single()
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.example.movies", uninstall.dataString)
        assertNull(Host.dialogTexts(activity))
        Host.items(activity)[1].performLongClick()
        assertEquals("EditAppDialog", Host.dialogTexts(activity)!![0])
        Host.press(activity, "BACK")
        assertNull(Host.dialogTexts(activity))
    }

    @Test
    fun backTwiceWithinThreeSecondsCloses() {
        val activity = launcherWithGrid()
        val message = "再按一次返回键将退出" + app.getString(R.string.app_name)
        // The first BACK only shows a toast. After 3.1 seconds that window has lapsed, so the next
        // BACK shows the toast again, and only a third BACK in quick succession finishes the
        // activity.
        Host.press(activity, "BACK")
        assertEquals(message, Host.toast())
        Host.pass(3100)
        ShadowToast.reset()
        Host.press(activity, "BACK")
        assertEquals(message, Host.toast())
        assertFalse(activity.isFinishing)
        Host.press(activity, "BACK")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun digitKeysAndTheLeftUpSequenceShowTheHiddenSmallApps() {
        val activity = launcherWithGrid()
        // Five presses of 2 append one hidden small app to the grid.
        repeat(5) { Host.press(activity, "2") }
        Host.waitUntil { names(activity) == storeApps + "音乐" }
        repeat(5) { Host.press(activity, "2") }
        // Neither five more presses of 2 nor the 1-1-3-1-1 sequence changes the grid, checked
        // after 300 ms.
        listOf("1", "1", "3", "1", "1").forEach { Host.press(activity, it) }
        Host.pass(300)
        assertEquals(storeApps + "音乐", names(activity))
        // A near miss of the direction sequence, with DOWN inside it, leaves the grid alone. The
        // exact six-key sequence then puts three hidden apps ahead of the store's apps.
        listOf("DPAD_LEFT", "DPAD_UP", "DPAD_LEFT", "DPAD_UP", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT").forEach { Host.press(activity, it) }
        assertEquals(storeApps + "音乐", names(activity))
        listOf("DPAD_LEFT", "DPAD_UP", "DPAD_LEFT", "DPAD_UP", "DPAD_LEFT", "DPAD_LEFT").forEach { Host.press(activity, it) }
        Host.waitUntil { names(activity).take(4) == listOf("天气", "音乐", "相册", "电视直播") }
    }

    @Test
    fun packageChangesRefreshTheInstalledBadges() {
        val activity = launcherWithGrid()
        assertFalse(Host.installed(Host.items(activity)[0]))
        // Installing a package and broadcasting PACKAGE_ADDED must switch on the first item's
        // installed badge without a relaunch.
        Host.install("com.example.tvlive", 210)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tvlive")))
        Host.waitUntil { Host.installed(Host.items(activity)[0]) }
    }
}
