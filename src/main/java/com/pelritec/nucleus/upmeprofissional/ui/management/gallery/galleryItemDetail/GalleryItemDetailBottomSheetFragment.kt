/*
 * Shows one gallery item in a bottom sheet and lets the user edit or delete it. The view model is
 * built from the item passed as a navigation argument and from the stored token preferences. It
 * exposes the title, description and picture URL as LiveData, which the observers bind to the
 * layout. Edit opens the add-and-edit screen with the same item. Delete observes the view model's
 * delete flow, switches between buttons and a progress indicator on each emission, and on success
 * shows a snackbar on the parent fragment's view and pops the sheet.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery.galleryItemDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.GalleryItemDetailFactory
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class GalleryItemDetailBottomSheetFragment : BottomSheetDialogFragment() {

    private val args: GalleryItemDetailBottomSheetFragmentArgs by navArgs()

    /**
     * The factory runs lazily on first access to viewModel, which happens in setUpObservers. By
     * then the fragment is attached, so requireContext succeeds and args.item has been read from
     * the navigation arguments.
     */
    private val viewModel: GalleryItemDetailViewModel by viewModels {
        GalleryItemDetailFactory(args.item, SharedPreferencesHelper.tokenPreferences(requireContext()))
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fragment lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery_item_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpOnClickListeners()

        (dialog as? BottomSheetDialog)?.let {
            // Forces the sheet fully open instead of letting it rest at its peek height.
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Live data observers
    ///////////////////////////////////////////////////////////////////////////

    private fun setUpObservers() {
        // Observers are bound to viewLifecycleOwner, so they stop when the sheet's view is
        // destroyed. The nullable lookups skip the update if the view is not in the layout.
        viewModel.title.observe(viewLifecycleOwner) { title ->
            requireView().findViewById<TextView>(R.id.titleTextView)?.let {
                it.text = title
            }
        }

        viewModel.description.observe(viewLifecycleOwner) { description ->
            requireView().findViewById<TextView>(R.id.descriptionTextView)?.let {
                it.text = description
            }
        }

        // The no-image background is shown while the picture loads and stays if the URL fails to
        // load.
        viewModel.pictureUrl.observe(viewLifecycleOwner) { url ->
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.background_no_image)
                .error(R.drawable.background_no_image)
                .into(requireView().findViewById<RoundedImageView>(R.id.itemImageView))
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Data delete
    ///////////////////////////////////////////////////////////////////////////

    private fun deleteItem() {
        // Each delete tap builds a new flow and a new observer. Every emission first updates the
        // loading UI. Any emission whose status is not Success, including one still executing,
        // goes to the feedback helper, which decides what to display.
        viewModel.deleteItem().asLiveData().observe(viewLifecycleOwner) { response ->
            updateForExecutionStatus(response.executionStatus.isExecuting)
            if (response.executionStatus == ExecutionStatus.Success) {
                // The snackbar is shown before popping, and it targets the parent fragment's view
                // because this sheet's view goes away with the dialog.
                showDeleteSuccessSnackbar()
                findNavController().popBackStack()
            } else {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                    response = response,
                    view = parentFragment?.view
                )
            }
        }
    }

    private fun showDeleteSuccessSnackbar() {
        // The deleted item's title is formatted into the success message.
        showSnackbar(getString(R.string.success_deleting_gallery_item, viewModel.item.title))
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI updates
    ///////////////////////////////////////////////////////////////////////////

    private fun updateForExecutionStatus(isLoading: Boolean) {
        // When isLoading is true, both buttons become INVISIBLE and disabled and the progress
        // indicator becomes VISIBLE; false reverses all three. INVISIBLE rather than GONE keeps
        // the buttons' space, so the sheet's height does not jump.
        val visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        val filtersVisibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        val progressBarVisibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<MaterialButton>(R.id.editItemButton)?.let {
            it.visibility = visibility
        }
        requireView().findViewById<MaterialButton>(R.id.deleteButton)?.let {
            it.visibility = filtersVisibility
        }
        requireView().findViewById<MaterialButton>(R.id.editItemButton)?.let {
            it.isEnabled = !isLoading
        }
        requireView().findViewById<MaterialButton>(R.id.deleteButton)?.let {
            it.isEnabled = !isLoading
        }
        requireView().findViewById<CircularProgressIndicator>(R.id.loadingProgressBar)?.let {
            it.visibility = progressBarVisibility
        }

        (dialog as? BottomSheetDialog)?.let {
            // The sheet is expanded again after the visibility changes so it stays fully open.
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation
    ///////////////////////////////////////////////////////////////////////////

    private fun goToAddAndEditItemFragment() {
        // The same item the sheet was opened with is passed on, so the edit screen starts from its
        // current values.
        val action =
            GalleryItemDetailBottomSheetFragmentDirections.actionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment(
                viewModel.item,
            )
        findNavController().navigateSafe(action)
    }

    ///////////////////////////////////////////////////////////////////////////
    // On click listeners
    ///////////////////////////////////////////////////////////////////////////

    private fun setUpOnClickListeners() {
        // Listeners are attached only after the view is inflated, because requireView throws
        // before that.
        requireView().findViewById<MaterialButton>(R.id.editItemButton)?.let {
            it.setOnClickListener { goToAddAndEditItemFragment() }
        }
        requireView().findViewById<MaterialButton>(R.id.deleteButton)?.let {
            it.setOnClickListener { deleteItem() }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Miscellaneous
    ///////////////////////////////////////////////////////////////////////////

    private fun showSnackbar(text: String) {
        // With no parent fragment, or one without a view, no snackbar is shown.
        parentFragment?.view?.let {
            Snackbar.make(it, text, Snackbar.LENGTH_LONG).show()
        }
    }

}
