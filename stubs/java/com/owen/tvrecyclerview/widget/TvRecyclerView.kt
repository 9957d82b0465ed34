// Stand-in for TvRecyclerView (not served): a RecyclerView whose OnItemListener hears which item
// gets focus and which is clicked.
package com.owen.tvrecyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TvRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface OnItemListener {
        fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int)
        fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int)
        fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int)
    }

    private var listener: OnItemListener? = null
    private var selected: View? = null

    fun setOnItemListener(listener: OnItemListener?) {
        this.listener = listener
    }

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener { listener?.onItemClick(this, it, getChildAdapterPosition(it)) }
        }
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        selected?.let { listener?.onItemPreSelected(this, it, getChildAdapterPosition(it)) }
        super.requestChildFocus(child, focused)
        selected = child
        child?.let { listener?.onItemSelected(this, it, getChildAdapterPosition(it)) }
    }
}
