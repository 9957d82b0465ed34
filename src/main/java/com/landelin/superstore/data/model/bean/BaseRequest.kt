/*
 * Base request body holding the app key as AllKey.
 */
package com.landelin.superstore.data.model.bean

open class BaseRequest(
    val AllKey: String
)
