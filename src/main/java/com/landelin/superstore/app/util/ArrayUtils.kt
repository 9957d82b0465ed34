/*
 * Utility for removing duplicate entries from app lists by package name.
 */
package com.landelin.superstore.app.util

import com.landelin.superstore.data.model.bean.AppInfoBean

class ArrayUtils {

    companion object {
        fun distinctByPackageName(list: List<AppInfoBean>): List<AppInfoBean> {
            // distinctBy keeps the first item for each package name and preserves the list's
            // order.
            return list.distinctBy {
                it.packageName
            }
        }
    }


}
