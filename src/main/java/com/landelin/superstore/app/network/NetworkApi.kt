/*
 * Configures the OkHttp client and Retrofit builder that the base network class uses to create API
 * proxies. A device MAC address is resolved once while the client is configured. Each request
 * through the client then passes an interceptor adding a JSON Accept header and another attaching
 * device, version and key headers. One lazily created instance is shared through the companion.
 */
package com.landelin.superstore.app.network

import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import com.landelin.superstore.app.Constants
import com.landelin.superstore.app.util.DeviceUtil
import com.landelin.superstore.app.util.SystemUtil
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.logi
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class NetworkApi : BaseNetworkApi() {

    /**
     * Created on first access; cookies are held in memory by SetCookieCache and persisted through
     * SharedPrefsCookiePersistor in app preferences.
     */
    val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext))
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        "setHttpClientBuilder".logi("NetworkApi")
        // Resolved once while the client is configured, so every request from this client sends
        // the same value even if the interface changes later.
        var macAddress = DeviceUtils.getMacAddress()
        if (TextUtils.isEmpty(macAddress)) {
            // Fall back to the ethernet interface address
            try {
                // Reads the first line of the eth0 sysfs file; use closes the reader even when
                // readLine throws.
                BufferedReader(InputStreamReader(FileInputStream("/sys/class/net/eth0/address"))).use { reader ->
                    macAddress = reader.readLine()
                    LogUtils.e("以太网 MAC Address: $macAddress")
                }
            } catch (ex: IOException) {
                LogUtils.e("以太网Mac获取失败ex: $ex")
                macAddress = "02:00:00:00:00:00"
            }
        }
        LogUtils.e("物理网卡 MAC Address: $macAddress")
        // macAddress can only be empty here if the eth0 file was read but gave no line; then
        // DeviceUtil.intelMacAddress is used, or an empty string if that is empty too.
        val finalMacAddress = if (TextUtils.isEmpty(macAddress)) {
            if (TextUtils.isEmpty(DeviceUtil.intelMacAddress)) {
                ""
            } else {
                DeviceUtil.intelMacAddress
            }
        } else {
            macAddress
        }

        return builder.apply {
            // Application interceptors run in the order added, so this logging interceptor sees
            // each request before the Accept and device headers below are attached.
            addInterceptor(HttpLoggingInterceptor())
            //设置超时
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val newReq =
                            chain.request().newBuilder().addHeader("Accept", "application/json")
                                    .build()
                    return chain.proceed(newReq)
                }
            })
            addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // Model and system version are URL-encoded because OkHttp rejects header
                    // values with non-ASCII characters; unlike finalMacAddress, they are read
                    // again on each request.
                    val newReq = chain.request().newBuilder()
                            .addHeader("hmd", URLEncoder.encode(DeviceUtils.getModel(), "UTF-8"))
                            .addHeader("hsz", "1920*1080")
                            .addHeader("hv", "1.5.0.0")
                            .addHeader("hsv", URLEncoder.encode(SystemUtil.getSystemVersion(), "UTF-8"))
                            .addHeader("ham", "wifi")
                            .addHeader("hlo", "0")
                            .addHeader("hla", "0")
                            .addHeader("hm", finalMacAddress)
                            .addHeader("hmac", DeviceUtil.intelMacAddress)
                            .addHeader("akey", URLEncoder.encode(Constants.APPKEY, "UTF-8"))
                            .addHeader("mkey", DeviceUtil.deviceSerialNum)
                            .addHeader("hsn", DeviceUtil.serialNumber)
                            .build()
                    return chain.proceed(newReq)
                }
            })

        }

    }

    /**
     * Adds a Gson converter with default settings, which turns request objects into JSON bodies
     * and response JSON into the declared return types.
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        return builder.apply {
            addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy makes concurrent first accesses get one NetworkApi, so all callers
         * share it and its cookie jar.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }
}
