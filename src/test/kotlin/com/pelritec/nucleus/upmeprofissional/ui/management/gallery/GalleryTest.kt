/*
 * Runs the gallery screen of a signed-in MainActivity under Robolectric through the whole life of
 * one picture, against a StandInServer that is started before each test and stopped after it. The
 * test adds a picture through the gallery picker, changes its title from the detail sheet and then
 * deletes it. After each step it checks two places: the server's portfolio, reloaded through
 * PartnerRepository into the local database, and the RecyclerView grid. editItem saves the editor
 * and waits for navigation to come back to the gallery, so each later GalleryFragment lookup finds
 * the live fragment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.management.answerStartedActivity
import com.pelritec.nucleus.upmeprofissional.ui.management.chooseAction
import com.pelritec.nucleus.upmeprofissional.click
import com.pelritec.nucleus.upmeprofissional.ui.management.fragment
import com.pelritec.nucleus.upmeprofissional.ui.management.gallery.addAndEditGalleryItem.AddAndEditGalleryItemFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.gallery.galleryItemDetail.GalleryItemDetailBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.waitFor
import com.pelritec.nucleus.upmeprofissional.ui.management.signedInMain
import com.pelritec.nucleus.upmeprofissional.ui.management.texts
import com.pelritec.nucleus.upmeprofissional.ui.management.withText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GalleryTest {
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = AppStart.startStandIn()
        // The lambda given to signedInMain passes its argument, together with "active", to
        // setAccountStatus, so the account status is set on the server while signing in.
        main = signedInMain(server) { server.setAccountStatus(it, "active") }
    }

    @After
    fun tearDown() = server.stop()

    /** The portfolio as the stand-in holds it (fetched again through the app's repository). */
    private fun onServer(): List<Picture> = runBlocking {
        val prefs = SharedPreferencesHelper.tokenPreferences(main)
        // Reloads the account and profile from the server first, so the DAO read below reflects
        // the server and not whatever the screen cached earlier.
        PartnerRepository(prefs).loadPartnerAccountAndProfile()
        // Either !! fails the test if no user id is stored or if no partner row exists after the
        // reload.
        UpmeDatabase.getInstance().partnerDAO().getPartnerById(SharedPreferencesHelper.getUserId(prefs)!!)!!.profile.portfolioPictures
    }

    /**
     * Looked up again on every call, because navigation between steps can replace the fragment and
     * its view.
     */
    private fun grid() = main.fragment(GalleryFragment::class.java).requireView().findViewById<RecyclerView>(R.id.galleryRecyclerView)

    private fun editItem(title: String, description: String) {
        val editor = main.fragment(AddAndEditGalleryItemFragment::class.java)
        editor.requireView().findViewById<TextInputEditText>(R.id.titleEditText).setText(title)
        editor.requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).setText(description)
        editor.click(R.id.confirmButton)
        // The result of waitFor is not used, so a save that never returns to the gallery only
        // shows up later, as a failing assertion.
        waitFor { main.findManagementNavController.currentDestination?.id == R.id.galeriaFragment }
    }

    @Test
    fun addSeeEditAndDeleteAPicture() {
        main.findManagementNavController.navigate(ManagementFragmentDirections.actionManagementFragmentToNavGraphGallery())
        main.fragment(GalleryFragment::class.java).click(R.id.addPortfolioPictureButton)

        main.fragment(AddAndEditGalleryItemFragment::class.java).click(R.id.pickNewImageButton)
        main.chooseAction(main.getString(R.string.galeria))
        // Gives the picker activity 500 ms to start before it is answered, then gives the app 2000
        // ms to take in the picked image before the form is filled.
        waitFor(500)
        main.answerStartedActivity()
        waitFor(2000)
        editItem("Corte degradê", "Feito no salão")

        // single() fails unless the server holds exactly one picture.
        val added = onServer().single()
        assertEquals("Corte degradê", added.title)
        // The stored URL has to point under the server's /nucloud/files/ path.
        assertTrue(added.url.contains("/nucloud/files/"))
        assertTrue(waitFor { grid().adapter?.itemCount == 1 })

        // Position 0 is the only item, so this click opens the detail sheet of the picture just
        // added.
        grid().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = main.fragment(GalleryItemDetailBottomSheetFragment::class.java)
        assertTrue(detail.requireView().texts().containsAll(listOf("Corte degradê", "Feito no salão")))
        detail.click(R.id.editItemButton)
        // editItem sets both fields, so the description is typed again unchanged and only the
        // title really changes.
        editItem("Corte navalhado", "Feito no salão")
        assertEquals("Corte navalhado", onServer().single().title)

        grid().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        main.fragment(GalleryItemDetailBottomSheetFragment::class.java).click(R.id.deleteButton)
        // Deletion reaches the server asynchronously, so the test polls until the portfolio is
        // empty.
        assertTrue(waitFor { onServer().isEmpty() })
        // Once the portfolio is empty the grid stops being VISIBLE; it is not left showing zero
        // rows.
        assertTrue(waitFor { grid().visibility != android.view.View.VISIBLE })
    }
}
