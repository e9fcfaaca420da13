package com.pelritec.nucleus.nucleusschedule.adapter

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.nucleusschedule.databinding.AdapterEventItemBinding
import com.pelritec.nucleus.nucleusschedule.viewModels.EventViewModel

/**
 * The view model is fetched from the host activity's store, so every holder in that activity
 * shares one EventViewModel.
 */
class EventViewHolder(val binding: AdapterEventItemBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * Requires the item view's context to be a FragmentActivity; any other context throws
     * ClassCastException.
     */
    val viewModel: EventViewModel by (itemView.context as FragmentActivity).viewModels()


    fun setUpWith(title: String, backgroundColor: Int){
        viewModel.title.value = title
        viewModel.backgroundColor.value = backgroundColor

        binding.viewModel = viewModel
        // Applies the values now so a recycled row never shows the previous item's data.
        binding.executePendingBindings()
    }

}
