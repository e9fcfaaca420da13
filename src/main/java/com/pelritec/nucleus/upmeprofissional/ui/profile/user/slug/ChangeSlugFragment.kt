/*
 * Lets the user change their profile slug. The field is prefilled from the activity-scoped partner
 * data and filtered by a regex mask while the user types. Input is checked locally before any
 * network call. Saving then runs two view-model requests in order: an availability check, then the
 * update. Each request is collected to its last emission and reduced to a Boolean, and failures
 * are shown as snackbars. Only when both requests succeed does the screen show a confirmation
 * dialog and pop back.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.slug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.OkDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_my_slug.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch

class ChangeSlugFragment : UpmeFragment() {
    private val appViewModel: AppViewModel by activityViewModels()
    private val viewModel: ChangeSlugViewModel by viewModels {
        // The factory calls requireContext(), so the view model must not be first accessed before
        // the fragment is attached.
        ViewModelWithTokenFactory(SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    // region LifeCycle

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_slug, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpOnClickListeners()
        setUpEditText()
    }
    // endregion

    // region Set Up
    fun setUpOnClickListeners() {
        requireView().backButton?.setOnClickListener {
            findNavController().popBackStack()
        }

        requireView().saveButton?.setOnClickListener {
            saveButtonAction()
        }

        requireView().seeSiteButton?.setOnClickListener {
            openProfileLink()
        }

        requireView().helpButton?.setOnClickListener {
            // Scroll to the "learn more" section
            val location = intArrayOf(0, 0)
            // Screen coordinates go straight into scrollTo, so where the scroll lands depends on
            // the view's current on-screen position, including any existing scroll offset.
            requireView().learnMoreView?.getLocationOnScreen(location)
            requireView().scrollView?.scrollTo(location[0], location[1])
        }
    }

    fun setUpObservers() {
        appViewModel.partner.observe(viewLifecycleOwner) {
            // A null partner, profile or slug leaves the field untouched. Any new partner value
            // overwrites whatever the user has typed.
            it?.profile?.slug?.let { slug ->
                requireView().slugEditText?.setText(slug)
            }
        }
    }

    private fun setUpEditText() {
        // The mask allows only lowercase letters, digits and hyphens, up to 50 characters.
        requireView().slugEditText?.addTextChangedListener(
            RegexMaskTextWatcher("[a-z-\\d]{0,50}")
        )

        requireView().slugInputLayout?.setEndIconOnClickListener {
            openProfileLink()
        }
    }
    // endregion

    // region Actions
    private fun saveButtonAction() {
        val currentValue = requireView().slugEditText?.text?.toString()
        val savedProfile = appViewModel.partner.value?.profile
        val currentSlug = savedProfile?.slug

        // An unchanged, non-empty slug closes the screen without any request. An empty saved slug
        // falls through, so the input is still validated.
        if (!currentSlug.isNullOrEmpty() && currentValue == savedProfile?.slug) {
            findNavController().popBackStack()
            return
        }

        // A null value (the field is absent from the layout) or any result other than Valid stops
        // here, before the network is touched.
        if (currentValue == null || CustomValidators.slug(currentValue) != ValidationResult.Valid) {
            showSnackbar(R.string.wrong_slug_length)
            return
        }

        // The scope is tied to the view lifecycle, so the requests are cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            requireView().saveButton?.startAnimation()

            // The update runs only after the availability check returns true. Each helper has
            // already shown its own error message, so a false result needs no further handling
            // here.
            if (verifySlugAvailability(currentValue)) {
                if (updateSlug(currentValue)) {
                    showShareLinkUpdatedAlert()
                    findNavController().popBackStack()
                }
            }

            // The safe call is used because the pop above may already have removed the view. Every
            // path that reaches this line reverts the button animation, whether the save succeeded
            // or failed.
            view?.saveButton?.revertAnimation()
        }

    }
    // endregion

    // region Verify Slug
    private suspend fun verifySlugAvailability(validSlug: String): Boolean {
        try {
            // last() waits for the flow to complete and keeps only its final emission. If the flow
            // emits nothing, last() throws, and the catch below handles it.
            val response = viewModel.verifyAccountExistence(validSlug).last()

            when (response.executionStatus) {
                ExecutionStatus.Success -> {
                    // The slug counts as available only when the existence check returns exactly
                    // false. True or null data is treated as taken.
                    val dataFetched = response.data == false

                    if (!dataFetched) {
                        showSnackbar(R.string.registered_slug)
                    }

                    return dataFetched
                }
                ExecutionStatus.BadRequest -> {
                    showSnackbar(R.string.invalid_slug)
                }
                else -> {
                    // Non-error statuses other than Success fall through without a message and
                    // yield false.
                    if (response.executionStatus.hasError) {
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                            response,
                            view
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are wrapped as a response so they go through the same generic snackbar
            // feedback as server errors.
            val response = RepositoryResponse.fromException<Boolean>(e)
            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
        }

        return false
    }
    // end region

    private suspend fun updateSlug(validSlug: String): Boolean {
        try {
            val response = viewModel.updateSlug(validSlug).last()

            when (response.executionStatus) {
                ExecutionStatus.Success -> {
                    // Only data that is exactly true counts as updated. False or null shows
                    // could_not_update_slug.
                    val dataFetched = response.data == true

                    if (!dataFetched) {
                        showSnackbar(R.string.could_not_update_slug)
                    }

                    return dataFetched
                }
                // A Failed status gets the slug-specific message rather than the generic helper's.
                ExecutionStatus.Failed -> {
                    showSnackbar(R.string.could_not_update_slug)
                }
                else -> {
                    if (response.executionStatus.hasError) {
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                            response,
                            view
                        )
                    }
                }
            }
        } catch (e: Exception) {
            val response = RepositoryResponse.fromException<Boolean>(e)
            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
        }
        return false
    }

    private fun showShareLinkUpdatedAlert() {
        // When the fragment is detached, the context is null and the dialog is skipped.
        context?.let {
            OkDialog.showAsProfileLinkChanged(it, parentFragmentManager, null)
        }
    }

    private fun openProfileLink() {
        // The link uses the saved slug, not the unsaved text in the field. Nothing opens while the
        // partner has no slug.
        appViewModel.partner.value?.profile?.slug?.let {
            context?.let { ctx ->
                AndroidHelper.openUrl(ctx, "https://profiles.example/${it}")
            }
        }
    }

    private fun showSnackbar(message: Int) {
        // With no view, the message is dropped silently.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
        }
    }
}
