/*
 * Tests the my-clients screen under Robolectric in three ways. The first adds, edits, calls and
 * deletes clients through the speed dial and the row action sheet. The second reads clients in
 * pages of twenty through MyClientsViewModel. The third imports phone contacts through
 * ChooseContactsActivity. PhoneContacts answers the contacts queries with three fixed people, so
 * the import has known input. Each test starts a StandInServer, signs in and opens the clients
 * screen. tearDown pops that screen before stopping the server, because the screen keeps polling
 * an import while it is shown. Results are checked both in the RecyclerView and on the server,
 * read through GuestRepository.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.database.MatrixCursor
import android.provider.ContactsContract
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreateGuest
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.repository.GuestRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment
import com.pelritec.nucleus.upmeprofissional.ui.chooseContacts.ChooseContactsActivity
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragmentDirections
import com.pelritec.nucleus.upmeprofissional.click
import com.pelritec.nucleus.upmeprofissional.ui.management.fragment
import com.pelritec.nucleus.upmeprofissional.waitFor
import com.pelritec.nucleus.upmeprofissional.ui.management.signedInMain
import com.pelritec.nucleus.upmeprofissional.ui.management.texts
import com.pelritec.nucleus.upmeprofissional.ui.management.withText
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The phone's contacts for the import: three people with one number each. */
class PhoneContacts : ContentProvider() {
    /**
     * Only Contacts.CONTENT_URI gets the people cursor; any other URI gets the number cursor. One
     * provider therefore answers both queries, and a number is tied to its person by contact_id
     * matching _id (1, 2, 3).
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        if (uri == ContactsContract.Contacts.CONTENT_URI) MatrixCursor(arrayOf("_id", "name", "thumb")).apply {
            addRow(arrayOf("1", "Davi Rocha", null)); addRow(arrayOf("2", "Elisa Prado", null)); addRow(arrayOf("3", "Fábio Nunes", null))
        } else MatrixCursor(arrayOf("contact_id", "number")).apply {
            // The three numbers use different formats (parentheses and dash, spaces only, and a
            // +55 prefix), so the import sees mixed formatting.
            addRow(arrayOf("1", "(11) 98888-0001")); addRow(arrayOf("2", "11 98888-0002")); addRow(arrayOf("3", "+55 11 98888-0003"))
        }
    /**
     * Returning true reports that the provider loaded; the write methods below change nothing, and
     * delete and update report 0 rows.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MyClientsTest {
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = AppStart.startStandIn()
        main = signedInMain(server)
        main.findManagementNavController.navigate(ManagementFragmentDirections.actionManagementFragmentToNavGraphMyClients())
        // Gives the clients screen 1500 ms to load its first page before any test touches it.
        waitFor(1500)
    }

    @After
    fun tearDown() {
        // leaving the screen ends its import polling, which would otherwise poll the next test's import
        main.findManagementNavController.popBackStack()
        // A short pause so the pop takes effect and polling stops before the server goes away.
        waitFor(300)
        server.stop()
    }

    private fun onServer(): List<Guest> = runBlocking {
        // Reads page 1 of up to 100 guests ordered by name and takes the flow's last emission;
        // data!! fails the test if that emission carries no data.
        GuestRepository(SharedPreferencesHelper.tokenPreferences(main)).loadGuestsOrderedByName(1, 100).last().data!!.results
    }

    private fun rows() = main.fragment(MyClientsFragment::class.java).requireView().findViewById<RecyclerView>(R.id.myClientsRecyclerView)

    private fun speedDial(label: Int) {
        val dial = main.fragment(MyClientsFragment::class.java).requireView().findViewById<SpeedDialView>(R.id.moreOptionsSpeedDial)
        dial.open()
        // The dial is opened and given 300 ms, so its action buttons exist as children before they
        // are searched by label.
        waitFor(300)
        (0 until dial.childCount).map { dial.getChildAt(it) }.filterIsInstance<FabWithLabelView>()
            .first { it.speedDialActionItem.getLabel(main) == main.getString(label) }.fab.performClick()
    }

    private fun fillClient(name: String, phone: String?) {
        val form = main.fragment(MyClientFragment::class.java)
        form.requireView().findViewById<TextInputEditText>(R.id.nameEditText).setText(name)
        // A null phone leaves the phone field as the form already had it, so the same helper can
        // add a client without a phone or rename a client while keeping the number.
        phone?.let { form.requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText).setText(it) }
        form.click(R.id.saveButton)
        // Blocks until saving has navigated back to the clients list.
        waitFor { main.findManagementNavController.currentDestination?.id == R.id.myClientsFragment }
    }

    private fun actionsOf(name: String): View {
        // Waits for the name to appear, because the list refreshes after the save.
        waitFor { rows().texts().contains(name) }
        // withText finds the view holding the name. The sequence then walks up its parents to the
        // view whose parent is the RecyclerView, which is the whole row, and clicking that row
        // opens the action sheet.
        rows().withText(name)!!.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent === rows() } }.performClick()
        // Returns the sheet's view so callers can look up an action by its label; for a client
        // without an action, withText gives null.
        return main.fragment(UpmeActionBottomSheetFragment::class.java).requireView()
    }

    @Test
    fun addEditCallAndDeleteClients() {
        speedDial(R.string.new_client)
        fillClient("Bruna Lima", "11991234567")
        speedDial(R.string.new_client)
        fillClient("Carla Dias", null)
        // The expected order is alphabetical, because onServer loads guests ordered by name.
        assertEquals(listOf("Bruna Lima", "Carla Dias"), onServer().map { it.account.name })
        assertTrue(waitFor { rows().texts().containsAll(listOf("Bruna Lima", "Carla Dias")) })

        // a client without a phone has no call action
        assertNull(actionsOf("Carla Dias").withText(main.getString(R.string.make_a_call)))
        // Dismissed so that the next actionsOf opens a fresh sheet for the other client.
        main.fragment(UpmeActionBottomSheetFragment::class.java).dismiss()
        actionsOf("Bruna Lima").withText(main.getString(R.string.make_a_call))!!.performClick()
        // nextStartedActivity takes the intent that the call action started.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The typed 11991234567 comes out with 55 in front, giving tel:5511991234567.
        assertEquals("tel:5511991234567", dial.dataString)

        actionsOf("Bruna Lima").withText(main.getString(R.string.edit))!!.performClick()
        fillClient("Bruna Lima Souza", null)
        // The rename reaches the server asynchronously, so the test polls until the new name is
        // there.
        assertTrue(waitFor { onServer().any { it.account.name == "Bruna Lima Souza" } })

        actionsOf("Carla Dias").withText(main.getString(R.string.delete))!!.performClick()
        // Deleting first asks for confirmation; clicking yes in the QuestionDialog is what sends
        // the delete.
        main.fragment(QuestionDialog::class.java).click(R.id.yes)
        assertTrue(waitFor { !rows().texts().contains("Carla Dias") })
        assertEquals(listOf("Bruna Lima Souza"), onServer().map { it.account.name })
    }

    @Test
    fun clientsComeInPagesOfTwentyUntilTheLast() {
        val prefs = SharedPreferencesHelper.tokenPreferences(main)
        // Creates 25 guests named Cliente 00 to Cliente 24, each with a zero-padded number.
        // Calling .last() on each flow finishes one creation before the next begins.
        runBlocking { repeat(25) { GuestRepository(prefs).createGuest(ApiCreateGuest(name = "Cliente %02d".format(it), phoneNumber = "119900000%02d".format(it))).last() } }
        // The view model is built directly, not taken from the screen, so its paging starts fresh
        // for this test.
        val viewModel = MyClientsViewModel(prefs)

        val first = runBlocking { viewModel.loadNextClientsPage().last().data!! }
        // The first page holds 20 of the 25 guests, and more pages are reported.
        assertEquals(20, first.size)
        assertTrue(viewModel.containsMorePages)
        val second = runBlocking { viewModel.loadNextClientsPage().last().data!! }
        // The second page holds the other five, Cliente 20 to Cliente 24 (25 = 20 + 5); a page
        // shorter than 20 makes containsMorePages false.
        assertEquals(listOf("Cliente 20", "Cliente 24"), listOf(second.first(), second.last()).map { it.account.name })
        assertFalse(viewModel.containsMorePages)
        // reloadClients starts again at the first page, so it returns 20 guests, not 5 or 25.
        assertEquals(20, runBlocking { viewModel.reloadClients().last().data!!.size })
    }

    @Test
    fun importFromPhoneContactsUntilTheImportEnds() {
        // Grants READ_CONTACTS so the chooser is allowed to query contacts.
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers PhoneContacts under the contacts authority, so the chooser's queries reach it.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)

        speedDial(R.string.import_from_contacts)
        // Robolectric does not start the requested activity, so the intent is taken here and the
        // chooser is built with it by hand.
        val started = shadowOf(main).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(ChooseContactsActivity::class.java, started.intent).setup().get()
        // Waits until all three people from PhoneContacts are listed.
        waitFor { chooser.findViewById<RecyclerView>(R.id.contactsRecyclerView).adapter?.itemCount == 3 }
        // The toggle selects every listed contact, so all three are imported.
        chooser.findViewById<View>(R.id.toggleSelectionsButton).performClick()
        chooser.findViewById<View>(R.id.confirmButton).performClick()
        val result = shadowOf(chooser)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Hands the chooser's result back to MainActivity as if the chooser had returned on its
        // own.
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent)

        // the status card shows the import running, then its end, and the list then holds the imported clients
        val status = main.fragment(MyClientsImportStatusFragment::class.java)
        // Allows up to 4 s for the import to start and for the status card to show it running.
        assertTrue(waitFor(4000) { status.requireView().texts().contains(main.getString(R.string.importing_contacts)) })
        // Allows up to 30 s because the screen learns of the end only by polling the server.
        assertTrue(waitFor(30000) { status.requireView().texts().contains(main.getString(R.string.success_importing_contacts)) })
        // the poll that saw the end stopped the polling (no extra round): the import id is gone at once
        assertNull(SharedPreferencesHelper.getClientsImportProcessId(SharedPreferencesHelper.tokenPreferences(main)))
        // Once the import ends the list reloads, showing the three imported clients.
        assertTrue(waitFor { rows().adapter?.itemCount == 3 })
        assertEquals(3, onServer().size)
        // The success text stays on the status card after the list has reloaded.
        assertTrue(status.requireView().texts().contains(main.getString(R.string.success_importing_contacts)))
    }
}
