/*
 * Robolectric checks of small helpers: the download URL choice on AppInfoBean, de-duplication by
 * package, screen scaling, view ancestry, the scale animator, and GlideUtils URL rewriting.
 */
package com.landelin.superstore

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.landelin.superstore.app.util.ArrayUtils
import com.landelin.superstore.app.util.GlideUtils
import com.landelin.superstore.app.util.ScreenUtil
import com.landelin.superstore.app.util.ViewUtil
import com.landelin.superstore.data.model.bean.AppInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    private fun app(name: String, pkg: String) = AppInfoBean().apply { appName = name; packageName = pkg }

    @Test
    fun downUrlPrefersAnHttpDownUrl2() {
        // downUrl2 wins only when it is an http or https URL, so an ftp mirror leaves the primary
        // address in use.
        val bean = AppInfoBean().apply { downUrl = "http://store/a.apk" }
        assertEquals("http://store/a.apk", bean.downUrl)
        bean.downUrl2 = "ftp://mirror/a.apk"
        assertEquals("http://store/a.apk", bean.downUrl)
        bean.downUrl2 = "https://mirror/a.apk"
        assertEquals("https://mirror/a.apk", bean.downUrl)
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    fun helpersKeepTheirRules() {
        // When two apps share a package, the earlier one is kept, so c is dropped and the order is
        // preserved.
        val apps = ArrayUtils.distinctByPackageName(listOf(app("a", "p1"), app("b", "p2"), app("c", "p1")))
        assertEquals(listOf("a", "b"), apps.map { it.appName })

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScreenUtil.initScreen(activity)
        // On this screen both calls scale by two thirds: 960 becomes 640, and 540 becomes 360.
        assertEquals(640, ScreenUtil.scaleWidth(960))
        assertEquals(360, ScreenUtil.scaleHeight(540))

        val parent = FrameLayout(activity).apply { id = 7 }
        val child = View(activity).also { parent.addView(it) }
        assertTrue(ViewUtil.isChild(child, 7))
        // Only ancestors are matched, so the view that itself carries the id does not count.
        assertFalse(ViewUtil.isChild(parent, 7))
        assertTrue(ViewUtil.isChild(child, parent))
        assertFalse(ViewUtil.isChild(child, View(activity)))
        // Equal start and end scales produce no animator.
        assertNull(ViewUtil.createScareAnimator(child, 1f, 1f))
        ViewUtil.playAnimator(child, 1f, 1.08f)
        // The animator needs real time to elapse; pass supplies it together with the looper clock.
        Host.pass(400)
        assertEquals(1.08f, child.scaleX, 0.001f)

        assertEquals("http://cdn/a.png", GlideUtils.getNewUrl("https://cdn/a.png"))
        assertEquals("http://api.store.example/api/Home/", GlideUtils.getNewUrl(""))
    }
}
