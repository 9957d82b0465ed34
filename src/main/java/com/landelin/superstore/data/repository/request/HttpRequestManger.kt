/*
 * Makes the app's network calls through apiService on the IO dispatcher, with every request body
 * built from Constants.APPKEY. These are suspend functions and must be called from a coroutine.
 * Each one returns the parsed response, and any exception from apiService reaches the caller
 * through await.
 */
package com.landelin.superstore.data.repository.request

import com.blankj.utilcode.util.DeviceUtils
import com.landelin.superstore.app.Constants
import com.landelin.superstore.app.network.apiService
import com.landelin.superstore.app.util.SystemUtil
import com.landelin.superstore.data.model.bean.BaseRequest
import com.landelin.superstore.data.model.bean.CheckVersionRequest
import com.landelin.superstore.data.model.bean.CheckVersionResponse
import com.landelin.superstore.data.model.bean.CollectEquipmentRequest
import com.landelin.superstore.data.model.bean.HttpResult
import com.landelin.superstore.data.model.bean.NetAppInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 网络接口请求管理
 *
 */

class HttpRequestManger {
    /**
     * 获取集团应用信息
     */
    suspend fun getApplicationInfos(): NetAppInfoBean = withContext(Dispatchers.IO) {
        (async {
            // The body carries only the app key. Starting async and awaiting it at once runs the
            // call in sequence, the same as calling it directly.
            apiService.getApplicationInfos(BaseRequest(Constants.APPKEY))
        }).await()
    }

    /**
     * 收集设备状态
     */
    suspend fun collectEquipment(): HttpResult {
        // Device details are read on the caller's dispatcher, before the switch to IO.
        val request = CollectEquipmentRequest(Constants.APPKEY).apply {
            Mac = DeviceUtils.getMacAddress()
            // AppVersion is a fixed literal and is not read from the installed package.
            AppVersion = "1.5.0.0"
            EqModel = SystemUtil.getSystemModel()
            SystemInfo = SystemUtil.getDeviceBrand()
            SystemVersion = SystemUtil.getSystemVersion()
        }
        return withContext(Dispatchers.IO) {
            (async {
                apiService.collectEquipment(request)
            }).await()
        }
    }

    /**
     * 集团版本升级接口
     */
    suspend fun versionCheck(): CheckVersionResponse {
        val request = CheckVersionRequest(Constants.APPKEY).apply {
            // Version holds the device's Android release string, such as "11".
            Version = android.os.Build.VERSION.RELEASE
        }
        return withContext(Dispatchers.IO) {
            (async {
                apiService.versionCheck(request)
            }).await()
        }
    }
}
