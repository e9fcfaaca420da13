/*
 * Shows the partner's name, establishment name, phone number and email, and sends each row to its
 * own editing screen. onCreate builds an EditProfileViewModel through EditProfileViewModelFactory,
 * giving it token preferences and Google and Facebook sign-in helpers. The view model is kept in
 * the store of the nav_graph_profile_infos back stack entry. onViewCreated then observes the
 * activity-scoped AppViewModel partner to fill the value texts. It also wires click listeners that
 * pop back, hand the deletion form address to AndroidHelper.openUrl, or navigate through
 * EditProfileFragmentDirections.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.editProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.FacebookSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.GoogleSignInHelper
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.EditProfileViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.FormattersByRegex
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.password.ConfirmPasswordMode
import com.google.android.material.button.MaterialButton

class EditProfileFragment : UpmeFragment() {
    
    /**
     * Scoped to the host activity, so the partner data observed below comes from the same view
     * model instance that other fragments of that activity use.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EditProfileViewModel
    
    /**
     * Passed to AndroidHelper.openUrl when the account deletion row is tapped; no deletion flow is
     * started inside this fragment.
     */
    private val deleteAccountFormUrl = "https://account.example/excluir-conta"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Scoping to this graph's back stack entry lets the destinations in
        // nav_graph_profile_infos share one view model instance. getBackStackEntry throws
        // IllegalArgumentException if that graph is not on the back stack.
        val viewModelStoreOwner = findNavController().getBackStackEntry(R.id.nav_graph_profile_infos)
        
        val tokenPreferences = SharedPreferencesHelper.tokenPreferences(requireContext())
        val googleSignInHelper = GoogleSignInHelper.setUp(requireContext())
        val facebookSignInHelper = FacebookSignInHelper.setUp()
        val viewModelFactory = EditProfileViewModelFactory(tokenPreferences, googleSignInHelper, facebookSignInHelper)
        // The factory only runs when the store has no EditProfileViewModel yet. Later calls return
        // the stored instance, and the helpers built above then go unused.
        viewModel = ViewModelProvider(viewModelStoreOwner.viewModelStore, viewModelFactory).get(EditProfileViewModel::class.java)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setUpObservers()
        setUpOnClickListeners()
    }
    
    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton?>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
    
        requireView().findViewById<ConstraintLayout?>(R.id.requestAccountDeletionLayout)?.setOnClickListener {
            // context is null if the fragment was detached before the tap, and in that case
            // nothing is opened.
            context?.let {
                AndroidHelper.openUrl(it, deleteAccountFormUrl)
            }
        }
        
        requireView().findViewById<ConstraintLayout?>(R.id.socialMediaLinksLayout)?.setOnClickListener {
            findNavController().navigateSafe(
                EditProfileFragmentDirections
                    .actionPerfilFragmentToSocialMediaFragment()
            )
        }
        
        requireView().findViewById<MaterialButton?>(R.id.nameButton)?.setOnClickListener {
            findNavController().navigateSafe(
                EditProfileFragmentDirections
                    .actionPerfilFragmentToChangeNameFragment()
            )
        }
        
        requireView().findViewById<MaterialButton?>(R.id.establishmentNameButton)?.setOnClickListener {
            findNavController().navigateSafe(
                EditProfileFragmentDirections
                    .actionPerfilFragmentToChangeEstablishmentNameFragment()
            )
        }
        
        // Email and phone changes both go through password confirmation first, differing only in
        // the ConfirmPasswordMode argument.
        requireView().findViewById<MaterialButton?>(R.id.emailButton)?.setOnClickListener {
            findNavController().navigateSafe(
                EditProfileFragmentDirections
                    .actionPerfilFragmentToConfirmPasswordFragment(ConfirmPasswordMode.NewEmail)
            )
        }
    
        requireView().findViewById<MaterialButton?>(R.id.phoneNumberButton)?.setOnClickListener {
            findNavController().navigateSafe(
                EditProfileFragmentDirections
                    .actionPerfilFragmentToConfirmPasswordFragment(ConfirmPasswordMode.NewPhoneNumber)
            )
        }
    
        requireView().findViewById<ConstraintLayout?>(R.id.changePasswordLayout)?.setOnClickListener {
            findNavController().navigateSafe(
                EditProfileFragmentDirections
                    .actionPerfilFragmentToAlterarSenhaFragment()
            )
        }
    }
    
    private fun setUpObservers() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // the requireView() calls inside do not run without a view.
        appViewModel.partner.observe(viewLifecycleOwner) { professional ->
            if (professional?.profile?.establishmentName != null && professional.profile?.establishmentName?.isNotBlank() == true) {
                requireView().findViewById<TextView?>(R.id.establishmentNameValueTextView)?.text = professional.profile?.establishmentName!!
            }
            if (professional?.account?.name != null && professional.account.name.isNotBlank() == true) {
                requireView().findViewById<TextView?>(R.id.nameValueTextView)?.text = professional.account.name
            }
            if (professional?.account?.phoneNumber != null && professional.account.phoneNumber?.isNotBlank() == true) {
                // The phone number is reformatted by FormattersByRegex.BRPhoneNumber before
                // display, while the other fields are shown as stored.
                requireView().findViewById<TextView?>(R.id.phoneNumberValueTextView)?.text =
                    FormattersByRegex.BRPhoneNumber.applyOn(professional.account.phoneNumber)
            }
            if (professional?.account?.email != null && professional.account.email.isNotBlank() == true) {
                requireView().findViewById<TextView?>(R.id.emailValueTextView)?.text = professional.account.email
            }
        }
    }
}
