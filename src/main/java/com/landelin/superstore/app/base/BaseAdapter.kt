/*
 * Every adapter built on this base gets a DiffUtil callback, so diffed updates match rows by
 * reference and then compare their contents with equals.
 */
package com.landelin.superstore.app.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表适配器基类：带差异比较，setDiffNewData 才会刷新数据
 */
abstract class BaseAdapter<T : Any, VH : BaseViewHolder>(layoutResId: Int, data: MutableList<T>?) :
    BaseQuickAdapter<T, VH>(layoutResId, data) {

    init {
        setDiffCallback(object : DiffUtil.ItemCallback<T>() {
            // Because === compares references, a freshly parsed copy of an unchanged entry counts
            // as a different item.
            override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        })
    }
}
