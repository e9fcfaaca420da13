/*
 * Lets the user view and edit three social media handles, then save them. When the view is
 * created, it sets up the observer first, then the click listeners, then the keyboard action. The
 * activity-scoped partner data fills the three text fields. Both the save button and the Done
 * action on the TikTok field call saveChanges. That method reads the fields and passes them to
 * this screen's view model. It then observes the returned flow to animate the button, show errors
 * or go back.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.socialMedia

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.google.android.material.textfield.TextInputEditText

class SocialMediaFragment : UpmeFragment() {

    /**
     * Scoped to the hosting activity rather than this fragment, so it is the activity-level
     * instance and its partner data.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    /**
     * The factory lambda runs lazily on first access, so requireContext is only called once the
     * fragment is attached.
     */
    private val viewModel: SocialMediaViewModel by viewModels {
        val context = requireContext()

        val preferences = SharedPreferencesHelper
            .tokenPreferences(context)
        ViewModelWithTokenFactory(preferences)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_social_media, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        setUpOnClickListeners()
        setUpEditTextListeners()
    }

    private fun setUpObservers() {
        // This is tied to the view lifecycle, so updates stop when the view is destroyed. A null
        // partner, profile or socialMedia leaves the fields untouched. Each new emission
        // overwrites whatever the user has typed.
        appViewModel.partner.observe(viewLifecycleOwner) { partner ->
            partner
                ?.profile
                ?.socialMedia
                ?.let { socialMedia ->
                    requireView()
                        .findViewById<TextInputEditText>(R.id.facebookEditText)
                        ?.setText(socialMedia.facebookUser)
                    requireView()
                        .findViewById<TextInputEditText>(R.id.instagramEditText)
                        ?.setText(socialMedia.instaUser)
                    requireView()
                        .findViewById<TextInputEditText>(R.id.tiktokEditText)
                        ?.setText(socialMedia.tiktokUser)
                }
        }
    }

    private fun setUpOnClickListeners() {
        requireView()
            .findViewById<CircularProgressButton>(R.id.saveButton)
            ?.setOnClickListener { saveChanges() }

        requireView()
            .findViewById<ImageButton>(R.id.backButton)
            ?.setOnClickListener { findNavController().popBackStack() }
    }

    private fun setUpEditTextListeners() {
        requireView()
            .findViewById<TextInputEditText>(R.id.tiktokEditText)
            ?.setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
                when (actionId) {
                    // Only Done saves. Returning true consumes the action, and false leaves other
                    // actions, such as Next, to the system.
                    EditorInfo.IME_ACTION_DONE -> {
                        AndroidHelper.hideKeyboard(v, context)
                        saveChanges()
                        true
                    }
                    else -> false
                }
            }
    }

    private fun saveChanges() {
        // A field missing from the layout yields null rather than an empty string, and that null
        // is passed on.
        val facebook = requireView()
            .findViewById<TextInputEditText>(R.id.facebookEditText)
            ?.text
            ?.toString()
        val instagram = requireView()
            .findViewById<TextInputEditText>(R.id.instagramEditText)
            ?.text
            ?.toString()
        val tikTok = requireView()
            .findViewById<TextInputEditText>(R.id.tiktokEditText)
            ?.text
            ?.toString()

        // Each call starts and observes its own flow, bound to the view lifecycle.
        viewModel
            .saveSocialMediaLinks(facebook, instagram, tikTok)
            .asLiveData()
            .observe(viewLifecycleOwner) { response ->
                when {
                    // The button animates only while executing. Any other status, whether success
                    // or error, restores it.
                    response.executionStatus.isExecuting ->
                        requireView()
                            .findViewById<CircularProgressButton>(R.id.saveButton)
                            ?.startAnimation()
                    else ->
                        requireView()
                            .findViewById<CircularProgressButton>(R.id.saveButton)
                            ?.revertAnimation()
                }

                when {
                    // An error is checked first. Success goes back, and any other status leaves
                    // the screen open.
                    response.executionStatus.hasError ->
                        RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(response, view)
                    response.executionStatus == ExecutionStatus.Success ->
                        findNavController().popBackStack()
                }
            }
    }
}
