/*
 * Lays out a RecyclerView as a scrolling day grid of fixed-height rows, and places items whose row
 * ranges overlap side by side in fractional columns. For each adapter position, the row and row
 * span come from the datasource. The column start and width (fractions of the width) are computed
 * by comparing the item with every overlapping item and reading the columns already cached for
 * them. Results are kept per position in infosCache, so the order in which positions are computed
 * changes the columns. Layout and scrolling recompute visible items through that cache, adapter
 * callbacks invalidate it, and prefetchItems refills it in position order on a background thread.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import android.graphics.Rect
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * rowHeight is the pixel height of one grid row; rowInfoDatasource supplies each position's row
 * and rowSpan for layout, invalidation and overlap tests.
 */
class ScheduleLayoutManager(private val rowHeight: Float,
                            private val rowInfoDatasource: ItemRowInfoDatasource)
    : RecyclerView.LayoutManager()
{
    /**
     * Maps an adapter position to its computed layout; later items read the cached columns of
     * their overlapping neighbours to choose their own slot.
     */
    private var infosCache = ConcurrentHashMap<Int, LayoutInfoResult>()
    /**
     * Pixels scrolled from the top of the grid, kept between 0 and maxOffset by scrollVerticallyBy
     * and subtracted from every item's top.
     */
    private var topOffset = 0

    /**
     * Adapter position where layoutChildren starts walking; it is reset to 0 on every scroll
     * unless the adapter count exceeds the state count.
     */
    private var mFirstPosition = 0
    private fun setMFirstPosition(value: Int)
    {
        mFirstPosition = value
        Log.d("mFirstPosition", mFirstPosition.toString())
    }

    /**
     * Largest allowed topOffset; with rowHeight 50, 96 rows and a 1000 px view it is 4800 - 1000 =
     * 3800. When the content is shorter than the view it is negative, and downward scrolling is
     * then refused.
     */
    private val maxOffset: Float get() = totalHeight - height
    private val totalHeight: Float get() = rowHeight * rowsCount

    companion object
    {
        // Minutes per grid row; rowsCount is (60 / 15) * 24 = 96 rows per day, using integer
        // division.
        val minEventInterval = 15 //min
        val rowsCount get() = (60 / minEventInterval) * 24
    }

    // ---

    override fun canScrollVertically() = true

    // ---

    override fun onSaveInstanceState(): Parcelable?
    {
        // Only a copy of the cache and the scroll offset are saved; mFirstPosition is not part of
        // the state.
        return ScheduleState(HashMap(infosCache), topOffset)
    }

    override fun onRestoreInstanceState(state: Parcelable?)
    {
        // A null or foreign Parcelable leaves the current cache and offset untouched.
        val state = state as? ScheduleState

        state?.apply {
            // Inside state?.apply, this is the ScheduleState, so the labelled apply is needed to
            // assign the manager's own fields.
            this@ScheduleLayoutManager.apply {
                // The cache is restored from the saved state, into a map the prefetch thread may share.
                infosCache = ConcurrentHashMap(state.infosCache)
                topOffset = state.topOffset
            }
        }
    }

    // ---

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // The height given here does not matter for layout, because measureChild sets exact sizes
        // from the row and column spans.
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State){
        // Without a recycler no views can be obtained, so nothing is laid out.
        recycler?.let { layoutChildren(recycler, state) }
    }

    override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int, payload: Any?) {
        // Only the updated positions and the cached items overlapping them are dropped, so their
        // columns are recomputed on the next layout.
        prepareForUpdatesOnItem(positionStart, itemCount)
        super.onItemsUpdated(recyclerView, positionStart, itemCount, payload)
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        // Structural changes shift positions and neighbour columns, so the whole cache is
        // discarded rather than patched.
        infosCache.clear()
        super.onItemsChanged(recyclerView)
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        infosCache.clear()
        super.onItemsAdded(recyclerView, positionStart, itemCount)
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        infosCache.clear()
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
    }

    override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        infosCache.clear()
        super.onItemsMoved(recyclerView, from, to, itemCount)
    }

    /**
     * dy > 0 moves content up (revealing later rows). scrolledy is the child offset, with the
     * opposite sign and clamped to the range. With topOffset 100 and dy -300, scrolledy is 100,
     * topOffset becomes 0 and -100 is returned. With topOffset 3700, maxOffset 3800 and dy 300,
     * scrolledy is -100 and 100 is returned.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?,
                                    state: RecyclerView.State?): Int
    {
        // With no children there is nothing to move, and returning 0 tells RecyclerView that no
        // scroll was consumed.
        if (childCount == 0) return 0

        val scrollingUp = dy > 0
        val scrolledy = if (!scrollingUp && abs(topOffset) > 0) {
            min(abs(topOffset), abs(dy))
        } else if (scrollingUp && abs(topOffset) < maxOffset) {
            -min((maxOffset - abs(topOffset)).roundToInt(), abs(dy))
        } else {
            0
        }

        // Existing children move immediately; layoutChildren below then rebuilds them from the
        // updated topOffset.
        offsetChildrenVertical(scrolledy)
        topOffset -= scrolledy

        // Relayout, recycling and the first-position update only run when both recycler and state
        // are supplied.
        if (recycler != null && state != null) {
            layoutChildren(recycler, state)
            recycleViewsOutOfBounds(recycler)
            updateFirstPositionValue(state)
        }

        // The return value has dy's sign and equals the distance actually scrolled, so
        // RecyclerView can detect reaching an edge.
        return -scrolledy
    }

    // ---

    private fun layoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State)
    {
        // Every pass scraps all attached views and re-adds the visible ones, so getViewForPosition
        // can hand back scrapped views cheaply.
        detachAndScrapAttachedViews(recycler)
        val itemsCount = state.itemCount
        var itemsOutOfBounds = false

        // Always start on the mFirstPosition view.
        val limit = height - paddingBottom
        var i = 0
        // The walk stops at the first item that starts below limit, so later positions are
        // expected to start no higher than earlier ones. Items above the top edge are still added
        // and are only removed by recycleViewsOutOfBounds.
        while (mFirstPosition + i < itemsCount && !itemsOutOfBounds) {
            val position = mFirstPosition + i
            val rowInfo = rowInfoDatasource.rowInfoForItem(position)
            // Items with a negative row are neither laid out nor cached by this pass.
            if (rowInfo.row >= 0) {
                val top = topForItemAtRow(rowInfo.row)
                if (top < limit) {
                    addViewOfPosition(recycler, position)
                } else {
                    // Don't regard bottom view; just break out.
                    itemsOutOfBounds = true
                }
            }
            i++
        }
    }

    // ---

    private fun prepareForUpdatesOnItem(positionStart: Int, count: Int)
    {
        // itemsCount is the exclusive end index here: positionStart 3 and count 2 cover positions
        // 3 and 4.
        val itemsCount = positionStart + count

        var i = positionStart
        while (i < itemsCount) {
            // The updated item is removed first, so it is not among the keys checked below.
            infosCache.remove(i)
            val itemInfo = rowInfoDatasource.rowInfoForItem(i)

            // Check if is there a events with ends overlap starts on next events
            // if yes then these events will be recalculated also
            // (this events will have changed layouts).
            val cacheKeys = infosCache.keys.toList()
            if (cacheKeys.isNotEmpty()) {
                // Every cached key is checked.
                for (j in cacheKeys) {
                    val anotherItemInfo =
                        rowInfoDatasource.rowInfoForItem(j)
                    // Only cached items that directly overlap the updated item are dropped; items
                    // that overlap only those neighbours keep their cached columns.
                    if (j != i && intersects(anotherItemInfo, itemInfo)) {
                        infosCache.remove(j)
                    }
                }
            }

            i++
        }
    }

    /**
     * A child is removed and recycled when isVisible reports it lies wholly above or below the
     * view.
     */
    private fun recycleViewsOutOfBounds(recycler: RecyclerView.Recycler)
    {
        val childCount = childCount
        if (childCount > 0) {
            //recycle invisible views(on top or bottom)
            var i = 0
            while (i < childCount) {
                val child = getChildAt(i)
                if (child != null && !isVisible(child)) {
                    removeAndRecycleView(child, recycler)
                }
                i++
            }
        }
    }

    /**
     * When the adapter reports more items than the layout state, mFirstPosition is moved past rows
     * scrolled above the top. With topOffset 250 and rowHeight 50, rows 0..4 are checked, and the
     * number of them that start some cached item becomes mFirstPosition if it does not exceed the
     * surplus.
     */
    private fun updateFirstPositionValue(state: RecyclerView.State)
    {
        // Find out whether items have become invalid and the list has to be shifted.
        val oldItemCount = itemCount
        val newItemCount = state.itemCount
        if (oldItemCount > newItemCount) {
            // Whole rows hidden above the top edge, rounded down.
            val topViewsCount = (topOffset / rowHeight).toInt()
            val topRows = ArrayList<Int>(infosCache.size)
            infosCache.forEach { entry ->
                topRows.add(entry.value.layoutInfo.rowInfo.row)
            }

            // This counts rows, not items: several cached items on the same row add one.
            val itemsLeftCount = (0 until topViewsCount).count { row ->
                topRows.contains(row)
            }

            // itemCount - state.itemCount is how many items the adapter has beyond the state's
            // count.
            val itemsMissing = itemsLeftCount <= itemCount - state.itemCount
            if (itemsMissing) {
                setMFirstPosition(itemsLeftCount)
            }
        }
        else {
            // In the usual case the walk starts from position 0, so every position is considered
            // on each layout.
            setMFirstPosition(0)
        }
    }

    private fun isVisible(view: View): Boolean {
        // This local Int is the view height in pixels and shadows the content-height property.
        val totalHeight = height
        val top = getDecoratedTop(view)
        val bottom = getDecoratedBottom(view)
        // A view counts as visible when its top or its bottom lies within 0..height inclusive,
        // or when it spans the whole height.
        return IntRange(0, totalHeight).contains(top) || IntRange(0, totalHeight).contains(bottom) ||
                (top < 0 && bottom > totalHeight)
    }

    // ---

    fun prefetchItems(datasource: PrefetchDatasource, completion: (() -> Unit)?)
    {
        // The cache is cleared and refilled on a background thread, while layout reads and writes
        // the same map on the main thread.
        val prefetchThread = Thread {
            // Positions are computed in ascending order from an empty cache, so each item sees the
            // columns already assigned to earlier positions.
            infosCache.clear()

            // The count comes from the prefetch datasource, not from the adapter.
            val itemsCount = datasource.itemsCount
            if (itemsCount > 0) {
                var i = 0
                while (i < itemsCount) {
                    prefetchItemAt(i, datasource)
                    i++
                }
            }

            // The completion runs on the background thread, so any view work in it must be posted
            // to the main thread.
            completion?.invoke()
        }

        // start returns immediately; the cache fills asynchronously.
        prefetchThread.start()
    }

    private fun prefetchItemAt(position: Int, datasource: PrefetchDatasource) {
        // useCache is false, so every position is recomputed and overwrites its cache entry.
        beforePrefetchItemAt(position, datasource, false, datasource.itemsCount)
    }

    private fun addViewOfPosition(recycler: RecyclerView.Recycler, position: Int)
    {
        // This uses the cache and the adapter's item count as totalItems; the Boolean in the
        // returned pair is not used.
        val resultInfo = beforePrefetchItemAt(position, rowInfoDatasource, true)
        val resultLayoutInfo = resultInfo.first.layoutInfo
        // Views are added in adapter order, so each new view is appended after the current children.
        val childIndex = childCount
        recycler.getViewForPosition(position).apply {
            // The view's tag carries its column info, so it can be read from the view itself.
            tag = resultLayoutInfo.colInfo
            addView(this, childIndex)
            measureChild(this, resultLayoutInfo)
            layoutDecoratedView(this, resultLayoutInfo)
        }
    }

    private fun determineLayoutInfo(position: Int, rowInfoDatasource: ItemRowInfoDatasource,
                                    useCache: Boolean, allItemsCount: Int): LayoutInfoResult
{
        val inCache = infosCache[position]

        val layoutResult = if (useCache && inCache != null) {
            // A cached entry with colSpan -1 has its column and row recomputed and written into
            // the same cached object. Otherwise the cached entry is returned unchanged, even if
            // the datasource now reports another row.
            val undefinedCol = inCache.layoutInfo.colInfo.colSpan == -1f
            if (undefinedCol) {
                val columnResult = determineColumnInfoForItemAt(position, rowInfoDatasource, allItemsCount)
                val rowInfo = rowInfoDatasource.rowInfoForItem(position)
                inCache.layoutInfo.colInfo = columnResult.colInfo
                inCache.layoutInfo.rowInfo = rowInfo
            }

            inCache
        } else {
            val columnResult = determineColumnInfoForItemAt(position, rowInfoDatasource, allItemsCount)
            val rowInfo = rowInfoDatasource.rowInfoForItem(position)
            // A fresh result carries an empty list as its second component.
            LayoutInfoResult(LayoutInfo(rowInfo, columnResult.colInfo), ArrayList())
        }

        return layoutResult
    }

    /**
     * Returns the column start and width as fractions of the view width. No overlaps gives one
     * column, one overlap gives two, and more use the largest cluster size plus one. The width is
     * the space left by neighbours' distinct cached columns, shared among the remaining columns.
     */
    private fun determineColumnInfoForItemAt(position: Int, rowInfoDatasource: ItemRowInfoDatasource,
                                             allItemsCount: Int): ColumnInfoResult
    {
        // Get all intersections.
        val originalIntersections = intersectionsFor(position, rowInfoDatasource, allItemsCount)

        // Sort intersections by their cached column position (unknown ones last).
        val sortedIntersections = originalIntersections.sortedWith(compareBy {
            val intersection = infosCache[it]
            intersection?.layoutInfo?.colInfo?.column ?: Float.MAX_VALUE
        })

        // Get row.
        val rowInfo = rowInfoDatasource.rowInfoForItem(position)

        // Item has no intersections, and gets the full width.
        var columnsCount = 1
        // Holds the distinct cached column starts of neighbours, and the sum of their spans.
        var usedSpace: Pair<ArrayList<Float>, Float> = Pair(ArrayList(), 0f)
        if (sortedIntersections.isEmpty())
        {
            // Nothing.
        }
        // Item has intersections, and gets half of the width, only two columns.
        else if (sortedIntersections.count() == 1)
        {
            columnsCount = 2
            usedSpace = updateUsedSpaceWith(sortedIntersections[0], usedSpace)
        }
        // Item has intersections, and needs to get a column assigned.
        else
        {
            // Each cluster groups neighbours that all overlap one another. For example, with
            // neighbours A (row 0, span 4), B (row 2, span 4) and C (row 5, span 3), A and B form
            // one cluster. C does not overlap A, so it starts its own cluster. The largest cluster
            // has 2 members, giving 3 columns.
            var clusters = ArrayList<ArrayList<Int>>()
            clusters.add(arrayListOf(sortedIntersections[0]))
            usedSpace = updateUsedSpaceWith(sortedIntersections[0], usedSpace)

            // For each intersecting item, loop through the existing clusters and add the item to
            // the first cluster whose items all intersect it. Otherwise create a new cluster
            // holding the item. The order how items are inserted has effect on the layout.
            val lastIntersections = sortedIntersections.subList(1, sortedIntersections.count())
            lastIntersections.forEach { intersection ->
                usedSpace = updateUsedSpaceWith(intersection, usedSpace)
                val intersectionRowInfo = rowInfoDatasource.rowInfoForItem(intersection)
                for (i in (0 until clusters.size)) {
                    // Gets the items in this cluster "column".
                    val clusterItems = clusters[i]

                    // Look for an item of this cluster that does not intersect the current item.
                    val nonIntersecting = clusterItems.find { item ->
                        val itemRowInfo = rowInfoDatasource.rowInfoForItem(item) // Get the row info for this item.
                        !intersects(itemRowInfo, intersectionRowInfo)
                    }

                    val hasNonIntersecting = (nonIntersecting != null)
                    // Not assignable to current cluster. Keeps in the loop and tries to insert the item
                    // in the next clusters. If it is the last cluster, then creates a new cluster
                    // and inserts the item into.
                    if (hasNonIntersecting) {
                        // Only when the last cluster also holds a non-overlapping member does the
                        // neighbour start a new cluster.
                        if (i == clusters.size - 1) {
                            clusters.add(arrayListOf(intersection))
                            break
                        }
                        else {
                            continue
                        }
                    }
                    // Item is assignable to the current cluster. Place the item into the current cluster,
                    // and break the allocation loop to continue with the next item.
                    else {
                        clusters[i].add(intersection)
                        break
                    }
                }
            }

            // Get the maximum number of overlapping columns, that will be needed, total columns.
            val maximumColumnsCount = if (clusters.size > 1) {
                // Sorting by size puts the largest cluster last; the item itself adds one column
                // to its size.
                clusters.sortBy { el -> el.size }
                clusters.last().size + 1
            } else {
                clusters.last().size + 1
            }

            // Split targeted column into colSpan columns.
            columnsCount = maximumColumnsCount
        }

        // Calculate the width of the current layout item.
        var colSpan: Float = 1f / columnsCount
        // The free width is the remaining width divided among the columns no neighbour occupies.
        // With a single neighbour cached at column 0 and span 0.5, this gives (1 - 0.5) / (2 - 1)
        // = 0.5. With neighbours at 0 and 0.5 spanning 0.75 in total and 3 columns, it gives 0.25.
        var freeColSpan: Float = if (columnsCount == usedSpace.first.size)
                                    colSpan
                                else (1f - usedSpace.second) / (columnsCount - usedSpace.first.size)
        if (position == 6) {
            Log.d("asdasd","asdasd")
        }

        // Get the leftmost position of intersections.
        var colPosition: Float = 0f

        if (sortedIntersections.isNotEmpty())
        {
            var firstInfo = columnInfoFor(sortedIntersections.first())
            // Uncached neighbours sort last, so an undefined first neighbour means none is cached,
            // and the item takes the left edge.
            if (firstInfo.isUndefined)
            {
                colPosition = 0f
            }
            else
            {
                // When the leftmost cached neighbour starts right of 0, the item fills the gap to
                // its left. It stays at column 0 and its width is capped at that neighbour's
                // start; for a neighbour at 0.5, the width is at most 0.5.
                val isASuggestion = firstInfo.column > 0

                if (isASuggestion)
                {
                    if (freeColSpan > firstInfo.column) {
                        freeColSpan = firstInfo.column
                    }
                }
                else
                {
                    if (sortedIntersections.size > 1)
                    {
                        var nextInfo = columnInfoFor(sortedIntersections[1])
                        if (!nextInfo.isUndefined)
                        {
                            //check no overlay
                            var wrongState = false
                            var needComparings = false
                            // The gap needed is the smaller of the free width and the even share 1
                            // / columnsCount.
                            var actualColSpan = if (freeColSpan < colSpan) freeColSpan else colSpan
                            var j = 2
                            // The walk advances while the gap between one neighbour's end and the
                            // next neighbour's start is narrower than actualColSpan. For
                            // neighbours at [0, 0.33) and [0.33, 0.66) with actualColSpan 0.33,
                            // the gap is 0, so the pair moves on. The loop only runs when there
                            // are at least three neighbours.
                            while (j < sortedIntersections.size) {
                                needComparings = !firstInfo.isUndefined && !nextInfo.isUndefined
                                if (needComparings) {
                                    wrongState = nextInfo.column - (firstInfo.column + firstInfo.colSpan) < actualColSpan
                                }
                                if (needComparings && wrongState) {
                                    firstInfo = nextInfo
                                    nextInfo = columnInfoFor(sortedIntersections[j])
                                }
                                else {
                                    break
                                }
                                j++
                            }

                            // When the next neighbour is uncached, the item sits right after the
                            // last cached one checked; in the example above, that is 0.33 + 0.33 =
                            // 0.66.
                            if (!firstInfo.isUndefined && nextInfo.isUndefined) {
                                colPosition = firstInfo.column + firstInfo.colSpan
                            } else if (firstInfo.isUndefined && !nextInfo.isUndefined) {
                                colPosition = nextInfo.column - freeColSpan
                            } else {
                                // If the final gap is still too narrow, the item goes after the
                                // second neighbour; otherwise it fills the gap right after the
                                // first.
                                if(nextInfo.column - (firstInfo.column + firstInfo.colSpan) < actualColSpan) {
                                    colPosition = nextInfo.column + nextInfo.colSpan
                                } else {
                                    colPosition = firstInfo.column + firstInfo.colSpan
                                }
                            }
                        }
                        else
                        {
                            // With the second neighbour uncached, the item is placed directly
                            // after the first; with the single neighbour from the example at 386,
                            // that is column 0.5.
                            colPosition = firstInfo.column + firstInfo.colSpan
                        }
                    }
                    else
                    {
                        colPosition = firstInfo.column + firstInfo.colSpan
                    }
                }
            }
        }

        if (position == 11) {
            Log.d("asdasd","asdasd")
        }
        // The sorted neighbours are returned with the column so callers can see which items were
        // considered.
        return ColumnInfoResult(LayoutInfo.Column(colPosition, freeColSpan), sortedIntersections)
    }


    /**
     * Positions without a cache entry report UNDEFINED, which the placement logic treats as no
     * known column.
     */
    private fun columnInfoFor(position: Int): LayoutInfo.Column
    {
        val infoResult = infosCache[position]
        return if (infoResult == null) {
            LayoutInfo.Column.UNDEFINED
        }
        else {
            infoResult.layoutInfo.colInfo
        }
    }

    /**
     * Neighbours sharing a column start are counted once, so stacked items in one column occupy
     * one slot. Uncached or undefined neighbours add nothing. The list in the pair is changed in
     * place, and a new pair is returned only when the sum changes.
     */
    private fun updateUsedSpaceWith(item: Int, usedSpace: Pair<ArrayList<Float>, Float>)
            : Pair<ArrayList<Float>, Float>
    {
        val intersectionResult = infosCache[item]
        intersectionResult?.let {
            val entryOriginalInfo = intersectionResult.layoutInfo.colInfo
            if (!entryOriginalInfo.isUndefined) {
                if (!usedSpace.first.contains(entryOriginalInfo.column)) {
                    usedSpace.first.add(entryOriginalInfo.column)
                    return Pair<ArrayList<Float>, Float>(
                        usedSpace.first,
                        usedSpace.second + entryOriginalInfo.colSpan
                    )
                }
            }
        }

        return usedSpace
    }

    /**
     * This checks every position against the item, so computing all items makes a number of
     * datasource calls that grows with the square of the item count.
     */
    private fun intersectionsFor(positionOfItem: Int, rowInfoDatasource: ItemRowInfoDatasource, totalItems: Int): Set<Int>
    {
        val rowDefinition = rowInfoDatasource.rowInfoForItem(positionOfItem)

        val intersectionsArr = mutableSetOf<Int>()
        if (totalItems > 0) {
            var position = 0
            while (position < totalItems) {
                val otherRow = rowInfoDatasource.rowInfoForItem(position)
                val hasOverlap = position != positionOfItem && intersects(otherRow, rowDefinition)
                if (hasOverlap) {
                    intersectionsArr.add(position)
                }

                position++
            }
        }

        return intersectionsArr.filter { it != positionOfItem }.toMutableSet()
    }

    private fun allRelatedIntersectionsFor(positionOfItem: Int, totalCheckCount: Int, rowInfoDatasource: ItemRowInfoDatasource, totalItems: Int): Set<Int>
    {
        val rowDefinition = rowInfoDatasource.rowInfoForItem(positionOfItem)

        val intersectionsArr = mutableSetOf<Int>()
        if (totalCheckCount < totalItems) {
            var position = totalCheckCount
            while (position < totalItems) {
                val otherRow = rowInfoDatasource.rowInfoForItem(position)
                val hasOverlap = position != positionOfItem && intersects(otherRow, rowDefinition)
                if (hasOverlap) {
                    intersectionsArr.add(position)
                    val positionsArr = allRelatedIntersectionsFor(position, 0, rowInfoDatasource, totalItems)
                    intersectionsArr.addAll(positionsArr)
                }

                position++
            }
        }

        return intersectionsArr.filter { it != positionOfItem }.toMutableSet()
    }

    /**
     * The result is always written back to the cache, even when it came from the cache. totalItems
     * defaults to the adapter's count at call time.
     */
    private fun beforePrefetchItemAt(position: Int, rowInfoDatasource: ItemRowInfoDatasource, useCache: Boolean, totalItems: Int = itemCount): Pair<LayoutInfoResult, Boolean>
    {
        // Determine layout info
        val result = determineLayoutInfo(position, rowInfoDatasource, useCache, totalItems)

        infosCache[position] = result

        return Pair(result, false)
    }

    // ---

    private fun measureChild(view: View, layoutInfo: LayoutInfo)
    {
        // The cast requires the view to carry RecyclerView.LayoutParams, which views supplied by
        // the recycler do.
        val params = view.layoutParams as RecyclerView.LayoutParams

        val decoratorRect = Rect()
        calculateItemDecorationsForChild(view, decoratorRect)

        // Determine the item size from its column span and row span.
        val itemWidth = (width - (paddingLeft + paddingRight)) * layoutInfo.colInfo.colSpan
        val itemHeight = rowHeight * layoutInfo.rowInfo.rowSpan

        // Before measuring - taking decorations and margins into consideration.
        val horizontalInsets =  (decoratorRect.right + decoratorRect.left)
        val verticalInsets = (decoratorRect.top + decoratorRect.bottom)

        // Given determined item size and insets, calculate the measure specs.
        val widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            width, widthMode,
            paddingLeft + paddingRight + params.leftMargin + params.rightMargin + horizontalInsets,
            (itemWidth - horizontalInsets).roundToInt(), canScrollHorizontally())

        val heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            height, heightMode,
            paddingTop + paddingBottom + params.topMargin + params.bottomMargin + verticalInsets,
            (itemHeight - verticalInsets).roundToInt(),  canScrollVertically())

        view.measure(widthSpec, heightSpec)
    }

    private fun layoutDecoratedView(view: View, layoutInfo: LayoutInfo) {
        // Column fractions scale the full view width, and the top comes from the shared row
        // formula. With width 1080, column 0.5, colSpan 0.5, row 8, rowHeight 50 and topOffset
        // 100, the view spans 540..1080 horizontally and 300..500 vertically.
        val left = width * layoutInfo.colInfo.column
        val top = topForItemAtRow(layoutInfo.rowInfo.row).toFloat()
        val right = left + width * layoutInfo.colInfo.colSpan
        val bottom = top + rowHeight * layoutInfo.rowInfo.rowSpan
        layoutDecorated(view, left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
    }

    /**
     * Rows are half-open ranges [row, row + rowSpan): ranges that only touch, such as rows 0..4
     * and 4..6, do not intersect. Containment or any shared row does count.
     */
    private fun intersects(startInfo: LayoutInfo.Row, endInfo: LayoutInfo.Row): Boolean {
        val firstStart_ = startInfo.row
        val firstEnd_ = firstStart_ + startInfo.rowSpan
        val secondStart_ = endInfo.row
        val secondEnd_ = secondStart_ + endInfo.rowSpan

        return (secondStart_ until secondEnd_).contains(firstStart_) ||
                ((secondStart_+1) until secondEnd_).contains(firstEnd_) ||
                (firstStart_ until firstEnd_).contains(secondStart_) ||
                ((firstStart_+1) until firstEnd_).contains(secondEnd_)
    }

    /**
     * The row height is rounded before multiplying, so with rowHeight 50.4 row 10 starts at 500 -
     * topOffset.
     */
    private fun topForItemAtRow(row: Int) = row * rowHeight.roundToInt() - topOffset
}
