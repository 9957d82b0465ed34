/*
 * Provides one lazily created LocalDataManger, built under a lock on first access.
 */
package com.landelin.superstore.data.repository.local

import kotlin.LazyThreadSafetyMode

/**
 * 本地数据
 *
 */
class LocalDataManger {
    companion object {
        val instance: LocalDataManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LocalDataManger() }
    }

}
