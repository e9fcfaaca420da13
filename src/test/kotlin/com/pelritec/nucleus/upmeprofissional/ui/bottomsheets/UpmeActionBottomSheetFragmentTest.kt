/*
 * Tests the two ways of showing UpmeActionBottomSheetFragment. Each test hosts the sheet in a bare
 * FragmentActivity with a plain Application, so none of the app's own startup runs. Each test
 * shows a sheet, fetches it by the tag it is added under, and reads its views. It then clicks one
 * view and checks which callbacks ran and that the sheet removed itself from the fragment manager.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Brands
import com.pelritec.nucleus.upmeprofissional.models.Custom
import com.pelritec.nucleus.upmeprofissional.models.PaymentMethods
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class UpmeActionBottomSheetFragmentTest {

    /**
     * The Material Components theme is set on the activity before any sheet is inflated, so the
     * sheet's views inflate under that theme.
     */
    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { it.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }
    private val fragmentManager = activity.supportFragmentManager

    /**
     * show only queues the fragment transaction; executing pending transactions first makes the
     * sheet findable under its tag.
     */
    private fun shownSheet(): UpmeActionBottomSheetFragment {
        fragmentManager.executePendingTransactions()
        return fragmentManager.findFragmentByTag("UpmeBottomSheetFragment") as UpmeActionBottomSheetFragment
    }

    @Test
    fun paymentWaySheetOffersOnlyTheAcceptedMethodsInOrder() {
        // Receives the key passed to the choose callback; it stays null if nothing is chosen.
        var chosen: String? = null
        // Only cash, pix and the visa brand are accepted, so exactly these three rows should
        // appear.
        val methods = PaymentMethods(custom = Custom(cash = true, pix = true, brands = Brands(visa = true)))
        UpmeActionBottomSheetFragment.showForChoosePaymentWay(methods, fragmentManager, activity, null, null, { chosen = it }, null)
        val sheet = shownSheet()
        val actions = sheet.requireView().requireViewById<LinearLayout>(R.id.actionsLayout)

        // Each action row is a TextView child of actionsLayout, read in display order.
        val titles = (0 until actions.childCount).map { (actions.getChildAt(it) as TextView).text.toString() }
        // The expected titles are the string resources ModelsUtils maps each key to, in the order
        // cash, pix, visa.
        assertEquals(listOf("cash", "pix", "visa").map { activity.getString(ModelsUtils.getVisualTextForPaymentMethod(it)) }, titles)
        // No title was passed for this sheet, so its title view is gone.
        assertEquals(View.GONE, sheet.requireView().requireViewById<View>(R.id.titleTextView).visibility)

        // Index 1 is the pix row; clicking it should pass the key pix and dismiss the sheet.
        actions.getChildAt(1).performClick()
        fragmentManager.executePendingTransactions()
        assertEquals("pix", chosen)
        // The sheet is no longer added once the pending transactions have run, which shows it
        // dismissed itself.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun cancelRunsTheCancelActionOnly() {
        val ran = mutableListOf<String>()
        // The destructive delete action is never tapped, so ran must end up holding only cancel.
        UpmeActionBottomSheetFragment.show(fragmentManager, "Excluir", "Deseja excluir?",
            listOf(Action("Excluir", ActionStyle.Destructive) { ran.add("delete") })) { ran.add("cancel") }
        val sheet = shownSheet()

        sheet.requireView().requireViewById<View>(R.id.cancelButton).performClick()
        fragmentManager.executePendingTransactions()

        assertEquals(listOf("cancel"), ran)
        assertFalse(sheet.isAdded)
    }
}
