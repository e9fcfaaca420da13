/*
 * Runs a six-step sign-up flow hosted in a navigation host fragment. Each navigation destination
 * maps to a step number, which is stored in currentIndex and selects the step indicators up to
 * that number. Both the system back press and the on-screen back button check isUserSignedUp first
 * and then currentIndex. They either step back or ask whether to abort sign-up, or, once the user
 * is signed up, whether to stop activation, which logs out on confirmation.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.ViewModelWithLogout
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.google.android.material.button.MaterialButton

class SignUpBaseActivity : AppCompatActivity(), NavController.OnDestinationChangedListener {

    /**
     * Built lazily through a factory that receives the token preferences; here it is used only for
     * logout.
     */
    private val viewModel: ViewModelWithLogout by viewModels {
        ViewModelWithTokenFactory(
            SharedPreferencesHelper.tokenPreferences(
                this
            )
        )
    }

    /**
     * Set only by updateForUserSignedUpState and never cleared here, so afterwards every back
     * action leads to the activation dialog.
     */
    var isUserSignedUp = false
    /**
     * Starts at 1 so the first step counts as current before any destination callback arrives.
     */
    var currentIndex = 1

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        UpmeDatabase.setUp(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_base)
        setUpOnClickListeners()
        // Only the first indicator is selected at this point.
        updateStepsViewForCurrentStep(currentIndex)
    }

    override fun onResume() {
        super.onResume()
        // Added on resume and removed on pause, so destination changes update the steps only while
        // resumed; adding the listener also reports the current destination, which resyncs
        // currentIndex.
        Navigation.findNavController(this, R.id.signUpNavHostFrag).addOnDestinationChangedListener(this)
    }

    override fun onPause() {
        Navigation.findNavController(this, R.id.signUpNavHostFrag).removeOnDestinationChangedListener(this)
        super.onPause()
    }

    override fun onBackPressed() {
        when {
            isUserSignedUp -> showCancelAccountActivationDialog()
            currentIndex > 1 -> super.onBackPressed()
            else -> showCancelSignUpDialog()
        }
    }

    // Set up

    private fun setUpOnClickListeners() {
        findViewById<MaterialButton>(R.id.backButton)?.setOnClickListener {
            when {
                isUserSignedUp -> showCancelAccountActivationDialog()
                // Popping returns to the previous step, and the resulting destination callback
                // lowers currentIndex.
                currentIndex > 1 -> Navigation.findNavController(this, R.id.signUpNavHostFrag).popBackStack()
                else -> showCancelSignUpDialog()
            }
        }
    }

    // Navigation Controller listener

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // For example, signUpEmailFragment gives 4, which selects indicators one through four; any
        // unlisted destination counts as step 1.
        val index = when (destination.id) {
            R.id.signUpNameFragment -> 2
            R.id.signUpPhoneNumberFragment -> 3
            R.id.signUpEmailFragment -> 4
            R.id.signUpPasswordFragment -> 5
            R.id.signUpReviewInformationsFragment -> 6
            else -> 1
        }
        currentIndex = index
        updateStepsViewForCurrentStep(index)
    }

    // Updaters

    private fun updateStepsViewForCurrentStep(index: Int) {
        // Each indicator is set from the comparison, so moving from step 4 back to 3 deselects the
        // fourth.
        findViewById<View>(R.id.stepOneIndicator)?.isSelected = index >= 1
        findViewById<View>(R.id.stepTwoIndicator)?.isSelected = index >= 2
        findViewById<View>(R.id.stepThreeIndicator)?.isSelected = index >= 3
        findViewById<View>(R.id.stepFourIndicator)?.isSelected = index >= 4
        findViewById<View>(R.id.stepFiveIndicator)?.isSelected = index >= 5
        findViewById<View>(R.id.stepSixIndicator)?.isSelected = index >= 6
    }

    fun updateForUserSignedUpState() {
        isUserSignedUp = true
    }

    // Dialogs

    private fun showCancelAccountActivationDialog() {
        val title = getString(R.string.signup)
        val message = getString(R.string.do_you_want_stop_activation)
        showCancelDialog(title, message, View.OnClickListener {
            // The listener receives clicks from both buttons; only the confirm button acts, and
            // denial just closes the dialog.
            if (it.id == R.id.yes) {
                // Logout runs before finish so the session is ended when activation is abandoned.
                viewModel.logout(this, null)
                finish()
            }
        })
    }

    private fun showCancelSignUpDialog() {
        val title = getString(R.string.signup)
        val message = getString(R.string.do_you_want_abort_signup)
        showCancelDialog(title, message, View.OnClickListener {
            if (it.id == R.id.yes) {
                finish()
            }
        })
    }

    /**
     * Both cancel dialogs share the same yes and no labels and pass a null fragment tag.
     */
    private fun showCancelDialog(title: String, message: String, listener: View.OnClickListener) {
        QuestionDialog().apply {
            setHeader(title)
            setMessage(message)
            setDenial(this@SignUpBaseActivity.getString(R.string.no))
            setConfirm(this@SignUpBaseActivity.getString(R.string.yes))
            setListener(listener)
            show(supportFragmentManager, null)
        }
    }

}
