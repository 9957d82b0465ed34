package com.landelin.superstore

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): runs the real App and MainActivity against the store server
 * stand-in and prints the screen, then again after each key of -Dkeys. -Dinstalled lists the
 * device's packages as package:versionCode.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun run() {
        System.getProperty("installed", "").split(',', ' ').filter { it.isNotBlank() }.forEach {
            Host.install(it.substringBefore(':'), it.substringAfter(':', "0").toInt())
        }
        val activity = Host.launch()
        // the launcher polls the network for 2 s before it asks the store
        Host.waitUntil(15) { Host.server.reports.isNotEmpty() && Host.items(activity).isNotEmpty() }
        println(Host.screen(activity))
        for (key in System.getProperty("keys", "").split(',', ' ').filter { it.isNotBlank() }) {
            Host.press(activity, key)
            Host.pass(1500)
            println("按键 $key\n" + Host.screen(activity))
        }
    }
}
