/*
 * Holds one HttpRequestManger, built on first access under a lock and shared app-wide.
 */
package com.landelin.superstore.data.repository.request

val HttpRequestCoroutine by lazy(LazyThreadSafetyMode.SYNCHRONIZED){HttpRequestManger()}
