/*
 * Edits a single (non-combo) service's title, description and picture. It keeps the description
 * and combo flag in a view model shared across the navigation graph, and the title and picture in
 * a fragment-scoped view model seeded from the first chosen service. A picture is picked from a
 * bottom sheet that opens an ImagePicker intent through a launcher registered in onCreate. The
 * picked Uri is handed to an upload flow, observed as LiveData, which drives the button's progress
 * animation. onViewCreated fills the fields before attaching their watchers, and each watcher
 * writes the text back to its view model and re-validates it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.addAndEditServiceChoosedUpmeServ

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.navGraphViewModels
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.AddAndEditServiceChoosedUpmeServViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.Action
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.AddAndEditServiceViewModel
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class AddAndEditServiceChoosedUpmeServFragment : Fragment() {

    /**
     * Scoped to nav_graph_edit_service, so the description and isCombo values here are the same
     * instances other screens in that graph read and write.
     */
    val viewModel: AddAndEditServiceViewModel by navGraphViewModels(R.id.nav_graph_edit_service)
    private val simpleServiceViewModel: AddAndEditServiceChoosedUpmeServViewModel
        by viewModels {
            // Built lazily on first access. The factory gets the first chosen service only when
            // isCombo is exactly false; a null (not yet set) or true isCombo yields null, so with
            // isCombo null and two chosen services the DTO is still null.
            val upmeServiceDataDTO = if (viewModel.isCombo.value == false) {
                viewModel.choosedServices.value?.firstOrNull()
            } else {
                null
            }

            AddAndEditServiceChoosedUpmeServViewModelFactory(upmeServiceDataDTO)
        }

    // Launcher de procura de imagem
    lateinit var pickImageLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult has to run before the fragment reaches STARTED, so the
        // launcher is created here instead of inside the click handlers that use it.
        pickImageLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result: ActivityResult ->
                onPickImageActivityResult(result)
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_add_edit_service_choosed_upme_service,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpUI fills both fields before the watchers are attached in the next two calls, so the
        // initial setText does not trigger validation errors or write the same value back into the
        // view models.
        setUpObservers()
        setUpUI()
        setUpDescriptionEditText()
        setUpTitleEditText()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        simpleServiceViewModel.pictureUrl.observe(viewLifecycleOwner) {
            // A null URL shows the placeholder directly; a URL that fails to load falls back to
            // the same placeholder through Picasso's error drawable.
            if (it != null) {
                requireView().findViewById<RoundedImageView>(R.id.upmeServImageView)?.let { imageView ->
                    Picasso.get()
                        .load(it)
                        .error(R.drawable.background_no_image)
                        .into(imageView)
                }
            } else {
                requireView().findViewById<RoundedImageView>(R.id.upmeServImageView)
                    ?.setImageResource(R.drawable.background_no_image)
            }
        }
    }

    private fun setUpUI() {
        val viewModel = this.viewModel

        // Only isCombo == true hides the whole view; false or null leaves it visible.
        this.view?.visibility = if (viewModel.isCombo.value == true) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The description comes from the shared view model, while the title comes from the
        // fragment-scoped one.
        requireView().findViewById<TextInputEditText>(R.id.descriptionEditText)
            ?.setText(viewModel.description)
        requireView().findViewById<TextInputEditText>(R.id.titleEditText)
            ?.setText(simpleServiceViewModel.serviceName)
    }

    private fun setUpTitleEditText() {
        requireView().findViewById<TextInputEditText>(R.id.titleEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Sem implementação
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Sem implementação
                }

                override fun afterTextChanged(s: Editable?) {
                    // The name is stored before validateTitle runs because validateTitle checks
                    // the value held in the view model, not the EditText.
                    simpleServiceViewModel.serviceName = s?.toString()
                    validateTitle()
                }
            })
    }

    private fun setUpDescriptionEditText() {
        requireView().findViewById<TextInputEditText>(R.id.descriptionEditText)
            ?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Pressing Done stores the text and hides the keyboard; returning true
                    // consumes the action, while any other IME action returns false and keeps its
                    // default handling.
                    viewModel.description =
                        requireView().findViewById<TextInputEditText>(R.id.descriptionEditText)?.text.toString()
                    AndroidHelper.hideKeyboard(view, context)
                    true
                } else {
                    false
                }
            }
        requireView().findViewById<TextInputEditText>(R.id.descriptionEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Sem implementação
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Sem implementação
                }

                // Validation takes the new text as an argument, so here it can run before the
                // value is stored, unlike the title path.
                override fun afterTextChanged(s: Editable?) {
                    validateDescription(s?.toString())
                    viewModel.description = s?.toString()
                }

            })
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.pickNewImageButton)
            ?.setOnClickListener {
            // Each action holds a method reference, so picking Camera or Galeria goes straight to
            // pickImageOnCamera or pickImageOnGallery and then through pickImageLauncher.
            UpmeActionBottomSheetFragment.show(
                parentFragmentManager,
                R.string.new_image,
                null,
                arrayListOf(
                    Action(getString(R.string.camera), onClickAction = ::pickImageOnCamera),
                    Action(getString(R.string.galeria), onClickAction = ::pickImageOnGallery)
                ),
                null
            )
        }
    }

    /**
     * Returns null when the fragment is not attached to an activity, and the pick calls then do
     * nothing. The picker crops to a 1:1 square, caps the file at 3072 KB and the size at 500×500
     * pixels.
     */
    private fun getImagePickerBuilder() = activity?.let {
        ImagePicker.with(it)
            .cropSquare()
            .compress(1024 * 3)
            .maxResultSize(500, 500)
    }


    private fun pickImageOnGallery() {
        getImagePickerBuilder()?.galleryOnly()?.createIntent { intent ->
            pickImageLauncher.launch(intent)
        }
    }

    private fun pickImageOnCamera() {
        getImagePickerBuilder()?.cameraOnly()?.createIntent { intent ->
            pickImageLauncher.launch(intent)
        }
    }

    private fun onPickImageActivityResult(result: ActivityResult) {
        // Only success and ImagePicker's error code are handled; a cancelled pick, for example,
        // falls through with no effect.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // The Uri may be null if the result carries no data, and it is passed on
                // unchanged.
                performImageFileUpload(result.data?.data)
            }

            ImagePicker.RESULT_ERROR -> {
                context?.let { context ->
                    Toast.makeText(
                        context,
                        ImagePicker.getError(result.data),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun performImageFileUpload(path: Uri?) {
        // Each upload registers a new observer tied to the view lifecycle; the button spins while
        // the status is executing and reverts on any other status.
        simpleServiceViewModel.uploadPictureUrl(path).asLiveData().observe(viewLifecycleOwner) {
            if (it.executionStatus.isExecuting) {
                requireView().findViewById<CircularProgressButton>(R.id.pickNewImageButton)
                    ?.startAnimation()
            } else {
                requireView().findViewById<CircularProgressButton>(R.id.pickNewImageButton)
                    ?.revertAnimation()
            }
        }
    }

    private fun validateDescription(text: String?) {
        // A failed check shows the message and a passing one clears the error by setting null.
        requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout)?.error =
            if (!viewModel.validateDescriptionValue(text)) {
                getString(R.string.you_must_define_description)
            } else {
                null
            }
    }

    private fun validateTitle() {
        // Reads serviceName from the view model, so the result reflects whatever the title watcher
        // last stored.
        requireView().findViewById<TextInputLayout>(R.id.titleTextInputLayout)?.error =
            if (!simpleServiceViewModel.validateServiceName()) {
                getString(R.string.obligated_field)
            } else {
                null
            }
    }
}
