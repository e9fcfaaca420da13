/*
 * Shows the combo part of the add-or-edit-service screen: the list of chosen services, a combo
 * name field and a button that opens the service picker. All state lives in a view model scoped to
 * the nav_graph_edit_service graph, so this fragment shares isCombo, choosedServices and
 * description with the other screens of that graph. Removing a row goes through the adapter
 * callback to the view model, and the list then updates through the choosedServices observer.
 * Typing in the name field validates it and writes description back on every change.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.addAndEditServiceChoosedCombo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.AddAndEditServiceFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.AddAndEditServiceViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class AddAndEditServiceChoosedComboUpmeServsFragment : Fragment() {

    private val viewModel by navGraphViewModels<AddAndEditServiceViewModel>(R.id.nav_graph_edit_service)

    private val adapter: AddAndEditServiceChoosedComboAdapter by lazy {
        // Created lazily, so one adapter serves this fragment instance even if its view is
        // rebuilt; the value the row callback passes in is handed to removeChoosedUpmeServiceAt
        // unchanged.
        AddAndEditServiceChoosedComboAdapter(null){
            viewModel.removeChoosedUpmeServiceAt(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_add_edit_service_choosed_combo_upme_servs,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpUI()
        setUpRecyclerView()
        // Runs after setUpUI, so the initial setText of the stored description fires no watcher:
        // it neither shows a validation error nor rewrites description.
        setUpComboNameEditText()
        setUpOnClickListeners()
    }

    private fun setUpObservers(){
        // isCombo is read only once here: the observer is registered only if it is already true
        // when the view is created.
        if(viewModel.isCombo.value == true){
            viewModel.choosedServices.observe(viewLifecycleOwner){
                adapter.updateUpmeServicesList(it)
            }
        }
    }

    private fun setUpUI(){
        // Hides this fragment's whole root view when the screen is not a combo, using the same
        // single read of isCombo.
        view?.isVisible = viewModel.isCombo.value == true

        requireView().findViewById<TextInputEditText>(R.id.comboNameEditText)?.setText(viewModel.description)
    }

    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.choosedUpmeServsRecyclerView)
            ?.let { recyclerView ->
                recyclerView.adapter = adapter
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context)
            }
    }

    private fun setUpOnClickListeners(){
        requireView().findViewById<MaterialButton>(R.id.addServiceButton)?.setOnClickListener {
            // The action comes from AddAndEditServiceFragmentDirections, so the navigation is
            // resolved as if from the parent add-or-edit screen.
            val action = AddAndEditServiceFragmentDirections.actionAddAndEditServiceFragmentToChooseUpmeServiceBottomSheetFragment()
            findNavController().navigateSafe(action)
        }
    }

    private fun setUpComboNameEditText(){
        requireView().findViewById<TextInputEditText>(R.id.comboNameEditText)?.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Stores the field's text when the keyboard's Done key is pressed and then
                    // hides the keyboard; returning true consumes the action.
                    viewModel.description = requireView().findViewById<TextInputEditText>(R.id.comboNameEditText)?.text.toString()
                    AndroidHelper.hideKeyboard(
                        view,
                        context
                    )
                    true
                }
                else -> {
                    // Other IME actions return false, so the default handling still runs.
                    false
                }
            }
        }
        requireView().findViewById<TextInputEditText>(R.id.comboNameEditText)?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            // Validates before storing, so the error shown always matches the value just saved. A
            // null Editable leaves description as null.
            override fun afterTextChanged(s: Editable?) {
                validateComboName(s?.toString())
                viewModel.description = s?.toString()
            }

        })
    }

    private fun validateComboName(value: String?) {
        // Sets the error text when validateComboNameValue rejects the value and clears it
        // otherwise.
        requireView().findViewById<TextInputLayout>(R.id.comboNameTextInputLayout)
            ?.error = if (!viewModel.validateComboNameValue(value))
            getString(R.string.you_must_define_combo_name) else null
    }
}
