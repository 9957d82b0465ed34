// Stand-in for TvRecyclerView's GridLayoutManager (not served): a grid of numColumns columns
// (vertical) or numRows rows (horizontal), laid out by androidx's GridLayoutManager.
package com.owen.tvrecyclerview.widget

import androidx.recyclerview.widget.RecyclerView
import com.owen.tvrecyclerview.TwoWayLayoutManager

class GridLayoutManager(orientation: TwoWayLayoutManager.Orientation, numColumns: Int, numRows: Int) :
    androidx.recyclerview.widget.GridLayoutManager(
        null,
        if (orientation == TwoWayLayoutManager.Orientation.VERTICAL) numColumns else numRows,
        if (orientation == TwoWayLayoutManager.Orientation.VERTICAL) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
        false
    )
