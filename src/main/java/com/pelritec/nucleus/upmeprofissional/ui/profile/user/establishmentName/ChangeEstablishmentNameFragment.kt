/*
 * Shows an editable establishment name and sends a changed name to the fragment's view model. The
 * field is filled from the activity-shared partner. It is checked on every edit and again on
 * confirm. A valid name, plus the slug checkbox state, goes to the view model, whose emitted
 * responses drive the button spinner and the outcome. On success the fragment shows feedback and
 * pops itself off the back stack.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.establishmentName

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ChangeEstablishmentNameFragment : UpmeFragment() {

    /**
     * Shared with the host activity; its partner data fills the name field.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    /**
     * Scoped to this fragment and built by a factory from the token preferences, read through
     * requireContext when the delegate is first used.
     */
    private val viewModel: ChangeEstablishmentNameViewModel by viewModels {
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_establishment_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        setUpEditTexts()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // Each partner emission replaces the field's text, overwriting any typing. The text
        // watcher is added in the same onViewCreated, so these updates also re-run validation.
        appViewModel.partner.observe(viewLifecycleOwner) { partner ->
            view?.findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.setText(partner?.profile?.establishmentName)
        }
    }

    private fun setUpEditTexts() {
        view?.findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.apply {
            // Asks for the soft keyboard on the name field with SHOW_IMPLICIT.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }

        view?.findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = // No-op
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = // No-op
                Unit

            override fun afterTextChanged(s: Editable?) {
                // Validates on every edit, so the layout's error appears or clears as the user
                // types.
                validateEstablishmentName(s?.toString())
            }
        })

        // The action is always consumed; only IME_ACTION_GO triggers the confirm button
        view?.findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    // Sends the keyboard's Go action through the same confirm path as a button
                    // tap.
                    view?.findViewById<CircularProgressButton>(R.id.confirmButton)?.callOnClick()
                    true
                }
                else -> true
            }
        }
    }

    private fun setUpOnClickListeners() {
        view?.findViewById<CircularProgressButton>(R.id.confirmButton)?.setOnClickListener {
            onConfirmButtonClick()
        }

        view?.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    //region Execute Actions

    private fun onConfirmButtonClick() {
        // Null only when the view or field is not found. That case falls through to the
        // invalid-name snackbar below.
        val newEstablishmentName = view?.findViewById<TextInputEditText>(R.id.establishmentNameEditText)?.text?.toString()
        // A missing checkbox counts as unchecked, so the slug is not changed.
        val changeSlug = view?.findViewById<CheckBox>(R.id.changeSlugCheckBox)?.isChecked ?: false
        // Run before the null check so the inline error is refreshed even when the snackbar path
        // is taken.
        val isValid = validateEstablishmentName(newEstablishmentName)

        if (newEstablishmentName != null && isValid) {
            updateEstablishmentName(newEstablishmentName, changeSlug)
        } else {
            showSnackbar(R.string.invalid_name)
        }
    }

    private fun updateEstablishmentName(newEstablishmentName: String, changeSlug: Boolean) {
        // Turns the view model's flow into LiveData tied to the view lifecycle. Each emitted
        // response is handled in turn.
        viewModel.updateEstablishmentName(newEstablishmentName, changeSlug).asLiveData().observe(viewLifecycleOwner) { response ->
            if (response.executionStatus.isExecuting) {
                // Spins while executing; any other status reverts the button.
                view?.findViewById<CircularProgressButton>(R.id.confirmButton)?.startAnimation()
            } else {
                view?.findViewById<CircularProgressButton>(R.id.confirmButton)?.revertAnimation()
            }

            // On success: a snackbar, the link-changed dialog only if the slug was requested, then
            // a return to the previous screen.
            if (response.executionStatus == ExecutionStatus.Success) {
                showSnackbar(R.string.change_establishment_name_successful)

                if (changeSlug) {
                    showShareLinkUpdatedAlert()
                }

                findNavController().popBackStack()
            } else if (response.executionStatus == ExecutionStatus.Failed) {
                // Failed gets a fixed message. Other error statuses go to the shared helper, which
                // builds its snackbar from the response.
                showSnackbar(R.string.change_establishment_name_error)
            } else if (response.executionStatus.hasError) {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
            }
        }
    }

    //endregion

    //region Validators

    private fun validateEstablishmentName(establishmentName: String?): Boolean {
        var error: String? = null
        // Any result other than Valid maps to one generic message; the validator's specific reason
        // is not shown.
        if (CustomValidators.establishmentName(establishmentName) != ValidationResult.Valid) {
            error = getString(R.string.invalid_name)
        }

        // A null error clears any message shown before. The boolean returned is what the confirm
        // path relies on.
        view?.findViewById<TextInputLayout>(R.id.establishmentNameInputLayout)?.error = error
        return error == null
    }

    //endregion

    //region Functions

    private fun showShareLinkUpdatedAlert() {
        // Shown only while the fragment has a context.
        context?.let {
            OkDialog.showAsProfileLinkChanged(it, parentFragmentManager, null)
        }
    }

    private fun showSnackbar(@StringRes message: Int) {
        // Does nothing once the view is gone, for example after the back stack was popped.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    //endregion
}
