/*
 * Wraps an inner list adapter so that a loading footer row is appended and a LoadDelegate is asked
 * for more data when the user scrolls to the end. Item count, view types, view creation and
 * binding go to the inner adapter, except for the footer slot at index totalItems while a load
 * runs. Attaching to a RecyclerView installs a scroll listener, and detaching removes it. Load
 * state flows from the scroll check to loadingNextPage(true), then performLoad, then its
 * completion calling loadingNextPage(false).
 */
package com.pelritec.nucleus.upmeprofissional.ui.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import java.lang.ref.WeakReference

class InfinityScrollAdapter<T : InfinityScrollAdapter.Adapter>(
    var listAdapter: T,
    val loadDelegate: LoadDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var recyclerView: RecyclerView? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var isLoadingNextPage = false

    enum class ViewHolderType(var value: Int) {
        /**
         * Footer view type; the inner adapter must never return this value, or its rows would be
         * treated as footers.
         */
        loadingFooter(74515);
    }

    abstract class Adapter {
        abstract val totalItems: Int
        abstract fun getItemViewType(position: Int): Int
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

        /**
         * Set in the wrapper's init block; weak, so the inner adapter does not keep its wrapper
         * alive.
         */
        lateinit var manager: WeakReference<InfinityScrollAdapter<*>>
    }

    init {
        listAdapter.manager = WeakReference(this)
    }

    /**
     * Notifies only on a real change. With 20 items, idle to loading inserts the footer at 20, and
     * loading to idle removes it; repeated same values do nothing.
     */
    fun loadingNextPage(active: Boolean) {
        val value = isLoadingNextPage
        isLoadingNextPage = active
        if (active && !value) {
            notifyItemInserted(listAdapter.totalItems)
        } else if (!active && value) {
            notifyItemRemoved(listAdapter.totalItems)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
        val weakThis = WeakReference(this)

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Posted to the main looper so that the notify call does not run inside the scroll
                // callback, which RecyclerView rejects.
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    when (val mng = recyclerView.layoutManager) {
                        is LinearLayoutManager -> {
                            val totalItemCount = mng.itemCount
                            val visibleItemCount = mng.childCount
                            val firstVisibleItem = mng.findFirstVisibleItemPosition()

                            // isLoadingNextPage is not checked here, so canPerformNextPageLoad
                            // alone keeps repeated scroll events from starting another load.
                            if (weakThis.get() == null || !loadDelegate.canPerformNextPageLoad()) {
                                return@post
                            }

                            // Request the next page once the last item becomes visible
                            if (visibleItemCount + firstVisibleItem >= totalItemCount &&
                                firstVisibleItem >= 0 &&
                                totalItemCount >= listAdapter.totalItems
                            ) {
                                // Example: with 20 rows, 15 first visible and 5 visible gives 20
                                // >= 20 and triggers. The footer shows before the load starts.
                                loadingNextPage(true)
                                loadDelegate.performLoad {
                                    loadingNextPage(false)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Kept in a field so that detaching removes this same instance.
        recyclerView.addOnScrollListener(this.scrollListener!!)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        scrollListener?.let {
            recyclerView.removeOnScrollListener(it)
        }

        scrollListener = null
        this.recyclerView = null
    }

    override fun getItemViewType(position: Int): Int {
        // position > 0 matches getItemCount, which adds no footer to an empty list.
        if (isLoadingNextPage && position == listAdapter.totalItems && position > 0) {
            return ViewHolderType.loadingFooter.value
        }
        return listAdapter.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder

        if (viewType == ViewHolderType.loadingFooter.value) {
            val context: Context = parent.context
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.adapter_loading, parent, false)!!
            viewHolder = LoadingFooterViewHolder(v)
        } else {
            viewHolder = listAdapter.onCreateViewHolder(parent, viewType)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        val internalTotalItems = listAdapter.totalItems
        // Example: 20 items while loading gives 21 rows, and 0 items gives 0.
        return if (isLoadingNextPage && internalTotalItems > 0) internalTotalItems + 1 else internalTotalItems
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows bind nothing, and other positions pass through unchanged.
        if (holder.itemViewType != ViewHolderType.loadingFooter.value) {
            listAdapter.onBindViewHolder(holder, position)
        }
    }
}
