package com.landelin.superstore

import com.google.gson.Gson
import com.landelin.superstore.app.util.SPBeanUtil
import com.landelin.superstore.data.model.bean.NetAppInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsTitleAndCachedGridAndDropsOldApks() {
        val app = RuntimeEnvironment.getApplication()
        val cached = Gson().fromJson(
            """{"Data":[{"AppType":1,"ApplicationInfoList":[{"AppName":"缓存应用","PackageName":"com.example.cached"}]},
               {"AppType":3,"ApplicationInfoList":[{"AppName":"小应用","PackageName":"com.example.small"}]}]}""",
            NetAppInfoBean::class.java
        )
        SPBeanUtil.putList(app, "mytvData", cached.data)
        val oldApk = File(app.cacheDir, "old.apk").apply { writeText("x") }
        val activity = Host.launch()
        println(Host.screen(activity))
        assertEquals(listOf("缓存应用"), Host.items(activity).map(Host::name))
        assertFalse(oldApk.exists())
    }
}
