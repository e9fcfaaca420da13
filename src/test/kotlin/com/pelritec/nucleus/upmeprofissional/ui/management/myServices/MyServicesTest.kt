/*
 * Tests the my-services screens under Robolectric. One test adds a simple service with photo,
 * duration, audience, place and price, then hides and deletes it. Another builds and edits a combo
 * of two services for a premium partner and renames a simple service. A third checks that an
 * unpaid partner is sent to the subscription screen when choosing a combo or touching the offer
 * field. Each test starts a StandInServer and then signs in with the setup it needs before opening
 * the list. Server state is read straight through UpmeApi, and list rows are found by scrolling
 * the RecyclerView until a row's text starts with the service name.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServices

import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSortByOrder
import com.pelritec.nucleus.upmeprofissional.models.MyService
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragmentDirections
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.AddAndEditServiceFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.AddAndEditServicePricesFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.ChooseNewServiceKindBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.addAndEditServiceChoosedUpmeServ.AddAndEditServiceChoosedUpmeServFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.AddAndEditServiceDurationFragment
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.chooseUpmeService.ChooseServicesForComboBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.myServiceDetail.MyServiceDetailBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.answerStartedActivity
import com.pelritec.nucleus.upmeprofissional.ui.management.chooseAction
import com.pelritec.nucleus.upmeprofissional.ui.management.type
import com.pelritec.nucleus.upmeprofissional.click
import com.pelritec.nucleus.upmeprofissional.ui.management.fragment
import com.pelritec.nucleus.upmeprofissional.waitFor
import com.pelritec.nucleus.upmeprofissional.ui.management.signedInMain
import com.pelritec.nucleus.upmeprofissional.ui.management.texts
import com.pelritec.nucleus.upmeprofissional.ui.management.withText
import com.makeramen.roundedimageview.RoundedDrawable
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MyServicesTest {
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // Only the server is started here; each test signs in on its own, because the combo test
        // needs a premium setup lambda.
        server = AppStart.startStandIn()
    }

    @After
    fun tearDown() = server.stop()

    // straight from the server: a repository load would wait on Room's transaction behind the app's own, which needs
    // the main thread that this call holds
    private fun onServer(): List<MyService> = runBlocking {
        val prefs = SharedPreferencesHelper.tokenPreferences(main)
        // Asks for page 1 with up to 100 services in descending order; the two !! fail the test on
        // an empty body or missing results, and each entry is turned into a MyService.
        UpmeApi.instanceWithTokenPreferences(prefs).getServices(SharedPreferencesHelper.getUserId(prefs)!!, 1, 100, ApiSortByOrder.desc)
            .body()!!.results!!.map { it.toMyService() }
    }

    /**
     * A getter, so each access reads the RecyclerView of the list fragment that is current at that
     * moment.
     */
    private val list get() = main.fragment(MyServicesListFragment::class.java).requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)

    private fun listRows(): List<String> = list.texts()

    /**
     * Finds the holder for a service row, searching again until it appears.
     */
    private fun row(name: String): RecyclerView.ViewHolder {
        var row: RecyclerView.ViewHolder? = null
        // Each position is scrolled into view and given 50 ms so its holder is bound before its
        // texts are read.
        waitFor { row = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { list.scrollToPosition(it); waitFor(50)
            // A row matches when one of its texts starts with the name followed by " (". So
            // row("Corte") skips the "Corte e escova" row, whose text continues with " e" and not
            // " (".
            list.findViewHolderForAdapterPosition(it)?.takeIf { r -> r.itemView.texts().any { t -> t.startsWith("$name (") } } }; row != null }
        // If no row ever matches, the error message lists the texts the list showed.
        return row ?: error("no row $name in ${listRows()}")
    }

    /** The bitmap a row's picture shows (the no-image background is a bare shape, drawn 2 px wide). */
    private fun RecyclerView.ViewHolder.picture() =
        (itemView.findViewById<RoundedImageView>(R.id.serviceImageView).drawable as RoundedDrawable).sourceBitmap

    private fun openList() {
        main.findManagementNavController.navigate(ManagementFragmentDirections.actionManagementFragmentToMyServicesListPageFragment())
        // Gives the list 2000 ms to load before anything is clicked.
        waitFor(2000)
    }

    /** Kind chooser, then the editor's name, photo, duration, audience, place and price, then save. */
    private fun addSimpleService(name: String, minutes: Int, price: String, photo: Boolean) {
        main.fragment(MyServicesListFragment::class.java).click(R.id.addServiceButton)
        // Chooses the simple-service kind, which opens the form with name, description and photo
        // fields.
        main.fragment(ChooseNewServiceKindBottomSheetFragment::class.java).click(R.id.simpleServiceCardView)
        val serv = main.fragment(AddAndEditServiceChoosedUpmeServFragment::class.java)
        serv.requireView().findViewById<TextInputEditText>(R.id.titleEditText).setText(name)
        serv.requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).setText("$name na hora")
        if (photo) {
            serv.click(R.id.pickNewImageButton)
            main.chooseAction(main.getString(R.string.galeria))
            waitFor(500)
            main.answerStartedActivity()
            // The same picker sequence as in the gallery: wait 500 ms for the picker to start,
            // answer it, then wait 2000 ms for the image to be taken in.
            waitFor(2000)
        }
        // The time picker holds the duration: 30 minutes gives hour 0 and minute 30, and 60
        // minutes gives hour 1 and minute 0.
        main.fragment(AddAndEditServiceDurationFragment::class.java).requireView()
            .findViewById<TimePicker>(R.id.durationTimePicker).apply { hour = minutes / 60; minute = minutes % 60 }
        val editor = main.fragment(AddAndEditServiceFragment::class.java)
        // Sets the audience to female and the place to the establishment.
        editor.click(R.id.femaleButton)
        editor.click(R.id.establishmentCheckbox)
        // The price is entered with type rather than setText; the test below expects "4000" to be
        // stored as a serviceFee of 4000.
        editor.requireView().findViewById<TextInputEditText>(R.id.servicePriceEditText).type(price)
        editor.click(R.id.saveButton)
        // Blocks until saving has navigated back to the services list page.
        waitFor { main.findManagementNavController.currentDestination?.id == R.id.myServicesListPageFragment }
    }

    @Test
    fun addSeeHideAndDeleteAService() {
        // A plain sign-in with no premium; a simple service needs none.
        main = signedInMain(server)
        openList()
        addSimpleService("Corte", 30, "4000", photo = true)

        val corte = onServer().single()
        assertEquals("Corte", corte.service.single().title)
        // The 30 minutes set on the picker are stored as 1800 seconds (30 × 60).
        assertEquals(1800, corte.duration)
        assertEquals(4000, corte.amount.serviceFee)
        // femaleButton is stored as the audience "female".
        assertEquals("female", corte.audience)
        assertTrue(corte.service.single().pictureUrl!!.contains("/nucloud/files/"))
        assertTrue(waitFor { listRows().any { it.contains("Corte") } })

        // detail, then hide: the server keeps it hidden and the list shows it again after the refresh
        main.fragment(MyServicesListFragment::class.java).requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = main.fragment(MyServiceDetailBottomSheetFragment::class.java)
        // The first argument prints the sheet's texts if the description is missing.
        assertTrue(detail.requireView().texts().toString(), detail.requireView().texts().contains("Corte na hora"))
        detail.click(R.id.editVisibilityServiceButton)
        // The visibility button only hides the service, so the server still holds it, now with
        // isVisible false.
        assertTrue(waitFor { !onServer().single().isVisible })
        // Hiding closes the detail sheet and returns to the list page.
        assertTrue(waitFor { main.findManagementNavController.currentDestination?.id == R.id.myServicesListPageFragment })

        // Position 0 is used because the list holds only this one service.
        main.fragment(MyServicesListFragment::class.java).requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        main.fragment(MyServiceDetailBottomSheetFragment::class.java).click(R.id.deleteButton)
        // Deletion asks for confirmation first; yes sends it.
        main.fragment(QuestionDialog::class.java).click(R.id.yes)
        assertTrue(waitFor { onServer().isEmpty() })
        assertTrue(waitFor { listRows().none { it.contains("Corte") } })
    }

    @Test
    fun comboOfTwoServicesThenEditIt() {
        // Marks the partner premium with a product id and an expiry one day ahead (86_400_000 ms =
        // 24 h), so combos are open to this partner.
        main = signedInMain(server) { server.setPremium(it, "upme_premium_monthly", System.currentTimeMillis() + 86_400_000L) }
        openList()
        addSimpleService("Corte", 30, "4000", photo = true)
        addSimpleService("Escova", 60, "6000", photo = false)

        // The row that shows Corte's photo, bound to Escova as the list does when it recycles a row, shows none
        val recycled = row("Corte")
        // A width over 2 px tells a loaded photo apart from the 2 px no-image shape that picture()
        // describes.
        assertTrue(waitFor { recycled.picture().width > 2 })
        val photo = recycled.picture()
        // Rebinds Corte's holder at Escova's position, the way recycling does.
        list.adapter!!.bindViewHolder(recycled, row("Escova").bindingAdapterPosition)
        // The old bitmap must be gone, since Escova was saved without a photo.
        assertNotSame(photo, recycled.picture())
        // Rebinds every row so later lookups see each row's true content after the manual rebind.
        list.adapter!!.notifyDataSetChanged()
        waitFor(500)

        main.fragment(MyServicesListFragment::class.java).click(R.id.addServiceButton)
        // Because the partner is premium, the combo card opens the service chooser instead of the
        // subscription screen.
        main.fragment(ChooseNewServiceKindBottomSheetFragment::class.java).click(R.id.comboServiceCardView)
        val chooser = main.fragment(ChooseServicesForComboBottomSheetFragment::class.java)
        val rows = chooser.requireView().findViewById<RecyclerView>(R.id.myServicesRecyclerView)
        // The chooser lists exactly the two simple services added above.
        assertTrue(waitFor { rows.adapter?.itemCount == 2 })
        (0..1).forEach { rows.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        // Both services are clicked to select them before confirming.
        chooser.click(R.id.confirmButton)
        val editor = main.fragment(AddAndEditServiceFragment::class.java)
        editor.requireView().findViewById<TextInputEditText>(R.id.comboNameEditText).setText("Corte e escova")
        editor.requireView().findViewById<TextInputEditText>(R.id.servicePriceEditText).type("9000")
        editor.click(R.id.saveButton)
        waitFor { main.findManagementNavController.currentDestination?.id == R.id.myServicesListPageFragment }

        // single with isComboService skips the two simple services and fails unless exactly one
        // combo exists.
        val combo = onServer().single { it.isComboService }
        assertEquals(2, combo.service.size)
        // The part titles are sorted and each must start with Corte or Escova in turn; the list of
        // titles is the failure message.
        assertTrue(combo.service.map { it.title }.toString(), combo.service.map { it.title }.sorted().zip(listOf("Corte", "Escova")).all { (t, n) -> t!!.startsWith(n) })
        assertEquals(9000, combo.amount.serviceFee)
        assertTrue(waitFor { listRows().any { it.contains("Corte e escova") } })

        // edit: the detail's edit button opens the editor on the combo; the new price reaches the server
        row("Corte e escova").itemView.performClick()
        // From the combo's detail sheet, the edit button opens the editor on that combo.
        main.fragment(MyServiceDetailBottomSheetFragment::class.java).click(R.id.editServiceButton)
        val edit = main.fragment(AddAndEditServiceFragment::class.java)
        // The toolbar title shows the editor opened in edit mode, not to add a new service.
        assertEquals(main.getString(R.string.edit_service), edit.requireView().findViewById<android.widget.TextView>(R.id.toolBarTitleTextView).text.toString())
        // Removes the last character four times to clear the four digits of 9000, then types 8500.
        edit.requireView().findViewById<TextInputEditText>(R.id.servicePriceEditText).apply { repeat(4) { text!!.delete(text!!.length - 1, text!!.length) }; type("8500") }
        edit.click(R.id.saveButton)
        assertTrue(waitFor { onServer().single { it.isComboService }.amount.serviceFee == 8500 })

        // A simple service renamed keeps its new name on the server and in the list
        waitFor { main.findManagementNavController.currentDestination?.id == R.id.myServicesListPageFragment }
        // Matches the simple Corte row only; the combo row's text continues " e escova" and not "
        // (".
        row("Corte").itemView.performClick()
        main.fragment(MyServiceDetailBottomSheetFragment::class.java).click(R.id.editServiceButton)
        main.fragment(AddAndEditServiceChoosedUpmeServFragment::class.java).requireView()
            .findViewById<TextInputEditText>(R.id.titleEditText).setText("Corte masculino")
        // The name is set in the inner fragment, but saving goes through the outer editor's
        // button.
        main.fragment(AddAndEditServiceFragment::class.java).click(R.id.saveButton)
        assertTrue(waitFor { onServer().any { !it.isComboService && it.service.single().title == "Corte masculino" } })
        // row() ends in an error if the renamed row never shows in the list.
        row("Corte masculino")
    }

    @Test
    fun offerFeeAndCombosAskAnUnpaidPartnerToSubscribe() {
        // No premium setup, so the partner is unpaid.
        main = signedInMain(server)
        openList()
        main.fragment(MyServicesListFragment::class.java).click(R.id.addServiceButton)
        main.fragment(ChooseNewServiceKindBottomSheetFragment::class.java).click(R.id.comboServiceCardView)
        // For an unpaid partner the combo card leads to the subscription screen instead of the
        // chooser.
        assertTrue(waitFor { main.findManagementNavController.currentDestination?.id == R.id.subscriptionPurchaseFragment })
        // Pops back to the list page and keeps it on the stack, so the next step can use it.
        main.findManagementNavController.popBackStack(R.id.myServicesListPageFragment, false)

        main.fragment(MyServicesListFragment::class.java).click(R.id.addServiceButton)
        main.fragment(ChooseNewServiceKindBottomSheetFragment::class.java).click(R.id.simpleServiceCardView)
        // Only focusing the offer field is enough to send an unpaid partner to subscribe.
        main.fragment(AddAndEditServicePricesFragment::class.java).requireView().findViewById<android.view.View>(R.id.offerEditText).requestFocus()
        assertTrue(waitFor { main.findManagementNavController.currentDestination?.id == R.id.subscriptionPurchaseFragment })
    }
}
