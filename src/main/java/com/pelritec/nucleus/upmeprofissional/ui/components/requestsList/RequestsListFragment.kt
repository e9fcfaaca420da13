/*
 * Shows requests grouped by calendar day in one RecyclerView, with one RequestsListAdapter per day
 * placed inside a ConcatAdapter so each day gets its own header. setUp and setRequests rebuild
 * every section, and addRequests appends to them. When new items start on the same day as the last
 * section, addRequests merges them into that section instead of adding a second header for that
 * day. Near the end of the list, an infinite scroll listener asks the data source for the next
 * page and refreshes the view through the success callback. Taps flow from each section adapter
 * through onRequestClick to the data source.
 */
package com.pelritec.nucleus.upmeprofissional.ui.components.requestsList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.github.pwittchen.infinitescroll.library.InfiniteScrollListener
import java.text.SimpleDateFormat
import java.util.Date

class RequestsListFragment : Fragment() {
    internal val listAdapter: ConcatAdapter by lazy { ConcatAdapter() }
    private var dataSource: RequestsListDataSource? = null

    /**
     * Null when there are no sections yet, so addRequests then starts a new section.
     */
    private val lastSectionAdapter: RequestsListAdapter?
        get() = listAdapter.adapters.lastOrNull() as? RequestsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_requests_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        this.requireView().findViewById<RecyclerView>(R.id.requestsRecyclerView)
            ?.run {
                adapter = listAdapter

                val linearLayoutManager = LinearLayoutManager(requireContext())
                layoutManager = linearLayoutManager
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                addOnScrollListener(createInfiniteScrollListener(linearLayoutManager))
            }
    }

    private fun createInfiniteScrollListener(layoutManager: LinearLayoutManager) =
        object : InfiniteScrollListener(20, layoutManager) {
            override fun onScrolledToEnd(firstVisibleItemPosition: Int) {
                // The refresh runs only if the data source calls the success callback, and it is
                // given the first visible position seen when the end was reached.
                dataSource?.loadNextReqsPage {
                    refreshView(
                        requireView().findViewById(R.id.requestsRecyclerView)!!,
                        listAdapter,
                        firstVisibleItemPosition
                    )
                }
            }
        }

    /**
     * Null items clear all sections. The data source is stored after the sections are rebuilt.
     */
    fun setUp(items: List<RequestSend>?, dataSource: RequestsListDataSource) {
        setRequests(items ?: emptyList())
        this.dataSource = dataSource
    }

    /**
     * Only the last section can grow. A group whose day matches an earlier section becomes a new
     * section. For example, with sections for day A then day B, new items for day A add a second
     * day A section. The last section is read again for each group, so a section added for one
     * group can take the next group if the keys match.
     */
    fun addRequests(items: List<RequestSend>) {
        items.divideItemsByDate()
            .forEach { (sectionKey, reqs) ->
                val lastSectionAdapter = lastSectionAdapter
                if (lastSectionAdapter != null &&
                    sectionKey(lastSectionAdapter.currentList[0].appointment.date) == sectionKey
                ) {
                    // A new list is built so submitList sees a different list and diffs it against
                    // the current one.
                    val list = lastSectionAdapter.currentList + reqs
                    lastSectionAdapter.submitList(list)
                } else {
                    addSection(reqs)
                }
            }
    }

    fun setRequests(items: List<RequestSend>) {
        val reqsGroupedByDate = items.divideItemsByDate()

        removeAllSections()

        reqsGroupedByDate.forEach { (_, reqs) -> addSection(reqs) }
    }

    private fun removeAllSections() {
        listAdapter.adapters.forEach { listAdapter.removeAdapter(it) }
    }

    private fun addSection(items: List<RequestSend>) {
        // Each section gets its own adapter, and all of them share one click path to the data
        // source.
        val adapter = RequestsListAdapter(::onRequestClick)

        listAdapter.addAdapter(adapter)
        adapter.submitList(items)
    }

    /**
     * Counts header rows too, one for each section.
     */
    fun itemCount(): Int = listAdapter.itemCount

    /**
     * mutableMapOf keeps insertion order, so groups follow the order in which each day first
     * appears in the input. Days are not sorted. Requests from the same day are merged even when
     * they are not adjacent.
     */
    private fun List<RequestSend>.divideItemsByDate(): Map<String, MutableList<RequestSend>> {
        val reqsGroupedByDay = mutableMapOf<String, MutableList<RequestSend>>()

        forEach {
            val sectionKey = sectionKey(it.appointment.date)

            if (reqsGroupedByDay.containsKey(sectionKey)) {
                reqsGroupedByDay[sectionKey]?.add(it)
            } else {
                reqsGroupedByDay[sectionKey] = mutableListOf(it)
            }
        }

        return reqsGroupedByDay
    }

    /**
     * The default-style date text of the default locale drops the time of day. Two requests share
     * a key only when they fall on the same calendar day.
     */
    private fun sectionKey(date: Date): String =
        SimpleDateFormat.getDateInstance().format(date)

    /**
     * Taps are ignored until setUp has supplied a data source.
     */
    internal fun onRequestClick(request: RequestSend) {
        dataSource?.onClick(request)
    }
}
