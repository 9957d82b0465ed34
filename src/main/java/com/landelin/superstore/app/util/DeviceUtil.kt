/*
 * The three getters read device identifiers afresh on every access and cache nothing.
 */
package com.landelin.superstore.app.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import me.hgj.jetpackmvvm.base.appContext
import java.net.NetworkInterface

/**
 * 设备标识，用作请求头，取不到时为空串
 */
object DeviceUtil {

    /** 第一块有硬件地址的网卡的 MAC */
    val intelMacAddress: String
        get() = try {
            // Interfaces whose hardware address is not six bytes are skipped. The first six-byte
            // address becomes lowercase colon-separated hex, so a byte of 10 prints as 0a. Any
            // exception, or no match, yields an empty string.
            NetworkInterface.getNetworkInterfaces()?.toList()
                ?.firstNotNullOfOrNull { it.hardwareAddress?.takeIf { mac -> mac.size == 6 } }
                ?.joinToString(":") { "%02x".format(it) } ?: ""
        } catch (e: Exception) {
            ""
        }

    /** 设备唯一标识 ANDROID_ID */
    val deviceSerialNum: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** 设备序列号 */
    @Suppress("DEPRECATION")
    val serialNumber: String
        get() = Build.SERIAL ?: ""
}
