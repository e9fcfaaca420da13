/*
 * Gives the request detail child fragments shared activity-scoped view models, so they share state
 * with the hosting activity and its other fragments. After the view is created, setUpObservers
 * sends request data, deletion and edit-mode changes to updateUI and updateForEditMode.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel

/**
 * Classe base com a lógica que se repete entre todos os RequestDetailChildFragment
 *
 * - Declara os view models
 * - Cria o observer padrão
 *
 */
abstract class RequestDetailChildFragment : Fragment(), RequestDetailChild {

    override val viewModel: RequestViewModel by activityViewModels()
    override val appViewModel: AppViewModel by activityViewModels()

    override fun getRequestDetailFrag(): RequestDetailFragment? {
        // Null when there is no parent or it is not a RequestDetailFragment.
        return this.parentFragment as? RequestDetailFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here because the observers are tied to viewLifecycleOwner, which exists only once
        // the view does.
        this.setUpObservers()
    }

    /**
     * Cria os observers
     *
     */
    open fun setUpObservers() {
        val vm = this.viewModel

        vm.requestData.observe(this.viewLifecycleOwner) { this.updateUI(it) }
        vm.isDeleted.observe(this.viewLifecycleOwner) {
            // A false value changes nothing; true redraws with the current data and leaves edit
            // mode.
            if (it) {
                this.updateUI(this.viewModel.requestData.value)
                this.updateForEditMode(false)
            }
        }
        vm.isEditing.observe(this.viewLifecycleOwner) { this.updateForEditMode(it) }
    }
}
