/*
 * Lets the user review the current request's discounts, remove them one at a time after a yes/no
 * prompt, and save the edited list. The adapter works on its own mutable copy of the view model's
 * discounts, so removals stay local until Save passes a copy to updateDiscounts and pops back.
 * Back pops without saving.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.discounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestViewModel
import com.google.android.material.button.MaterialButton

class DiscountsFragment: Fragment() {
    /**
     * Scoped to the activity, so this shares the request data loaded by other screens of the same
     * activity.
     */
    val viewModel: RequestViewModel by activityViewModels()

    private val discountsAdapter: DiscountsAdapter by lazy {
        // Falls back to an empty list when the request data, its amount or its discounts are null.
        val discounts = viewModel.requestData.value?.amount?.discounts ?: arrayListOf()

        // The toMutableList copy keeps removals from touching the view model's list before Save.
        DiscountsAdapter(discounts.toMutableList(), ::onRemoveItemClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_discounts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }

        requireView().findViewById<MaterialButton>(R.id.saveButton)?.setOnClickListener {
            // A fresh ArrayList is passed so the view model does not share the adapter's list.
            viewModel.updateDiscounts(ArrayList(discountsAdapter.discounts))
            findNavController().popBackStack()
        }
    }

    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.discountsRecyclerView)?.apply {
            adapter = discountsAdapter
            layoutManager = LinearLayoutManager(this@DiscountsFragment.context)
        }
    }

    /**
     * itemPosition indexes the adapter's current list and is read before the dialog opens.
     */
    private fun onRemoveItemClickListener(itemPosition: Int) {
        context?.let { context ->
            val discount = discountsAdapter.discounts[itemPosition]
            val dialog = QuestionDialog().apply {
                setHeader(context.getString(R.string.remove_discount))
                setMessage(
                    context.getString(
                        R.string.want_remove_discount_of,
                        CustomFormatter.centToVisual(discount.total)
                    )
                )
                setDenial(context.getString(R.string.no))
                setConfirm(context.getString(R.string.yes))

                setListener { v ->
                    when (v?.id) {
                        R.id.yes -> {
                            // Uses the position captured when the prompt was built.
                            discountsAdapter.removeDiscountAt(itemPosition)
                        }
                        else -> {

                        }
                    }
                }
            }

            // If showing fails, the error is only logged and nothing is removed.
            try {
                dialog.show(parentFragmentManager, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
