/*
 * Asks the user to re-enter their password before changing their email or phone number, with the
 * target chosen by the mode passed in navigation arguments. The mode sets the app bar title and
 * decides where the next button sends the typed password. The forgot-password button asks for
 * confirmation, then logs out and restarts login in its password-recovery path. The back button
 * pops this screen.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.password

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class ConfirmPasswordFragment : Fragment() {

    private val args: ConfirmPasswordFragmentArgs by navArgs()
    private val appViewModel: AppViewModel by activityViewModels()

    /**
     * Read from the navigation arguments on every access rather than stored.
     */
    private val mode: ConfirmPasswordMode get() = args.modeKey

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_confirm_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpTitleAppBar()
        setUpOnClickListener()
    }

    private fun setUpTitleAppBar() {
        // The title stays null when the fragment has no context, because the mode's helper returns
        // null then.
        requireView().findViewById<TextView>(R.id.appBarTitleTextView)?.text = mode.titleString(context)
    }

    private fun setUpOnClickListener() {
        requireView().findViewById<CircularProgressButton>(R.id.nextButton)?.setOnClickListener {
            // The typed text is forwarded as-is, without checks for length or emptiness, so the
            // next screen receives whatever was entered.
            requireView().findViewById<TextInputEditText>(R.id.passwordEditText)?.text.toString().apply {
                // Every mode other than NewEmail goes to the phone-number screen. With two
                // constants, that is NewPhoneNumber.
                if (mode == ConfirmPasswordMode.NewEmail) {
                    goToChangeEmailFragment(this)
                } else {
                    goToChangePhoneNumberFragment(this)
                }
            }
        }

        requireView().findViewById<MaterialButton>(R.id.forgotPasswordButton)?.setOnClickListener {
            QuestionDialog().apply {
                setHeader(this@ConfirmPasswordFragment.getString(R.string.do_not_have_password))
                setMessage(this@ConfirmPasswordFragment.getString(R.string.do_not_have_password_message))
                setConfirm(this@ConfirmPasswordFragment.getString(R.string.yes))
                setDenial(this@ConfirmPasswordFragment.getString(R.string.no))
                // The dialog closes on either button, but only the button with id yes starts
                // password recovery.
                setListener { button ->
                    if (button.id == R.id.yes) {
                        goToRecoverPasswordFlow()
                    }
                    this.dismiss()
                }
            }.run {
                // If showing the dialog throws, the trace is printed and no dialog appears, so the
                // tap does nothing visible.
                try {
                    show(this@ConfirmPasswordFragment.parentFragmentManager, "QuestionDialog")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun goToRecoverPasswordFlow() {
        // Logs out first, then opens login in its forgot-password path, then finishes this
        // activity so the user cannot go back to the signed-in screens.
        appViewModel.logout(activity)
        LoginActivity.startForForgotPassword(activity)
        activity?.finish()
    }

    // navigation
    private fun goToChangeEmailFragment(password: String) {
        ConfirmPasswordFragmentDirections.actionConfirmPasswordFragmentToChangeEmailFragment(
            password
        ).run {
            findNavController().navigateSafe(this)
        }
    }

    private fun goToChangePhoneNumberFragment(password: String) {
        ConfirmPasswordFragmentDirections.actionConfirmPasswordFragmentToChangePhoneNumberFragment(
            password
        ).run {
            findNavController().navigateSafe(this)
        }
    }

}

/**
 * Returns null when no context is given. The when lists every constant, so adding a mode makes
 * this fail to compile until a title branch is added.
 */
internal fun ConfirmPasswordMode.titleString(context: Context?): String? {
    return when (this) {
        ConfirmPasswordMode.NewEmail -> context?.getString(R.string.update_email_flow_title)
        ConfirmPasswordMode.NewPhoneNumber -> context?.getString(R.string.update_phone_number_flow_title)
    }
}
