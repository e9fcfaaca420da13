// Stand-in for com.github.pwittchen.infinitescroll, written for this app because the library isn't served:
// calls onScrolledToEnd once the last item shows and at least a full page is loaded (once per list size and drag).
package com.github.pwittchen.infinitescroll.library

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class InfiniteScrollListener(
    private val maxItemsPerRequest: Int,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    private var requestedForCount = -1

    abstract fun onScrolledToEnd(firstVisibleItemPosition: Int)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) requestedForCount = -1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = layoutManager.itemCount
        // The library, unlike this, calls onScrolledToEnd on every scroll event while the end
        // shows.
        if (count < maxItemsPerRequest || count == requestedForCount) return
        if (layoutManager.findLastVisibleItemPosition() >= count - 1) {
            requestedForCount = count
            onScrolledToEnd(layoutManager.findFirstVisibleItemPosition())
        }
    }

    /** Shows the appended items and keeps the list at [position]. */
    fun refreshView(view: RecyclerView?, adapter: RecyclerView.Adapter<*>, position: Int) {
        if (view != null && view.adapter !== adapter) view.adapter = adapter
        adapter.notifyDataSetChanged()
        view?.scrollToPosition(position)
    }
}
