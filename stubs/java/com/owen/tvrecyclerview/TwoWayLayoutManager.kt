// Stand-in for TvRecyclerView's TwoWayLayoutManager (not served): only its Orientation.
package com.owen.tvrecyclerview

abstract class TwoWayLayoutManager {
    enum class Orientation { HORIZONTAL, VERTICAL }
}
