/*
 * Robolectric tests that show the app's dialogs over a plain activity and check their views. One
 * test runs identical steps on both progress dialogs; the other drives the system-update dialog's
 * two buttons and records the order of the listener calls.
 */
package com.landelin.superstore

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.landelin.superstore.app.weight.NumberProgressBar
import com.landelin.superstore.ui.dialog.DownloaddingAppDialog
import com.landelin.superstore.ui.dialog.SystemDownloadDialog
import com.landelin.superstore.ui.dialog.UpdataAppDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun progressDialogsShowTheProgressSet() {
        val downloading = DownloaddingAppDialog(activity)
        val updating = UpdataAppDialog(activity)
        // Each pair couples a dialog with its own bound setProgress, so one loop body covers both
        // dialog classes.
        for ((dialog, setProgress) in listOf(downloading to downloading::setProgress, updating to updating::setProgress)) {
            setProgress(10) // before it is shown there is no bar yet
            dialog.show()
            setProgress(40)
            assertEquals(40, dialog.findViewById<NumberProgressBar>(R.id.pb_updata)!!.progress)
        }
    }

    @Test
    fun systemDownloadDialogShowsItsTextAndCallsItsListeners() {
        val calls = mutableListOf<String>()
        val dialog = SystemDownloadDialog(activity).setText("有新版本")
            .setPositiveLister { calls += "ok" }.setNegativeLister { calls += "back" }
        dialog.show()
        assertEquals("有新版本", dialog.findViewById<TextView>(R.id.et_text)!!.text.toString())
        dialog.findViewById<View>(R.id.btnOk)!!.performClick()
        // Each button runs its listener and also dismisses the dialog, which is why the dialog is
        // shown again before the second click.
        assertFalse(dialog.isShowing)
        dialog.show()
        dialog.findViewById<View>(R.id.btnBack)!!.performClick()
        assertEquals(listOf("ok", "back"), calls)
        assertFalse(dialog.isShowing)
    }
}
