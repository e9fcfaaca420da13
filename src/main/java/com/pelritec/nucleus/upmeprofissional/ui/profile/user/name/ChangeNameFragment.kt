/*
 * Lets the user edit the account's full name and, optionally, change the profile slug along with
 * it. The edit text is filled from the activity-shared partner data and checked by
 * CustomValidators on every keystroke. On confirm, ChangeNameViewModel.updateName returns a flow
 * that is observed as LiveData: it drives the button animation, and on success the fragment shows
 * feedback and pops itself off the back stack.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.name

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.OkDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_change_name.view.*

class ChangeNameFragment : UpmeFragment() {

    // The delegate is lazy, so the factory and its token preferences are only built on first
    // access, which happens in updateName after the view exists.
    private val viewModel: ChangeNameViewModel by viewModels {
        ViewModelWithTokenFactory(
            SharedPreferencesHelper.tokenPreferences(requireContext())
        )
    }

    // Activity-scoped, so this instance is shared with other fragments of the same activity.
    private val appViewModel: AppViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_change_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer receives values only once the view lifecycle is started, which is after all
        // three setup calls, so its setText also runs the text watcher and validation.
        setUpObservers()
        setUpEditTexts()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // Sync the fullname with the one from AppViewModel
        appViewModel.partner.observe(viewLifecycleOwner) { professional ->
            view?.nameEditText?.setText(professional?.account?.name)
        }
    }

    private fun setUpEditTexts() {
        // Set the focus and open the keyboard
        view?.nameEditText?.let {
            val imm = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE)) as (InputMethodManager)
            imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }

        // Listen to input method action (go)
        view?.nameEditText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO)
                view?.confirmButton?.callOnClick()
            true
        }

        // Listen to text change
        view?.nameEditText?.addTextChangedListener(object : TextWatcher {
            // Shows or clears the field error while typing; the Boolean result is ignored here.
            override fun afterTextChanged(s: Editable?) { validateName(s?.toString()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
    }

    private fun setUpOnClickListeners() {
        view?.confirmButton?.setOnClickListener { onConfirmButtonClick() }

        view?.backButton?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    // Validates again on click, because the button can be pressed even while the error is showing.
    private fun onConfirmButtonClick() {
        val name = view?.nameEditText?.text?.toString()
        val changeSlug = view?.changeSlugCheckBox?.isChecked ?: false
        val isValid = validateName(name)

        // name is null only when the view or its text is unavailable.
        if (name == null || !isValid)
            showSnackbar(R.string.invalid_name)
        else {
            updateName(name, changeSlug)
        }
    }

    private fun updateName(name: String, changeSlug: Boolean) {
        // Each click starts a new flow with its own observer, bound to the view lifecycle.
        viewModel
            .updateName(name, changeSlug)
            .asLiveData()
            .observe(viewLifecycleOwner) {
                // Button animation
                if (it.executionStatus.isExecuting) view?.confirmButton?.startAnimation()
                else view?.confirmButton?.revertAnimation()

                // Processing the response:
                if (it.executionStatus == ExecutionStatus.Success) {
                    showSnackbar(R.string.fullname_updated_success)
                    if (changeSlug) showShareLinkUpdatedAlert()
                    findNavController().popBackStack()
                } else if (it.executionStatus == ExecutionStatus.Failed) {
                    showSnackbar(R.string.could_not_change_name)
                } else if (it.executionStatus.hasError) {
                    // Other error statuses fall back to the generic response feedback.
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                        it, view
                    )
                }
            }
    }

    // Returns true only for ValidationResult.Valid; any other result sets the invalid_name error
    // on the input layout, and a valid result clears it.
    private fun validateName(name: String?): Boolean {
        val nameValidationResult = CustomValidators.name(name)

        val error = if (nameValidationResult != ValidationResult.Valid)
            getString(R.string.invalid_name)
        else null

        view?.nameInputLayout?.error = error
        return error == null
    }

    private fun showShareLinkUpdatedAlert() {
        context?.let {
            OkDialog.showAsProfileLinkChanged(it, parentFragmentManager, null)
        }
    }

    private fun showSnackbar(@StringRes messageRes: Int) {
        // Does nothing when the view is already gone.
        view?.let {
            Snackbar.make(it, messageRes, Snackbar.LENGTH_LONG).show()
        }
    }
}
