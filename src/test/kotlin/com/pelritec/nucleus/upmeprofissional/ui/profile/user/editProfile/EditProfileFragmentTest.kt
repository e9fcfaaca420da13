/*
 * Tests the picture and Google-link parts of the edit-profile hub through ProfileTab, which the
 * initializer opens on the hub. runStartedActivity plays the system's part in returning a result:
 * it builds whichever activity the app started for a result and hands that activity's result back.
 * The second test delivers an OK result with an empty intent directly, because the sign-in screen
 * can't run.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.editProfile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.ProfileTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The edit-profile hub shows the account; a picture from the picker is uploaded; Google can't answer here. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EditProfileFragmentTest {
    private val tab = ProfileTab()
    private val partner get() = ViewModelProvider(tab.main)[AppViewModel::class.java].partner.value!!

    init { tab.click(R.id.editProfileLayout) }

    @After fun stop() = tab.stop()

    /**
     * Returns the view of the child fragment hosted in the given container of the hub; it fails if
     * no fragment is there.
     */
    private fun child(id: Int) = tab.screen.childFragmentManager.findFragmentById(id)!!.requireView()

    /** Runs the activity the app started for a result and hands its result back. */
    private fun runStartedActivity() {
        val started = shadowOf(tab.main).nextStartedActivityForResult
        // The activity class is taken from the started intent's component, so whichever picker the
        // app chose is built and set up with that same intent.
        val picker = Robolectric.buildActivity(Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java), started.intent).setup().get()
        shadowOf(tab.main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        tab.idle()
    }

    @Test
    fun hubShowsTheAccountAndAPickedPictureIsUploaded() {
        assertEquals("ana@example.com", tab.screen.requireView().findViewById<TextView>(R.id.emailValueTextView).text.toString())
        child(R.id.editProfileImageFrag).findViewById<View>(R.id.editImageButton).performClick(); tab.idle(300)
        // The gallery entry is found by its text in the action sheet that the edit-image button
        // opened.
        tab.screen.childFragmentManager.fragments.first { it is UpmeActionBottomSheetFragment }.requireView().findViewWithText(tab.main.getString(R.string.galeria)).performClick()
        tab.idle(300)
        runStartedActivity()
        // The upload succeeded if the partner's picture URL points at the server's file-storage
        // path.
        assertTrue(partner.profile.pictureUrl!!.startsWith(tab.server.baseUrl() + "nucloud/files/"))
    }

    @Test
    fun aGoogleLinkTheSignInServiceCanNotGiveLeavesTheSwitchOff() {
        val google = child(R.id.editProfileSocialMediaFrag).findViewById<SwitchMaterial>(R.id.googleSwitch)
        google.performClick(); tab.idle(300)
        // Google's sign-in screen can't run here: it answers OK without an account
        shadowOf(tab.main).receiveResult(shadowOf(tab.main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        tab.idle()
        assertFalse(google.isChecked)
        assertFalse(partner.account.google != null)
    }
}

/**
 * Collects the views whose text matches under FIND_VIEWS_WITH_TEXT and returns the first; it
 * throws if none matches.
 */
private fun View.findViewWithText(text: String): View =
    ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()
