/*
 * Wraps one event row's binding. setUpWith writes the title and colour into the holder's view
 * model, attaches it to the binding and runs pending bindings at once, so the row shows the new
 * values within the same bind pass.
 */
package com.pelritec.nucleus.nucleusschedule.adapter

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.nucleusschedule.databinding.AdapterEventItemBinding
import com.pelritec.nucleus.nucleusschedule.viewModels.EventViewModel

/**
 * Each holder has its own EventViewModel, so rows never share their title or colour.
 */
class EventViewHolder(val binding: AdapterEventItemBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * The view model is built directly from the application context.
     */
    val viewModel = EventViewModel(itemView.context.applicationContext as Application)


    fun setUpWith(title: String, backgroundColor: Int){
        viewModel.title.value = title
        viewModel.backgroundColor.value = backgroundColor

        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

}
