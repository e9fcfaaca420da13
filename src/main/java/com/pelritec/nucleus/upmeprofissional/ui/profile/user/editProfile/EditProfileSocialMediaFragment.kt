/*
 * Lets the user link or unlink Google and Facebook sign-in through two switches on the profile
 * editing screen. The switches mirror hasGoogle and hasFacebook from the activity-scoped
 * AppViewModel. Tapping an unlinked switch starts that provider's sign-in and hands the result to
 * the nav-graph-scoped EditProfileViewModel. Tapping a linked switch asks for confirmation before
 * disconnecting. Each operation returns a flow, observed as LiveData on the view lifecycle, whose
 * statuses become snackbars. Outcomes that the code treats as failures, and refusals, reset the
 * switches from the stored flags, because the tap has already toggled the switch on screen.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.editProfile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.navGraphViewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.FacebookSignInHelper
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial

class EditProfileSocialMediaFragment : Fragment() {

    /**
     * Scoped to the activity, so the linked-account flags are shared with other screens of the
     * same activity and are the stored state that every switch reset reads.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    /**
     * Scoped to nav_graph_profile_infos, so one instance is shared by the fragments of that graph
     * while it is on the back stack. It supplies the sign-in helpers and the connect and
     * disconnect flows.
     */
    private val viewModel: EditProfileViewModel by navGraphViewModels(R.id.nav_graph_profile_infos)
    private lateinit var googleResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because activity result launchers must be registered before the
        // fragment is started; a cancelled or failed sign-in sends nothing on and puts the switch
        // back to the stored state.
        googleResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                handleGoogleConnect(it.data)
            } else {
                restoreSocialMediaSwitchsState()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile_social_media, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both methods find the switches through view, so they must run once the view exists.
        // Before that point, the null-safe lookups would skip every binding without notice.
        setUpObservers()
        setUpOnClickListeners()
    }

    private fun setUpObservers() {
        // Null-safe lookups mean an update that arrives while the switch cannot be found is simply
        // dropped.
        appViewModel.hasGoogle.observe(viewLifecycleOwner) {
            view?.findViewById<SwitchMaterial>(R.id.googleSwitch)?.isChecked = it
        }
        appViewModel.hasFacebook.observe(viewLifecycleOwner) {
            view?.findViewById<SwitchMaterial>(R.id.facebookSwitch)?.isChecked = it
        }
    }

    /**
     * A flag with no value yet counts as not linked. For example, an unset hasGoogle leaves the
     * Google switch off.
     */
    private fun restoreSocialMediaSwitchsState() {
        view?.findViewById<SwitchMaterial>(R.id.googleSwitch)?.isChecked = appViewModel.hasGoogle.value ?: false
        view?.findViewById<SwitchMaterial>(R.id.facebookSwitch)?.isChecked = appViewModel.hasFacebook.value ?: false
    }

    private fun setUpOnClickListeners() {
        view?.findViewById<SwitchMaterial>(R.id.googleSwitch)?.setOnClickListener {
            // The decision reads the stored flag and not the switch, whose checked state the click
            // has already flipped. A true flag means the account is linked, so the tap is a
            // disconnect request.
            if (appViewModel.hasGoogle.value == true) {
                showDisconectDialog(R.string.disconnect_account_google_message) {
                    googleDisconnect()
                }
            } else {
                googleConnect()
            }
        }
        view?.findViewById<SwitchMaterial>(R.id.facebookSwitch)?.setOnClickListener {
            if (appViewModel.hasFacebook.value == true) {
                showDisconectDialog(R.string.disconnect_account_facebook_message) {
                    facebookDisconnect()
                }
            } else {
                facebookConnect()
            }
        }
    }

    private fun googleConnect() {
        // With no googleSignIn helper, no sign-in screen opens. handleGoogleConnect then runs at
        // once with null data, leaving the outcome to the view model's status.
        viewModel.googleSignIn?.signIn(googleResultLauncher) ?: handleGoogleConnect(null)
    }

    private fun googleDisconnect() {
        // Each call observes a fresh flow. Its observer is removed when the fragment's view is
        // destroyed.
        viewModel.googleDisconnect().asLiveData().observe(viewLifecycleOwner) {
            when (it.executionStatus) {
                ExecutionStatus.Executing -> showSnackbar(R.string.disconnecting_google_account)
                ExecutionStatus.Success -> showSnackbar(R.string.disconnected_google_account)
                else -> {
                    showSnackbar(R.string.could_not_perform_google_disconnect)
                    restoreSocialMediaSwitchsState()
                }
            }
        }
    }

    private fun facebookConnect() {
        // Facebook login needs the host activity. With none attached, the attempt fails
        // immediately and the switches are reset.
        activity?.let {
            // Unlike Google, the result comes back through this callback and not through an
            // activity result launcher.
            viewModel.facebookSignIn.login(it, ::handleFacebookConnect)
        } ?: kotlin.run {
            showSnackbar(R.string.could_not_perform_facebook_connect)
            restoreSocialMediaSwitchsState()
        }
    }

    private fun facebookDisconnect() {
        viewModel.facebookDisconnect().asLiveData().observe(viewLifecycleOwner) {
            when (it.executionStatus) {
                ExecutionStatus.Executing -> showSnackbar(R.string.disconnecting_facebook_account)
                ExecutionStatus.Success -> showSnackbar(R.string.disconnected_facebook_account)
                else -> {
                    showSnackbar(R.string.could_not_perform_facebook_disconnect)
                    restoreSocialMediaSwitchsState()
                }
            }
        }
    }

    private fun handleGoogleConnect(data: Intent?) {
        viewModel.handleGoogleConnect(data).asLiveData().observe(viewLifecycleOwner) {
            when (it.executionStatus) {
                ExecutionStatus.Executing -> showSnackbar(R.string.connecting_google_account)
                ExecutionStatus.Success -> showSnackbar(R.string.connected_google_account)
                // Forbidden gets its own message, saying that this provider account is already
                // connected to another account, before the switches are reset.
                ExecutionStatus.Forbidden -> {
                    showSnackbar(R.string.this_google_account_is_connected_to_other_account)
                    restoreSocialMediaSwitchsState()
                }
                else -> {
                    showSnackbar(R.string.could_not_perform_google_connect)
                    restoreSocialMediaSwitchsState()
                }
            }
        }
    }

    private fun handleFacebookConnect(data: FacebookSignInHelper.Result) {
        // The Facebook helper's result object goes to the view model, and its statuses are handled
        // the same way as the Google connect flow.
        viewModel.handleFacebookConnect(data).asLiveData().observe(viewLifecycleOwner) {
            when (it.executionStatus) {
                ExecutionStatus.Executing -> showSnackbar(R.string.connecting_facebook_account)
                ExecutionStatus.Success -> showSnackbar(R.string.connected_facebook_account)
                ExecutionStatus.Forbidden -> {
                    showSnackbar(R.string.this_facebook_account_is_connected_to_other_account)
                    restoreSocialMediaSwitchsState()
                }
                else -> {
                    showSnackbar(R.string.could_not_perform_facebook_connect)
                    restoreSocialMediaSwitchsState()
                }
            }
        }
    }

    private fun showSnackbar(message: Int) {
        // No view means no message. The call returns quietly instead of failing.
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * The disconnect action runs only when the user confirms. Any other choice puts the switches
     * back, since the click has already shown the account as unlinked.
     */
    private fun showDisconectDialog(message: Int, performDisconnect: () -> Unit) {
        val dialog = QuestionDialog()
        dialog.setHeader(getString(R.string.disconnect_account))
        dialog.setMessage(getString(message))
        dialog.setConfirm(getString(R.string.yes))
        dialog.setDenial(getString(R.string.no))
        dialog.setListener {
            // Only the view with id yes counts as confirmation. Every other clicked view, such as
            // the denial button, is treated as a refusal.
            if (it.id == R.id.yes) {
                performDisconnect()
            } else {
                restoreSocialMediaSwitchsState()
            }
        }
        // show can throw, for example when the fragment manager has already saved its state. The
        // exception is printed and no dialog appears.
        try {
            dialog.show(parentFragmentManager, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
