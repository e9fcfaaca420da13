/*
 * Shows a form for adding or editing one gallery item, with a title, a description and a picture.
 * The view model is built from the navigation argument and supplies the starting text, the screen
 * mode and a stream of picture URLs. Text is checked as the user types and again on confirm; only
 * a valid form is saved. A picture is chosen through a camera or gallery bottom sheet and an
 * ImagePicker intent, sent through a launcher that is registered in onCreate. The chosen file is
 * handed to the view model for upload. Each saved or uploaded response drives the button spinners
 * and snackbars.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery.addAndEditGalleryItem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AddAndEditGalleryItemFactory
import com.pelritec.nucleus.upmeprofissional.tools.CustomValidators
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.Action
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.ActionStyle
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.gallery.addAndEditGalleryItem.AddAndEditGalleryItemViewModel.Mode
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class AddAndEditGalleryItemFragment : UpmeFragment() {
    private val args: AddAndEditGalleryItemFragmentArgs by navArgs()

    /**
     * Built lazily by the factory from args.item and the token preferences. Because it calls
     * requireContext, first access must come after the fragment is attached, which onViewCreated
     * guarantees.
     */
    private val viewModel: AddAndEditGalleryItemViewModel
            by viewModels {
                AddAndEditGalleryItemFactory(
                    args.item,
                    SharedPreferencesHelper.tokenPreferences(requireContext())
                )
            }
    /**
     * The Activity Result API needs registration before the fragment is started, so this is set in
     * onCreate, well before any pick button can be tapped.
     */
    private lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickImageLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ::onPickImageActivityResult
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_add_and_edit_gallery_item, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        setUpToolbar()
        setUpEditTexts()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // Every new URL reloads the picture view. A failed load falls back to background_no_image,
        // as does the wait while loading.
        viewModel.url.observe(viewLifecycleOwner) { url ->
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.background_no_image)
                .error(R.drawable.background_no_image)
                .into(requireView().findViewById<RoundedImageView?>(R.id.pictureImageView))
        }
    }

    private fun setUpToolbar() {
        requireView().findViewById<TextView?>(R.id.toolBarTitleTextView)
            ?.setText(
                when (viewModel.mode) {
                    Mode.Add -> R.string.new_gallery_item
                    Mode.Edit -> R.string.edit_gallery_item
                }
            )
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton?>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)?.setOnClickListener {
            onConfirmButtonClick()
        }

        requireView().findViewById<CircularProgressButton?>(R.id.pickNewImageButton)
            ?.setOnClickListener {
                onPickNewImageButtonClick()
            }
    }

    private fun setUpEditTexts() {
        // The stored values are filled in before the watchers below are attached, so the initial
        // fill triggers no validation and no error shows when the screen opens.
        requireView().findViewById<TextInputEditText?>(R.id.titleEditText)?.apply {
            setText(viewModel.title)
        }
        requireView().findViewById<TextInputEditText?>(R.id.descriptionEditText)?.apply {
            setText(viewModel.description)
        }
        requireView().findViewById<TextInputEditText?>(R.id.titleEditText)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Runs after every edit, so the field's error appears and clears as the user
                // types.
                override fun afterTextChanged(s: Editable?) {
                    validateTitle(s?.toString())
                }
            }
        )
        requireView().findViewById<TextInputEditText?>(R.id.descriptionEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    validateDescription(s?.toString())
                }
            })
    }

    /**
     * Both actions pass function references; choosing one runs pickImageOnCamera or
     * pickImageOnGallery, and both feed pickImageLauncher.
     */
    private fun onPickNewImageButtonClick() {
        UpmeActionBottomSheetFragment.show(
            parentFragmentManager,
            R.string.new_image,
            null,
            arrayListOf(
                Action(
                    getString(R.string.camera),
                    ActionStyle.Default,
                    ::pickImageOnCamera
                ),
                Action(
                    getString(R.string.galeria),
                    ActionStyle.Default,
                    ::pickImageOnGallery
                )
            ),
            null
        )
    }

    /**
     * If either field cannot be found, its text is null and nothing is saved. The && chain stops
     * early: when the title is invalid, validateDescription is not called and the description
     * error is left as it was.
     */
    private fun onConfirmButtonClick() {
        val title = requireView()
            .findViewById<TextInputEditText?>(R.id.titleEditText)
            ?.text?.toString()
        val description = requireView()
            .findViewById<TextInputEditText?>(R.id.descriptionEditText)
            ?.text?.toString()
        if (title != null && description != null &&
            validateTitle(title) && validateDescription(description)
        ) {
            // This is called before saveChanges starts, so it runs even if the save later fails.
            viewModel.setQuickStartCreatedPortfolioPicture()
            // Each valid confirm tap calls saveChanges again and attaches a new observer bound to
            // the view lifecycle.
            viewModel
                .saveChanges(title, description)
                .asLiveData()
                .observe(viewLifecycleOwner) { response ->
                    if (response.executionStatus.isExecuting) {
                        requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)
                            ?.startAnimation()
                    } else {
                        requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)
                            ?.revertAnimation()
                    }
                    // On Success, the snackbar is shown before the back navigation, while the view
                    // still exists. Any status other than Success or Failed, including executing
                    // ones, goes to the generic feedback helper.
                    when (response.executionStatus) {
                        ExecutionStatus.Success -> {
                            showSnackbar(R.string.success_update_gallery)
                            findNavController().popBackStack()
                        }
                        ExecutionStatus.Failed -> {
                            showSnackbar(R.string.failed_update_gallery)
                        }
                        else -> {
                            RepositoryResponseGenericFeedbackHelper
                                .showSnackbarForResponse(
                                    response,
                                    view
                                )
                        }
                    }
                }
        }
    }

    /**
     * RESULT_OK carries the picked file's Uri in data. RESULT_ERROR carries a message from the
     * picker. Any other code, such as a cancel, is ignored.
     */
    private fun onPickImageActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            performImageFileUpload(result.data?.data)
        } else if (result.resultCode == ImagePicker.RESULT_ERROR) {
            showSnackbar(ImagePicker.getError(result.data))
        }
    }


    /**
     * Does nothing when the builder is null, which happens when the fragment has no activity.
     */
    internal fun pickImageOnGallery() {
        getImagePickerBuilder()
            ?.galleryOnly()
            ?.createIntent { pickImageLauncher.launch(it) }
    }

    internal fun pickImageOnCamera() {
        getImagePickerBuilder()
            ?.cameraOnly()
            ?.createIntent { pickImageLauncher.launch(it) }
    }

    /**
     * Returns null when the fragment is not attached to an activity. Otherwise the picker crops
     * the image, compresses it to at most 3 * 1024 KB (about 3 MB) and limits it to 500 by 500
     * pixels.
     */
    private fun getImagePickerBuilder(): ImagePicker.Builder? {
        return activity?.let {
            ImagePicker
                .with(it)
                .crop()
                .compress(3 * 1024)
                .maxResultSize(500, 500)
        }
    }

    /**
     * The Uri may be null and is passed on as it is. During the upload both the pick button and
     * the confirm button spin, so the two share one busy state.
     */
    private fun performImageFileUpload(path: Uri?) {
        viewModel.updateImage(path).asLiveData().observe(viewLifecycleOwner) { response ->
            if (response.executionStatus.isExecuting) {
                requireView().findViewById<CircularProgressButton?>(R.id.pickNewImageButton)
                    ?.startAnimation()
                requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)
                    ?.startAnimation()
            } else {
                requireView().findViewById<CircularProgressButton?>(R.id.pickNewImageButton)
                    ?.revertAnimation()
                requireView().findViewById<CircularProgressButton?>(R.id.confirmButton)
                    ?.revertAnimation()
            }
        }
    }

    /**
     * Any result other than Valid becomes the obligated-field message. Setting error to null
     * clears a message shown earlier. The return value is true only when no error was set.
     */
    private fun validateTitle(title: String?): Boolean {
        val errorMessage = if (CustomValidators.portfolioPictureTitle(title)
            != ValidationResult.Valid
        ) {
            getString(R.string.obligated_field)
        } else {
            null
        }
        requireView().findViewById<TextInputLayout?>(R.id.titleTextInputLayout)?.error = errorMessage
        return errorMessage == null
    }

    private fun validateDescription(description: String?): Boolean {
        // TooSmall gets its own message, and every other result that is not Valid falls back to
        // the obligated-field message.
        val errorMessage = when (CustomValidators.portfolioPictureDescription(description)) {
            ValidationResult.Valid -> {
                null
            }
            ValidationResult.TooSmall -> {
                getString(R.string.portfolio_picture_description_too_small)
            }
            else -> {
                getString(R.string.obligated_field)
            }
        }
        requireView().findViewById<TextInputLayout?>(R.id.descriptionTextInputLayout)?.error = errorMessage
        return errorMessage == null
    }

    private fun showSnackbar(@StringRes message: Int) {
        showSnackbar(getString(message))
    }

    /**
     * Does nothing once the fragment's view is gone, so a response that arrives late shows no
     * snackbar.
     */
    private fun showSnackbar(message: String) {
        view?.let {
            Snackbar
                .make(it, message, Snackbar.LENGTH_LONG)
                .show()
        }
    }
}
