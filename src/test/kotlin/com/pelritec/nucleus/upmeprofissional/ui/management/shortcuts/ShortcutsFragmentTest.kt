/*
 * Tests the shortcuts bar on the management tab from start to end against a StandInServer that
 * each test starts and stops. shortcuts() goes from the management nav host through its single
 * ManagementFragment to the ShortcutsFragment, and shownShortcuts reads the bar adapter's items.
 * The test checks that the default order equals every ShortcutItemType in declaration order. It
 * then drags Reports to the front through the editor's ItemTouchHelper callback and checks that
 * the bar shows the new order, both at once and after a fresh launch. Last, it clicks tiles to
 * check where they navigate.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.ui.signedInPartner
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The shortcuts bar leads to its targets; the editor's order is kept and stays after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ShortcutsFragmentTest {

    private lateinit var server: StandInServer

    /**
     * The server is started and a partner signed in before each test, so AppStart.launch opens a
     * signed-in app.
     */
    @Before
    fun signIn() {
        server = AppStart.startStandIn()
        signedInPartner(server)
    }

    @After
    fun stop() = server.stop()

    /**
     * The fragments are looked up again on each call, so the helper still works after a relaunch
     * has made a new activity.
     */
    private fun MainActivity.shortcuts() = supportFragmentManager.findFragmentByTag("managementNavHostFrag")!!
        .childFragmentManager.fragments.filterIsInstance<ManagementFragment>().single()
        .childFragmentManager.findFragmentById(R.id.shortcutsFrag) as ShortcutsFragment

    private fun MainActivity.shownShortcuts(): List<ShortcutItemType> =
        (shortcuts().requireView().findViewById<RecyclerView>(R.id.shortcutsRecyclerView).adapter as ShortcutsAdapter).items

    @Test
    fun editedOrderIsKeptAfterARestartAndShortcutsOpenTheirScreens() {
        var activity = AppStart.launch() as MainActivity
        assertEquals(ShortcutItemType.values().toList(), activity.shownShortcuts())

        activity.shortcuts().requireView().findViewById<View>(R.id.editButton).performClick()
        AppStart.settle(activity, 500)
        val sheet = activity.shortcuts().parentFragmentManager.fragments.filterIsInstance<UpmeBottomSheetDialogFragment>().single()
        val editor = sheet.childFragmentManager.findFragmentByTag("content") as EditShortcutsFragment
        val grid = editor.requireView().findViewById<RecyclerView>(R.id.shortcutsRecyclerView)
        // A layout pass is forced so that holders exist for positions 0 and 7; without one,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // ItemTouchHelper attaches itself as an item decoration, which is how it is found here.
        // Its callback is not public, so the mCallback field is read by reflection in order to
        // call onMove directly.
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get((0 until grid.itemDecorationCount).map(grid::getItemDecorationAt).filterIsInstance<ItemTouchHelper>().single())
            as ItemTouchHelper.Callback
        // Drag "Reports" (position 7) to the front.
        drag.onMove(grid, grid.findViewHolderForAdapterPosition(7)!!, grid.findViewHolderForAdapterPosition(0)!!)
        // The bar is checked only after the sheet is dismissed and the UI has settled.
        sheet.dismiss()
        AppStart.settle(activity, 500)
        // The expected list is Reports followed by the others in their own order. onMove therefore
        // moves the item; a swap of positions 0 and 7 would give a different list.
        val edited = listOf(ShortcutItemType.Reports) + ShortcutItemType.values().filter { it != ShortcutItemType.Reports }
        assertEquals(edited, activity.shownShortcuts())

        activity.finish()
        // A new activity against the same server must still show the edited order, so the order
        // outlives the activity.
        activity = AppStart.launch() as MainActivity
        assertEquals(edited, activity.shownShortcuts())

        // The first tile is the premium offer (unpaid), then the shortcuts in the saved order.
        val bar = activity.shortcuts().requireView().findViewById<RecyclerView>(R.id.shortcutsRecyclerView)
        // A wide layout makes sure the tiles at positions 0 and 1 have holders.
        bar.measure(0, 0); bar.layout(0, 0, 4000, 400)
        // The premium tile at position 0 pushes Reports, now the first shortcut, to position 1.
        bar.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(R.id.relatorioMensalFragment, activity.findManagementNavController.currentDestination?.id)
        // Returns to the bar so the next tile can be clicked.
        activity.findManagementNavController.popBackStack()
        bar.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(R.id.subscriptionPurchaseFragment, activity.findManagementNavController.currentDestination?.id)
    }
}
