package com.landelin.superstore.app.network

import kotlin.LazyThreadSafetyMode

/**
 * The system property superstore.server, when set, replaces SERVER_URL as the base URL.
 */
val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, System.getProperty("superstore.server", ApiService.SERVER_URL))
}
