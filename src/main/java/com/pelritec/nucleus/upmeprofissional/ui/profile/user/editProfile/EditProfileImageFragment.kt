/*
 * Lets the user replace or remove the partner's profile picture and shows the partner's initials
 * and current picture. The activity-scoped app view model's partner LiveData drives the
 * name-initials label and picture. The edit button opens a bottom sheet: camera and gallery build
 * an image-picker intent run through the launcher registered in onCreate, and remove skips the
 * picker. Both paths end in performImageFileUpload, which observes the edit view model's update
 * flow to toggle the loading overlay and show a snackbar on error. The launcher is registered in
 * onCreate because result launchers must be registered before the fragment is started.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.editProfile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.navGraphViewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.Action
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.button.MaterialButton
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class EditProfileImageFragment : Fragment() {
    private val appViewModel: AppViewModel by activityViewModels()
    /**
     * Scoped to the nav_graph_profile_infos back-stack entry, so other destinations in that graph
     * share this instance.
     */
    private val viewModel: EditProfileViewModel by navGraphViewModels(R.id.nav_graph_profile_infos)
    lateinit var pickImageLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPickImageActivityResult
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        appViewModel
            .partner
            .observe(viewLifecycleOwner) {
                updatePartnerInfos(it)
            }
    }

    /**
     * Evaluates to the root view, or null with nothing wired when no view exists yet.
     */
    private fun setUpOnClickListeners() = view?.apply {
        findViewById<MaterialButton?>(R.id.editImageButton)?.setOnClickListener {
            UpmeActionBottomSheetFragment.show(
                parentFragmentManager, R.string.new_image, null, arrayListOf(
                    Action(getString(R.string.camera), onClickAction = ::pickImageOnCamera),
                    Action(getString(R.string.galeria), onClickAction = ::pickImageOnGallery),
                    Action(getString(R.string.remove_image), onClickAction = ::removeImage)
                ), null
            )
        }
        // Tapping the picture forwards to the edit button, so both open the same sheet.
        findViewById<CardView?>(R.id.profileImageCardView)?.setOnClickListener {
            findViewById<MaterialButton?>(R.id.editImageButton)?.callOnClick()
        }
    }

    private fun updatePartnerInfos(partner: Professional?) {
        partner?.let {
            // A non-blank establishment name wins over the account name, and the chosen name is
            // split on single spaces.
            val names = with(it.profile) {
                val name =
                    if (!establishmentName.isNullOrBlank()) establishmentName else it.account.name
                name.split(" ")
            }

            // "Ana Maria Silva" gives "AM" and "joão" gives "J". A leading space makes the first
            // word empty, so the label is blank. A double space empties the second word, so "Ana
            // Silva" gives only "A".
            view?.findViewById<TextView?>(R.id.partnerNameInitialsTextView)?.text =
                if (names.isNotEmpty() && names[0].isNotEmpty()) {
                    run {
                        val firstNameInitial = names[0].first().toString()
                        val secondNameInitial =
                            if (names.size > 1 && names[1].isNotEmpty()) names[1].first()
                                .toString() else ""
                        "$firstNameInitial$secondNameInitial".uppercase()
                    }
                } else ""

            // The picture is loaded only when a URL exists and the image view is present;
            // otherwise INVISIBLE hides it but keeps its layout space.
            if (!partner.profile.pictureUrl.isNullOrEmpty() &&
                view?.findViewById<RoundedImageView?>(R.id.partnerImageView) != null
            ) {
                view?.findViewById<RoundedImageView?>(R.id.partnerImageView)?.visibility =
                    View.VISIBLE
                Picasso.get().load(partner.profile.pictureUrl)
                    .into(view?.findViewById<RoundedImageView?>(R.id.partnerImageView))
            } else {
                view?.findViewById<RoundedImageView?>(R.id.partnerImageView)?.visibility =
                    View.INVISIBLE
            }
        }
    }

    private fun getImagePickerBuilder() = activity?.run {
        // Crops square and caps the result at 500 by 500 pixels. Returns null when the fragment
        // has no activity, so the camera and gallery actions then do nothing.
        ImagePicker.with(this).cropSquare().compress(3072).maxResultSize(500, 500)
    }

    private fun pickImageOnGallery() {
        getImagePickerBuilder()?.galleryOnly()?.createIntent {
            pickImageLauncher.launch(it)
        }
    }

    private fun pickImageOnCamera() {
        getImagePickerBuilder()?.cameraOnly()?.createIntent {
            pickImageLauncher.launch(it)
        }
    }

    /**
     * A null Uri is sent to updatePictureUrl on the same path a picked image takes.
     */
    private fun removeImage() = performImageFileUpload(null)

    private fun onPickImageActivityResult(result: ActivityResult) {
        // On success the returned intent's Uri, possibly null, is uploaded. A picker error shows
        // its message in a toast, and any other code, such as a cancel, is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            performImageFileUpload(data?.data)
        } else if (result.resultCode == ImagePicker.RESULT_ERROR) {
            context?.apply {
                Toast.makeText(
                    this,
                    ImagePicker.getError(result.data),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun performImageFileUpload(path: Uri?) {
        // Each call observes a new flow tied to the view lifecycle, so the observation ends when
        // the view is destroyed.
        viewModel
            .updatePictureUrl(path)
            .asLiveData()
            .observe(viewLifecycleOwner) {
                updateToLoadingMode(it.executionStatus.isExecuting)

                if (it.executionStatus.hasError) {
                    RepositoryResponseGenericFeedbackHelper
                        .showSnackbarForResponse(it, view)
                }
            }
    }

    /**
     * While loading, the overlay shows and the edit button is GONE so no second upload can start;
     * afterwards the overlay turns INVISIBLE.
     */
    private fun updateToLoadingMode(isLoading: Boolean) {
        view?.findViewById<FrameLayout?>(R.id.loadingLayout)?.visibility =
            if (isLoading) View.VISIBLE else View.INVISIBLE
        view?.findViewById<MaterialButton?>(R.id.editImageButton)?.visibility =
            if (isLoading) View.GONE else View.VISIBLE
    }
}
