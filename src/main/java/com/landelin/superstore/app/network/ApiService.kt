/*
 * Retrofit interface whose suspend methods each POST a request object as the JSON body to a path
 * relative to the base URL and return the parsed response object.
 */
package com.landelin.superstore.app.network

import com.landelin.superstore.data.model.bean.BaseRequest
import com.landelin.superstore.data.model.bean.CheckVersionRequest
import com.landelin.superstore.data.model.bean.CheckVersionResponse
import com.landelin.superstore.data.model.bean.CollectEquipmentRequest
import com.landelin.superstore.data.model.bean.HttpResult
import com.landelin.superstore.data.model.bean.NetAppInfoBean
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    companion object {
        /**
         * Ends with a slash so Retrofit resolves each relative path below Home/ rather than
         * replacing that last segment.
         */
        const val SERVER_URL = "http://api.shop.example/api/Home/"
    }

    @POST("CollectEquipment")
    suspend fun collectEquipment(@Body reqBean: CollectEquipmentRequest): HttpResult

    @POST("GetApplicationInfos")
    suspend fun getApplicationInfos(@Body reqBean: BaseRequest): NetAppInfoBean

    @POST("VersionCheck")
    suspend fun versionCheck(@Body reqBean: CheckVersionRequest): CheckVersionResponse

}
